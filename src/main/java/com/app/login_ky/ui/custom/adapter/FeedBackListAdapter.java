/*
 * RecyclerView adapter that lists feedback items as numbered content lines and passes the tapped
 * item to a click listener. Items come from the constructor, replaceItems or appendItems, which
 * all work on one held list. Rows use a layout and view ids that are looked up by name through
 * ResourceUtils.
 */
package com.app.login_ky.ui.custom.adapter;

import app.util.ResourceUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.login_ky.bean.CheckFeedBackBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.ViewHolder> {

    private List<CheckFeedBackBean.ItemsBean> items = new ArrayList<>();
    private FeedBackItemClickListener listener;

    /**
     * Stores the given list by reference; when it is null, the adapter keeps an empty list of its
     * own.
     */
    public FeedBackListAdapter(List<CheckFeedBackBean.ItemsBean> _items, FeedBackItemClickListener _listen) {
        if (_items != null) {
            items = _items;
        }
        listener = _listen;
    }

    /**
     * Clears the held list in place, adds the new items and redraws every row.
     */
    public void replaceItems(List<CheckFeedBackBean.ItemsBean> _items){
        items.clear();
        items.addAll(_items);
        notifyDataSetChanged();
    }

    /**
     * Adds items to the end without calling notifyDataSetChanged, so the new rows appear only
     * after a later notify.
     */
    public void appendItems(List<CheckFeedBackBean.ItemsBean> _items){
        items.addAll(_items);
    }


    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView titleView;

        public ViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(ResourceUtils.getIdId("feed_back_title_tv"));
            itemLayout = (RelativeLayout) view.findViewById(ResourceUtils.getIdId("feed_back_item_rl"));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface FeedBackItemClickListener {
        void onItemClick(CheckFeedBackBean.ItemsBean item);
    }

    // 创建item视图，并且其中返回一个ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(ResourceUtils.getLayoutId("ky_adapter_feed_list_item"), null);
        return new ViewHolder(view);
    }

    // 绑定数据到ViewHolder上，即给每个item中的界面元素赋值
    @Override
    public void onBindViewHolder(ViewHolder viewHolder,  int position) {
        final CheckFeedBackBean.ItemsBean  item = items.get(position);
        // Shows the 1-based index with the item's content: for example, position 2 with "Slow
        // login" gives "3.Slow login".
        viewHolder.titleView.setText((position + 1) + "." + item.getContent());

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when no listener is set.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }


}
