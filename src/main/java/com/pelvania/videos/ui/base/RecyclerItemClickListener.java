package com.pelvania.videos.ui.base;

import android.view.View;

/**
 * Receives the clicked item view and its position.
 */
public interface RecyclerItemClickListener {


    /**
     * Khi click vào item recyclerview
     */
    void onItemClickListener(View view, int position);
}
