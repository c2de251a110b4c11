/*
 * Binds ProgBean albums to item_album rows and loads each cover with Glide using a crossfade. Each
 * bind installs a click listener that reads the holder's position at tap time rather than the
 * bound position. Taps therefore stay correct after items move, and they are ignored while the
 * holder has no position. The listener is optional and can be set or replaced at any time.
 */
package com.mirinix.mirinix.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.beans.ProgBean;

import java.util.List;

/**
 * Album list rows: cover (small image, else the detail image), name and intro (else desc).
 * A tap on a row reports its position and item.
 */
public class AlbumItemAdapter extends RecyclerView.Adapter<AlbumItemAdapter.ViewHolder> {

    private final Context mContext;
    private final List<ProgBean> mAlbums;
    /**
     * May be null, and taps are then ignored.
     */
    private OnAlbumeItemClickListener listener;

    /**
     * The list is kept by reference; the caller notifies after changing it.
     */
    public AlbumItemAdapter(Context context, List<ProgBean> albums) {
        this.mContext = context;
        this.mAlbums = albums;
    }

    public void setListener(OnAlbumeItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_album, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ProgBean item = mAlbums.get(position);
        // The small image wins when it is set. For example, a null sImg with detImg set loads
        // detImg.
        String image = TextUtils.isEmpty(item.getsImg()) ? item.getDetImg() : item.getsImg();
        Glide.with(mContext).load(image)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(holder.mImage);
        holder.mName.setText(item.getName());
        // The text uses the same fallback: intro when set, else desc. The view is hidden when both
        // are empty and shown again on the next bind, so a recycled row does not stay hidden.
        String desc = TextUtils.isEmpty(item.getIntro()) ? item.getDesc() : item.getIntro();
        holder.mDesc.setText(desc);
        holder.mDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time. NO_POSITION means the row is being removed or is not yet laid
                // out.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onClickListener(pos, mAlbums.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never runs.
        return mAlbums == null ? 0 : mAlbums.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mName;
        final TextView mDesc;

        ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.iv_album_item_img);
            mName = itemView.findViewById(R.id.tv_album_item_name);
            mDesc = itemView.findViewById(R.id.tv_album_item_desc);
        }
    }

    public interface OnAlbumeItemClickListener {
        void onClickListener(int position, ProgBean item);
    }
}
