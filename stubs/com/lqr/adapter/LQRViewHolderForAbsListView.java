// Stand-in for LQRAdapter (com.lqr.adapter, not served by any reachable registry):
// one row's view with its views looked up by id.
package com.lqr.adapter;

import android.view.View;
import android.widget.TextView;

public class LQRViewHolderForAbsListView {
    private final View convertView;

    LQRViewHolderForAbsListView(View convertView) {
        this.convertView = convertView;
    }

    public <T extends View> T getView(int viewId) {
        return convertView.findViewById(viewId);
    }

    public View getConvertView() {
        return convertView;
    }

    public LQRViewHolderForAbsListView setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public LQRViewHolderForAbsListView setTextColor(int viewId, int textColor) {
        ((TextView) getView(viewId)).setTextColor(textColor);
        return this;
    }
}
