/*
 * Lists saved login emails from UserInfoOperateUtil in the reverse of their stored order. Each row
 * shows the part before the first comma, sends the full stored string to OnAccountSelectedListener
 * when tapped, and deletes that entry when its button is pressed, reloading the list afterwards.
 */
package com.app.login_ky.ui.login.adapter;

import app.util.ResourceUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.ViewHolder> {
    /**
     * The empty list is replaced in the constructor by the list from
     * UserInfoOperateUtil.getLoginEmail.
     */
    private List<String> accounts = new ArrayList<>();
    private OnAccountSelectedListener listener;

    public AccountListAdapter(OnAccountSelectedListener listener) {
        this.accounts = UserInfoOperateUtil.getLoginEmail();
        // Reverses in place the list object that getLoginEmail returned; this is skipped when the
        // list is null or empty.
        if (accounts != null && accounts.size() > 0) Collections.reverse(accounts);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(ResourceUtils.getLayoutId("ky_account_list_item"), null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String account = accounts.get(position);
        if (account.contains(",")) {
            holder.titleView.setText(account.split(",")[0]);
        } else {
            holder.titleView.setText(account);
        }
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAccountSelected(account);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoOperateUtil.deleteLoginEmail(account);
                // The list is reloaded from storage and reversed again, so it keeps the order the
                // constructor used; notifyDataSetChanged then rebinds every row.
                accounts = UserInfoOperateUtil.getLoginEmail();
                Collections.reverse(accounts);
                notifyDataSetChanged();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public Button deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(ResourceUtils.getIdId("ky_item_tv"));
            deleteButton = (Button) itemView.findViewById(ResourceUtils.getIdId("ky_del_btn"));
        }
    }

    public interface OnAccountSelectedListener {
        void onAccountSelected(String account);
    }

}
