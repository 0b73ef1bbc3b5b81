/*
 * Carries one product's values (id, name, image address, prices, counts and descriptive texts)
 * that the card adapters read to fill cards and to copy into Intent extras. Seventeen fields are
 * Strings, including price and psc, so any parsing happens in the code that reads them; only pid
 * and outof are ints. Objects get all their values from the constructor and can then be changed
 * field by field through setters, and no value is checked anywhere.
 */
package in.sybera.sybera.CardView;

public class Album {
    private int pid;
    private String name;
    private String image;
    /**
     * Kept as text; the adapters show it after a currency prefix without parsing it, so its
     * formatting comes from wherever the object was built.
     */
    private String price;
    /**
     * AlbumsAdapter parses this with Integer.parseInt, so it must hold plain decimal integer text
     * such as "12"; null, empty or "12.5" throws NumberFormatException while a card is bound.
     */
    private String psc;
    /**
     * Read and written through getOut and setOut; AlbumsAdapter shows the out-of-stock marks only
     * for the value 1, and the adapters pass it to ProductView as text under the key ss.
     */
    private int outof;
    private String cname;
    private String moq;
    private String subimage;
    private String weight;
    private String size;
    private String other_detail;
    private String protid;
    private String stock_text;
    private String update;
    private String fullrate;
    private String fabrice_description;
    private String stitching;
    private String expiry_date;

    /**
     * Arguments follow field order except that weight comes before size here; both are strings, so
     * a call with the two swapped still compiles. No argument is checked.
     */
    public Album(int pid, String name, String image, String price, String psc,int outof,String cname,String moq,String subimage,String weight,String size,String other_detail,String protid,String stock_text,String update,String fullrate,String fabrice_description,String stitching,String expiry_date) {
        this.pid = pid;
        this.name = name;
        this.image = image;
        this.price = price;
        this.psc = psc;
        this.outof = outof;
        this.cname=cname;
        this.moq=moq;
        this.subimage=subimage;
        this.weight=weight;
        this.size=size;
        this.other_detail=other_detail;
        this.protid=protid;
        this.stock_text=stock_text;
        this.update=update;
        this.fullrate=fullrate;
        this.fabrice_description=fabrice_description;
        this.stitching=stitching;
        this.expiry_date=expiry_date;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    public String getPsc() {
        return psc;
    }

    public void setPsc(String psc) {
        this.psc = psc;
    }

    public int getOut() {
        return outof;
    }

    public void setOut(int outof) {
        this.outof = outof;
    }

    public String getCname()
    {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getmoq()
    {
        return moq;
    }

    public void setmoq(String moq) {
        this.moq = moq;
    }
    public String getSubimage()
    {
        return subimage;
    }

    public void setSubimage(String subimage) {
        this.subimage = subimage;
    }
    public String getSize()
    {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
    public String getWeight()
    {
        return weight;
    }

    public void SetWeight(String weight) {
        this.weight = weight;
    }
    public String getOther_detail()
    {
        return other_detail;
    }

    public void setOther_detail(String other_detail) {
        this.other_detail = other_detail;
    }
    public String getProtid()
    {
        return protid;
    }

    public void setProtid(String protid) {
        this.protid = protid;
    }

    public String getStock_text() {
        return stock_text;
    }

    public void setStock_text(String stock_text) {
        this.stock_text = stock_text;
    }

    /**
     * AlbumsAdapter shows this text on the card, and every adapter passes it to ProductView as an
     * extra.
     */
    public String getupdate() {
        return update;
    }

    public void setupdate(String update) {
        this.update = update;
    }

    public String getfullrate()
    {
        return fullrate;
    }

    public void setfullrate(String fullrate) {
        this.fullrate = fullrate;
    }

    public String getfabrice_description() {
        return fabrice_description;
    }

    public void setfabrice_description(String fabrice_description) {
        this.fabrice_description = fabrice_description;
    }

    public String getstitching() {
        return stitching;
    }

    public void setstitching(String stitching) {
        this.stitching = stitching;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }
}
