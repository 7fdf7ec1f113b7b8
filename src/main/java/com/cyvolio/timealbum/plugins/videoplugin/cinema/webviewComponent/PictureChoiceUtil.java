package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;

import java.io.File;
import java.io.IOException;

/**
 * Lets the user pick the picture a web page asked for: from the camera (request code 10, written
 * into a temp file) or from the phone's pictures (request code 11). The result arrives in the
 * activity's onActivityResult; closing the choice without picking reports onCancel.
 */
public class PictureChoiceUtil {

    public static final String TAG = PictureChoiceUtil.class.getSimpleName();

    private static PictureChoiceUtil instance;

    /**
     * Path of the camera's temp file, set just before the camera starts. Empty when the file
     * could not be created.
     */
    String mPicTempFilePath;

    public interface PictureChoiceCallback {
        void onCancel();
    }

    public static synchronized PictureChoiceUtil getInstance() {
        if (instance == null) {
            instance = new PictureChoiceUtil();
        }
        return instance;
    }

    public String getTempFilePath() {
        return mPicTempFilePath;
    }

    /** The camera's temp file, whether or not it exists yet. */
    public File getTempFile() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xiazaibao");
        return new File(dir, "movie_bar_temp.jpg");
    }

    /** Makes an empty temp file for the camera to write into; null when that fails. */
    File createPicTempFile() {
        File file = getTempFile();
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return null;
            }
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            XLLog.d(TAG, "createPicTempFile : " + e.getMessage());
        }
        return null;
    }

    /** Shows the camera / pictures / cancel choice over activity. */
    public void choosePicture(final Activity activity, final PictureChoiceCallback callback) {
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.yingbar_create_pic_title)).setView(content).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener(this, callback));

        addChoice(content, dialog, activity.getString(R.string.yingbar_create_pic_camera),
                new CameraCaptureClickListener(this, activity));
        addChoice(content, dialog, activity.getString(R.string.yingbar_create_pic_local), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                activity.startActivityForResult(Intent.createChooser(intent, null), 11);
            }
        });
        addChoice(content, dialog, activity.getString(R.string.yingbar_create_pic_cancel),
                new ConfirmClickListener(this, callback));
        dialog.show();
    }

    private void addChoice(LinearLayout content, final AlertDialog dialog, String text, final View.OnClickListener action) {
        TextView item = new TextView(content.getContext());
        int padding = (int) (16 * content.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setTextSize(16);
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                action.onClick(v);
            }
        });
        content.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
