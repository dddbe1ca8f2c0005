/*
 * Shows a short "Streak Frozen" toast, then sets the shared level context flag that asks for
 * activity data to be refreshed.
 */
package level.game.feature_performance.presentation

import android.content.Context
import android.widget.Toast
import level.game.level_core.components.LevelContext

class StreakFrozenAction(
    private val context: Context,
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(
            context,
            "Streak Frozen",
            Toast.LENGTH_SHORT
        ).show()
        // This only raises the flag, and no reload happens here.
        levelContext.shouldRefreshActivitiesData.value = true
    }
}
