/*
 * Opens the monthly first-download dialog, whose positive button starts downloading the held
 * activity, and fills the dialog's title and description with the remaining count.
 */
package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

/** Shows the monthly first-download dialog populated with the given activity count. */
class MonthlyFirstDownloadAction(
    private val levelContext: LevelContext,
    private val context: Context,
    private val musicViewModel: MusicViewModel,
    private val activity: ActivityResponse
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        levelContext.toggleMonthlyUserFirstDownloadDialog(
            isShown = true,
            onPositive = StartDownloadAction(musicViewModel, activity, context)
        )
        // The text fields are set after the dialog is toggled on. For count 3 the title reads "3
        // Activities Left".
        levelContext.monthlyUserFirstDownloadText.value = "$count Activities Left"
        // The description puts the count between two string resources, separated by spaces.
        levelContext.monthlyUserFirstDownloadDesc.value = "${context.getString(R.string.canDownloadOnly)} $count ${context.getString(R.string.activitiesWithCurrPlan)}"
    }
}
