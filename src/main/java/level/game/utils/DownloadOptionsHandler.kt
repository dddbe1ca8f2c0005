/*
 * Turns a download availability result into one of three dialogs on the shared LevelContext: an
 * upgrade prompt for non-premium users, a first-download notice for monthly users, or a
 * limit-exhausted notice. Each branch wires the dialog's callbacks to other callables in this
 * package, so the dialog can later trigger payment navigation, an immediate download, or its own
 * dismissal. An option matching none of the three checks shows nothing.
 */
package level.game.utils

import android.content.Context

import androidx.navigation.NavHostController

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

class DownloadOptionsHandler(
    private val levelContext: LevelContext,
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val navController: NavHostController,
    private val eventHelper: EventHelper,
    private val meditationViewModel: MeditationViewModel,
    private val activity: ActivityResponse,
) : (DownloadAvailabilityOptions) -> Unit {
    override operator fun invoke(it: DownloadAvailabilityOptions) {
        // NotAPremiumUser is compared by equality, while the other two options are type-checked
        // because they carry a count.
        if (it == DownloadAvailabilityOptions.NotAPremiumUser) {
            // The description is set before the dialog is toggled on, so the dialog already has
            // its text when it appears.
            levelContext.downloadDialogDescriptionText.value = context.getString(R.string.upgradeForFeature2)
            levelContext.toggleDownloadAvailableForPremiumDialog(
                true,
                PaymentPageNavigator(context, audioPlayerViewModel, navController, eventHelper),
                CloseDownloadPremiumDialog(levelContext),
            )
        } else if (it is DownloadAvailabilityOptions.MonthlyUserFirstDownload) {
            // The download callback is bound to this handler's activity, so it downloads the same
            // item the user clicked.
            levelContext.toggleMonthlyUserFirstDownloadDialog(
                true,
                StartImmediateDownload(meditationViewModel, context, activity),
            )
            // For example, a count of 3 gives the title "3 Activities Left"; the description
            // places the same count between two string resources.
            levelContext.monthlyUserFirstDownloadText.value = "${it.count} Activities Left"
            levelContext.monthlyUserFirstDownloadDesc.value =
                "${context.getString(R.string.canDownloadOnly)} ${it.count} ${context.getString(R.string.activitiesWithCurrPlan)}"
        } else if (it is DownloadAvailabilityOptions.LimitExhausted) {
            val text = "You have downloaded all ${it.count} ${context.getString(R.string.downloadExhausted)}"
            // The first callback is a no-op and the second hides this dialog again.
            levelContext.toggleDownloadExhaustedDialog(
                true,
                EmptyDownloadCallback,
                DismissDownloadExhaustedDialog(levelContext),
                text,
            )
        }
    }
}
