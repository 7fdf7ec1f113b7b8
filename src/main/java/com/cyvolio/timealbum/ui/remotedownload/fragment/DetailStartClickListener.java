/*
 * Starts only the detail fragment's own task: it is placed alone in the fragment's shared tasks
 * list, which startTasks receives; tasks in state 99 or 100 are skipped entirely.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.view.View;

class DetailStartClickListener
    implements android.view.View.OnClickListener
{

    final RemoteDownloadTaskDetailFragment fragment;

    @Override
    public void onClick(View view)
    {
        if (fragment.task.getState() != 99 && fragment.task.getState() != 100)
        {
            fragment.tasks.clear();
            fragment.tasks.add(fragment.task);
            fragment.startTasks(fragment.tasks);
        }
    }

    DetailStartClickListener(RemoteDownloadTaskDetailFragment fragment)
    {
        this.fragment = fragment;
    }
}
