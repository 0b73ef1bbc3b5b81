/*
 * Holds one category row for CatListAdapter; cid goes on as a string extra when the row is tapped.
 */
package in.sybera.sybera.CardView;

/**
 * One row of the category list: name, id and how many products it holds.
 */
public class CatList {
    private String name;
    private int cid;
    private int count;

    public CatList(String name, int cid, int count) {
        this.name = name;
        this.cid = cid;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCid() {
        return cid;
    }

    public int getCount() {
        // CatListAdapter shows it in parentheses.
        return count;
    }
}
