/*
 * Shows hot-search strings in a RecyclerView, one row per string with its 1-based rank. For each
 * row, bindData first looks up the row's views into fields. setBean and setListener then write to
 * those fields, so they act on the row just looked up. The row container's click handler keeps the
 * listener it was given at bind time, so setListener(listener) should come before rows are bound.
 */
package com.mirinix.mirinix.adapters;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.beans.HotSearchBean;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class HotSearchAdapter extends BaseRecyclerAdapter<String> {
    private Context context;

    private TextView tvName;
    private TextView tvNumber;

    private TextView tvDescription;
    private TextView tvCount;
    private RelativeLayout rlHotSearch;

    private HotSearchBean list;

    private OnHotSearchAdapterClickListener listener;
    public HotSearchAdapter(Context context) {
        this.context = context;
    }
    public void setListener(OnHotSearchAdapterClickListener listener){
        this.listener = listener;
    }
    @Override
    protected void bindData(RecyclerViewHolder holder, int position, String item) {
        tvName = holder.findViewById(R.id.tv_name);
        tvNumber = holder.findViewById(R.id.tv_number);
        rlHotSearch = holder.findViewById(R.id.rl_hot_search);
        if(item != null){

            setBean(item,position);
            // Passes the listener field's value as it is at bind time; a row bound while it is
            // null stays silent on taps until it is rebound.
            setListener(listener,position);
        }
    }
    public void setBean(String item, int position){
        tvName.setText(item);
        // Position is zero-based, so the first row shows "1".
        tvNumber.setText(""+(position+1));


    }
    public void setListener(OnHotSearchAdapterClickListener listener, int position){
        rlHotSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Reports the position captured when the row was bound, not one looked up at
                    // tap time.
                    listener.onHotSearchClick(position);
                }
            }
        });
    }
    public interface OnHotSearchAdapterClickListener{
        void onHotSearchClick(int position);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.hot_search_item;
    }

}
