package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.common.BaseModel;

/**
 * One solution step of a question category in the diagnose config: its title and what to do.
 */
public class DiagnoseQuestionItem extends BaseModel {

    public String title;

    public String content;
}
