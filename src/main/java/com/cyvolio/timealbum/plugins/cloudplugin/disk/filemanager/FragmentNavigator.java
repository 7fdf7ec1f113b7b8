/*
 * Keeps a stack of FileManagerFragment instances, one per opened folder, and swaps them in the
 * activity's container with slide animations. navigateTo pushes a new fragment built with a
 * "dirPath" argument and hides the previous one; goBack pops and removes the top fragment and
 * shows the one below. The top of the stack is what getCurrent returns, and the delete, save and
 * selection listeners act on it. Because the stack is a SafeStack, peek and pop give null on an
 * empty stack instead of throwing.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;

import java.util.Stack;

/**
 * 文件管理，Fragment堆栈
 */
public class FragmentNavigator {
    /** Fragment堆栈 */
    private Stack<FileManagerFragment> fragmentStack = new SafeStack<FileManagerFragment>();
    /** 界面容器ID */
    private int containerId;
    private TABaseActivity activity;
    private NavigationListener listener;

    public FragmentNavigator(Bundle savedInstanceState, TABaseActivity activity,
                             int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void setListener(NavigationListener listener) {
        this.listener = listener;
    }

    /**
     * 获取当前显示的文件管理Fragment
     */
    public FileManagerFragment getCurrent() {
        return fragmentStack.peek();
    }

    /**
     * 导航到新的文件管理Fragment
     */
    public void navigateTo(String path) {
        // On the first navigation the stack is empty and hidden is null, so nothing is hidden.
        FileManagerFragment hidden = fragmentStack.peek();
        FileManagerFragment show = new FileManagerFragment();
        Bundle args = new Bundle();
        args.putString("dirPath", path);
        show.setArguments(args);
        fragmentStack.push(show);

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out,
                R.anim.translate_between_interface_left_in,R.anim.translate_between_interface_right_out
        );
        transaction.add(containerId, show, path);
        transaction.show(show);
        if (hidden != null) {
            transaction.hide(hidden);
            // onPause here and onResume in goBack are called directly; the resume makes the
            // revealed fragment run refreshView and reclaim the activity's title and buttons.
            hidden.onPause();
        }
        // commitAllowingStateLoss lets the switch happen even after the activity state has been
        // saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 回退到上一个文件管理Fragment
     *
     * @return true表示已回退到首页，否则false
     */
    public boolean goBack() {
        boolean home;
        FileManagerFragment hide = fragmentStack.pop();
        FileManagerFragment show = fragmentStack.peek();
        if (hide != null) {
            FragmentTransaction transaction = activity
                    .getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.translate_between_interface_left_in, R.anim.translate_between_interface_right_out,
                    R.anim.translate_between_interface_right_in,R.anim.translate_between_interface_left_out);
            transaction.remove(hide);
            if (show != null) {
                transaction.show(show);
                show.onResume();
                home = false;
            } else {
                // Popping the last fragment removes it and reports home as true, as does goBack on
                // an already empty stack.
                home = true;
            }
            transaction.commitAllowingStateLoss();
        } else {
            home = true;
        }

        return home;
    }

    public interface NavigationListener {
    }

}
