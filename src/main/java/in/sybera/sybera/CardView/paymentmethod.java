/*
 * Wraps a single title string with no checks; a null title is kept as given.
 */
package in.sybera.sybera.CardView;

/**
 * One payment gateway, by its title. The title is also the payment type sent on to the server.
 */
public class paymentmethod {
    private String title;

    public paymentmethod(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
