/*
 * Builds a dialog that shows the create_remotetask_dialog layout in the dc_bt_dialog style,
 * inflated once in the constructor. It wires no listeners of its own, and setSize ignores its
 * argument.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import com.cyvolio.library.dialog.BaseDialog;
import com.cyvolio.moviebar.R;

public class CreateRemoteTaskDialog extends BaseDialog {
    private Context context;

    public CreateRemoteTaskDialog(Context context) {
        super(context, R.style.dc_bt_dialog);
        this.context = context;
        initView();
    }

    public void setSize(int i) {
    }

    private void initView() {
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.create_remotetask_dialog, null));
    }

    @Override
    public void setCancelable(boolean z) {
        super.setCancelable(z);
    }
}
