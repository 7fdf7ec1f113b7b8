/*
 * Fragment that builds a list of photo album names from MediaStore and shows them through an
 * adapter bound to the backup choice held by ChooseAlbumConfigure. The configuration is loaded
 * when the view is created and handed to both the adapter and, through BackupChooseAlbumListener,
 * this fragment. onDestroyView saves the configuration and posts it on EventBus only when
 * albumsChanged is true.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the phone's photo albums (MediaStore buckets) to choose which ones are backed up. A
 * changed choice is saved and posted when the fragment goes away.
 */
public class BackupChooseAlbumFragment extends TABaseFragment {

    /**
     * Reset to false after each save, so a later onDestroyView with no new change saves nothing.
     */
    boolean albumsChanged = false;

    private ChooseAlbumConfigure configure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_backup_choose_album, container, false);
        // Loaded again on every onCreateView, so a recreated view starts from the saved choice.
        configure = ChooseAlbumConfigure.load();
        BackupChooseAlbumListAdapter adapter = new BackupChooseAlbumListAdapter(getActivity(), loadAlbums(), configure);
        adapter.setAlbumChangeListener(new BackupChooseAlbumListener(this));
        ((ListView) view.findViewById(R.id.lv_albums)).setAdapter(adapter);
        return view;
    }

    private List<String> loadAlbums() {
        List<String> albums = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // Only the bucket name column is read; each image row yields one name, so names
            // repeat.
            cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Empty and repeated names are skipped and first-seen order is kept: rows Camera,
                // Camera, Screenshots give [Camera, Screenshots].
                if (!TextUtils.isEmpty(name) && !albums.contains(name)) {
                    albums.add(name);
                }
            }
        } catch (RuntimeException e) {
            // No readable media store: the list stays empty.
        } finally {
            // Closed in finally, so the cursor is released even when the query throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return albums;
    }

    @Override
    public void onDestroyView() {
        if (albumsChanged) {
            configure.save();
            // The configuration object itself is the event, so subscribers receive the saved
            // choice.
            EventBus.getDefault().post(configure);
            albumsChanged = false;
        }
        super.onDestroyView();
    }
}
