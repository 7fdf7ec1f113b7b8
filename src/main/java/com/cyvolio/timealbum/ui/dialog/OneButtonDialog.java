/*
 * A simple dialog with a title, content and one bottom button. The constructor inflates
 * one_button_dialog, caches the views and installs OneButtonDismissListener as the default button
 * action. setButtonListener swaps in a new action by putting the listener in the button's tag,
 * where OneButtonClickListener reads it on each click. The text setters ignore null, except
 * setTitle, which falls back to R.string.tips.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.library.dialog.BaseDialog;
import com.cyvolio.moviebar.R;

public class OneButtonDialog extends BaseDialog {

    private Context context;
	private TextView titleView;
    private TextView contentView;
    private TextView bottomTextView;
    private DialogInterface.OnClickListener buttonListener = null;
    private View bottomButton = null;

	public OneButtonDialog(Context context) {
		super(context, R.style.SimpleDialog);
        this.context = context;
		initView();
	}


    public void setTitle(String title){
        if(title != null){
            this.titleView.setText(title);
        } else {
            this.titleView.setText(R.string.tips);
        }
    }

    public TextView getTitleView(){
        return titleView;
    }

    public void setContent(String msg){
        if(msg != null){
            contentView.setText(msg);
        }
    }

    public void setBottomText(String textId){
        if(textId != null) {
            bottomTextView.setText(textId);
        }
    }

    public void setButtonListener(DialogInterface.OnClickListener buttonListener){
        // Null is ignored and the current action stays; each non-null call overwrites the tag and
        // installs a fresh OneButtonClickListener.
        if(buttonListener != null){
            this.buttonListener = buttonListener;
            this.bottomButton.setTag(buttonListener);
            this.bottomButton.setOnClickListener(new OneButtonClickListener(this));
        }
    }

    public void setButtonListener(final Dialog.DialogBtnOnClickListener buttonListener){
        // Adapts the other listener type: the lambda drops the dialog and which arguments and
        // reports this dialog and bottomButton. Null maps to null and changes nothing.
        setButtonListener(buttonListener == null ? null : (DialogInterface.OnClickListener) (d, which) -> buttonListener.onDialogBtnClick(this, bottomButton));
    }

    public void setContentGravity(int gravity){
        this.contentView.setGravity(gravity);
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate( R.layout.one_button_dialog, null);
        this.contentView = (TextView)contentView.findViewById(R.id.dlg_content);
        this.titleView = (TextView)contentView.findViewById(R.id.dlg_title);
        setCanceledOnTouchOutside(false);
        bottomButton = contentView.findViewById(R.id.dlg_bottom_btn);
        bottomTextView = (TextView)contentView.findViewById(R.id.dlg_bottom_text);
        bottomTextView.setVisibility(View.VISIBLE);
        bottomButton.setVisibility(View.VISIBLE);
        // Always true here, because initView runs from the constructor, so the default dismiss
        // action is installed first.
        if(this.buttonListener == null){
            setButtonListener(new OneButtonDismissListener(this));
        }
        setContentView(contentView);
    }
}
