/*
 * Turns the cart screen's list of Cart items into cart_card rows and passes delete taps out
 * without touching the list. The list is held by reference, so the screen changes it and notifies
 * the adapter. Each bind fills title, price, quantity, an optional stitch line and the image, and
 * sets a fresh delete listener.
 */
package in.sybera.sybera.CardView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.sybera.sybera.R;
import in.sybera.sybera.Support.OnItemClick;

import java.util.List;

/**
 * Binds Cart items to cart_card views. The delete button reports the row's cart entry id through
 * OnItemClick.onDeleteCart; the screen does the request and reloads the list.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held, not copied; rows are read from it at each bind, so its size must match what was last
     * notified.
     */
    private List<Cart> cartList;
    private OnItemClick onItemClick;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, price, qty, stitch;
        public ImageView thumbnail, delete;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.cart_image);
            title = (TextView) view.findViewById(R.id.cart_title);
            price = (TextView) view.findViewById(R.id.cart_price);
            qty = (TextView) view.findViewById(R.id.cart_qty);
            stitch = (TextView) view.findViewById(R.id.cart_stitch);
            delete = (ImageView) view.findViewById(R.id.delete_cart);
        }
    }

    public CartAdapter(Context mContext, List<Cart> cartList, OnItemClick onItemClick) {
        this.mContext = mContext;
        this.cartList = cartList;
        this.onItemClick = onItemClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Cart cart = cartList.get(position);
        holder.title.setText(cart.getTitle());
        // A saleprice of "1200" shows as "₹ 1200".
        holder.price.setText("₹ " + cart.getSaleprice());
        holder.qty.setText("Qty: " + cart.getQty());
        // Views are recycled, so the stitch line is set both ways on every bind.
        String stitch = cart.getStitch();
        // "0" hides the line, while "2" shows "Stitch: 2".
        if (stitch == null || stitch.isEmpty() || stitch.equals("0")) {
            holder.stitch.setVisibility(View.GONE);
        } else {
            holder.stitch.setText("Stitch: " + stitch);
            holder.stitch.setVisibility(View.VISIBLE);
        }

        // The placeholder shows while the image loads and again if the load fails.
        RequestOptions requestOptions = new RequestOptions().fitCenter()
                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
        Glide.with(mContext).load(cart.getImage()).apply(requestOptions).into(holder.thumbnail);

        // cart is captured at bind time, so a tap reports the entry the row shows now; a recycled
        // row gets a new listener at its next bind.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onItemClick.onDeleteCart(cart.getCartid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cartList.size();
    }
}
