// Stand-in for FileDownloader's FileDownloadQueueSet (com.liulishuo.filedownloader): runs tasks, callbacks on the main thread.
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloadQueueSet {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final FileDownloadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BaseDownloadTask> tasks = new ArrayList<>();
    private boolean progressCallbacks = true;
    private int autoRetryTimes;

    public FileDownloadQueueSet(FileDownloadListener listener) {
        this.listener = listener;
    }

    public FileDownloadQueueSet disableCallbackProgressTimes() {
        progressCallbacks = false;
        return this;
    }

    public FileDownloadQueueSet setAutoRetryTimes(int autoRetryTimes) {
        this.autoRetryTimes = autoRetryTimes;
        return this;
    }

    /** The tasks run side by side once start() is called. */
    public FileDownloadQueueSet downloadTogether(List<BaseDownloadTask> tasks) {
        this.tasks.clear();
        this.tasks.addAll(tasks);
        return this;
    }

    public void start() {
        for (final BaseDownloadTask task : new ArrayList<>(tasks)) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.pending(task, 0, 0);
                }
            });
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    download(task);
                }
            });
        }
    }

    private void download(final BaseDownloadTask task) {
        final Progress progress = new Progress(task);
        // The listener's warn and paused are never called in this stub, since it has no pause and
        // no check for a task that is already running, unlike FileDownloader.
        for (int attempt = 0; ; attempt++) {
            try {
                task.download(progress);
                listener.blockComplete(task);
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.completed(task);
                    }
                });
                return;
            } catch (final Throwable e) {
                if (attempt < autoRetryTimes) {
                    final int retrying = attempt + 1;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.retry(task, e, retrying, progress.soFar);
                        }
                    });
                    continue;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.error(task, e);
                    }
                });
                return;
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Forwards one task's connection and byte counts to the listener on the main thread. */
    class Progress {
        private final BaseDownloadTask task;
        volatile int soFar;

        Progress(BaseDownloadTask task) {
            this.task = task;
        }

        void connected(final String etag, final int total) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.connected(task, etag, false, 0, total);
                }
            });
        }

        void progress(final int soFarBytes, final int total) {
            soFar = soFarBytes;
            // One callback is posted for every buffer read (up to 8192 bytes), with no cap on how
            // many, unlike FileDownloader, which limits the number of progress callbacks per task.
            if (progressCallbacks) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.progress(task, soFarBytes, total);
                    }
                });
            }
        }
    }
}
