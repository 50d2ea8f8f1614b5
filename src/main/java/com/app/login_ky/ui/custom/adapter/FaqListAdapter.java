/*
 * RecyclerView adapter that lists FAQ entries as numbered titles and hands the tapped entry to a
 * click listener. The list comes from the constructor or from setFaqs. Each row is inflated from a
 * layout looked up by name through ResourceUtils and is bound by its position.
 */
package com.app.login_ky.ui.custom.adapter;

import app.util.ResourceUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.login_ky.bean.Faq;

import java.util.ArrayList;
import java.util.List;

public class FaqListAdapter extends RecyclerView.Adapter<FaqListAdapter.ViewHolder> {

    private List<Faq> faqs = new ArrayList<>();
    private FaqItemClickListener listener;

    /**
     * Keeps a reference to the given list, not a copy; a null list leaves the empty default, and a
     * null listener makes taps do nothing.
     */
    public FaqListAdapter(List<Faq> items, FaqItemClickListener _listen) {
        if (items != null){
            faqs = items;
        }
        listener = _listen;
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView titleView;

        public ViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(ResourceUtils.getIdId("feed_back_item_rl"));
            titleView = (TextView) view.findViewById(ResourceUtils.getIdId("faqtitle_tv"));
        }
    }

    @Override
    public int getItemCount() {
        return faqs.size();
    }

    public interface FaqItemClickListener {
        void onItemClick(Faq item);
    }

    /**
     * Empties the held list in place, then copies in the new items and redraws all rows; null only
     * clears the list.
     */
    public void setFaqs(List<Faq> items) {
        faqs.clear();
        if (items != null){
            faqs.addAll(items);
        }
        notifyDataSetChanged();
    }

    // 创建item视图，并且其中返回一个ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(ResourceUtils.getLayoutId("ky_adapter_faq_list_item"), null);
        return new ViewHolder(view);
    }

    // 绑定数据到ViewHolder上，即给每个item中的界面元素赋值
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Held in a final local so the click handler reports this row's entry.
        final Faq faq = faqs.get(position);
        // Numbering is 1-based: position 0 with the title "Login" shows "1.Login".
        viewHolder.titleView.setText((position + 1) + "." + faq.getTitle());
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(faq);
                }
            }
        });

    }

}
