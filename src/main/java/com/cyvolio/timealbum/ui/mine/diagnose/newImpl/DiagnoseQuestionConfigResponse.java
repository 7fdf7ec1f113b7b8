package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.common.BaseModel;

import java.util.List;

/**
 * The diagnose question config, from the server or the bundled asset: {"questions":[...]}.
 */
public class DiagnoseQuestionConfigResponse extends BaseModel {

    public List<Question> questions;
}
