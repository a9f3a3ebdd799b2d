/*
 * Callback that receives the finished task itself, whatever its outcome.
 */
package unnamed;

public interface OnCompleteListener {
    void onComplete(Task task);
}
