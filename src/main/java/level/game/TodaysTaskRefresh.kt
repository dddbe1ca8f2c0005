/*
 * Logs the call, then asks the root view model to fetch today's task.
 */
package level.game

import android.util.Log

class TodaysTaskRefresh(private val activity: MainActivity) {
    operator fun invoke() {
        Log.i("Affirmation Scratch","Called from main activity")
        activity.rootViewModel.getTodaysTask()
    }
}
