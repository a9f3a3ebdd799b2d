/*
 * Callback that receives a successful task's result, typed T.
 */
package unnamed;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
