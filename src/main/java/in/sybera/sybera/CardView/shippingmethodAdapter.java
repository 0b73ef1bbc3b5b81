/*
 * Builds rows from Android's single-line simple_list_item_1 layout and binds nothing into them, so
 * each row stays blank; the row count is the size of the list handed in.
 */
package in.sybera.sybera.CardView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.sybera.sybera.Support.OnItemClick;

import java.util.List;

/**
 * Created by the cart screen but never filled or attached to a list, so it shows no rows.
 */
public class shippingmethodAdapter extends RecyclerView.Adapter<shippingmethodAdapter.MyViewHolder> {
    private List<shippingmethod> methodList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
        }
    }

    public shippingmethodAdapter(Context mContext, List<shippingmethod> methodList, OnItemClick onItemClick) {
        // Keeps the caller's list object itself, so getItemCount follows later changes to it once
        // the RecyclerView is notified of them.
        this.methodList = methodList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return methodList.size();
    }
}
