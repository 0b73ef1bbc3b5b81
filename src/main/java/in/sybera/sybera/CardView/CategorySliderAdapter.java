/*
 * Binds each categorySlider to a category_card with its name and image, and makes a tap open
 * Catwiseproduct for that category. It navigates the way CatListAdapter does, with the name as the
 * title and the id as text under the same two keys. Both category lists therefore reach the same
 * product screen.
 */
package in.sybera.sybera.CardView;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.sybera.sybera.Activities.Catwiseproduct;
import in.sybera.sybera.R;

import java.util.List;

/**
 * The home category grid. A tap opens that category's products.
 */
public class CategorySliderAdapter extends RecyclerView.Adapter<CategorySliderAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied, so changes to the caller's list show after a notify.
     */
    private List<categorySlider> albumList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }

    public CategorySliderAdapter(Context mContext, List<categorySlider> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_card, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final categorySlider category = albumList.get(position);
        holder.title.setText(category.getName());
        // The placeholder covers both the load and a failed or missing image.
        RequestOptions requestOptions = new RequestOptions().fitCenter()
                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
        Glide.with(mContext).load(category.getImage()).apply(requestOptions).into(holder.thumbnail);
        // category is captured at bind time, so a recycled card opens the category it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(mContext, Catwiseproduct.class);
                intent.putExtra("CName", category.getName());
                intent.putExtra("CatID", String.valueOf(category.getCid()));
                // Needs an Activity context; any other context needs FLAG_ACTIVITY_NEW_TASK for
                // startActivity.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
