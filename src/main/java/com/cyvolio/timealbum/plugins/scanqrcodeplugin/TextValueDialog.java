/*
 * Two-button text dialog built from a layout resource. Each button's
 * DialogInterface.OnClickListener is stored in the button's view tag, and a small view listener
 * forwards clicks to it, so the set click listener methods can replace the action at any time;
 * both buttons start as plain dismiss actions. Touching outside does not cancel the dialog, and
 * the title starts with a fixed text.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.library.dialog.BaseDialog;
import com.cyvolio.moviebar.R;

public class TextValueDialog extends BaseDialog {
    protected LinearLayout rootLayout;
    private TextView titleView;
    private TextView contentView;
    /**
     * Package-visible so that LeftButtonClickListener and RightButtonClickListener can read the
     * stored tags.
     */
    TextView leftButton;
    TextView rightButton;
    private LinearLayout buttonBar;

    private DialogInterface.OnClickListener clickListener = null;
    private final Context context;

    /**
     * Every constructor ends in initView, so the view fields are set before any setter runs.
     */
    public TextValueDialog(final Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    public TextValueDialog(Context context, boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    public TextValueDialog(Context context) {
        this(context, R.style.SimpleDialog);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_scanqrcode_textvalue, null);
        rootLayout = (LinearLayout) view.findViewById(R.id.dlg_root);
        // The inner container consumes its own clicks, so they do not reach the root layout's
        // close listener.
        view.findViewById(R.id.dlg_container).setClickable(true);
        titleView = (TextView) view.findViewById(R.id.dlg_title);
        contentView = (TextView) view.findViewById(R.id.dlg_content);
        leftButton = (TextView) view.findViewById(R.id.dlg_left_btn);
        rightButton = (TextView) view.findViewById(R.id.dlg_right_btn);

        DismissClickListener dismissClickListener = new DismissClickListener(this);
        setLeftClickListener(dismissClickListener);
        setRightClickListener(dismissClickListener);

        setContentView(view);

        setCanceledOnTouchOutside(false);

        setTitle("文本内容");
        // setOnClickListener below makes the root clickable again, so taps on the root area
        // outside the container dismiss the dialog.
        rootLayout.setClickable(false);
        rootLayout.setOnClickListener(new DialogCloseClickListener(this));

    }

    /**
     * A null argument leaves the current text unchanged; setRightText and setContent behave the
     * same way.
     */
    public void setLeftText(String text) {
        if (text != null) {
            leftButton.setText(text);
        }
    }

    public void setRightText(String text) {
        if (text != null) {
            rightButton.setText(text);
        }
    }

    public void setLeftClickListener(DialogInterface.OnClickListener onClickListener) {
        leftButton.setTag(onClickListener);
        leftButton.setOnClickListener(new LeftButtonClickListener(this));
    }

    public void setRightClickListener(DialogInterface.OnClickListener onClickListener) {
        rightButton.setTag(onClickListener);
        rightButton.setOnClickListener(new RightButtonClickListener(this));
    }

    /**
     * A null title falls back to the tips string resource instead of being ignored.
     */
    public void setTitle(String title) {
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setText(R.string.tips);
        }
    }

    public void setContent(String content) {
        if (content != null) {
            contentView.setText(content);
        }
    }

}
