/*
 * Builds the placeholder view shown when a list has no content, inflating one layout and setting
 * its icon, tip and action text for each list kind. The photo, video and document kinds show the
 * action text with a label and the given listener; the other kinds hide it. The two-argument
 * create passes a null listener.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

public class EmptyViewFactory {
    public static final int TYPE_RECENT = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_DOC = 3;
    public static final int TYPE_DISK = 4;
    public static final int TYPE_TODAY_RECENT = 5;
    public static final int TYPE_MOVIE = 6;

    public static View create(Context context, int type) {
        return create(context, type, null);
    }

    public static View create(Context context, int type, View.OnClickListener listener) {
        // Inflated with a null parent, so the caller must add the returned view to its own
        // container.
        View view = View.inflate(context, R.layout.fragment_cloud_disk_empty, null);
        ImageView imageIcon = (ImageView)view.findViewById(R.id.iv_icon);
        TextView tipText = (TextView)view.findViewById(R.id.tv_tip);
        TextView actionText = (TextView)view.findViewById(R.id.tv_action);

        switch (type) {
            case TYPE_RECENT:
                imageIcon.setImageResource(R.drawable.icon_cloud_no_file_recent);
                tipText.setText("您最近没有动态");
                // INVISIBLE, not GONE, keeps the action text's space in the layout.
                actionText.setVisibility(View.INVISIBLE);
                break;
            case TYPE_PHOTO:
                imageIcon.setImageResource(R.drawable.icon_cloud_no_file_photo);
                tipText.setText("您还没有照片哦");
                actionText.setVisibility(View.VISIBLE);
                actionText.setText("新增照片");
                // With the two-argument create this is null, and the action text shows but has no
                // click handler.
                actionText.setOnClickListener(listener);
                break;
            case TYPE_VIDEO:
                imageIcon.setImageResource(R.drawable.icon_cloud_no_file_video);
                tipText.setText("您还没有视频文件哦");
                actionText.setVisibility(View.VISIBLE);
                actionText.setText("新增视频");
                actionText.setOnClickListener(listener);
                break;
            case TYPE_DOC:
                imageIcon.setImageResource(R.drawable.icon_cloud_no_file_doc);
                tipText.setText("您还没有文档文件哦");
                actionText.setVisibility(View.VISIBLE);
                actionText.setText("新增文档");
                actionText.setOnClickListener(listener);
                break;
            case TYPE_DISK:
                imageIcon.setImageResource(R.drawable.icon_cloud_no_file_disk);
                tipText.setText("文件夹中还没有文件哦");
                actionText.setVisibility(View.INVISIBLE);
                break;
            case TYPE_TODAY_RECENT:
                // Same icon as TYPE_RECENT; only the tip differs.
                imageIcon.setImageResource(R.drawable.icon_cloud_no_file_recent);
                tipText.setText("您当天没有动态");
                actionText.setVisibility(View.INVISIBLE);
                break;
            case TYPE_MOVIE:
                // Reuses the video icon, and like the recent and disk kinds offers no action.
                imageIcon.setImageResource(R.drawable.icon_cloud_no_file_video);
                tipText.setText("您还没有电影哦");
                actionText.setVisibility(View.INVISIBLE);
                break;
            // An unknown type returns the layout untouched, with whatever icon, texts and
            // visibility it declares.
            default:
                break;
        }
        return view;
    }
}
