/*
 * Binds Album objects to compact bestseller_card cards that show only a shortened name and an
 * image, and opens ProductView with the product's data when either one is tapped.
 * onCreateViewHolder inflates the card and caches its two views. onBindViewHolder sets the title
 * and image and installs click listeners that carry values captured during that bind, and
 * getItemCount reports the list's size. The list from the constructor is kept by reference.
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

import in.sybera.sybera.Activities.ProductView;
import in.sybera.sybera.R;

import java.util.List;

public class BestsellersAdapter extends RecyclerView.Adapter<BestsellersAdapter.MyViewHolder> {

    private Context mContext;
    private List<Album> albumList;

    /**
     * Looks up the name and image views by the ids bestname and img4 once per inflated card; the
     * layout must contain both, or binding throws on a null view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.bestname);
            thumbnail = (ImageView) view.findViewById(R.id.img4);
        }
    }


    public BestsellersAdapter(Context mContext, List<Album> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public BestsellersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bestseller_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Read once for display; the extras below read the same position again, which returns this
        // same object within the bind.
        Album album = albumList.get(position);
        // names longer than 17 characters are cut and marked with dots
        String name = album.getName();
        // Example: a 20-character name keeps characters 0 to 16 and gains four dots, so 21
        // characters are shown, while a name of exactly 17 characters is shown whole. getName must
        // not return null, because length() is called on it.
        holder.title.setText(name.length() > 17 ? name.substring(0,17)+"...." : name);

        // The placeholder and error drawables are the same, so a slow load and a failed load look
        // the same on the card.
        RequestOptions requestOptions = new RequestOptions().fitCenter()
                .placeholder(R.drawable.placeholder) .error(R.drawable.placeholder);
        // loading album cover using Glide library
        Glide.with(mContext).load(album.getImage()).apply(requestOptions).into(holder.thumbnail);
        // Captured as final Strings so the anonymous listeners can use them; String.valueOf shows
        // a null field as "null" and ints as digits, for example outof 1 becomes "1" under the key
        // ss.
        final String datID = String.valueOf(albumList.get(position).getPid());
        final String datImage = String.valueOf(albumList.get(position).getImage());
        final String datName = String.valueOf(albumList.get(position).getName());
        final String datPrice = String.valueOf(albumList.get(position).getPrice());
        final String datCname = String.valueOf(albumList.get(position).getCname());
        final String datPsc = String.valueOf(albumList.get(position).getPsc());
        final String datmoq = String.valueOf(albumList.get(position).getmoq());
        final String datsub = String.valueOf(albumList.get(position).getSubimage());
        final String datsize = String.valueOf(albumList.get(position).getSize());
        final String datother = String.valueOf(albumList.get(position).getOther_detail());
        final String datprotf = String.valueOf(albumList.get(position).getProtid());
        final String datstock = String.valueOf(albumList.get(position).getStock_text());
        final String datfullrate= String.valueOf(albumList.get(position).getfullrate());
        final String datfabricdesc = String.valueOf(albumList.get(position).getfabrice_description());
        final String stitching = String.valueOf(albumList.get(position).getstitching());
        final String upload = String.valueOf(albumList.get(position).getupdate());
        final String expiry_date = String.valueOf(albumList.get(position).getExpiry_date());
        final String ss = String.valueOf(albumList.get(position).getOut());
        // Tapping the image starts ProductView with eighteen string extras; here the update text
        // goes under the lowercase key upload.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intentFront = new Intent(mContext, ProductView.class);
                intentFront.putExtra("ProductID", datID);
                intentFront.putExtra("ProductImage",datImage);
                intentFront.putExtra("ProductName", datName);
                intentFront.putExtra("ProductPrice",datPrice);
                intentFront.putExtra("ProductCname",datCname);
                intentFront.putExtra("ProductPsc",datPsc);
                intentFront.putExtra("ProductMoq",datmoq);
                intentFront.putExtra("ProductSub",datsub);
                intentFront.putExtra("ProductSize", datsize);
                intentFront.putExtra("ProductProtf",datprotf);
                intentFront.putExtra("ProductStock",datstock);
                intentFront.putExtra("ProductOther",datother);
                intentFront.putExtra("ProductFullprice",datfullrate);
                intentFront.putExtra("ProductFabric",datfabricdesc);
                intentFront.putExtra("Stitching",stitching);
                intentFront.putExtra("upload",upload);
                intentFront.putExtra("ExpityDate",expiry_date);
                intentFront.putExtra("ss",ss);
                // mContext must be an Activity context, since FLAG_ACTIVITY_NEW_TASK is not added
                // before the activity starts.
                mContext.startActivity(intentFront);
            }
        });
        // Repeats the image listener's extras exactly, so the title and the image open the same
        // page; any edit to the keys must be made in both.
        holder.title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intentFront = new Intent(mContext, ProductView.class);
                intentFront.putExtra("ProductID", datID);
                intentFront.putExtra("ProductImage",datImage);
                intentFront.putExtra("ProductName", datName);
                intentFront.putExtra("ProductPrice",datPrice);
                intentFront.putExtra("ProductCname",datCname);
                intentFront.putExtra("ProductPsc",datPsc);
                intentFront.putExtra("ProductMoq",datmoq);
                intentFront.putExtra("ProductSub",datsub);
                intentFront.putExtra("ProductSize", datsize);
                intentFront.putExtra("ProductProtf",datprotf);
                intentFront.putExtra("ProductStock",datstock);
                intentFront.putExtra("ProductOther",datother);
                intentFront.putExtra("ProductFullprice",datfullrate);
                intentFront.putExtra("ProductFabric",datfabricdesc);
                intentFront.putExtra("Stitching",stitching);
                intentFront.putExtra("upload",upload);
                intentFront.putExtra("ExpityDate",expiry_date);
                intentFront.putExtra("ss",ss);
                mContext.startActivity(intentFront);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Size of the shared list at the time of the call; positions beyond it are never bound.
        return albumList.size();
    }
}
