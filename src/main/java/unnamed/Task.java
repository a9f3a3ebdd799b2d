/*
 * Holds one outcome and the listeners waiting for it. addListener either queues a notice or runs
 * it at once, and complete, reached through TaskCompletionSource, stores the outcome a single time
 * and runs the queued notices. Both methods are synchronized on the task, so a listener added
 * during completion is neither lost nor told twice.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of work that may not have finished yet: a result, an exception or a cancellation,
 * told to each listener once it is known. TaskCompletionSource completes it.
 */
public class Task<T> {

    private final List<Runnable> pendingNotices = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private T result;
    private Exception exception;

    /** Tells listener the outcome once the task completes, or at once if it already has. */
    public synchronized <L extends OnSuccessListener<? super T> & OnFailureListener & OnCanceledListener> void addListener(final L listener) {
        Runnable notice = new Runnable() {
            @Override
            public void run() {
                // Cancellation wins over an exception, and no exception without a cancel means
                // success, even when the result is null.
                if (canceled) {
                    listener.onCanceled();
                } else if (exception != null) {
                    listener.onFailure(exception);
                } else {
                    listener.onSuccess(result);
                }
            }
        };
        if (complete) {
            // Runs on the caller's thread while the task's lock is held.
            notice.run();
        } else {
            pendingNotices.add(notice);
        }
    }

    synchronized void complete(T result, Exception exception, boolean canceled) {
        // A second completion is refused, so each listener is told only once.
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        // The fields are set before the notices run, because each notice reads them.
        this.complete = true;
        this.result = result;
        this.exception = exception;
        this.canceled = canceled;
        // A listener that throws stops this loop: the later notices do not run and the list is not
        // cleared.
        for (Runnable notice : pendingNotices) {
            notice.run();
        }
        pendingNotices.clear();
    }
}
