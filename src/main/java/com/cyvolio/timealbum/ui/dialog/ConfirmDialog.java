/*
 * A two-button confirmation dialog built on BaseDialog. Every constructor path ends in initView,
 * which inflates dialog_confirm_dialog and caches the title, content, two buttons and a hidden
 * delete-file checkbox. It then installs default button handlers and applies default sizes and
 * colours. The public setters restyle those cached views, and many of them ignore null, zero or
 * non-positive input so the defaults survive. A caller's button listener is stored as that
 * button's tag, while the view's own click listener is a ConfirmLeftClickListener or
 * ConfirmRightClickListener built with this dialog.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.library.dialog.BaseDialog;
import com.cyvolio.moviebar.R;

public class ConfirmDialog extends BaseDialog {

    //外层布局
    protected LinearLayout rootLayout;
    //中间的内容布局
    private LinearLayout containerLayout;

    private TextView titleView;
    private TextView contentView;

    TextView leftButton;
    TextView rightButton;

    CheckBox deleteFileCheckBox;//是否删除文件的checkbox
    private Context context;
    /**
     * Receives every key-down the dialog sees, through onKeyDown; null means no key reporting.
     */
    private DialogInterface.OnClickListener keyListener = null;
    /**
     * Written only by setDeleteFileChecked within this class; isDeleteFileChecked reports this
     * field, not the CheckBox's own checked state.
     */
    private boolean deleteFileChecked = false;

    public ConfirmDialog(Context context) {
        this(context, R.style.SimpleDialog);
    }
    /**
     * Unlike the other constructors this one takes no theme; cancelable and cancelListener go
     * straight to BaseDialog before the views are built.
     */
    public ConfirmDialog(Context context,boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context,cancelable,cancelListener);
        this.context = context;
        initView();
    }

    public ConfirmDialog(Context context,int themeResId){
        super(context,themeResId);
        this.context = context;
        initView();
    }

    public void setTitle(String text){
        // A null title falls back to the R.string.tips resource; any non-null string is shown
        // exactly as given.
        if(text != null){
            titleView.setText(text);
        } else {
            titleView.setText(R.string.tips);
        }
    }

    public void setTitleSize(long size){
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so 15 means 15sp; zero or negative sizes are
        // ignored and the current size is kept.
        if(size > 0){
            titleView.setTextSize(2,size);
        }
    }

    public void setTitleColor(int color){
        // A value of 0 is treated as "no colour given", so a fully transparent 0x00000000 cannot
        // be set through this method.
        if(color != 0){
            titleView.setTextColor(color);
        }
    }

    public void setTitleVisibility(int visibility){
        titleView.setVisibility(visibility);
    }

    public void setContent(String text){
        if(text != null){
            contentView.setText(text);
        }
    }

    public void setContentLineSpacing(int spacingExtra){
        // spacingExtra is added to each line's height with a multiplier of 1, so a value of 4 adds
        // 4 pixels between lines without scaling the base spacing.
        contentView.setLineSpacing(spacingExtra,1);
    }

    public void setContentSpannable(SpannableString spannable){
        if(spannable != null){
            contentView.setText(spannable);
        }
    }

    public void setContentColor(int color){
        if(color != 0){
            contentView.setTextColor(color);
        }
    }

    public void setContentSize(long size){
        if(size > 0){
            contentView.setTextSize(2,size);
        }
    }

    public void setContentSpannableAlt(SpannableString spannable){
        if(spannable != null){
            contentView.setText(spannable);
         }
    }

    public void setLeftButtonText(String text){
        if(text != null){
            leftButton.setText(text);
        }
    }

    public void setLeftButtonBackground(int resId){
        leftButton.setBackgroundResource(resId);
    }

    public void setLeftButtonColor(int color){
        if(color != 0){
            leftButton.setTextColor(color);
        }
    }

    public void setLeftButtonSize(long size){
        // The one-argument setTextSize uses scaled pixels, which matches the explicit unit that
        // the title and content setters pass.
        if(size > 0){
            leftButton.setTextSize(size);
        }
    }

    public void setRightButtonText(String text){
        if(text != null){
            rightButton.setText(text);
        }
    }

    public void setRightButtonDrawable(Drawable drawable) {
        if(drawable != null){
            rightButton.setBackgroundDrawable(drawable);
        }
    }

    public void setRightButtonBackground(int resId) {
        rightButton.setBackgroundResource(resId);
    }

    public void setRightButtonColor(int color){
        if(color != 0){
            rightButton.setTextColor(color);
        }
    }

    public void setRightButtonSize(long size){
        if(size > 0){
            rightButton.setTextSize(size);
        }
    }

    public void setLeftButtonListener(DialogInterface.OnClickListener listener){
        // A null listener is ignored, so the previous handler stays in place; initially that is
        // the ConfirmDismissListener from initView. A non-null call replaces both the tag and the
        // click handler.
        if(listener != null) {
            leftButton.setTag(listener);
            leftButton.setOnClickListener(new ConfirmLeftClickListener(this));
        }
    }

    public void setLeftButtonListener(final Dialog.DialogBtnOnClickListener listener){
        // Adapts the other listener type. The lambda ignores the dialog and which arguments it
        // receives and reports this dialog and leftButton instead; null maps to null and so
        // changes nothing.
        setLeftButtonListener(listener == null ? null : (DialogInterface.OnClickListener) (d, which) -> listener.onDialogBtnClick(this, leftButton));
    }

    public void setRightButtonListener(final Dialog.DialogBtnOnClickListener listener){
        // Same adaptation as for the left button, reporting rightButton instead.
        setRightButtonListener(listener == null ? null : (DialogInterface.OnClickListener) (d, which) -> listener.onDialogBtnClick(this, rightButton));
    }

    public void setKeyListener(DialogInterface.OnClickListener listener){
        // Unlike the button setters, this one accepts null, which turns key reporting off.
        keyListener = listener;
    }

    public void setRightButtonListener(DialogInterface.OnClickListener listener){
        // Uses the same tag-plus-handler scheme as the left button, with ConfirmRightClickListener
        // as the handler.
        if(listener != null) {
            rightButton.setTag(listener);
            rightButton.setOnClickListener(new ConfirmRightClickListener(this));
        }
    }

    public void setRootBackgroundColor(int color){
        rootLayout.setBackgroundColor(color);
    }

    public void setRootBackground(Drawable drawable) {
        rootLayout.setBackgroundDrawable(drawable);
    }

    private void initView() {

        // The views are looked up before any setter runs, because every setter and the overridden
        // setCanceledOnTouchOutside dereference these fields.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm_dialog, null);
        rootLayout = (LinearLayout)contentView.findViewById(R.id.dlg_root);
        containerLayout = (LinearLayout)contentView.findViewById(R.id.dlg_container);
        // A clickable container consumes taps on the dialog body, so they don't fall through to
        // rootLayout's click listener.
        containerLayout.setClickable(true);
        titleView = (TextView)contentView.findViewById(R.id.dlg_title);
        this.contentView = (TextView)contentView.findViewById(R.id.dlg_content);
        leftButton = (TextView)contentView.findViewById(R.id.dlg_left_btn);
        rightButton = (TextView)contentView.findViewById(R.id.dlg_right_btn);
        deleteFileCheckBox = (CheckBox)contentView.findViewById(R.id.dlg_delete_file);
        //默认checkbox不可见
        deleteFileCheckBox.setVisibility(View.GONE);
        deleteFileCheckBox.setChecked(false);
        deleteFileCheckBox.setOnCheckedChangeListener(new DeleteFileCheckListener(this));

        // One shared instance serves both buttons, so both run the same default handler until a
        // caller replaces one of them.
        ConfirmDismissListener confirmDismissListener = new ConfirmDismissListener(this);
        setLeftButtonListener(confirmDismissListener);
        setRightButtonListener(confirmDismissListener);

        setContentView(contentView);
        // This goes through the override below, which also makes rootLayout non-clickable.
        setCanceledOnTouchOutside(false);
        setTitleVisibility(View.VISIBLE);

        // Passes a non-null value, so the R.string.tips fallback in setTitle is not taken.
        setTitle("");
        // Sets the defaults: a 15sp title, 14sp content, and resource colours for the content text
        // and the right button. Callers can override these after construction.
        setTitleSize(15);
        setContentSize(14);
        setContentColor(getContext().getResources().getColor(R.color.common_text_color));
        setRightButtonColor(getContext().getResources().getColor(R.color.text_seleted));
        // Setting an OnClickListener makes a view clickable, so the next line turns rootLayout
        // back off to match setCanceledOnTouchOutside(false) above.
        rootLayout.setOnClickListener(new ConfirmRootClickListener(this));
        rootLayout.setClickable(false);
    }

    public TextView getLeftButton() {
        return leftButton;
    }


    public CheckBox getDeleteFileCheckBox(){
        return deleteFileCheckBox;
    }

    public void setContentGravity(int gravity){
        contentView.setGravity(gravity);
    }


    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){

        if(keyListener != null){
            // The key code is passed as the which argument, so KEYCODE_BACK (4) arrives as which
            // 4. The callback cannot consume the event, because the base result is returned
            // regardless.
            keyListener.onClick(this,keyCode);
        }
        return super.onKeyDown(keyCode,event);
    }


    @Override
    public void setCanceledOnTouchOutside(boolean cancel){
        super.setCanceledOnTouchOutside(cancel);
        // Keeps rootLayout's clickability in step with outside-touch cancelling, so its click
        // listener only receives taps while cancel is true.
        rootLayout.setClickable(cancel);
    }

    public boolean isDeleteFileChecked() {
        // Reports the field set by setDeleteFileChecked, not the CheckBox's current state.
        return deleteFileChecked;
    }


    public void setRightButtonVisibility(int visibility) {
         rightButton.setVisibility(visibility);
    }

    public void setLeftButtonVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    /***
     * 设置删除文件勾选框是否可见
     * @param visible
     */
    public void setDeleteFileVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden checkbox takes no space in the layout.
        if (visible) {
            deleteFileCheckBox.setVisibility(View.VISIBLE);
        } else {
            deleteFileCheckBox.setVisibility(View.GONE);
        }
    }

    public void setDeleteFileChecked(boolean deleteFileChecked) {
        // Only stores the flag; the CheckBox itself is not checked or unchecked here.
        this.deleteFileChecked = deleteFileChecked;
    }
}
