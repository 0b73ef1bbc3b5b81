/*
 * Binds a list of Album objects to product cards in a RecyclerView and opens ProductView when a
 * card's image or title is tapped. RecyclerView calls onCreateViewHolder to inflate album_card and
 * look up its views once, then calls onBindViewHolder for each visible position to set texts,
 * visibility and the image and to install click listeners; getItemCount bounds those positions.
 * The list is kept by reference, not copied, so changes to it appear only after the adapter is
 * notified.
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

public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.MyViewHolder>{
    private Context mContext;
    /**
     * Shared with the caller; positions from onBindViewHolder index straight into it, so it must
     * not shrink without a matching notify call.
     */
    private List<Album> albumList;

    /**
     * Caches the card's views by id so binding does not search the layout each time; an id missing
     * from the layout leaves its field null, and the first bind that uses it throws.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,count,price,outstock,update;
        public ImageView  thumbnail,outofimage;


        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            price = (TextView) view.findViewById(R.id.price);
            outofimage = (ImageView) view.findViewById(R.id.outofstock);
            outstock=(TextView)view.findViewById(R.id.outstock);

            update=(TextView)view.findViewById(R.id.update);
        }
    }


    public AlbumsAdapter(Context mContext, List<Album> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Album album = albumList.get(position);
        holder.title.setText(album.getName());
        holder.price.setText("Price: ₹" + album.getPrice());
        // Integer.parseInt throws NumberFormatException on null, empty or non-integer text, which
        // aborts the bind, so psc must hold integer text.
        int nm=Integer.parseInt(album.getPsc());
        // Zero uses INVISIBLE rather than GONE, so the count keeps its space and the card keeps
        // its shape. The else branch must set VISIBLE again because a recycled holder may still be
        // hidden from a product with zero. Example: "0" hides the count, "3" shows "Psc: 3".
        if(nm==0){
            holder.count.setVisibility(View.INVISIBLE);}
            else{
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText("Psc: "+nm);}
        holder.update.setText(album.getupdate());
        // A value of 1 marks the product out of stock, as ProductView reads it: the image and the
        // text show. Any other value hides both, also on a card reused from such a product.
        if(album.getOut()==1){
            holder.outofimage.setVisibility(View.VISIBLE);
            holder.outstock.setVisibility(View.VISIBLE);

        }else{
            holder.outofimage.setVisibility(View.GONE);
            holder.outstock.setVisibility(View.GONE);

        }

        // fitCenter scales the whole image to fit inside the view; the same placeholder drawable
        // shows while the image loads and when loading fails.
        RequestOptions requestOptions = new RequestOptions().fitCenter()
                .placeholder(R.drawable.placeholder) .error(R.drawable.placeholder);
        // loading album cover using Glide library
        Glide.with(mContext).load(album.getImage()).apply(requestOptions).into(holder.thumbnail);
        // Values are copied into final locals at bind time because the anonymous listeners can
        // only capture effectively final variables, so a click sends whatever was last bound to
        // this holder. String.valueOf turns a null field into the text "null" and ints into
        // digits; for example, pid 42 becomes "42".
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
        // Both listeners build the same Intent with eighteen string extras and start ProductView
        // from mContext, so any change to a key or value has to be made in both.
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
                intentFront.putExtra("Upload",upload);
                intentFront.putExtra("ExpityDate",expiry_date);
                intentFront.putExtra("ss",ss);
                // mContext should be an Activity, because starting an activity from another kind
                // of Context needs FLAG_ACTIVITY_NEW_TASK, and that flag is not added here.
                mContext.startActivity(intentFront);
            }
        });
        // Carries the same extras as the image listener, so tapping the title or the image opens
        // the same product page.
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
                intentFront.putExtra("Upload",upload);
                intentFront.putExtra("ExpityDate",expiry_date);
                intentFront.putExtra("ss",ss);

                mContext.startActivity(intentFront);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns the list's size at the moment of the call; RecyclerView uses it to bound the
        // positions it passes to onBindViewHolder.
        return albumList.size();
    }
}
