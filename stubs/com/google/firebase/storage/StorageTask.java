// Stand-in for Firebase Storage's StorageTask: the work runs when the task is made (the reference's getFile/getStream call); results and listeners go through a gms TaskCompletionSource.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CancellationException;

/** Listeners run on the main thread, as with the SDK. */
public abstract class StorageTask<ResultT> {
    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();

    /** Does the work and returns its result; an exception fails the task. */
    abstract ResultT perform() throws Exception;

    final void run() {
        try {
            source.trySetResult(perform());
        } catch (Exception e) {
            source.trySetException(e);
        }
    }

    /** Fails a task that has not finished with a {@link CancellationException}. */
    public boolean cancel() {
        // Tasks from getFile and getStream are already finished when handed out, so this returns
        // false for them; SDK tasks can be cancelled while running.
        return source.trySetException(new CancellationException("The operation was cancelled."));
    }

    public boolean isInProgress() {
        return !source.getTask().isComplete();
    }

    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }
}
