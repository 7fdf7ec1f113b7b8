/*
 * List adapter of a box's download spaces, each row with a radio button, where at most one path is
 * checked at a time. The constructor picks the first space whose path begins the current download
 * letter. A tap on a radio records that space's path, tells the listener and redraws, so the old
 * row unchecks.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload.space;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.net.response.RemoteDownloadBoxSpaceResponse;

import java.util.List;

/**
 * One row per download space with a radio button. The row whose path the current download letter
 * starts with (e.g. path "C" for "C:/TDDOWNLOAD/") starts checked.
 */
public class RemoteBoxSpaceAdapter extends BaseAdapter implements View.OnClickListener {

    private final LayoutInflater inflater;
    private final List<RemoteDownloadBoxSpaceResponse.SpaceEntity> spaces;
    /**
     * Selection is kept by path, not position, so two spaces with the same path would both show as
     * checked.
     */
    private String checkedPath;
    private OnSpaceCheckedListener listener;

    public RemoteBoxSpaceAdapter(Context context, List<RemoteDownloadBoxSpaceResponse.SpaceEntity> spaces,
            String currentLetter) {
        this.inflater = LayoutInflater.from(context);
        this.spaces = spaces;
        if (spaces != null && !TextUtils.isEmpty(currentLetter)) {
            for (RemoteDownloadBoxSpaceResponse.SpaceEntity space : spaces) {
                // indexOf == 0 is a prefix test, and the first match in list order wins: with
                // paths C and D and letter D:/TDDOWNLOAD/, C fails and D is checked.
                if (!TextUtils.isEmpty(space.getPath()) && currentLetter.indexOf(space.getPath()) == 0) {
                    checkedPath = space.getPath();
                    break;
                }
            }
        }
    }

    public void setOnSpaceCheckedListener(OnSpaceCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return spaces == null ? 0 : spaces.size();
    }

    @Override
    public Object getItem(int position) {
        return spaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.backup_choose_partition_list_item, parent, false);
        }
        RemoteDownloadBoxSpaceResponse.SpaceEntity space = spaces.get(position);
        ((TextView) convertView.findViewById(R.id.tv_partition_name)).setText(space.getPath());
        RadioButton radio = (RadioButton) convertView.findViewById(R.id.rb_partition);
        // The position tag lets onClick find this row's space, since recycled views move between
        // positions.
        radio.setTag(position);
        // Set on every bind because a recycled row still carries the checked state of the row it
        // last showed.
        radio.setChecked(TextUtils.equals(space.getPath(), checkedPath));
        radio.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        RemoteDownloadBoxSpaceResponse.SpaceEntity space = spaces.get((Integer) v.getTag());
        checkedPath = space.getPath();
        if (listener != null) {
            listener.onSpaceChecked(space);
        }
        // Redrawing rebinds every row against the new checkedPath, which unchecks the row that was
        // checked before.
        notifyDataSetChanged();
    }

    public interface OnSpaceCheckedListener {
        void onSpaceChecked(RemoteDownloadBoxSpaceResponse.SpaceEntity space);
    }
}
