/*
 * Callback for a task that was cancelled.
 */
package unnamed;

public interface OnCanceledListener {
    void onCanceled();
}
