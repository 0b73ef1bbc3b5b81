/*
 * Holds one order for OrderAdapter, which shows every field as text and hands the id to
 * Order_Details on a tap.
 */
package in.sybera.sybera.CardView;

/**
 * One past order as the orders list shows it; every value is kept as the text given.
 */
public class Order {
    private String id;
    private String date;
    private String status;
    private String total;

    public Order(String id, String date, String status, String total) {
        this.id = id;
        this.date = date;
        this.status = status;
        this.total = total;
    }

    /**
     * The order number, which Order_Details takes as its "orederno" extra.
     */
    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    /**
     * Shown unchanged; no status values are checked here.
     */
    public String getStatus() {
        return status;
    }

    /**
     * It has no currency sign; OrderAdapter prefixes "₹ ".
     */
    public String getTotal() {
        return total;
    }
}
