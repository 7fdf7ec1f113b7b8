/*
 * Gson model for one config entry: a category number and the solution list stored under it.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.common.BaseModel;

import java.util.List;

public class Question extends BaseModel {
    public int questionCategory;
    public List<DiagnoseQuestionItem> solutionList;
}
