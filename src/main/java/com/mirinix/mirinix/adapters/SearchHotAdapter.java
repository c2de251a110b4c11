/*
 * Lists hot search keywords, and each row shows the keyword and its rank counted from one. Tapping
 * a row passes only its index to the OnHotSearchAdapterClickListener, so the receiver looks up the
 * keyword itself. The two constructors differ only in whether the caller's list is kept or an
 * empty one is made.
 */
package com.mirinix.mirinix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirinix.mirinix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜适配器
 */
public class SearchHotAdapter extends RecyclerView.Adapter<SearchHotAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The two-argument constructor keeps the caller's list itself, so later changes to it need a
     * notify call on this adapter.
     */
    private List<String> mHots;
    private OnHotSearchAdapterClickListener listener;

    /**
     * While no listener is set, tapping a row does nothing.
     */
    public void setListener(OnHotSearchAdapterClickListener listener) {
        this.listener = listener;
    }

    public SearchHotAdapter(Context context) {
        mContext = context;
        mHots = new ArrayList<>();
    }

    public SearchHotAdapter(Context context, List<String> hots) {
        this.mContext = context;
        this.mHots = hots;
    }

    @NonNull
    @Override
    public SearchHotAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hot_search_item, null);
        return new SearchHotAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHotAdapter.ViewHolder holder, final int position) {
        String keyword = mHots.get(position);
        holder.mTVName.setText(keyword);
        // The rank is the position plus one, so the keyword at index 0 is shown as 1.
        holder.mTVNumber.setText((position + 1) + "");
        // Each bind makes a new handler that captures this position, so a tap reports the index
        // from the holder's latest binding.
        holder.mRlHotSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHotSearchClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHots.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTVName;
        private final TextView mTVNumber;
        private RelativeLayout mRlHotSearch;

        public ViewHolder(View itemView) {
            super(itemView);
            mTVName = itemView.findViewById(R.id.tv_name);
            mTVNumber = itemView.findViewById(R.id.tv_number);
            mRlHotSearch = itemView.findViewById(R.id.rl_hot_search);
        }
    }

    /**
     * Receives the index of the tapped keyword in the adapter's list.
     */
    public interface OnHotSearchAdapterClickListener {
        void onHotSearchClick(int position);
    }
}
