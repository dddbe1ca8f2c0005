/*
 * On invoke, shows a short "Streak Frozen" toast and flags activities data for refresh through the
 * shared LevelContext.
 */
package level.game.feature_performance.presentation

import android.content.Context
import android.widget.Toast

import level.game.level_core.components.LevelContext

class StreakFreezeToast(
    private val context: Context,
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "Streak Frozen", Toast.LENGTH_SHORT).show()
        // This sets the flag to true after the toast is queued, and nothing here resets it.
        levelContext.shouldRefreshActivitiesData.value = true
    }
}
