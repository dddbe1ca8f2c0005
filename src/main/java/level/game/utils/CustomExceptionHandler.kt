package level.game.utils

import android.content.Context
import android.util.Log

/**
 * The application's handler for uncaught exceptions: it logs the crash and then hands it to the
 * handler that was installed before, so the process ends as it would without this one.
 */
class CustomExceptionHandler(private val context: Context) : Thread.UncaughtExceptionHandler {
    private val previousHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("CustomExceptionHandler", "Uncaught exception in ${context.packageName} on ${thread.name}", throwable)
        previousHandler?.uncaughtException(thread, throwable)
    }
}
