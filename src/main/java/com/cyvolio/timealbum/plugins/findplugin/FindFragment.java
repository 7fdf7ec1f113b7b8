/*
 * Shows a static screen built from the fragment_find layout: onCreateView inflates it, then
 * onViewCreated looks up a header button, five entry rows and a text view, makes this fragment the
 * click listener for all of them and fills the text with a fixed message. Clicks on the five rows
 * only show the same toast; nothing here navigates or loads data.
 */
package com.cyvolio.timealbum.plugins.findplugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.tools.ToastUtil;

/**
 * 发现Fragment
 */
public class FindFragment extends TABaseFragment implements View.OnClickListener {

    private Activity activity;
    private View rightBtn;
    private View jbscLayout;
    private View plpLayout;
    private TextView bottlesInfoText;
    private View djzkLayout;
    private View whLayout;
    private View yygcLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before the text is set, because showBottlesInfo writes to
        // bottlesInfoText, which stays null until initViews runs.
        initViews(view);
        showBottlesInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores each looked-up view in a field; an id missing from the layout would leave its field
     * null and make setClickListeners throw a NullPointerException.
     */
    private void initViews(View viewRoot) {
        rightBtn = viewRoot.findViewById(R.id.right_btn);
        jbscLayout = viewRoot.findViewById(R.id.ll_jbsc);
        plpLayout = viewRoot.findViewById(R.id.ll_plp);
        bottlesInfoText = (TextView) viewRoot.findViewById(R.id.tv_bottles_info);
        djzkLayout = viewRoot.findViewById(R.id.ll_djzk);
        whLayout = viewRoot.findViewById(R.id.ll_wh);
        yygcLayout = viewRoot.findViewById(R.id.ll_yygc);

        setClickListeners();

    }

    private void setClickListeners() {
        rightBtn.setOnClickListener(this);
        jbscLayout.setOnClickListener(this);
        plpLayout.setOnClickListener(this);
        djzkLayout.setOnClickListener(this);
        whLayout.setOnClickListener(this);
        yygcLayout.setOnClickListener(this);
    }

    /**
     * Joins three literals into one sentence; the count in the middle is a constant string, so the
     * text is the same on every run.
     */
    private void showBottlesInfo() {
        String beginning = "还有";
        String middle = "52450";
        String end = "个瓶子飘泊在外";
        bottlesInfoText.setText(beginning + middle + end);
    }

    @Override
    public boolean onBackPressed2() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each of the five row ids has its own case, and every case shows the same toast through
        // the ToastUtil singleton.
        switch (v.getId()) {
            case R.id.ll_jbsc:
                ToastUtil.getInstance().show("敬请期待");
                break;
            case R.id.ll_plp:
                ToastUtil.getInstance().show("敬请期待");
                break;
            case R.id.ll_djzk:
                ToastUtil.getInstance().show("敬请期待");
                break;
            case R.id.ll_wh:
                ToastUtil.getInstance().show("敬请期待");
                break;
            case R.id.ll_yygc:
                ToastUtil.getInstance().show("敬请期待");
                break;
        }
    }
}
