/*
 * Chains one task onto another. run passes the finished task to the listener's continuation, and
 * the Task that comes back reports its outcome to the same listener, which then settles the
 * pending TaskCompletionSource.
 */
package unnamed;

/**
 * Runs a ContinuationCompletionListener's continuation on the completed task, and lets the task it
 * returns decide the listener's TaskCompletionSource.
 */
class CompletionRunnable implements Runnable {

    private final ContinuationCompletionListener listener;
    private final Task task;

    CompletionRunnable(ContinuationCompletionListener listener, Task task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        TaskCompletionSource source = ContinuationCompletionListener.getTaskCompletionSource(listener);
        try {
            Task next = (Task) ContinuationCompletionListener.getContinuation(listener).then(task);
            // A continuation must return a task; a null return fails the chained result instead of
            // leaving it pending.
            if (next == null) {
                source.setException(new NullPointerException("Continuation returned null"));
                return;
            }
            next.addListener(listener);
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
