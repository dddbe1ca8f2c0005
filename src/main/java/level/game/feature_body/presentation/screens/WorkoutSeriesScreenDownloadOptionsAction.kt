/*
 * Reacts to the result of a download-availability check by opening one of three LevelContext
 * dialogs. A user without premium gets the premium dialog, with a payments action and a close
 * action. A monthly user on a first download gets a dialog whose action starts the download, along
 * with title and description texts that show the remaining count. A user past the limit gets the
 * exhausted dialog, with payments and close actions. Any other option value falls through and does
 * nothing.
 */
package level.game.feature_body.presentation.screens

import android.content.Context

import kotlin.jvm.internal.Lambda

import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

internal class WorkoutSeriesScreenDownloadOptionsAction(
    private val levelContext: LevelContext,
    private val context: Context,
    private val navigateToPayments: () -> Unit,
    private val onEvent: (BodySectionEvents) -> Unit,
    private val seriesItem: ActivityResponse
) : Lambda<Unit>(1), Function1<DownloadAvailabilityOptions, Unit> {
    override fun invoke(
        it: DownloadAvailabilityOptions
    ) {
        // NotAPremiumUser is matched with ==, while the other options are matched by type so that
        // their count can be read.
        if (it == DownloadAvailabilityOptions.NotAPremiumUser) {
            levelContext.downloadDialogDescriptionText.value = context.getString(R.string.upgradeForFeature2)
            levelContext.toggleDownloadAvailableForPremiumDialog(
                true,
                WorkoutSeriesScreenPremiumPaymentsAction(navigateToPayments),
                WorkoutSeriesScreenClosePremiumDialogAction(levelContext)
            )
        } else if (it is DownloadAvailabilityOptions.MonthlyUserFirstDownload) {
            levelContext.toggleMonthlyUserFirstDownloadDialog(
                true,
                WorkoutSeriesScreenDownloadAction(
                    onEvent,
                    context,
                    seriesItem
                )
            )
            // With a count of 3, the title reads "3 Activities Left", and the description puts the
            // two string resources on either side of 3.
            levelContext.monthlyUserFirstDownloadText.value = "${it.count} Activities Left"
            levelContext.monthlyUserFirstDownloadDesc.value = "${context.getString(R.string.canDownloadOnly)} ${
                it.count
            } ${context.getString(R.string.activitiesWithCurrPlan)}"
        } else if (it is DownloadAvailabilityOptions.LimitExhausted) {
            val count: Int = it.count
            val string: String = context.getString(R.string.downloadExhausted)
            levelContext.toggleDownloadExhaustedDialog(
                true,
                WorkoutSeriesScreenExhaustedPaymentsAction(navigateToPayments),
                WorkoutSeriesScreenCloseExhaustedDialogAction(levelContext),
                "You have downloaded all $count $string"
            )
        }
    }
}
