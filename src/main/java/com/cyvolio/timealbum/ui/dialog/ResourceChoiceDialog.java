/*
 * Shows a content text above three configurable choice buttons and a cancel button, with a divider
 * view paired to each choice. initView inflates the layout, finds views with ButterKnife.findById,
 * and makes the dialog cancelable by back and by touching outside. Callers set each choice's label
 * and click action. The action is wrapped in a per-button listener class that also receives the
 * dialog. The visibility setters show or hide a button together with its divider.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.library.dialog.BaseDialog;
import com.cyvolio.moviebar.R;

public class ResourceChoiceDialog extends BaseDialog {
    private TextView contentView;
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;
    private Button cancelButton;
    private Context context;
    private View firstDivider;
    private View secondDivider;
    private View thirdDivider;

    public ResourceChoiceDialog(Context context) {
        super(context, R.style.SimpleDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.resource_choice_dialog, null);
        // Both cancel routes are on by default. Callers can turn them off with the inherited
        // setters after construction.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.contentView = (TextView) ButterKnife.findById(view, R.id.dlg_content);
        this.firstButton = (Button) ButterKnife.findById(view, R.id.choose_resource_dlg_one);
        this.secondButton = (Button) ButterKnife.findById(view, R.id.choose_resource_dlg_two);
        this.thirdButton = (Button) ButterKnife.findById(view, R.id.choose_resource_dlg_three);
        this.cancelButton = (Button) ButterKnife.findById(view, R.id.choose_resource_dlg_cancel);
        // The default cancel action only dismisses. setCancelListener swaps in a wrapper around
        // the caller's listener.
        this.cancelButton.setOnClickListener(new ResourceChoiceCancelListener(this));
        this.firstDivider = ButterKnife.findById(view, R.id.choose_resource_dlg_one_divider);
        this.secondDivider = ButterKnife.findById(view, R.id.choose_resource_dlg_two_divider);
        this.thirdDivider = ButterKnife.findById(view, R.id.choose_resource_dlg_three_divider);
        setContentView(view);
    }

    public void setContent(String str) {
        this.contentView.setText(str);
    }

    public void setFirstButton(String str, View.OnClickListener onClickListener) {
        this.firstButton.setText(str);
        // Each call installs a new wrapper that holds the dialog and the caller's listener,
        // replacing the previous one.
        this.firstButton.setOnClickListener(new ResourceChoiceFirstListener(this, onClickListener));
    }

    public void setSecondButton(String str, View.OnClickListener onClickListener) {
        this.secondButton.setText(str);
        this.secondButton.setOnClickListener(new ResourceChoiceSecondListener(this, onClickListener));
    }

    public void setThirdButton(String str, View.OnClickListener onClickListener) {
        this.thirdButton.setText(str);
        this.thirdButton.setOnClickListener(new ResourceChoiceThirdListener(this, onClickListener));
    }

    public void setFirstButtonVisible(boolean visible) {
        int i = 0;
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden button and its divider take no space
        // in the layout.
        this.firstButton.setVisibility(visible ? 0 : 8);
        View view = this.firstDivider;
        if (!visible) {
            i = 8;
        }
        view.setVisibility(i);
    }

    public void setSecondButtonVisible(boolean visible) {
        int i = 0;
        this.secondButton.setVisibility(visible ? 0 : 8);
        View view = this.secondDivider;
        if (!visible) {
            i = 8;
        }
        view.setVisibility(i);
    }

    public void setThirdButtonVisible(boolean visible) {
        int i = 0;
        this.thirdButton.setVisibility(visible ? 0 : 8);
        View view = this.thirdDivider;
        if (!visible) {
            i = 8;
        }
        view.setVisibility(i);
    }

    public void setKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        // Delegates to Dialog.setOnKeyListener, so the listener sees key events before the
        // dialog's own key handling.
        setOnKeyListener(onKeyListener);
    }

    public void setCancelListener(View.OnClickListener onClickListener) {
        // Replaces the default dismiss-only listener with a wrapper that holds the dialog and the
        // given listener.
        this.cancelButton.setOnClickListener(new ResourceChoiceCancelClickListener(this, onClickListener));
    }
}
