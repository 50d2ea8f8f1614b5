/*
 * RecyclerView adapter that shows the replies of one FindbackBean as rows of title, time and
 * content. All rows use one layout and one view type. The row count and each row's data come from
 * the bean's reply list, so the adapter shows nothing until a non-null bean is given.
 */
package com.app.login_ky.ui.custom_new.adapter;

import app.util.ResourceUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.login_ky.bean.FindbackBean;

import java.text.SimpleDateFormat;

public class FindBackDetailListAdapter extends RecyclerView.Adapter<FindBackDetailListAdapter.ViewHolder> {

    private FindbackBean findback;

    public FindBackDetailListAdapter(FindbackBean _findback) {
        if (_findback != null){
            findback = _findback;
        }
    }

    /**
     * A null bean keeps the current one but still redraws.
     */
    public void setFindback(FindbackBean _findback){
        if (_findback != null){
            findback = _findback;
        }
        notifyDataSetChanged();

    }


    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public  class ViewHolder extends RecyclerView.ViewHolder {
        public TextView  titleView;
        public TextView  timeView;
        public TextView  contentView;

        public ViewHolder(View view,int viewType) {
            super(view);
            titleView = (TextView)view.findViewById(ResourceUtils.getIdId("ky_text_title"));
            timeView = (TextView)view.findViewById(ResourceUtils.getIdId("ky_text_time"));
            contentView = (TextView)view.findViewById(ResourceUtils.getIdId("ky_text_content"));
        }
    }

    @Override
    public int getItemCount() {
        // There are zero rows while no bean has been set.
        return findback!=null?findback.getReplies().size():0;
    }


    // 创建item视图，并且其中返回一个ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.
                        getLayoutId("findback_detail_item_layout"),
                parent,false);
        return new ViewHolder(view,viewType);
    }

    // 绑定数据到ViewHolder上，即给每个item中的界面元素赋值
    @Override
    public void onBindViewHolder(ViewHolder viewHolder,int position) {
        final FindbackBean.Replies  detailBean = findback.getReplies().get(position) ;
        // Type "1" picks the ky_float_my_q_a string, and any other type picks ky_float_my_q_d2.
        if (detailBean.getType().equals("1"))
            viewHolder.titleView.setText(ResourceUtils.getStringId("ky_float_my_q_a"));
        else
            viewHolder.titleView.setText(ResourceUtils.getStringId("ky_float_my_q_d2"));
        // created_at must hold whole seconds as a decimal string, because parseLong throws
        // otherwise. Multiplying by 1000 gives the milliseconds the formatter takes: for example,
        // "90" becomes 90000.
        long time = Long.parseLong(detailBean.getCreated_at());
        time *= 1000;
        // Formats in the device's default time zone and locale.
        SimpleDateFormat  format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        viewHolder.timeView.setText(format.format(time));
        viewHolder.contentView.setText(detailBean.getContent());
    }

    @Override
    public int getItemViewType(int position) {

        return 0;
    }
}
