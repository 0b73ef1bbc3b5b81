/*
 * Shows each payment gateway as a radio row and keeps the choice single itself, because each
 * RadioButton sits in its own recycled row and not in one group. A tap stores the row's position,
 * rebinds every row so the row chosen before clears, then passes the title to the screen through
 * OnItemClick.
 */
package in.sybera.sybera.CardView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import in.sybera.sybera.R;
import in.sybera.sybera.Support.OnItemClick;

import java.util.List;

/**
 * One radio button per payment gateway. The adapter keeps the chosen position, so only that row
 * is checked, and reports the chosen title through OnItemClick.onpayment.
 */
public class paymentmethodAdapter extends RecyclerView.Adapter<paymentmethodAdapter.MyViewHolder> {
    private List<paymentmethod> methodList;
    private OnItemClick onItemClick;
    /**
     * NO_POSITION matches no row, so no radio shows checked until the first tap.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RadioButton radio;

        public MyViewHolder(View view) {
            super(view);
            radio = (RadioButton) view.findViewById(R.id.payment_radio);
        }
    }

    public paymentmethodAdapter(Context mContext, List<paymentmethod> methodList, OnItemClick onItemClick) {
        this.methodList = methodList;
        this.onItemClick = onItemClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.paymentmethod_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.radio.setText(methodList.get(position).getTitle());
        // Set on every bind because a recycled view keeps its old checked state; with
        // selectedPosition 1, row 1 binds checked and rows 0 and 2 bind unchecked.
        holder.radio.setChecked(position == selectedPosition);
        holder.radio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Read at tap time, not taken from the bound position, because rows can move after
                // binding; NO_POSITION means the holder has left the adapter, so the tap is
                // dropped.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = pos;
                // Must come after the assignment above so the rebind sees the new choice and
                // unchecks the row chosen before.
                notifyDataSetChanged();
                // onpayment is Kotlin and takes a non-null String, so a missing title goes as "".
                String title = methodList.get(pos).getTitle();
                onItemClick.onpayment(title == null ? "" : title);
            }
        });
    }

    @Override
    public int getItemCount() {
        return methodList.size();
    }
}
