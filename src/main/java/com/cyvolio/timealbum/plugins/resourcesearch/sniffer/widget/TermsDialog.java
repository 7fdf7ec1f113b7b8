/*
 * Shows the terms layout as a dialog that back presses and outside taps can't close, so it ends
 * only through one of its two buttons. The agree button stores the agreement in shared preferences
 * before closing, and the disagree button just closes.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.thundercomponent.util.SharePreferenceHelper;

/**
 * The sniffing terms. Agreeing records the agreement; either button closes the dialog, and the
 * caller's dismiss listener reads the agreement.
 */
public class TermsDialog extends Dialog implements View.OnClickListener {

    public TermsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sniff_terms);
        // Without this, back would close the dialog with no choice recorded.
        setCancelable(false);
        findViewById(R.id.btn_terms_agree).setOnClickListener(this);
        findViewById(R.id.btn_terms_disagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_terms_agree) {
            SharePreferenceHelper.instance(getContext()).setAgreeTerms(true);
        }
        dismiss();
    }
}
