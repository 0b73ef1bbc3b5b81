/*
 * Holds one product image and whether it is picked, as plain mutable fields.
 */
package in.sybera.sybera.CardView;

/**
 * One image of a product's image grid. The fields are public so that Kotlin code reads and writes
 * them as properties (image.selected, image.mImage).
 */
public class MultiImage {
    public int id;
    public String mImage;
    /**
     * MultiImageAdapter's check box changes it, and it is read back through the shared MultiAlbum
     * list.
     */
    public boolean selected;

    public MultiImage(int id, String mImage, boolean selected) {
        this.id = id;
        this.mImage = mImage;
        this.selected = selected;
    }
}
