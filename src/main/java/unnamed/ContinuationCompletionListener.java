/*
 * Holds an executor, a continuation and a TaskCompletionSource, and turns task callbacks into work
 * on them. onComplete does no work inline; it queues a CompletionRunnable built from this listener
 * and the finished task on the executor. onSuccess, onFailure and onCanceled each settle the
 * shared TaskCompletionSource directly, with a result, an exception or a cancellation.
 */
package unnamed;

import java.util.concurrent.Executor;

final class ContinuationCompletionListener<TResult, TContinuationResult>
    implements OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener,
        OnCompleteListener {

  private final Executor executor;
  private final Continuation<TResult, Task<TContinuationResult>> continuation;
  private final TaskCompletionSource<TContinuationResult> taskCompletionSource;

  public ContinuationCompletionListener(
      Executor executor,
      Continuation<TResult, Task<TContinuationResult>> continuation,
      TaskCompletionSource<TContinuationResult> taskCompletionSource) {
    this.executor = executor;
    this.continuation = continuation;
    this.taskCompletionSource = taskCompletionSource;
  }

  // Accessors used by CompletionRunnable.
  static Continuation getContinuation(ContinuationCompletionListener listener) {
    return listener.continuation;
  }

  static TaskCompletionSource getTaskCompletionSource(ContinuationCompletionListener listener) {
    return listener.taskCompletionSource;
  }

  @Override
  public final void onSuccess(TContinuationResult o) {
    taskCompletionSource.setResult(o);
  }

  @Override
  public final void onFailure(Exception ex) {
    taskCompletionSource.setException(ex);
  }

  @Override
  public final void onCanceled() {
    taskCompletionSource.cancel();
  }

  @Override
  public final void onComplete(Task task) {
    // Returns at once; the runnable runs whenever and on whatever thread the executor chooses, so
    // none of its effects have happened yet on return.
    executor.execute(new CompletionRunnable(this, task));
  }
}
