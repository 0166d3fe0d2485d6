/*
 * Adapts a list of Wi-Fi scan results to a list view, showing each result's SSID in the platform's
 * one-line row layout.
 */
package com.calderio.zhzn.module.config;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the Wi-Fi picker: one SSID per scan result, in list order.
 */
public class WifiListAdapter extends BaseAdapter {
    private List<ScanResult> mList;
    private Context mContext;

    public WifiListAdapter(List<ScanResult> list, Context context) {
        // Keeps the caller's list itself, so changes to it appear after notifyDataSetChanged. A
        // null list fails on the first getCount.
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ScanResult getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given. attachToRoot is false because the
        // list view adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(mList.get(position).SSID);
        return convertView;
    }
}
