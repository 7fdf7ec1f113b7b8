/*
 * Shows a title, content text and one bottom button. initView inflates the layout, turns off
 * cancel on outside touch, shows the bottom text and button, and installs a dismiss listener as
 * the default action. setBottomButtonListener stores a new action both in a field and in the
 * button's tag. TipsButtonListener reads the tag when the button is tapped.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.library.dialog.BaseDialog;
import com.cyvolio.moviebar.R;

public class TipsDialog extends BaseDialog {
    private View bottomButton;
    private DialogInterface.OnClickListener bottomListener;
    private TextView bottomTextView;
    private Context context;
    private TextView contentView;
    private TextView titleView;

    public TipsDialog(Context context) {
        super(context, R.style.dc_bt_dialog);
        // bottomListener is null when initView checks it, so the default dismiss listener is
        // installed.
        this.bottomListener = null;
        this.bottomButton = null;
        this.context = context;
        initView();
    }

    public void setTitle(String str) {
        if (str != null) {
            this.titleView.setText(str);
        } else {
            // A null title shows the tips string resource. Null content or bottom text leaves the
            // current text as it is.
            this.titleView.setText(R.string.tips);
        }
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    public void setContent(String str) {
        if (str != null) {
            this.contentView.setText(str);
        }
    }

    public void setBottomText(String str) {
        if (str != null) {
            this.bottomTextView.setText(str);
        }
    }

    public void setBottomButtonListener(DialogInterface.OnClickListener onClickListener) {
        // Null is ignored, so the current listener stays, and it starts as the dismiss listener.
        if (onClickListener != null) {
            this.bottomListener = onClickListener;
            this.bottomButton.setTag(onClickListener);
            this.bottomButton.setOnClickListener(new TipsButtonListener(this));
        }
    }

    public void setContentGravity(int i) {
        this.contentView.setGravity(i);
    }

    private void initView() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_tips_dialog, null);
        this.titleView = (TextView) view.findViewById(R.id.dlg_title);
        this.contentView = (TextView) view.findViewById(R.id.dlg_content);
        setCanceledOnTouchOutside(false);
        this.bottomButton = view.findViewById(R.id.dlg_bottom_btn);
        this.bottomTextView = (TextView) view.findViewById(R.id.dlg_bottom_text);
        // 0 is View.VISIBLE. Both views are made visible whatever the layout declares.
        this.bottomTextView.setVisibility(0);
        this.bottomButton.setVisibility(0);
        if (this.bottomListener == null) {
            setBottomButtonListener(new TipsDismissListener(this));
        }
        setContentView(view);
    }
}
