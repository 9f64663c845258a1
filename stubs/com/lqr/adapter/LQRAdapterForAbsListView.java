// Stand-in for LQRAdapter (com.lqr.adapter, not served by any reachable registry):
// a list adapter over a list of items, each row inflated from one layout and filled by convert.
package com.lqr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class LQRAdapterForAbsListView<T> extends BaseAdapter {
    private final Context context;
    private final List<T> data;
    private final int layoutId;

    public LQRAdapterForAbsListView(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(LQRViewHolderForAbsListView helper, T item, int position);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        LQRViewHolderForAbsListView helper = new LQRViewHolderForAbsListView(view);
        convert(helper, getItem(position), position);
        return view;
    }
}
