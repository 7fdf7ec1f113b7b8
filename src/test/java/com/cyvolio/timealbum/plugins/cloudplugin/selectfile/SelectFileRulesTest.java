/*
 * Runs FileSelectActivity for photos on a plain Robolectric runner, without MineEnv, with the
 * media content provider replaced by one that serves a fixed cursor. mediaStore writes the files
 * the cursor points at, and the test checks how the photo fragment groups them by day, how the day
 * check box and the select-all button change the upload count, and what pressing upload with
 * nothing chosen does.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectFileRulesTest {

    /**
     * Seconds in a day, matching the seconds clock that the rows' timestamps use.
     */
    private static final long DAY = 86400;

    /** The phone's media store: four photos of one day, one of the day before, one whose file is gone. */
    private static void mediaStore(File dir) throws Exception {
        // The rows carry timestamps in seconds, the unit of the media store's date_modified
        // column.
        long today = System.currentTimeMillis() / 1000;
        MatrixCursor photos = new MatrixCursor(new String[]{"_data", "date_modified"});
        for (int i = 0; i < 4; i++) {
            File f = new File(dir, "p" + i + ".jpg");
            Files.write(f.toPath(), new byte[]{1});
            photos.addRow(new Object[]{f.getPath(), today});
        }
        File old = new File(dir, "old.jpg");
        Files.write(old.toPath(), new byte[]{1});
        // Two days back places old.jpg in a separate date group from the four photos of today.
        photos.addRow(new Object[]{old.getPath(), today - 2 * DAY});
        // gone.jpg is listed but never written, so the select-all count of 5 later shows it is
        // left out.
        photos.addRow(new Object[]{new File(dir, "gone.jpg").getPath(), today});
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                // Any URI whose path contains images gets the photo cursor; every other media
                // query gets an empty cursor with the requested columns.
                return uri.getPath().contains("images") ? photos : new MatrixCursor(p);
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    @Test
    public void dateGroupsPhotosAndSelectAllToggle() throws Exception {
        mediaStore(RuntimeEnvironment.getApplication().getFilesDir());
        TimeAlbumApplication.getInstance().setFlagR(true); // as when the app came in through BootActivity
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileSelectActivity.class)
                .putExtra("select_file_type", FileSelectActivity.TYPE_PHOTO).putExtra("upload_to_path", "/data/UsbDisk1/Volume1/photo");
        FileSelectActivity activity = Robolectric.buildActivity(FileSelectActivity.class, intent).setup().get();
        SelectFilePhotoFragment photos = (SelectFilePhotoFragment) activity.fragments.get(FileSelectActivity.TYPE_PHOTO);
        // Four timeline items, two for each of the two days, as laid out below.
        MineEnv.await("photo scan", () -> photos.timelineItems != null && photos.timelineItems.size() == 4);
        TextView upload = activity.findViewById(R.id.tv_upload);
        TextView right = activity.findViewById(R.id.tv_right_title);

        // newest day first: its header, one row of four; then the older day's header and row
        assertEquals(4097, photos.timelineItems.get(0).getType());
        assertEquals(4098, photos.timelineItems.get(1).getType());
        assertEquals("上传(0)", upload.getText().toString());

        // the day's check box takes the whole day, again leaves it
        ListView list = activity.findViewById(R.id.lv_photo_timeline);
        // The check box sits in a view freshly built by the list's adapter for position 0, the
        // newest day, so clicking it selects that day's four photos.
        list.getAdapter().getView(0, null, list).findViewById(R.id.cb_select_date).performClick();
        assertEquals("上传(4)", upload.getText().toString());

        // select all takes every photo, a second time none
        right.performClick();
        // Five, not six: p0 to p3 and old.jpg, with gone.jpg left out since no file stands behind
        // it.
        assertEquals("上传(5)", upload.getText().toString());
        assertEquals("全不选", right.getText().toString());
        right.performClick();
        assertEquals("上传(0)", upload.getText().toString());

        // nothing chosen: a tip, and the screen stays
        upload.performClick();
        assertEquals("请选择要上传的文件", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
