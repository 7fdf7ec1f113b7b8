/*
 * Dialog button handler that moves the saved question position within a category's list and shows
 * it again; when canProceed is false it only closes the dialog.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import android.content.DialogInterface;

import java.util.List;

class QuestionNavigateListener implements DialogInterface.OnClickListener {
    final DiagnoseNewActivity activity;
    final boolean canProceed;
    final List questions;
    final int index;
    final int category;

    QuestionNavigateListener(DiagnoseNewActivity activity, boolean canProceed, List questions, int index, int category){
        this.activity = activity;
        this.canProceed = canProceed;
        this.questions = questions;
        this.index = index;
        this.category = category;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (canProceed) {
            int nextIndex = index + 1;
            int size = questions != null ? questions.size() : 0;
            // Move to the next question, or stay on the last one
            if (index < size - 1) {
                activity.saveQuestionItem(activity.new SharedPrefsDiagnoseQuestionItem(category,
                        nextIndex));
                activity.showCurrentQuestion();
            } else if (index == --size) {
                activity.saveQuestionItem(activity.new SharedPrefsDiagnoseQuestionItem(category,
                        index));
                activity.showCurrentQuestion();
            } else {
                activity.resetDiagnose();
            }
        }
    }

}
