/*
 * Runs two searches from the cloud disk page, one for a document and one for a backed-up photo,
 * and waits for each result name to show in its search screen.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudPlugin;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.CloudDiskFragment;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import android.widget.EditText;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The 放映机 search finds the box's documents and its phone backups alike. */
public class BoxSearchAllKindsTest extends MineEnv {

    /**
     * Opens the search dialog from the page's search icon, fills its text box and fires the IME
     * search action, then casts the activity that follow reports as started from main to
     * CloudSearchActivity.
     */
    private static CloudSearchActivity search(TABaseActivity main, CloudDiskFragment page, String word) throws Exception {
        page.getView().findViewById(R.id.iv_search).performClick();
        EditText input = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_search_content);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return (CloudSearchActivity) follow(main);
    }

    @Test
    public void searchFindsDocumentsAndBackups() throws Exception {
        awaitDiskConnected();
        TABaseActivity main = Robolectric.buildActivity(TABaseActivity.class).setup().get();
        CloudDiskFragment page = (CloudDiskFragment) new CloudPlugin().createFragment(main, PluginManager.POSITION_MAIN);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        CloudSearchActivity notes = search(main, page, "notes");
        await("notes.txt found", () -> find(notes.getWindow().getDecorView(), "notes.txt") != null);
        // The second search goes through the same icon and dialog path, so each word gets its own
        // CloudSearchActivity to look in.
        CloudSearchActivity backups = search(main, page, "IMG_0001");
        await("the backed-up photo found", () -> find(backups.getWindow().getDecorView(), "IMG_0001.jpg") != null);
    }
}
