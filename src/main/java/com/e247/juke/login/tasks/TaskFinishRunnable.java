package com.e247.juke.login.tasks;

import android.view.View;

/** On the main thread after the work: enables the task's views again and calls onCompleted. */
class TaskFinishRunnable implements Runnable {
    final BackgroundTask task;

    TaskFinishRunnable(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        for (Object view : task.views) {
            ((View) view).setEnabled(true);
        }
        task.onCompleted(task);
    }
}
