/*
 * Shows dialling codes in a RecyclerView. Each row reuses the account-list item layout with its
 * delete button hidden. A row displays its code with a leading plus, and a click on the text
 * passes the code without the plus to the listener given to the constructor. The list is kept by
 * reference and read on every count and bind.
 */
package com.app.login_ky.ui.phone.adapter;

import app.util.ResourceUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Dialling codes ("82", "1", ...) shown as "+code"; a click hands back the bare code.
 */
public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.ViewHolder> {
    private List<String> zones;
    private OnZoneClickListener listener;

    public CountryListAdapter(List<String> zones, OnZoneClickListener listener) {
        this.zones = zones;
        this.listener = listener;
    }

    public interface OnZoneClickListener {
        void onZoneClick(String zone);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView zoneView;

        public ViewHolder(View view) {
            super(view);
            zoneView = (TextView) view.findViewById(ResourceUtils.getIdId("ky_item_tv"));
            // The shared row layout has a delete button that this list does not use, so it is
            // hidden when the holder is created.
            view.findViewById(ResourceUtils.getIdId("ky_del_btn")).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return zones.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(ResourceUtils.getLayoutId("ky_account_list_item"), null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured as final so the click reports this row's code. For example, zone "82" displays
        // "+82" and a click hands back "82".
        final String zone = zones.get(position);
        holder.zoneView.setText("+" + zone);
        holder.zoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onZoneClick(zone);
            }
        });
    }
}
