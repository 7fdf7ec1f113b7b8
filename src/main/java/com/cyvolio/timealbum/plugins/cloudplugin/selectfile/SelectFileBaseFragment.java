/*
 * Shared base for the picker pages. It loads lazily: loadData runs only once the host activity is
 * created and the page is visible to the user, and again each time the page becomes visible after
 * that. onAttach keeps the host both as an activity and as the SelectCallback that pages report
 * to, so the host must be both types. The other hooks are empty defaults for subclasses to
 * override.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.application.TABaseFragment;

public class SelectFileBaseFragment extends TABaseFragment implements View.OnClickListener{
  protected TABaseActivity  activity;
  protected SelectCallback callback;
  protected boolean visible;
  protected boolean loaded;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = (TABaseActivity) getActivity();
    this.callback = (SelectCallback) this.activity;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    loaded = true;
    tryLoad();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (getUserVisibleHint()) {
      visible = true;
      tryLoad();
    } else {
      visible = false;
      onHidden();
    }

  }
  protected void tryLoad(){
    if (loaded&&visible){
      loadData();
    }
  }

  protected void loadData(){}

  protected void onHidden(){};

  @Override
  public void onClick(View v) {
  }

  public void selectAll() {
  }

  public void onScanComplete(){

  }

  public void onDataChanged(){

  }

  public void onRefresh(){

  }
}
