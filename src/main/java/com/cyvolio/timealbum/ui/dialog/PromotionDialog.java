/*
 * A promotion dialog that the user can close with the back key, a tap outside or the cancel image.
 * This class gives the confirm button no click handler until setConfirmClickListener is called.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cyvolio.library.dialog.BaseDialog;
import com.cyvolio.moviebar.R;

public class PromotionDialog extends BaseDialog {

    private Button confirmButton;
    private ImageView cancelButton;
    private Context context;

    public PromotionDialog(Context context) {
        super(context, R.style.SimpleDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.my_page_promotion_dialog, null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // ButterKnife.findById returns the found view already cast to the target type.
        confirmButton = ButterKnife.findById(contentView, R.id.my_page_promotion_btn);
        cancelButton = ButterKnife.findById(contentView, R.id.my_page_promotion_cancel);
        cancelButton.setOnClickListener(new PromotionCancelListener(this));
        setContentView(contentView);
    }

    public void setConfirmClickListener(View.OnClickListener listener){
        // Wraps the caller's listener, together with this dialog, in a
        // PromotionConfirmClickListener; each call replaces the previous handler.
        confirmButton.setOnClickListener(new PromotionConfirmClickListener(this,listener));
    }
}
