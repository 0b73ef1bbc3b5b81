package in.sybera.sybera.CardView;

/**
 * A shipping option. The cart screen keeps an empty list of these and never fills it.
 */
public class shippingmethod {
}
