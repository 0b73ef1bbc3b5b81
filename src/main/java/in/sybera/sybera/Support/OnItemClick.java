/*
 * The interface has no default methods, so every implementer writes all four, leaving empty bodies
 * for taps its screen does not get.
 */
package in.sybera.sybera.Support;

/**
 * Callbacks from the list adapters to their screen: an image tap, a cart row's delete, and the
 * shipping and payment choices.
 */
public interface OnItemClick {
    void onClick(String value, int position);

    void onDeleteCart(int value);

    void onshipping(String value);

    void onpayment(String value);
}
