package com.e247.juke.login.tasks;

import android.view.View;

/** On the main thread before the work: disables the task's views and calls onPreExecute. */
class TaskStartRunnable implements Runnable {
    final BackgroundTask task;

    TaskStartRunnable(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        for (Object view : task.views) {
            ((View) view).setEnabled(false);
        }
        task.onPreExecute();
    }
}
