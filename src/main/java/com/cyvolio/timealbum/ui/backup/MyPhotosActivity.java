/*
 * Lets the user browse photos by partition and then folder, stacking each step as a fragment in
 * one container. The partition list is the root, and choosing a partition or a directory pushes a
 * photo album fragment with a back-stack entry. Back pops one level at a time and finishes the
 * activity from the root, and fragments reach the same logic through onBack.
 */
package com.cyvolio.timealbum.ui.backup;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.ui.backup.photo_album.PhotoAlbumFragment;
import com.cyvolio.timealbum.ui.backup.photo_album_disk_list.PartitionListFragment;

public class MyPhotosActivity extends TABaseActivity implements PhotoAlbumFragment.PhotoAlbumCallbacks, PartitionListFragment.OnFragmentInteractionListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photos);
        if (savedInstanceState == null) {
            // The root fragment is also put on the back stack, so the stack count is 1 while only
            // the partition list is shown.
            getSupportFragmentManager().beginTransaction().add(R.id.container, PartitionListFragment.newInstance())
                    .addToBackStack(null).commit();
        }
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // More than one entry means an album is on top and can be popped. For example, partition
        // list, album, then subfolder gives 3 entries: back goes to 2, then 1, and the next back
        // finishes rather than popping the root into an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onPartitionSelected(String partitionName, String partitionPath) {
        // TextUtils.isEmpty treats null and "" alike, so either value throws before any fragment
        // is added.
        if (TextUtils.isEmpty(partitionName)) {
            throw new IllegalArgumentException("partition path is empty");
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, PhotoAlbumFragment.newInstanceWithName(partitionName, partitionPath))
                .addToBackStack(null).commit();
    }

    @Override
    public void openDirectory(String albumAbsPath) {
        getSupportFragmentManager().beginTransaction().add(R.id.container, PhotoAlbumFragment.newInstance(albumAbsPath))
                .addToBackStack(null).commit();
    }
}
