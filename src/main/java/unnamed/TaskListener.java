package unnamed;

interface TaskListener<T>
        extends SuccessListener<T>, FailureListener, CancelListener {}
