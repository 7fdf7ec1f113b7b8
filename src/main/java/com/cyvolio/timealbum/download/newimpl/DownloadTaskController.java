/*
 * Runs HTTP downloads keyed by task id, each on a pooled thread, writing into savePath/taskName
 * and resuming from the existing file's length with a Range request. Every Job field is read and
 * written under that Job's own lock, because the download thread updates progress while callers
 * pause, cancel or poll. The jobs map has its own lock, and no code takes it while holding a Job's
 * lock. startTask and setTaskRunning(true) go through run, which starts a thread only when none is
 * working on the job. Pause, cancel and remove only set stopRequested, which the thread checks
 * before each write.
 */
package com.cyvolio.timealbum.download.newimpl;

import com.cyvolio.library.utils.XLLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP, each task on a thread of its own, into savePath/taskName. A paused
 * task keeps its partial file and goes on from there (with a Range request) when set running again.
 * Its owner polls getDynamicInfos for the tasks' state.
 */
public class DownloadTaskController {

    private static final String TAG = DownloadTaskController.class.getSimpleName();
    private static final int TIMEOUT_MS = 15000;

    /**
     * Insertion order is kept, so getDynamicInfos lists tasks in the order they were first
     * started. Synchronizing on this map also guards every lookup, insert and removal.
     */
    private final Map<String, Job> jobs = new LinkedHashMap<String, Job>();
    /**
     * A cached pool gives each concurrently running download a thread of its own and reuses idle
     * ones.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private DownloadListener listener;

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /** Starts (or starts again) the download of the task. */
    public void startTask(TaskInfo task) {
        Job job;
        synchronized (jobs) {
            // A job is made only once per id. A later startTask reuses it, keeping its progress
            // and its first url, file and size even if the TaskInfo changed since.
            job = jobs.get(task.getTaskId());
            if (job == null) {
                job = new Job(task.getTaskId(), task.getTaskUrl(), new File(task.getSavePath(), task.getTaskName()),
                        task.getFileSize());
                jobs.put(task.getTaskId(), job);
            }
        }
        run(job);
    }

    /** Pauses a running task (needStop 2), or lets a paused one go on. */
    public void setTaskRunning(String taskId, boolean running) {
        Job job;
        synchronized (jobs) {
            job = jobs.get(taskId);
        }
        if (job == null) {
            return;
        }
        if (running) {
            run(job);
        } else {
            synchronized (job) {
                job.stopRequested = true;
                // A finished or failed job keeps its status and needStop. Its stopRequested is
                // still set, which is harmless because no thread is running for it.
                if (job.status != FileSyncManager.TaskCode.STATUS_COMPLETE
                        && job.status != FileSyncManager.TaskCode.STATUS_FAILED) {
                    job.status = FileSyncManager.TaskCode.STATUS_PAUSED;
                    job.needStop = 2;
                }
            }
        }
    }

    /** Stops the task for good; its partial file stays where it is. */
    public void cancelTask(String taskId) {
        Job job;
        synchronized (jobs) {
            job = jobs.get(taskId);
        }
        if (job != null) {
            synchronized (job) {
                job.stopRequested = true;
                // Unlike a pause, this overwrites any status, even complete, and leaves needStop
                // as it was.
                job.status = FileSyncManager.TaskCode.STATUS_CANCELLED;
            }
        }
    }

    /** Forgets the task; a running download of it stops. */
    public void removeTask(String taskId) {
        Job job;
        synchronized (jobs) {
            // Once removed, the job is no longer polled. The flag still stops its thread at the
            // next buffer.
            job = jobs.remove(taskId);
        }
        if (job != null) {
            synchronized (job) {
                job.stopRequested = true;
            }
        }
    }

    List<DownloadTaskInfo> getDynamicInfos() {
        List<DownloadTaskInfo> infos = new ArrayList<DownloadTaskInfo>();
        synchronized (jobs) {
            for (Job job : jobs.values()) {
                // Each job's fields are copied under its lock so that one snapshot never mixes
                // values from before and after a progress update.
                synchronized (job) {
                    infos.add(new DownloadTaskInfo(job.taskId, job.status, job.downloadSize, job.fileSize,
                            job.needStop, job.errorCode, job.errorMsg));
                }
            }
        }
        return infos;
    }

    private void run(Job job) {
        synchronized (job) {
            // If a thread is still working on the job, for example right after a pause whose stop
            // it has not yet seen, clearing stopRequested lets that thread go on and no second
            // thread is started.
            boolean alreadyRunning = job.running;
            job.running = true;
            job.stopRequested = false;
            job.status = FileSyncManager.TaskCode.STATUS_DOWNLOADING;
            job.needStop = 1;
            job.errorCode = 0;
            job.errorMsg = null;
            if (alreadyRunning) {
                return;
            }
        }
        executor.execute(new DownloadRunnable(job));
    }

    /** One task's state, shared between the download thread and the owner's polls. */
    static class Job {
        final String taskId;
        final String url;
        final File file;
        long fileSize;
        long downloadSize;
        int status = FileSyncManager.TaskCode.STATUS_WAITING;
        int needStop = 1;
        int errorCode;
        String errorMsg;
        boolean running;
        boolean stopRequested;

        Job(String taskId, String url, File file, long fileSize) {
            this.taskId = taskId;
            this.url = url;
            this.file = file;
            this.fileSize = fileSize;
            // An existing partial file counts as already downloaded bytes from the start.
            this.downloadSize = file.exists() ? file.length() : 0;
        }
    }

    class DownloadRunnable implements Runnable {
        private final Job job;

        DownloadRunnable(Job job) {
            this.job = job;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                // The listener is consulted on every run, so each resume can get a freshly
                // rewritten URL.
                String url = listener != null ? listener.convertUrl(job.url) : job.url;
                File parent = job.file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                long offset = job.file.exists() ? job.file.length() : 0;
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                if (offset > 0) {
                    connection.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int code = connection.getResponseCode();
                // A 416 for a file that is already whole counts as success. For example, with
                // fileSize 1000 and 1000 bytes on disk, the request bytes=1000- returns 416 and
                // the job completes. With an unknown size (0), a 416 falls through to failure.
                if (code == 416 && offset > 0 && offset >= job.fileSize && job.fileSize > 0) {
                    finish(FileSyncManager.TaskCode.STATUS_COMPLETE, 0, null);
                    return;
                }
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    finish(FileSyncManager.TaskCode.STATUS_FAILED, code, "HTTP " + code);
                    return;
                }
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                // A 200 means the server ignored the Range, so the file is rewritten from byte 0
                // rather than appended to.
                if (!append) {
                    offset = 0;
                }
                long length = connection.getContentLength();
                synchronized (job) {
                    job.downloadSize = offset;
                    if (length >= 0) {
                        // getContentLength is -1 when unknown, leaving fileSize alone. Otherwise,
                        // a resume from 400 with 600 bytes remaining gives a fileSize of 1000.
                        job.fileSize = offset + length;
                    }
                }
                InputStream in = connection.getInputStream();
                FileOutputStream out = new FileOutputStream(job.file, append);
                try {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        synchronized (job) {
                            if (job.stopRequested) {
                                job.running = false;
                                // Returns without finish, so the status that pause or cancel set
                                // stays. The finally blocks still close the streams and
                                // disconnect.
                                return;
                            }
                        }
                        out.write(buffer, 0, n);
                        synchronized (job) {
                            job.downloadSize += n;
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                synchronized (job) {
                    if (job.fileSize <= 0) {
                        // With no known length, the bytes actually received become the size.
                        job.fileSize = job.downloadSize;
                    }
                }
                finish(FileSyncManager.TaskCode.STATUS_COMPLETE, 0, null);
            } catch (IOException e) {
                XLLog.d(TAG, "download " + job.taskId + " failed: " + e);
                finish(FileSyncManager.TaskCode.STATUS_FAILED, -1, e.toString());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void finish(int status, int errorCode, String errorMsg) {
            synchronized (job) {
                job.running = false;
                // A stop that arrived while the request was failing or finishing wins, so a paused
                // or cancelled status is not overwritten.
                if (job.stopRequested) {
                    return;
                }
                job.status = status;
                job.errorCode = errorCode;
                job.errorMsg = errorMsg;
                if (status == FileSyncManager.TaskCode.STATUS_FAILED) {
                    // A failed job gets needStop 2, the same value a pause sets.
                    job.needStop = 2;
                }
            }
        }
    }
}
