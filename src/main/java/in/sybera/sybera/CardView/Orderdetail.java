/*
 * Holds one product line of an order for OrderdetailAdapter, which shows each field as text and
 * hides the stitch line when it says none.
 */
package in.sybera.sybera.CardView;

/**
 * One product line of an order; every value is kept as the text given.
 */
public class Orderdetail {
    private String name;
    private String qty;
    private String total;
    private String stitch;

    public Orderdetail(String name, String qty, String total, String stitch) {
        this.name = name;
        this.qty = qty;
        this.total = total;
        this.stitch = stitch;
    }

    public String getName() {
        return name;
    }

    /**
     * Shown after "Qty: ".
     */
    public String getQty() {
        return qty;
    }

    /**
     * It has no currency sign; OrderdetailAdapter prefixes "₹ ".
     */
    public String getTotal() {
        return total;
    }

    /**
     * "0", empty or null means the product had no stitching.
     */
    public String getStitch() {
        return stitch;
    }
}
