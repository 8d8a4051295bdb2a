/*
 * Runs the start test from a plain main method: JUnitCore runs this class, each failure's stack
 * trace is printed, and the exit status reports the result. The test itself gets MainActivity from
 * AppTest's startApp. It prints one line per tab, then one numbered line per row of the trending
 * list, each built from that row's title, channel and views-and-time text.
 */
package com.pelvania.videos;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvania.videos.ui.main.MainActivity;
import com.pelvania.videos.ui.trending.TrendingFragment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: Android's part, played by Robolectric. Starts the stand-in server, launches
 * SplashActivity, follows it to MainActivity and prints what the main screen shows.
 * Run with: mvn -q test-compile exec:java
 */
public class StartApp extends AppTest {

    public static void main(String[] args) {
        // Robolectric reads this setting when its runner starts, and that happens inside
        // runClasses, so the property has to be set before that call.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when every test passed and 1 otherwise, so a shell or
        // exec:java run can tell the two apart.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Only the tab at getSelectedTabPosition gets the " (shown)" mark, e.g. "[Trending]
            // (shown)" when tab 0 is the selected one.
            System.out.println("[" + tabs.getTabAt(i).getText() + "]" + (i == tabs.getSelectedTabPosition() ? " (shown)" : ""));
        }
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only the trending list is printed; every other fragment the manager holds is
            // skipped.
            if (!(fragment instanceof TrendingFragment)) continue;
            // The cast assumes the fragment's root view is the RecyclerView itself, and it throws
            // if that layout ever wraps the list.
            RecyclerView list = (RecyclerView) fragment.getView();
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Rows are created and bound by hand from the adapter instead of being read off
                // the laid-out list, so every item prints even if the screen would show only a
                // few.
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                // %2d pads the one-based number to two places, e.g. " 6. The Longest Train Ride |
                // Toy Train Time | 3.4M views - ..." for index 5.
                System.out.println(String.format("%2d. %s | %s | %s", i + 1,
                        text(row, R.id.titleItemLearning_textview), text(row, R.id.channelNameItemLearning_textview),
                        text(row, R.id.viewsTimeItemLearning_textview)));
            }
        }
    }

    /**
     * Looks the id up under the row's itemView; a missing id gives a NullPointerException, and a
     * view that is not a TextView gives a ClassCastException.
     */
    private static CharSequence text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText();
    }
}
