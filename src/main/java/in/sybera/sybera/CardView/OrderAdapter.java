/*
 * Renders the orders list and turns each row into a link to that order's details. Every value is
 * shown as stored text with a fixed prefix, and only the order id is carried to the next screen.
 * The list is read at each bind and never changed here.
 */
package in.sybera.sybera.CardView;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.sybera.sybera.Activities.Order_Details;
import in.sybera.sybera.R;

import java.util.List;

/**
 * Binds Order items to order_card views. A tap on a row opens Order_Details for that order.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held by reference; getItemCount and each bind read it directly.
     */
    private List<Order> orderList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView id, date, status, total;

        public MyViewHolder(View view) {
            super(view);
            id = (TextView) view.findViewById(R.id.order_id);
            date = (TextView) view.findViewById(R.id.order_date);
            status = (TextView) view.findViewById(R.id.order_status);
            total = (TextView) view.findViewById(R.id.order_total);
        }
    }

    public OrderAdapter(Context mContext, List<Order> orderList) {
        this.mContext = mContext;
        this.orderList = orderList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Order order = orderList.get(position);
        // An id of "105" shows as "Order #105", and a total of "2400" as "₹ 2400".
        holder.id.setText("Order #" + order.getId());
        holder.date.setText(order.getDate());
        holder.status.setText(order.getStatus());
        holder.total.setText("₹ " + order.getTotal());

        // Taken at bind time, so the tap opens the order this row was bound to.
        final String orderno = order.getId();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // mContext must be an Activity, or startActivity needs FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(mContext, Order_Details.class);
                // Order_Details reads this exact spelling.
                intent.putExtra("orederno", orderno);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }
}
