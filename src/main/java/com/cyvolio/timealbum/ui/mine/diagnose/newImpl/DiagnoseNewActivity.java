/*
 * Screen that runs a device diagnosis and, when a problem has steps in the diagnose config, shows
 * those steps one dialog at a time. onCreate starts loading the server config and starts a first
 * run. The presenter reports through onResult and onError, and onDiagnoseEnd decides which dialog
 * follows. The step the user is on is stored as a category and an index in private preferences,
 * written by saveQuestionItem and read back by showCurrentQuestion. isDiagnosing is set in retry
 * and cleared on end or reset. It decides whether the button offers to resume a saved walk and
 * whether back asks before leaving.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.tools.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Problem diagnosis: runs the checks of DiagnoseNewPresenter, lists their results, and when a
 * problem is found walks the user through the solution steps of its category (from the diagnose
 * config). The step the user is on is kept in preferences, so it can be continued later.
 */
public class DiagnoseNewActivity extends TABaseActivity implements DiagnoseStepListener, View.OnClickListener {

    boolean isDiagnosing = false;

    private DiagnoseNewPresenter presenter;
    private TextView statusText;
    private View startButton;
    private ArrayAdapter<String> resultAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, DiagnoseNewActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        start(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnose_new_one);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.mine_diagnose);
        findViewById(R.id.left_btn).setOnClickListener(new BackButtonListener(this));
        statusText = (TextView) findViewById(R.id.tv_diagnose_status);
        startButton = findViewById(R.id.btn_diagnose_start);
        startButton.setOnClickListener(this);
        resultAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_diagnose_result)).setAdapter(resultAdapter);
        // The solution lists in this config are what onDiagnoseEnd and showCurrentQuestion look
        // up.
        DiagnoseServerConfigManager.getInstance().loadConfigFromServer();
        presenter = new DiagnoseNewPresenter(this);
        // A first run starts without a tap.
        retry();
    }

    @Override
    public void onClick(View v) {
        // A saved category means a step walk was begun; continuing passes true and that category
        // to DialogChoiceListener.
        if (getQuestionPrefs().contains(DiagnoseConstants.PREF_CATEGORY_KEY) && !isDiagnosing) {
            // A solution walk was left unfinished: offer to continue it or to diagnose again.
            DialogUtil.showTwoButtonDialog(this, getString(R.string.mine_diagnose),
                    "是否继续上次的问题解决步骤？", "重新诊断", "继续",
                    new RetryDialogListener(this),
                    new DialogChoiceListener(this, true, getQuestionPrefs().getString(DiagnoseConstants.PREF_CATEGORY_KEY, "")));
        } else {
            retry();
        }
    }

    void retry() {
        isDiagnosing = true;
        // The button stays disabled until the run ends, so a second run cannot be started over the
        // first.
        startButton.setEnabled(false);
        presenter.startDiagnose();
    }

    void showStatus(String status) {
        statusText.setText(status);
    }

    @Override
    public void onError(String msg) {
        showStatus(msg);
    }

    @Override
    public void onResult(List<DiagnoseResultItem> result) {
        resultAdapter.clear();
        for (DiagnoseResultItem item : result) {
            // Example: an OK item titled T with detail d becomes "✓ T  d"; with a null or empty
            // detail it is just "✓ T".
            resultAdapter.add((item.status == DiagnoseResultItem.STATUS_OK ? "✓ " : "✗ ") + item.title
                    + (item.detail == null || item.detail.length() == 0 ? "" : "  " + item.detail));
        }
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * MSG_FINISH ends with all well; any other message carries the problem code, whose category
     * of solution steps is offered.
     */
    void onDiagnoseEnd(int what, int code) {
        isDiagnosing = false;
        startButton.setEnabled(true);
        if (what == DiagnoseConstants.MSG_FINISH) {
            showStatus("诊断结束，设备正常");
            DialogUtil.showTwoButtonDialog(this, getString(R.string.mine_diagnose), "诊断结束，设备正常",
                    "关闭", "重新诊断", new DismissDialogListener(this), new RetryDialogListener(this));
        } else {
            // A problem code with no solution list in the config only shows the status text in its
            // dialog.
            boolean hasSolution = DiagnoseServerConfigManager.getInstance().getSolutionList(code) != null;
            if (hasSolution) {
                DialogUtil.showTwoButtonDialog(this, getString(R.string.mine_diagnose),
                        "诊断发现问题，是否查看解决步骤？", "取消", "查看",
                        new DismissDialogListener(this), new DialogChoiceListener(this, false, String.valueOf(code)));
            } else {
                DialogUtil.showTwoButtonDialog(this, getString(R.string.mine_diagnose),
                        "诊断发现问题：" + statusText.getText(), "关闭", "重新诊断",
                        new DismissDialogListener(this), new RetryDialogListener(this));
            }
        }
    }

    /**
     * Starts the solution walk of the category named by path, from its first step.
     */
    void handleChoice(String path) {
        int category;
        try {
            // A path that is not a number is ignored and nothing is saved.
            category = Integer.parseInt(path);
        } catch (NumberFormatException e) {
            return;
        }
        // Starting a category always begins at step 0 and replaces any saved step.
        saveQuestionItem(new SharedPrefsDiagnoseQuestionItem(category, 0));
        showCurrentQuestion();
    }

    void saveCategory(String path) {
        // Writes only the category; the saved step index stays as it was.
        getQuestionPrefs().edit().putString(DiagnoseConstants.PREF_CATEGORY_KEY, path).apply();
    }

    void saveQuestionItem(SharedPrefsDiagnoseQuestionItem item) {
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // showCurrentQuestion call right after sees the new step.
        getQuestionPrefs().edit()
                .putString(DiagnoseConstants.PREF_CATEGORY_KEY, String.valueOf(item.category))
                .putInt(DiagnoseConstants.PREF_QUESTION_NUM_KEY, item.questionNum)
                .apply();
    }

    /**
     * Ends the diagnosis state; the saved solution step stays.
     */
    void resetDiagnose() {
        isDiagnosing = false;
        startButton.setEnabled(true);
        showStatus("");
    }

    /**
     * Shows the saved solution step: "下一步" moves on (on the last step it stays), "关闭" only
     * closes. With nothing saved, or a step no longer in the config, nothing is shown.
     */
    void showCurrentQuestion() {
        SharedPreferences prefs = getQuestionPrefs();
        int category;
        try {
            // A missing category reads as an empty string, which fails to parse, so nothing is
            // shown.
            category = Integer.parseInt(prefs.getString(DiagnoseConstants.PREF_CATEGORY_KEY, ""));
        } catch (NumberFormatException e) {
            return;
        }
        int index = prefs.getInt(DiagnoseConstants.PREF_QUESTION_NUM_KEY, 0);
        List<DiagnoseQuestionItem> questions = DiagnoseServerConfigManager.getInstance().getSolutionList(category);
        // Guards against a saved index past the end of a shorter step list, and against a category
        // the config no longer lists.
        if (questions == null || index < 0 || index >= questions.size()) {
            return;
        }
        DiagnoseQuestionItem item = questions.get(index);
        DialogUtil.showTwoButtonDialog(this, item.title, item.content, "关闭", "下一步",
                new QuestionNavigateListener(this, false, questions, index, category),
                new QuestionNavigateListener(this, true, questions, index, category));
    }

    void showExitDialog() {
        DialogUtil.showTwoButtonDialog(this, getString(R.string.mine_diagnose), "正在诊断，确定退出吗？",
                "取消", "退出", new DismissDialogListener(this), new ExitListener(this));
    }

    private SharedPreferences getQuestionPrefs() {
        // One private preferences file holds the saved step across launches.
        return getSharedPreferences(DiagnoseConstants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isDiagnosing) {
            showExitDialog();
            // Consumes the key so back does not close the screen during a run; the exit dialog
            // decides instead.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The solution step the user is on: a category of the config and the step's index in it.
     */
    class SharedPrefsDiagnoseQuestionItem {
        final int category;
        final int questionNum;

        SharedPrefsDiagnoseQuestionItem(int category, int questionNum) {
            this.category = category;
            this.questionNum = questionNum;
        }
    }

    static class ExitListener implements DialogInterface.OnClickListener {
        final DiagnoseNewActivity activity;

        ExitListener(DiagnoseNewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Finishes the screen even while a run is still going.
            activity.finish();
        }
    }
}
