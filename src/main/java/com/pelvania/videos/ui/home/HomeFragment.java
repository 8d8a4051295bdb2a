/*
 * Shows the home screen by inflating the fragment_home layout. Passing false to inflate leaves
 * attaching the view to its container to the fragment system.
 */
package com.pelvania.videos.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvania.videos.R;
import com.pelvania.videos.ui.base.BaseFragment;

public class HomeFragment extends BaseFragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }
}
