package com.pelvania.videos.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Fragment giữ lại được quá trình load, làm mới fragment
 * với orientation
 */

public class BaseRetainFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its loaded state across configuration changes such as rotation.
        setRetainInstance(true);
    }
}
