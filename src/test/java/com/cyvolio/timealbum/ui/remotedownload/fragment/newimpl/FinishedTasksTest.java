/*
 * Opens the transfer centre and finds its task list by walking the view tree for a ListView whose
 * HeaderViewListAdapter wraps a RemoteDownloadAdapter. It waits for exactly two task names, and
 * both the finished and the running task must be among them.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.plugins.morefeature.MoreFeatureActivity;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.cyvolio.timealbum.ui.remotedownload.adapter.RemoteDownloadAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The transfer centre lists the box's finished remote tasks beside the running ones. */
public class FinishedTasksTest extends MineEnv {

    /**
     * Depth-first search in child order. The first matching ListView wins, and null is returned
     * when none is found, including for leaf views that are not ViewGroups.
     */
    public static RemoteDownloadAdapter tasks(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) ((ListView) view).getAdapter()).getWrappedAdapter() instanceof RemoteDownloadAdapter) {
            return (RemoteDownloadAdapter) ((HeaderViewListAdapter) ((ListView) view).getAdapter()).getWrappedAdapter();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RemoteDownloadAdapter found = tasks(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static List<String> names(RemoteDownloadAdapter adapter) {
        List<String> names = new ArrayList<>();
        // A null adapter or task list yields an empty list, so the wait keeps polling instead of
        // throwing while the screen is still loading.
        for (TaskInfo task : adapter == null || adapter.getTasks() == null ? new ArrayList<TaskInfo>() : adapter.getTasks()) {
            names.add(task.getName());
        }
        return names;
    }

    @Test
    public void theTransferCentreShowsFinishedTasks() {
        MoreFeatureActivity centre = open(MoreFeatureActivity.class, new Intent());
        View root = centre.getWindow().getDecorView();
        // The adapter is looked up again on every poll, so a list created or replaced after the
        // activity opens is still found.
        await("the box's tasks", () -> names(tasks(root)).size() == 2);
        assertTrue(names(tasks(root)).toString(), names(tasks(root)).contains("风景纪录片.mp4"));
        assertTrue(names(tasks(root)).contains("开源系统镜像.iso"));
    }
}
