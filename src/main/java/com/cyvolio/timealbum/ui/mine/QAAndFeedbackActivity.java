/*
 * Help screen that lists eight help entries, each with an icon and a title, and routes item clicks
 * to QAItemClickListener. The title bar's right button, labelled as feedback, goes to
 * FeedbackClickListener. The listeners call back into showCallDialog, recordHelpPageStat and
 * openWebPage, and reach helpItems and helpUrls through package visibility.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题和反馈
 * Help and feedback
 */
public class QAAndFeedbackActivity extends TABaseActivity {
    private ListView helpListView;
    List<HelpItem> helpItems = new ArrayList<HelpItem>();
    /**
     * Seven help web addresses. The array is package-visible, so other classes in this package can
     * read it.
     */
    String[] helpUrls = {
            "http://site.example/help",
            "http://forum.example/forum.php?mod=forumdisplay&fid=60&filter=typeid&typeid=7" ,
            "http://site.example/down" ,
            "http://forum.example/forum.php?mod=forumdisplay&fid=60&filter=typeid&typeid=8" ,
            "http://forum.example/thread-1548-1-1.html",
            "http://forum.example/forum-60-1.html",
            "http://support.example/?companyID=COMPANY_ID&configID=CONFIG_ID&enterurl=mobile-help.example/Android&policyId=10&live800_domain=mobile-help.example/Android&live800_robot_ud_mxzb=mxzb"
    };
    private HelperListAdapter helpAdapter;
	private TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qaand_feedback);
        initViews();
    }

    private void initViews() {
        // The order of these adds fixes each entry's list position, and recordHelpPageStat reports
        // statistics by that position.
        helpItems.add(new HelpItem(R.drawable.icon_rookie_start, getString(R.string.str_rookie_start)));
        helpItems.add(new HelpItem(R.drawable.icon_user_icon,  getString(R.string.str_user_guide)));
        helpItems.add(new HelpItem(R.drawable.icon_install_software, getString(R.string.str_install_software)));
        helpItems.add(new HelpItem(R.drawable.icon_show_machine, getString(R.string.str_show_machine)));
        helpItems.add(new HelpItem(R.drawable.icon_questions,  getString(R.string.str_questions)));
        helpItems.add(new HelpItem(R.drawable.icon_feedback, getString(R.string.str_feedback)));
        helpItems.add(new HelpItem(R.drawable.icon_online_help, getString(R.string.str_onlinehelp)));
        helpItems.add(new HelpItem(R.drawable.icon_feedback_phone, getString(R.string.str_feedbackphone)));

        helpListView = (ListView) findViewById(R.id.lshelper);
        helpAdapter = new HelperListAdapter(helpItems, this);
        helpListView.setAdapter(helpAdapter);
        helpListView.setOnItemClickListener(new QAItemClickListener(this));

        titleBar = (TitleBarView) findViewById(R.id.feedback_topbar);
        titleBar.getTitleText().setText(getString(R.string.mine_help));
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.getRightButton().setText("反馈");
        // Removing the background leaves the right button as plain text in the title bar.
        titleBar.getRightButton().setBackgroundDrawable(null);
        titleBar.getRightButton().setOnClickListener(new FeedbackClickListener(this));
    }

    /**
     * Builds a confirm dialog with "cancel" on the left and "dial" on the right. Only the right
     * button gets a listener here, CallDialogListener.
     */
    final void showCallDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("拨号提示");
        confirmDialog.setContent("拨打400-0000-000客服电话,请在语音提示结束后拨\"6\"号键转接下载宝专线客服");
        confirmDialog.setLeftButtonText("取消");
        confirmDialog.setRightButtonText("拨号");
        confirmDialog.setRightButtonListener(new CallDialogListener(this));
        confirmDialog.show();
    }

    /**
     * Maps list positions 0 to 7 to their own statistic event. For example, position 5 fires
     * help_page_5. Any other position records nothing.
     */
    final void recordHelpPageStat(int position) {
        switch (position) {
            case 0:
                StatHelperConst.help_page_0.onEvent();
                break;
            case 1:
                StatHelperConst.help_page_1.onEvent();
                break;
            case 2:
                StatHelperConst.help_page_2.onEvent();
                break;
            case 3:
                StatHelperConst.help_page_3.onEvent();
                break;
            case 4:
                StatHelperConst.help_page_4.onEvent();
                break;
            case 5:
                StatHelperConst.help_page_5.onEvent();
                break;
            case 6:
                StatHelperConst.help_page_6.onEvent();
                break;
            case 7:
                StatHelperConst.help_page_7.onEvent();
                break;
        }
    }

    /**
     * The title argument is not passed on. The page opens with an empty title and showrefresh
     * false, and WebViewActivity then hides its right title button.
     */
    void openWebPage(String url, String title) {
        WebViewActivity.startUrl(this, url, "", false);
    }

    /**
     * Opens this screen from any Context. If the context is not an Activity, Android requires
     * FLAG_ACTIVITY_NEW_TASK, which is not added here.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, QAAndFeedbackActivity.class);
        context.startActivity(intent);
    }

}
