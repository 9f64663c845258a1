/*
 * Supplies a user central page whose content is the user_central_item_1 layout, inflated fresh
 * each time the fragment builds its view.
 */
package com.fenlerex.flyman.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerex.flyman.R;

//model one User central view
public class UserCentralFragmentOne extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("--------------->","onCreateView");
        // Inflates through an inflater taken from the host activity, and with a null root the
        // layout's root gets no layout params from container.
        LayoutInflater inflater1=LayoutInflater.from(getActivity());
        return inflater1.inflate(R.layout.user_central_item_1,null);
    }
}
