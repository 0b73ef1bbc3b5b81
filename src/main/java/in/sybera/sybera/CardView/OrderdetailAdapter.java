/*
 * Shows the product lines of one order, one orderdetail_card each, with no taps or callbacks. Each
 * bind writes the name, quantity, an optional stitch line and the line total from the Orderdetail
 * at that position. The list is only read.
 */
package in.sybera.sybera.CardView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.sybera.sybera.R;

import java.util.List;

/**
 * Binds the product lines of one order to orderdetail_card views.
 */
public class OrderdetailAdapter extends RecyclerView.Adapter<OrderdetailAdapter.MyViewHolder> {
    /**
     * Held by reference; its size is the row count.
     */
    private List<Orderdetail> detailList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, qty, stitch, total;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.orderdetail_name);
            qty = (TextView) view.findViewById(R.id.orderdetail_qty);
            stitch = (TextView) view.findViewById(R.id.orderdetail_stitch);
            total = (TextView) view.findViewById(R.id.orderdetail_total);
        }
    }

    public OrderdetailAdapter(Context mContext, List<Orderdetail> detailList) {
        this.detailList = detailList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated unattached, since RecyclerView adds the row.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.orderdetail_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Orderdetail detail = detailList.get(position);
        holder.name.setText(detail.getName());
        // A qty of "3" shows as "Qty: 3".
        holder.qty.setText("Qty: " + detail.getQty());
        // Views are recycled, so the stitch line is set both ways on every bind.
        String stitch = detail.getStitch();
        // "0" or "" hides the line, while "1" shows "Stitch: 1".
        if (stitch == null || stitch.isEmpty() || stitch.equals("0")) {
            holder.stitch.setVisibility(View.GONE);
        } else {
            holder.stitch.setText("Stitch: " + stitch);
            holder.stitch.setVisibility(View.VISIBLE);
        }
        // A total of "1500" shows as "₹ 1500".
        holder.total.setText("₹ " + detail.getTotal());
    }

    @Override
    public int getItemCount() {
        return detailList.size();
    }
}
