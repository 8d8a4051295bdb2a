package com.pelvania.videos.ui.base;

import android.content.Context;
import android.support.annotation.UiThread;

/**
 * BaseActivity implements this. showProgressBody touches views, so it must be called on the UI
 * thread.
 */
public interface BaseView {

    /**
     * Lấy cấp phát context
     */
    Context getCurrentApplicationContext();


    /**
     * Set tiêu đề activity
     */
    void setTitle(String title);

    /**
     * Hiện action bar
     */
    void showActionBar();

    /**
     * Ẩn action bar
     */
    void hideActionBar();



    /**
     * Show progress bar body
     */
    @UiThread
    void showProgressBody(boolean isShow);

    /**
     * Show nút quay lại ở action bar
     */
    void showBackButton();

    /**
     * Ẩn nút quay lại ở action bar
     */
    void hideBackButton();
}
