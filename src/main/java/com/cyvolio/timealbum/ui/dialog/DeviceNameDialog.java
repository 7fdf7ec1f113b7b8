/*
 * Shows an editable device-name dialog with a title, content text and left and right buttons.
 * initView inflates the layout and keeps the views in fields that the sibling listener classes
 * read. It also installs a weighted length filter on the name field. Callers pass DialogInterface
 * listeners, which are stored as view tags. DeviceNameLeftListener forwards a tap as it is, while
 * DeviceNameRightListener first rejects empty or over-long names. When the dialog is created,
 * onCreate selects the whole name, so typing replaces it.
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

public class DeviceNameDialog extends BaseDialog {
    Context context;
    public EditText nameEdit;
    private TextView contentView;
    TextView leftButton;
    private String placeholder;
    TextView rightButton;
    private TextView titleView;

    // Limits the weighted length, where each Chinese character counts twice.
    private class DeviceNameLengthFilter implements InputFilter {
        /**
         * Matches one character in the CJK Unified Ideographs range U+4E00 to U+9FA5, and
         * countChars counts these matches.
         */
        String pattern;
        int maxLength;

        public DeviceNameLengthFilter(int maxLength) {
            this.pattern = "[\\u4e00-\\u9fa5]";
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Weight is length plus the number of CJK characters, so each CJK character counts
            // twice. The current text is counted without the range being replaced. Example:
            // "ab中" weighs 4 and "设备" weighs 4, so 8 ≤ 20 is accepted. Over the limit, the entire
            // insertion is dropped. An empty field accepts any input, and that includes setText,
            // which filters with an empty dest.
            String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
            return (kept.length() + countChars(kept)) + (source.toString().length() + countChars(source.toString())) <= this.maxLength || dest.toString().isEmpty() ? source : "";
        }

        /**
         * Returns the number of pattern matches in str. The pattern has no capture groups, so
         * groupCount() is 0 and the inner loop runs once per match. For "a中b文" the result is 2.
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

    public DeviceNameDialog(Context context) {
        this(context, R.style.SimpleDialog);
    }

    public DeviceNameDialog(Context context, int i) {
        super(context, i);
        this.context = context;
        initView();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes instead of being covered when the
        // keyboard opens.
        getWindow().setSoftInputMode(16);
        // The cursor moves to the end first. selectAll then highlights whatever name the field
        // holds when the dialog is created.
        this.nameEdit.setSelection(this.nameEdit.getText().length());
        this.nameEdit.selectAll();
    }

    private void initView() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.dlg_upadate_devicename, null);
        this.titleView = (TextView) view.findViewById(R.id.dlg_title);
        this.contentView = (TextView) view.findViewById(R.id.dlg_showtext);
        this.nameEdit = (EditText) view.findViewById(R.id.dlg_device_name);
        this.leftButton = (TextView) view.findViewById(R.id.dlg_left_btn);
        this.rightButton = (TextView) view.findViewById(R.id.dlg_right_btn);
        view.setFocusable(true);
        // The delete icon passes through the filter. Its source is empty and the whole old text is
        // replaced, so the weight is 0, which is within 20.
        view.findViewById(R.id.iv_delete).setOnClickListener(new DeviceNameClearListener(this));
        // The weighted cap of 20 allows 20 non-CJK characters, 10 CJK characters, or a mix counted
        // at one and two units.
        this.nameEdit.setFilters(new InputFilter[]{new DeviceNameLengthFilter(20)});
        setContentView(view);
    }

    public void setName(String str) {
        this.nameEdit.setText(str);
    }

    public void setTitle(String str) {
        this.titleView.setText(str);
    }

    public void setContent(String str) {
        this.contentView.setText(str);
    }

    public void setLeftButtonText(String str) {
        this.leftButton.setText(str);
    }

    public void setRightButtonText(String str) {
        this.rightButton.setText(str);
    }

    public void setLeftButtonListener(DialogInterface.OnClickListener onClickListener) {
        // The listener is kept as a tag so that DeviceNameLeftListener reads it back from
        // leftButton at click time. A later call replaces it.
        this.leftButton.setTag(onClickListener);
        this.leftButton.setOnClickListener(new DeviceNameLeftListener(this));
    }

    public void setRightButtonListener(DialogInterface.OnClickListener onClickListener) {
        // Same tag scheme as the left button, but DeviceNameRightListener validates the name
        // before it calls the stored listener.
        this.rightButton.setTag(onClickListener);
        this.rightButton.setOnClickListener(new DeviceNameRightListener(this));
    }
}
