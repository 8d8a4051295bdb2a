/*
 * Common base activity that places each subclass layout inside a shared base layout, configures
 * the support action bar and adds slide animations to forward and back navigation. Activities
 * other than MainActivity get an up button in onCreate, and onOptionsItemSelected sends that
 * button to onBackPressed.
 */
package com.pelvania.videos.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.pelvania.videos.R;
import com.pelvania.videos.ui.main.MainActivity;

public class BaseActivity extends AppCompatActivity implements BaseView, View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Ẩn view dưới action bar
        try {
            // getSupportActionBar returns null when the theme has no action bar; the resulting
            // NullPointerException is caught and printed instead of crashing the activity.
            getSupportActionBar().setElevation(0);
        } catch (NullPointerException error) {
            error.printStackTrace();
        }

        if (getClass() != MainActivity.class) {
            showBackButton();
        }
    }

    @Override
    public void setContentView(int layoutResID) {

        // The base layout is inflated without a parent, and its body FrameLayout then receives the
        // subclass layout. This is why showProgressBody can find the shared body and progress
        // views.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.activity_base_layout, null, false);

        FrameLayout body = contentView.findViewById(R.id.body);

        body.addView(getLayoutInflater().inflate(layoutResID, null));
        super.setContentView(contentView);
    }

    /**
     * Lấy global context
     *
     * @return context
     */
    @Override
    public Context getCurrentApplicationContext() {
        return getApplicationContext();
    }

    @Override
    public void setTitle(String title) {
        // This throws NullPointerException when there is no support action bar, whereas
        // showBackButton and hideBackButton catch that case.
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void showActionBar() {
        // TODO: show menu
    }

    @Override
    public void hideActionBar() {
        // TODO: hide menu
    }

    @Override
    public void showProgressBody(boolean isShow) {
        View progress = findViewById(R.id.sign_in_progress);

        // Returns without change when the base layout or the progress view is not present, for
        // example before setContentView has run.
        if (findViewById(R.id.body) == null || progress == null) return;

        if (isShow) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Ẩn bàn phím
     * */
    public void hideKeyboard() {

        // Only a focused view supplies a window token to pass to the input method manager; with no
        // focus, the keyboard is left as it is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showBackButton() {
        try {
            setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException error) {
            error.printStackTrace();
        }

    }

    @Override
    public void hideBackButton() {
        try {
            setTitle(getString(R.string.app_name));
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } catch (NullPointerException error) {
            error.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Runs after each startActivity, so the new screen slides in from the right while this one
        // holds in place.
        overridePendingTransition(R.anim.right_in, R.anim.hold);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Only non-main activities slide out to the right. This call comes after
        // super.onBackPressed so that it applies to the closing transition.
        if (getClass() != MainActivity.class)
            overridePendingTransition(0, R.anim.right_out);
    }

}
