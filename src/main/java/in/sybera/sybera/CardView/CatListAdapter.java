/*
 * Shows each CatList as a catlist_card row and turns a tap into a Catwiseproduct screen for that
 * category. Binding and navigation both happen in onBindViewHolder. The adapter keeps no state
 * beyond the context and the list it was handed.
 */
package in.sybera.sybera.CardView;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.sybera.sybera.Activities.Catwiseproduct;
import in.sybera.sybera.R;

import java.util.List;

/**
 * The category list: a row with the name and the product count. A tap opens that category's
 * products.
 */
public class CatListAdapter extends RecyclerView.Adapter<CatListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied.
     */
    private List<CatList> catList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
        }
    }

    public CatListAdapter(Context mContext, List<CatList> catList) {
        this.mContext = mContext;
        this.catList = catList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.catlist_card, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CatList cat = catList.get(position);
        holder.title.setText(cat.getName());
        // A count of 12 shows as "(12)".
        holder.count.setText("(" + cat.getCount() + ")");
        // cat is captured per bind, so a recycled row opens the category it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // mContext must be an Activity: from any other context, startActivity without
                // FLAG_ACTIVITY_NEW_TASK throws.
                Intent intent = new Intent(mContext, Catwiseproduct.class);
                intent.putExtra("CName", cat.getName());
                // CatID goes as text, the same form SearchResult puts there; cid 7 is sent as "7".
                intent.putExtra("CatID", String.valueOf(cat.getCid()));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return catList.size();
    }
}
