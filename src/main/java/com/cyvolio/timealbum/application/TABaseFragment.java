/*
 * Base fragment that logs every lifecycle callback with the concrete class name, resumes the
 * shared ImageLoader on resume, and makes its root view consume every touch that reaches it. It
 * supplies empty or default versions of the ActivityEventListener and BackPressHandler callbacks
 * for subclasses to override.
 */
package com.cyvolio.timealbum.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.ui.ActivityEventListener;
import com.cyvolio.timealbum.ui.BackPressHandler;

public class TABaseFragment extends Fragment implements View.OnTouchListener, ActivityEventListener, BackPressHandler {

    public final String TAG = getClass().getSimpleName();

    protected final boolean active = true;

    private void logLifecycle(String msg) {
        XLLog.e(TAG, this + msg);
    }

    /**
     * Installed on the root view in onViewCreated. Child views still get touches first; this only
     * takes what reaches the root itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 吃掉触摸事件，不传给下层
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logLifecycle(":onAttach");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifecycle(":onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logLifecycle(":onCreateView");
        // Returns the base Fragment's view, which is null, so subclasses must supply the layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logLifecycle(":onViewCreated");
        // Subclasses that override onViewCreated must call super, or the root will stop consuming
        // touches.
        view.setOnTouchListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logLifecycle(":onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        logLifecycle(":onStart");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the global ImageLoader, which all fragments share, each time any fragment
        // resumes.
        ImageLoader.getInstance().resume();
        logLifecycle(":onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle(":onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        logLifecycle(":onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logLifecycle(":onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifecycle(":onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logLifecycle(":onDetach");
    }

    @Override
    public void onNewIntent(Intent intent) {
        //NOOP
    }

    @Override
    public void onHostActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onSubActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onBackPressed2() {
        return false;
    }

    @Override
    public void onLoadComplete() {
    }

}
