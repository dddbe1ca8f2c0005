/*
 * Handles the download-availability result for one activity by setting LevelContext dialog text
 * and opening the matching dialog. StartSingleWorkoutDownloadAction builds this handler and puts
 * it inside the StartSingleWorkoutDownload event, so it runs only when that event's handling calls
 * it with an option. Each dialog callback is a small action object built from the stored context,
 * activity, event sink and payments navigation.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse

internal class DownloadAvailabilityHandler(
    private val levelContext: LevelContext,
    private val context: Context,
    private val navigateToPayments: () -> Unit,
    private val onEvent: (BodySectionEvents) -> Unit,
    private val activity: ActivityResponse
) : (DownloadAvailabilityOptions) -> Unit {
    override fun invoke(option: DownloadAvailabilityOptions) {
        // Options other than the three handled below leave every dialog untouched.
        when (option) {
            // The description is set before the dialog opens. Confirming navigates to payments,
            // and dismissing closes the dialog through ToggleDownloadPremiumDismissAction.
            DownloadAvailabilityOptions.NotAPremiumUser -> {
                levelContext.downloadDialogDescriptionText.value =
                    context.getString(level.game.level_resources.R.string.upgradeForFeature2)
                levelContext.toggleDownloadAvailableForPremiumDialog(
                    true,
                    NavigatePaymentsAction(
                        navigateToPayments = navigateToPayments
                    ),
                    ToggleDownloadPremiumDismissAction(
                        levelContext = levelContext
                    )
                )
            }
            is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                levelContext.toggleMonthlyUserFirstDownloadDialog(
                    true,
                    StartDownloadImmediatelyAction(
                        onEvent = onEvent,
                        context = context,
                        activity = activity
                    )
                )
                // These texts are set right after the dialog is toggled. With count 3 the title
                // reads "3 Activities Left", and the description places 3 between the two string
                // resources.
                levelContext.monthlyUserFirstDownloadText.value =
                    "${option.count} Activities Left"
                levelContext.monthlyUserFirstDownloadDesc.value =
                    "${
                        context.getString(level.game.level_resources.R.string.canDownloadOnly)
                    } ${option.count} ${
                        context.getString(level.game.level_resources.R.string.activitiesWithCurrPlan)
                    }"
            }
            is DownloadAvailabilityOptions.LimitExhausted -> {
                // Confirm does nothing and dismiss closes the dialog. With count 5 the message
                // starts "You have downloaded all 5", followed by the string resource.
                levelContext.toggleDownloadExhaustedDialog(
                    true,
                    NoOpDismissAction,
                    ShowDownloadExhaustedDismissAction(
                        levelContext = levelContext
                    ),
                    "You have downloaded all ${option.count} ${
                        context.getString(level.game.level_resources.R.string.downloadExhausted)
                    }"
                )
            }
            else -> {}
        }
    }
}
