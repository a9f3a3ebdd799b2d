/*
 * Turns an uncaught exception's stack trace into text and opens the errors activity with it as the
 * "error" extra. It then passes the exception on to whatever handler was the default when this one
 * was built.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.beldazo.injector.errors;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Shows an uncaught exception on the errors screen, then hands it on to the handler that was set
 * before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Context context) {
        this.context = context;
        // Captured at construction, so the instance must be created before it is installed as the
        // default handler.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        // NEW_TASK lets a context that is not an activity start the screen.
        context.startActivity(new Intent(context, errors.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("error", trace.toString()));
        if (previousHandler != null) {
            // Passing the exception on keeps the earlier handler's behaviour, such as ending the
            // process; when there was none, the method simply returns.
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
