/*
 * Drives the cloud disk page inside a TABaseActivity host, waits for the document tab to show a
 * row holding budget.csv, taps that row through its ListView, and checks that the started intent
 * targets DocFilePreviewActivity with that file name. It then opens the preview from the same
 * intent and compares the bytes written to the intent's local_path with what box returns for the
 * file's device path.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudPlugin;
import com.cyvolio.timealbum.plugins.cloudplugin.page.DocFilePreviewActivity;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A row of the document tab opens its own file, and the preview fetches it. */
public class DocRowPreviewTest extends MineEnv {

    @Test
    public void tappedDocumentRowPreviewsThatDocument() throws Exception {
        awaitDiskConnected();
        TABaseActivity activity = Robolectric.buildActivity(TABaseActivity.class).setup().get();
        CloudDiskFragment page = (CloudDiskFragment) new CloudPlugin().createFragment(activity, PluginManager.POSITION_MAIN);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Tab index 2 is taken to be the document tab; the cast throws ClassCastException if the
        // tab order ever changes.
        DocFragment docs = (DocFragment) page.tabFragments.get(2);
        await("the budget row", () -> find(docs.getView(), "budget.csv") != null);

        ListView list = docs.listView.getRefreshableView();
        View row = find(docs.getView(), "budget.csv");
        // find can return a view nested inside the row, such as its name text, so the loop climbs
        // parents until it reaches a direct child of the list, which is what getPositionForView
        // needs.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        // performItemClick with the row's own position and id goes through the list's item click
        // listener as a real tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));

        // Robolectric records started activities on the shadow instead of launching them, so the
        // intent is read back here.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the tap opened nothing", opened);
        assertEquals(DocFilePreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("budget.csv", opened.getStringExtra("file_name"));

        DocFilePreviewActivity preview = open(DocFilePreviewActivity.class, opened);
        await("the preview", () -> text(R.string.cloud_tip_load_success).equals(
                ((TextView) preview.findViewById(R.id.tv_preview_status)).getText().toString()));
        // The downloaded copy, read as UTF-8, must equal the box's content for the same device
        // path, which shows the preview fetched the tapped file and not another.
        assertEquals(box("/data/UsbDisk1/Volume1/doc/budget.csv"),
                new String(Files.readAllBytes(new File(opened.getStringExtra("local_path")).toPath()), StandardCharsets.UTF_8));
    }
}
