/*
 * Shows a list of image URLs, one thumbnail per row, loaded through ImageLoader2 into the row's
 * image view; tapping a thumbnail opens SeePhontoActivity with that URL under the imgUrl extra.
 */
package com.fennetor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.fennetor.R;
import com.fennetor.ui.activity.home.SeePhontoActivity;
import com.szy.lib.network.Glide.ImageLoader2;

public class PhotoAdapter extends BaseRecyclerAdapter<PhotoAdapter.PhotoViewHolder, String> {

    public PhotoAdapter(Context context) {
        super(context);
    }

    /**
     * Caches the image view so a recycled row is filled without searching its layout again.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgPhoto;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.imgPhoto);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewholder = (PhotoViewHolder) holder;
        // Prefixing the item makes url a non-null String even for a null item, which becomes the
        // text "null".
        final String url = "" + getItemData(position);
        ImageLoader2.showImage(mContext, url, viewholder.imgPhoto);
        viewholder.imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero-length URL does not open the viewer; any other value is passed on as it
                // is.
                if (url != null && url.length() > 0) {
                    mContext.startActivity(new Intent(mContext, SeePhontoActivity.class).putExtra("imgUrl", url));
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated detached from the parent; RecyclerView attaches the row itself.
        return new PhotoViewHolder(mInflater.inflate(R.layout.item_photo_adapter, parent, false));
    }
}
