/*
 * Renders each PermissionItem as a row with icon, title and description, and forwards row taps to
 * a single OnItemClickListener. The adapter reads the caller's list directly, so the owner edits
 * that list and then calls notifyDataSetChanged. getItemCount and onBindViewHolder both index into
 * that list.
 */
package com.mirinix.mirinix.permissions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirinix.mirinix.R;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {

    private final Context mContext;
    private List<PermissionItem> mPermissionItemList;


    /**
     * Stores the reference, not a copy, so edits the owner makes to the list show up after a
     * notify.
     */
    public PermissionAdapter(Context context, List<PermissionItem> permissionItemList) {
        mContext = context;
        mPermissionItemList = permissionItemList;
    }

    public class PermissionViewHolder extends RecyclerView.ViewHolder {
        private ImageView mLogoIV;
        private TextView mPermissionText;
        private TextView mPermissionDescText;
        private RelativeLayout mOneItemLL;

        public PermissionViewHolder(View itemView) {
            super(itemView);
            mOneItemLL = (RelativeLayout) itemView.findViewById(R.id.one_item_ll);
            mLogoIV = (ImageView) itemView.findViewById(R.id.iv_logo);
            mPermissionText = (TextView) itemView.findViewById(R.id.item_permission_title_tv);
            mPermissionDescText = (TextView) itemView.findViewById(R.id.item_permission_title_desc);
        }
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_request_permission, null);
        return new PermissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, final int position) {
        final PermissionItem permissionItem = mPermissionItemList.get(position);
        // The icon is set only for a positive resource id; with 0 or less the image view is left
        // as it is.
        if (permissionItem.getResId() > 0) {
            holder.mLogoIV.setImageResource(permissionItem.getResId());
        }
        holder.mPermissionText.setText(permissionItem.getTitle());
        holder.mPermissionDescText.setText(permissionItem.getDescription());
        // position and permissionItem are captured at bind time, so a tap reports the values from
        // this holder's latest bind; taps are dropped while no listener is set.
        holder.mOneItemLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onClickListener(position, permissionItem);
                }
            }
        });
    }

    /**
     * Single listener, null until setListener is called by the owning screen.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener{
        void onClickListener(int position, PermissionItem permissionItem);
    }

    public void setListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mPermissionItemList.size();
    }
}
