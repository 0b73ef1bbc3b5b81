/*
 * Shows a product's images as check-box cards and keeps the user's picks in the MultiImage items,
 * not in the views. The items are shared through the static MultiAlbum list, so another screen
 * learns the picks by scanning the selected flags there, with no callback. Only image taps go out
 * through OnItemClick.
 */
package in.sybera.sybera.CardView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.sybera.sybera.R;
import in.sybera.sybera.Support.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds MultiImage items to multi_image_card views: the image with a check box that keeps the
 * item's selected flag. A tap on the image is passed to onItemClick with the image address and
 * the position.
 */
public class MultiImageAdapter extends RecyclerView.Adapter<MultiImageAdapter.MyViewHolder> {
    /**
     * The list of the adapter created last, shared so that the product screen can read which
     * images are selected. It is the same list object the adapter was given, not a copy.
     */
    public static List<MultiImage> MultiAlbum = new ArrayList<>();

    private Context mContext;
    private List<MultiImage> albumList;
    private String productName;
    private OnItemClick onItemClick;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public CheckBox check;

        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.multi_image);
            check = (CheckBox) view.findViewById(R.id.multi_check);
        }
    }

    public MultiImageAdapter(Context mContext, List<MultiImage> albumList, String productName, OnItemClick onItemClick) {
        this.mContext = mContext;
        this.albumList = albumList;
        // Replaced on every construction, so once a second adapter is built MultiAlbum no longer
        // points at the first one's items.
        MultiAlbum = albumList;
        this.productName = productName;
        this.onItemClick = onItemClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.multi_image_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MultiImage item = albumList.get(position);

        RequestOptions requestOptions = new RequestOptions().fitCenter()
                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
        // The same placeholder shows while loading and on failure.
        Glide.with(mContext).load(item.mImage).apply(requestOptions).into(holder.image);
        // Every image gets the same description, the product name, for accessibility services.
        holder.image.setContentDescription(productName);

        // The old listener is removed first, so setChecked on a recycled view does not write into
        // the item bound before.
        holder.check.setOnCheckedChangeListener(null);
        // The box shows the item's own flag, so a recycled view never keeps another item's tick.
        holder.check.setChecked(item.selected);
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes into the shared item, so MultiAlbum sees the change at once: ticking the
                // second image sets MultiAlbum.get(1).selected to true.
                item.selected = isChecked;
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // position is the one bound, so the first image reports 0 along with its address.
                onItemClick.onClick(item.mImage, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
