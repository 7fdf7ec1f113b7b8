/*
 * Shows a confirmation dialog for a file with a title, type icon, name, formatted size and two
 * buttons. initView inflates the layout and sets defaults through the same public setters that
 * callers use: a fixed title, text sizes, grey name and size text, and a blue right-button label.
 * It also wires both buttons to dismiss the dialog. Later setter calls overwrite those defaults,
 * and most setters ignore null, zero or non-positive arguments. Button taps go through listeners
 * stored as tags, and an optional key listener sees key-down events that reach the dialog.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.library.dialog.BaseDialog;
import com.cyvolio.moviebar.R;

import java.util.Locale;

public class ProjectorTaskDialog extends BaseDialog {
    private Context context;
    private LinearLayout containerLayout;
    private ImageView iconView;
    TextView leftButton;
    /**
     * Null by default. When set, onKeyDown forwards each key code to it as the which argument.
     */
    private DialogInterface.OnClickListener keyListener;
    private TextView nameView;
    private TextView titleView;
    private TextView sizeView;
    TextView rightButton;
    /**
     * Outer layout whose clickability follows the setCanceledOnTouchOutside flag, so tapping it
     * dismisses the dialog only while that flag is true.
     */
    protected LinearLayout rootLayout;

    public ProjectorTaskDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.keyListener = null;
        this.context = context;
        initView();
    }

    public ProjectorTaskDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.keyListener = null;
        this.context = context;
        initView();
    }

    public ProjectorTaskDialog(Context context) {
        this(context, R.style.SimpleDialog);
    }

    public void setTitle(String text) {
        if (text != null) {
            this.titleView.setText(text);
        } else {
            // A null title falls back to the tips string resource instead of clearing the text.
            this.titleView.setText(R.string.tips);
        }
    }

    public void setTitleSize(long size) {
        if (size > 0) {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so size is in scaled pixels. Zero or negative
            // sizes are ignored.
            this.titleView.setTextSize(2, (float)size);
        }
    }

    public void setTitleColor(int color) {
        // Color 0, which is transparent, is ignored and the current color stays.
        if (color != 0) {
            this.titleView.setTextColor(color);
        }
    }

    public void setTitleVisibility(int visibility) {
        this.titleView.setVisibility(visibility);
    }

    public void setName(String name) {
        if (name != null) {
            // The fixed label prefix is put before the name. A null name leaves the previous text.
            this.nameView.setText("名字："+name);
        }
    }

    public void setNameColor(int color) {
        if (color != 0) {
            this.nameView.setTextColor(color);
        }
    }

    public void setNameSize(long size) {
        if (size > 0) {
            this.nameView.setTextSize(2, (float)size);
        }
    }

    /**
     * Uses B, KB or MB, whichever first gives a value below 1024, and GB otherwise. Bytes print as
     * whole numbers with no space ("1023B"). KB and MB round to whole numbers, and GB keeps two
     * decimals. For example, 1536 gives 1.5, which rounds half-up to "2 KB". 1048575 gives
     * 1023.999 KB, which prints "1024 KB". 5368709120 gives "5.00 GB". Locale.ENGLISH keeps the
     * decimal point as a dot.
     */
    private String formatSize(long size) {
        String s = "";
        if (size < 1024l) {
            s += size + "B";
        } else {
            if (size / 1024D < 1024D) {
                s += String.format(Locale.ENGLISH, "%.0f KB", size / 1024D);
            } else {
                if (size / 1024D / 1024D < 1024D) {
                    s += String.format(Locale.ENGLISH, "%.0f MB", size / 1024D / 1024D);
                } else {
                    s += String.format(Locale.ENGLISH, "%.2f GB", size / 1024D / 1024D / 1024D);
                }
            }
        }
        // The fixed label prefix is added to every result, bytes included.
        return "大小："+s;
    }

    public void setSize(long size) {
        // Zero is accepted here and shows "0B", unlike in the style setters. Only negative sizes
        // are ignored.
        if (size >= 0) {
            sizeView.setText(formatSize(size));
        }
    }

    public void setSizeColor(int color) {
        if (color != 0) {
            sizeView.setTextColor(color);
        }
    }

    public void setSizeTextSize(long size) {
        if (size > 0) {
            sizeView.setTextSize(2, (float)size);
        }
    }

    public void setIcon(String fileName) {
        if (fileName != null) {
            // The icon resource is chosen by FileTypeHelper from the given string. A null string
            // keeps the current icon.
            iconView.setImageResource(com.cyvolio.timealbum.download.util.FileTypeHelper.getIconResId(fileName));
        }
    }

    public void setLeftButtonText(String text) {
        if (text != null) {
            leftButton.setText(text);
        }
    }

    public void setLeftButtonBackground(int resId) {
        leftButton.setBackgroundResource(resId);
    }

    public void setLeftButtonTextColor(int color) {
        if (color != 0) {
            leftButton.setTextColor(color);
        }
    }

    public void setLeftButtonTextSize(long size) {
        if (size > 0) {
            // The one-argument setTextSize also uses sp, the same unit as setTitleSize.
            leftButton.setTextSize(size);
        }
    }

    public void setRightButtonText(String text) {
        if (text != null) {
            rightButton.setText(text);
        }
    }

    public void setRightButtonBackground(Drawable drawable) {
        if (drawable != null) {
            rightButton.setBackgroundDrawable(drawable);
        }
    }

    public void setRightButtonBackground(int resId) {
        // Unlike the Drawable overload, this one has no guard, so resId 0 removes the background.
        rightButton.setBackgroundResource(resId);
    }

    public void setRightButtonTextColor(int color) {
        if (color != 0) {
            rightButton.setTextColor(color);
        }
    }

    public void setRightButtonTextSize(long size) {
        if (size > 0) {
            rightButton.setTextSize(size);
        }
    }

    public void setLeftButtonListener(DialogInterface.OnClickListener onClickListener) {
        if (onClickListener != null) {
            // The listener is kept as the button's tag and read at click time by
            // ProjectorLeftListener. Null is ignored, so the dismiss listener from initView stays.
            leftButton.setTag(onClickListener);
            leftButton.setOnClickListener(new ProjectorLeftListener(this));
        }
    }

    public void setKeyListener(DialogInterface.OnClickListener onClickListener) {
        this.keyListener = onClickListener;
    }

    public void setRightButtonListener(DialogInterface.OnClickListener onClickListener) {
        if (onClickListener != null) {
            // Same tag scheme as the left button, read by ProjectorRightListener. Null keeps the
            // current listener.
            rightButton.setTag(onClickListener);
            rightButton.setOnClickListener(new ProjectorRightListener(this));
        }
    }

    public void setRootBackgroundColor(int color) {
        this.rootLayout.setBackgroundColor(color);
    }

    public void setRootBackground(Drawable drawable) {
        // Unlike setRightButtonBackground(Drawable), null is passed through and clears the root
        // background.
        this.rootLayout.setBackgroundDrawable(drawable);
    }

    private void initView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_create_projector_task_dialog, null);
        this.rootLayout = (LinearLayout)view.findViewById(R.id.dlg_root);
        this.containerLayout = (LinearLayout)view.findViewById(R.id.dlg_container);
        this.containerLayout.setClickable(true);
        this.titleView = (TextView)view.findViewById(R.id.dlg_title);
        this.iconView = (ImageView)view.findViewById(R.id.dlg_file_icon);
        this.nameView = (TextView)view.findViewById(R.id.dlg_file_name);
        this.sizeView = (TextView)view.findViewById(R.id.dlg_file_size);
        this.leftButton = (TextView)view.findViewById(R.id.dlg_left_btn);
        this.rightButton = (TextView)view.findViewById(R.id.dlg_right_btn);
        // One dismiss listener instance serves both buttons until callers replace them.
        ProjectorDismissListener dismissListener = new ProjectorDismissListener(this);
        this.setLeftButtonListener(dismissListener);
        this.setRightButtonListener(dismissListener);
        this.setContentView(view);
        // This must run after rootLayout is assigned, because the override below also sets the
        // root's clickability. False means taps on the root do nothing by default.
        this.setCanceledOnTouchOutside(false);
        this.setTitleVisibility(View.VISIBLE);
        this.setTitle("温馨提示");
        this.setTitleSize(15l);
        this.setNameSize(14l);
        this.setNameColor(Color.parseColor("#999999"));
        this.setSizeTextSize(14l);
        this.setSizeColor(Color.parseColor("#999999"));
        this.setRightButtonTextColor(Color.parseColor("#387aff"));
        // Tapping the root outside the content dismisses the dialog, once setCanceledOnTouchOutside(true)
        // makes it clickable; setOnClickListener makes it clickable, so false comes after it.
        this.rootLayout.setOnClickListener(new ProjectorRootClickListener(this));
        this.rootLayout.setClickable(false);
    }

    public TextView getLeftButton() {
        return this.leftButton;
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent keyEvent) {
        if (this.keyListener != null) {
            // The raw key code is passed as which, so the listener can tell keys apart. The base
            // class still handles the event, and its return value is what this method returns.
            this.keyListener.onClick(this, keycode);
        }
        return super.onKeyDown(keycode, keyEvent);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Keeps the root's clickability in step with the flag. Every call, the one in initView
        // included, needs rootLayout to be set already.
        this.rootLayout.setClickable(cancel);
    }

    public void setRightButtonVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setLeftButtonVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }
}
