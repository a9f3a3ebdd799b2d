/*
 * Owns one Task and completes it through three setters. Each one calls Task.complete, so using two
 * of them, or one twice, throws IllegalStateException.
 */
package unnamed;

/**
 * Completes its task with a result, an exception or a cancellation.
 */
public class TaskCompletionSource<T> {

    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null, false);
    }

    public void setException(Exception exception) {
        task.complete(null, exception, false);
    }

    public void cancel() {
        task.complete(null, null, true);
    }
}
