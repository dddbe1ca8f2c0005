/*
 * Callback that logs a refresh message, then runs the supplied task list loader.
 */
package level.game.utils

import android.util.Log

class TasksRefreshedAction(
    private val getTodaysTaskList: () -> Unit,
) : () -> Unit {
    override fun invoke() {
            Log.i("Affiramtion Scratch","Tasks refreshed")
        getTodaysTaskList()
    }
}
