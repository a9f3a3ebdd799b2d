/*
 * Combines the success, failure and cancel listeners into one type for tasks.
 */
package unnamed;

interface TaskListener<T>
        extends OnSuccessListener<T>, OnFailureListener, OnCanceledListener {}
