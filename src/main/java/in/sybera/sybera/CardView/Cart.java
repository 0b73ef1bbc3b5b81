/*
 * Holds one cart row for CartAdapter, which reads each field through a getter when binding and
 * passes cartid back on delete.
 */
package in.sybera.sybera.CardView;

/**
 * One cart row as the cart screen shows it. Price, quantity and stitch are kept as the text given.
 */
public class Cart {
    private int cartid;
    private String pid;
    private String title;
    private String image;
    private String saleprice;
    private String qty;
    private String stitch;

    /**
     * There are no checks or parsing: every string is stored as given, null included.
     */
    public Cart(int cartid, String pid, String title, String image, String saleprice, String qty, String stitch) {
        this.cartid = cartid;
        this.pid = pid;
        this.title = title;
        this.image = image;
        this.saleprice = saleprice;
        this.qty = qty;
        this.stitch = stitch;
    }

    /**
     * The cart entry id, which the delete request takes.
     */
    public int getCartid() {
        return cartid;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    /**
     * It has no currency sign; CartAdapter prefixes "₹ ".
     */
    public String getSaleprice() {
        return saleprice;
    }

    /**
     * Text only; CartAdapter shows it after "Qty: ".
     */
    public String getQty() {
        return qty;
    }

    /**
     * "0", empty or null means the item has no stitching.
     */
    public String getStitch() {
        return stitch;
    }
}
