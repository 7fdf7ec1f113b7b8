/*
 * Binds a list of phone album names to rows with a check box and edits a shared
 * ChooseAlbumConfigure when a box is clicked. getView marks each box from configure.isChosen and
 * tags it with its row position. onClick reads that tag back to find the album, updates chooseAll
 * and chosenAlbums, notifies the optional AlbumChangeListener and redraws every row from the
 * configure. The configure object belongs to the caller and is changed in place, so the caller
 * sees each edit.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

import java.util.List;

/**
 * One row per phone album with a check box; a click toggles the album in the configure.
 */
public class BackupChooseAlbumListAdapter extends BaseAdapter implements View.OnClickListener {

    private final LayoutInflater inflater;
    private final List<String> albums;
    private final ChooseAlbumConfigure configure;
    private AlbumChangeListener changeListener;

    public BackupChooseAlbumListAdapter(Context context, List<String> albums, ChooseAlbumConfigure configure) {
        this.inflater = LayoutInflater.from(context);
        this.albums = albums;
        this.configure = configure;
    }

    public void setAlbumChangeListener(AlbumChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.backup_choose_album_list_item, parent, false);
        }
        String album = albums.get(position);
        ((TextView) convertView.findViewById(R.id.tv_album_name)).setText(album);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_album);
        // The position tag is rewritten on every bind, so a recycled row's box points at the album
        // that row shows now.
        check.setTag(position);
        check.setChecked(configure.isChosen(album));
        check.setOnClickListener(this);
        return convertView;
    }

    /**
     * Unchecking one album while all were chosen turns "all" into the explicit list of the others.
     */
    @Override
    public void onClick(View v) {
        String album = albums.get((Integer) v.getTag());
        boolean checked = ((CheckBox) v).isChecked();
        // Example: with albums A, B, C and all chosen, unchecking B first fills the set with A, B,
        // C, and the removal below leaves A, C.
        if (configure.chooseAll && !checked) {
            configure.chooseAll = false;
            configure.chosenAlbums.addAll(albums);
        }
        if (checked) {
            configure.chosenAlbums.add(album);
            // Checking the last missing album folds the list back into the all flag with an empty
            // set, so "all" has one form only: A, C plus B clears the set and sets chooseAll.
            if (configure.chosenAlbums.containsAll(albums)) {
                configure.chooseAll = true;
                configure.chosenAlbums.clear();
            }
        } else {
            configure.chosenAlbums.remove(album);
        }
        if (changeListener != null) {
            changeListener.onAlbumsChanged();
        }
        // Redraws all rows, since a switch between the all flag and the explicit list is read
        // again by each row's isChosen.
        notifyDataSetChanged();
    }

    public interface AlbumChangeListener {
        void onAlbumsChanged();
    }
}
