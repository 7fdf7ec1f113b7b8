/*
 * A variant of the device-name dialog with a single right button and no left button or clear icon.
 * initView keeps the views in fields that DeviceNameExConfirmListener and DeviceNameFocusListener
 * read. It also filters the name field to a weighted length of 20. On creation the keyboard starts
 * hidden and focus is requested for the content text instead of the name field. The focus listener
 * shows the name cursor only while that field has focus.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvolio.library.dialog.BaseDialog;
import com.cyvolio.moviebar.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceNameExDialog extends BaseDialog {
    Context context;
    public EditText nameEdit;
    private String placeholder;
    TextView rightButton;
    private TextView titleView;
    private TextView contentView;

    // Limits the weighted length, where each Chinese character counts twice.
    private class DeviceNameExLengthFilter implements InputFilter {
        String pattern;
        int maxLength;

        public DeviceNameExLengthFilter(int maxLength) {
            this.pattern = "[\\u4e00-\\u9fa5]";
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Unlike DeviceNameDialog's filter, this one has no empty-field bypass, so setName
            // goes through the same check. A 12-character CJK name weighs 24, which is over 20, so
            // "" is returned and the field stays empty.
            String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
            return (kept.length() + countChars(kept)) + (source.toString().length() + countChars(source.toString())) > this.maxLength ? "" : source;
        }

        /**
         * Counts pattern matches. With no capture groups, the inner loop adds exactly one per
         * match.
         */
        private int countChars(String str) {
            int groupCount;
            Matcher matcher = Pattern.compile(this.pattern).matcher(str);
            int i = 0;
            while (matcher.find()) {
                groupCount = 0;
                while (groupCount <= matcher.groupCount()) {
                    groupCount++;
                    i++;
                }
            }
            return i;
        }
    }

    public DeviceNameExDialog(Context context) {
        this(context, R.style.SimpleDialog);
    }

    public DeviceNameExDialog(Context context, int i) {
        super(context, i);
        this.context = context;
        initView();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 18 is SOFT_INPUT_ADJUST_RESIZE (16) plus SOFT_INPUT_STATE_HIDDEN (2). The window resizes
        // for the keyboard, and the keyboard starts hidden.
        getWindow().setSoftInputMode(18);
        this.contentView.requestFocus();
    }

    private void initView() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.dlg_upadate_devicenameex, null);
        this.titleView = (TextView) view.findViewById(R.id.dlg_title);
        this.contentView = (TextView) view.findViewById(R.id.dlg_showtext);
        this.nameEdit = (EditText) view.findViewById(R.id.dlg_device_name);
        this.rightButton = (TextView) view.findViewById(R.id.dlg_right_btn);
        view.setFocusable(true);
        // Ties cursor visibility to focus, so the cursor shows only while the field is focused.
        this.nameEdit.setOnFocusChangeListener(new DeviceNameFocusListener(this));
        this.nameEdit.setFilters(new InputFilter[]{new DeviceNameExLengthFilter(20)});
        setContentView(view);
    }

    public void setName(String str) {
        this.nameEdit.setText(str);
    }

    /**
     * Returns the current text without validation. The empty and byte-length checks happen only in
     * the confirm listener.
     */
    public String getName() {
        return this.nameEdit.getText().toString();
    }

    public void setTitle(String str) {
        this.titleView.setText(str);
    }

    public void setContent(String str) {
        this.contentView.setText(str);
    }

    public void setRightButtonListener(DialogInterface.OnClickListener onClickListener) {
        // Kept as a tag and read back by DeviceNameExConfirmListener, which calls it only after
        // the name passes validation.
        this.rightButton.setTag(onClickListener);
        this.rightButton.setOnClickListener(new DeviceNameExConfirmListener(this));
    }
}
