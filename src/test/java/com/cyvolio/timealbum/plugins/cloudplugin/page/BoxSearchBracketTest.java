/*
 * Uploads a file whose name holds brackets to the box's doc folder, then searches for a fragment
 * of that name which includes an opening parenthesis, and expects the search screen to show the
 * full name.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.os.Environment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudPlugin;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.CloudDiskFragment;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.BoxState;

/** The 放映机 search for part of a name with a bracket, as copies' names have, shows the file. */
public class BoxSearchBracketTest extends MineEnv {

    @Test
    public void searchForABracketedNameShowsTheFile() throws Exception {
        awaitDiskConnected();
        TABaseActivity main = Robolectric.buildActivity(TABaseActivity.class).setup().get();
        await("upload list", () -> UploadManager.getInstance().getTaskList() != null);
        File copy = new File(Environment.getExternalStorageDirectory(), "Download/plan (2).txt");
        copy.getParentFile().mkdirs();
        Files.write(copy.toPath(), "第二稿。\n".getBytes(StandardCharsets.UTF_8));
        UploadManager.getInstance().addTasks(List.of(
                UploadTaskInfo.createUploadTask(copy.getAbsolutePath(), BoxState.ROOT + "/doc")));
        // The file is on the box before the page is built, so the search below can find it without
        // any listing refresh on the page.
        await("on the box", () -> dir(BoxState.ROOT + "/doc").contains("plan (2).txt"));
        CloudDiskFragment page = (CloudDiskFragment) new CloudPlugin().createFragment(main, PluginManager.POSITION_MAIN);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        page.getView().findViewById(R.id.iv_search).performClick();
        EditText input = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_search_content);
        // The term (2 has an unclosed parenthesis, which java.util.regex rejects as a pattern, so
        // it has to be matched as plain text for plan (2).txt to be found.
        input.setText("(2");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CloudSearchActivity found = (CloudSearchActivity) follow(main);
        await("plan (2).txt found", () -> find(found.getWindow().getDecorView(), "plan (2).txt") != null);
    }
}
