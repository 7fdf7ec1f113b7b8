/*
 * Searches the box from the cloud disk page for report, waits for exactly one result, clicks it
 * and checks that the started intent opens DocFilePreviewActivity with the file_name extra.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudPlugin;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.CloudDiskFragment;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A document found by the 放映机 search opens its preview. */
public class SearchedDocumentPreviewTest extends MineEnv {

    @Test
    public void tappedSearchedDocumentOpensPreview() throws Exception {
        awaitDiskConnected();
        TABaseActivity main = Robolectric.buildActivity(TABaseActivity.class).setup().get();
        CloudDiskFragment page = (CloudDiskFragment) new CloudPlugin().createFragment(main, PluginManager.POSITION_MAIN);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.getView().findViewById(R.id.iv_search).performClick();
        EditText input = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_search_content);
        input.setText("report");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CloudSearchActivity search = (CloudSearchActivity) follow(main);
        // Exactly one result means the click at position 0 below lands on report.pdf.
        await("report.pdf found", () -> search.results.size() == 1);

        // performItemClick hands the null view and id 0 straight to the list's listener, so the
        // result is picked by position alone.
        search.resultList.performItemClick(null, 0, 0);
        // The start is recorded on the search activity's shadow, not main's, since the search
        // screen launches the preview.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(DocFilePreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("report.pdf", opened.getStringExtra("file_name"));
    }
}
