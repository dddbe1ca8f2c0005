/*
 * Reacts to the download availability result for the current meditation by taking one of three
 * paths. For a user without premium it sets the premium dialog's text and opens that dialog with a
 * payment action and a dismiss action. For a monthly user's first download it opens a confirmation
 * dialog whose confirm action starts the download, and fills in the remaining count. When
 * downloading is allowed it starts the download at once, and any other option does nothing.
 */
package level.game.utils

import android.content.Context

import androidx.navigation.NavHostController

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

class SingleMeditationDownloadAvailabilityHandler(
    private val levelContext: LevelContext,
    private val context: Context,
    private val meditationViewModel: MeditationViewModel,
    private val activity: ActivityResponse,
    private val navController: NavHostController,
    private val audioPlayerViewModel: AudioViewModel,
    private val eventHelper: EventHelper
) : (DownloadAvailabilityOptions) -> Unit {
    override fun invoke(it: DownloadAvailabilityOptions) {
        // NotAPremiumUser is matched by equality, while the other two cases are matched with is
        // checks; MonthlyUserFirstDownload carries the count used below.
        if (it == DownloadAvailabilityOptions.NotAPremiumUser) {
            levelContext.downloadDialogDescriptionText.value =
                context.getString(R.string.upgradeForFeature2)
            // The dialog gets two callbacks: confirming leaves the player for payment, and
            // dismissing toggles the dialog off again.
            levelContext.toggleDownloadAvailableForPremiumDialog(
                true,
                SingleMeditationPaymentAction(
                    context,
                    navController,
                    audioPlayerViewModel,
                    eventHelper
                ),
                SingleMeditationPremiumDialogDismiss(levelContext)
            )
        } else if (it is DownloadAvailabilityOptions.MonthlyUserFirstDownload) {
            levelContext.toggleMonthlyUserFirstDownloadDialog(
                true,
                SingleMeditationStartDownloadAction(meditationViewModel, context, activity)
            )
            // The texts are set after the dialog is toggled on; with count 3 the title reads "3
            // Activities Left" and the description places 3 between the two string resources,
            // separated by spaces.
            levelContext.monthlyUserFirstDownloadText.value = "${it.count} Activities Left"
            levelContext.monthlyUserFirstDownloadDesc.value =
                "${context.getString(R.string.canDownloadOnly)} ${it.count} ${
                    context.getString(R.string.activitiesWithCurrPlan)
                }"
        } else if (it is DownloadAvailabilityOptions.CanDownload) {
            // Sends the same event that SingleMeditationStartDownloadAction sends, but without
            // asking the user first.
            meditationViewModel.onEvent(
                MeditationScreenEvents.StartDownloadImmediately(
                    context, activity
                )
            )
        }
    }
}
