/*
 * Supplies a user central page whose content is the user_central_item_2 layout, inflated fresh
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

//model two User central view
public class UserCentralFragmentTwo extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.e("--------------->","onCreateView");
        // Uses an inflater from the host activity; the null root means the layout's root is not
        // given layout params from container.
        LayoutInflater inflater1=LayoutInflater.from(getActivity());
        return inflater1.inflate(R.layout.user_central_item_2,null);
    }
}
