/*
 * Tap handler for the video grid. In edit mode a tap toggles the tile's position in the selection,
 * except on the two placeholder tiles. Otherwise it opens the file selector for the -1 tile or the
 * my-movies list for the -2 tile, or previews the video.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.page.CloudSeriesVideosActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePreviewUtil;

class VideoItemClickListener implements AdapterView.OnItemClickListener {

	final VideoFragment fragment;

	VideoItemClickListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.inEditMode) {
			long tileId = fragment.files.get(position).getId();
			if (tileId == -1L || tileId == -2L) {
				return;
			}
			// Selection is tracked by grid position, so it stays correct only while the list order
			// is unchanged.
			if (fragment.selectedPositions.contains(position)) {
				fragment.selectedPositions.remove(position);
			} else {
				fragment.selectedPositions.add(position);
			}
			fragment.updateSelectionUi();
		} else {
			XLFile file = fragment.files.get(position);
			if (file.getId() == -1L) {
				fragment.openFileSelector();
			} else if (file.getId() == -2L) {
				// Opens the series list with id -1 under the my-movies title.
				CloudSeriesVideosActivity.start(fragment.activity, -1L, fragment.getString(R.string.cloud_my_movies));
			} else {
				RemoteFilePreviewUtil.openVideo(fragment.activity, file);
			}
		}
	}
}
