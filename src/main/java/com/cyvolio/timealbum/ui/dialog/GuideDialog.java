/*
 * Shows a sequence of guide images in one ImageView, moving on with each tap through
 * GuideStepClickListener until that listener dismisses the dialog.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cyvolio.library.dialog.BaseDialog;
import com.cyvolio.moviebar.R;

/**
 * 首页引导提示dialog.
 */
public class GuideDialog extends BaseDialog {
    /**
     * 1-based step; the click listener increments it before choosing the image, so taps show
     * images 2 to 6 and the sixth tap dismisses.
     */
    int step = 1;

    ImageView stepImage;

    /**
     * Creates a new guide dialog instance.
     */
    public GuideDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    /**
     * GuideDialog constructor.
     */
    public GuideDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Creates a new guide dialog instance.
     */
    public GuideDialog(Context context) {
        this(context, R.style.SimpleDialog);
    }

    /**
     * 初始化dialog.
     */
    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_mainactivity,
                null);
        setContentView(contentView);
        stepImage = (ImageView) contentView.findViewById(R.id.iv_step);
        // A tap anywhere on the content view advances the guide.
        contentView.setOnClickListener(new GuideStepClickListener(this));
        setCanceledOnTouchOutside(false);
        // Neither the back key nor outside touches close it, so the user leaves by tapping through
        // every step.
        setCancelable(false);
    }

}
