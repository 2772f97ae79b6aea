/*
 * Runs one piece of work on its own thread and reports back on the main thread. start dispatches
 * the start runnable and then starts the worker, whose TaskRunnable calls execute. Results are
 * stored through setResult, setError or finishWith, and each of these dispatches the finish
 * runnable on the main thread. The views passed to start are kept for those runnables.
 */
package com.e247.juke.login.tasks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.e247.juke.data.remote.exceptions.ApiException;
import com.e247.juke.data.remote.exceptions.ConnectionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BackgroundTask<TResult> {
    private static final Handler mainHandler;
    private static final Thread mainThread;

    private TResult result;
    private Exception error;
    boolean cancelled;
    List<View> views = new ArrayList<View>();
    /**
     * Created together with the task, so start works only once per instance; a second Thread.start
     * throws IllegalThreadStateException.
     */
    private Thread worker = new Thread(new TaskRunnable(this));

    private Runnable startRunnable = new TaskStartRunnable(this);
    private Runnable finishRunnable = new TaskFinishRunnable(this);

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        mainThread = Looper.getMainLooper().getThread();
    }

    public final void start(View... viewsToDisable) {
        // Calling start with no views gives an empty list.
        this.views = Arrays.asList(viewsToDisable);

        this.cancelled = false;
        this.error = null;
        this.result = null;

        // The start dispatch comes before the worker starts; when start is called on the main
        // thread, it runs inline before execute can begin.
        dispatchStart();

        worker.start();
    }

    public final TResult getResult() {
        return result;
    }

    public final boolean hasResult() {
        return result != null;
    }

    public final Exception getError() {
        return error;
    }

    public final boolean hasError() {
        return error != null;
    }

    public final void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        // TaskRunnable reads cancelled only before calling execute; an interrupt reaches only work
        // that responds to interrupts.
        if (mayInterruptIfRunning && worker != null && worker.isAlive()) {
            worker.interrupt();
        }
    }

    protected void onPreExecute() {
    }

    protected abstract void execute() throws ApiException, ConnectionException;

    protected abstract void onCompleted(final BackgroundTask<TResult> task);

    public final void setResult(TResult result) {
        this.result = result;
        dispatchFinish();
    }

    protected final void setError(Exception error) {
        this.error = error;
        dispatchFinish();
    }

    protected final void finishWith(Exception error, TResult result) {
        this.result = result;
        this.error = error;
        dispatchFinish();
    }

    protected final void runOnMainThread(Runnable runnable) {
        // Posts to the main looper from any other thread, and runs at once when already on the
        // main thread, so callbacks there are synchronous.
        if (Thread.currentThread() != mainThread) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    private final void dispatchStart() {
        runOnMainThread(startRunnable);
    }

    final void dispatchFinish() {
        runOnMainThread(finishRunnable);
    }

    // no-op
    static void trace(Class<?> caller) {
    }

    static String getTag(Class<?> caller) {
        return "Task";
    }
}
