/*
 * Worker-thread body of a BackgroundTask: a task cancelled before it runs only dispatches its
 * finish; otherwise execute runs, and any exception is logged and stored through setError.
 */
package com.e247.juke.login.tasks;

import com.e247.common.log.Logger;

class TaskRunnable implements Runnable {
    final BackgroundTask task;

    TaskRunnable(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.trace(this.getClass());

        if (task.cancelled) {
            task.dispatchFinish();
        } else {
            try {
                task.execute();
            } catch (final Exception e) {
                Logger.error(task.getTag(getClass()), "Failed on execution", e);
                task.setError(e);
            }
        }
    }
}
