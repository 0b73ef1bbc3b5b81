/*
 * Holds one home-grid category for CategorySliderAdapter, which loads image with Glide and shows
 * name.
 */
package in.sybera.sybera.CardView;

/**
 * One category of the home grid: its name, id and image.
 */
public class categorySlider {
    private String name;
    private int cid;
    private String image;

    public categorySlider(String name, int cid, String image) {
        this.name = name;
        this.cid = cid;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    /**
     * Sent to Catwiseproduct as text under CatID when the card is tapped.
     */
    public int getCid() {
        return cid;
    }

    public String getImage() {
        return image;
    }
}
