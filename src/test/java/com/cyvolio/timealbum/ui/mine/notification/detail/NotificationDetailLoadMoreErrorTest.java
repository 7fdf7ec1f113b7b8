/*
 * Seeds 21 extra notices, opens the detail screen for group 2, cuts the network and scrolls to the
 * footer so that the next-page load fails. It then restores Wi-Fi and taps the footer's retry
 * text. Success is the adapter reaching 23 items after the retry.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 影吧消息's details: a next page that cannot be asked for without a network shows the footer's retry, which loads it. */
public class NotificationDetailLoadMoreErrorTest extends MineEnv {

    @Test
    public void failedNextPageOffersRetry() throws Exception {
        addGroupNotices("retry", 21);
        NotificationDetailMessageActivity detail = open(NotificationDetailMessageActivity.class,
                new Intent().putExtra("KEY_GROUP_TYPE", "2"));
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        // The wait ends once the first page and its footer row are present; the footer is taken as
        // the last adapter position.
        await("the first page and its footer row", () -> list.getAdapter().getItemCount() >= 21);
        int footer = list.getAdapter().getItemCount() - 1;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the next-page load cannot be requested, which is what puts the
        // footer into its error state.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Dragged to the end as a finger does, a step at a time.
        for (int i = 0; i < 100 && ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() < footer; i++) {
            // Scrolls half a screen per step and idles the main looper 100 ms between steps, so
            // the list's scrolling reaches the footer as a drag would. The loop gives up after 100
            // steps.
            list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        await("the footer shows its retry text", () -> list.findViewHolderForAdapterPosition(footer) != null
                && list.findViewHolderForAdapterPosition(footer).itemView
                        .findViewById(R.id.tv_loadmore_error).getVisibility() == View.VISIBLE);
        wifiUp();
        list.findViewHolderForAdapterPosition(footer).itemView.findViewById(R.id.tv_loadmore_error).performClick();
        // The count must become exactly 23, so a retry that loaded the page twice or not at all
        // fails the wait.
        await("the retried second page, the group's last", () -> list.getAdapter().getItemCount() == 23);
    }
}
