/*
 * Fragment base whose helpers forward progress and navigation requests to the hosting activity,
 * cast to MainActivity, and do nothing once the fragment is detached. Opening a video may first
 * show an interstitial ad. The watch screen is then opened when the ad closes or fails to load.
 */
package com.pelvania.videos.ui.base;

import android.support.v4.app.Fragment;

import com.pelvania.videos.R;
import com.pelvania.videos.common.constant.ConstantValue;
import com.pelvania.videos.common.entity.VideoModel;
import com.pelvania.videos.ui.main.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class BaseFragment extends Fragment {

    /**
     * Hiện/ẩn progress bar body
     */
    public void showProgressBody(boolean isShow) {
        if (getActivity() != null)
            ((MainActivity) getActivity()).showProgressBody(isShow);
    }

    /**
     * Nhảy tới fragment watch
     */
    public void gotoWatchFragment(VideoModel video) {

        if (getActivity() != null) {
            // nextInt(5) yields 0 to 4, so when ads are enabled, about one open in five (a value
            // of 2) shows an ad first.
            if (ConstantValue.SHOW_ADS && new Random().nextInt(5) == 2) {
                showInterstitial(video);
            } else {
                ((MainActivity) getActivity()).gotoWatchFragment(video);
            }
        }
    }

    /**
     * Nhảy tới fragment video trong kênh
     */
    public void gotoVideosInChannelFragment(String channelId) {
        if (getActivity() != null)
            ((MainActivity) getActivity()).gotoVideosInChannelFragment(channelId);
    }

    /**
     * Ads
     */
    private void showInterstitial(final VideoModel video) {

        showProgressBody(true);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        final InterstitialAd mInterstitialAd = new InterstitialAd(getActivity());

        mInterstitialAd.setAdUnitId(getString(R.string.id_fullscreen));
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Hides the progress shown by showInterstitial before the ad appears; isLoaded
                // guards against showing an ad that is not ready.
                showProgressBody(false);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {

                // By the time the ad closes, the fragment may be detached or the activity
                // finishing, so navigation is skipped in those cases.
                if (getActivity() != null && !getActivity().isFinishing())
                    ((MainActivity) getActivity()).gotoWatchFragment(video);

                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure the user still reaches the watch screen, just without the ad.
                showProgressBody(false);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((MainActivity) getActivity()).gotoWatchFragment(video);
                }

                super.onAdFailedToLoad(errorCode);
            }
        });
    }
}
