/*
 * Switches from the solo player to the group meditation flow. It logs two page visits, stops the
 * meditation service and resets audio state. If an activity is loaded, it then pops the player and
 * opens GroupMeditationParent with that activity's details, popping up to AudioPlayerScreen
 * inclusive.
 */
package level.game.utils

import android.content.Context

import androidx.navigation.NavHostController

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class SingleMeditationGroupParentAction(
    private val eventHelper: EventHelper,
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val meditationViewModel: MeditationViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent("Meditate With Friends", "Meditation Player")
        eventHelper.pageVisitEvent("Group Meditation", "Meditation Player")
        stopMeditationService(context)
        audioPlayerViewModel.resetStates()
        meditationViewModel.activityToPlay.value.let {
            // With no activity to play, the service is still stopped and the state reset, but no
            // navigation happens, so the player stays on screen.
            if (it != null) {
                navController.popBackStack()
                navController.safeNavigate(
                    Screens.GroupMeditationParent(
                        meditationId = it.id.toString(),
                        meditationName = it.name ?: "",
                        meditationXpPoints = it.xp ?: 10,
                        meditationUrl = it.activityUrl ?: ""

                    ),SingleMeditationAudioPopUpOptions
                )
            }
        }
    }
}
