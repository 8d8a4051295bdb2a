package com.pelvania.videos.ui.base;

/**
 * Fires when scrolling reaches the last item. No position is passed.
 */
public interface RecyclerLastItemListener {

    /**
     * Khi vị trí cuối cùng của scrollview cập nhật
     */
    void onLastItem();
}
