/*
 * Runs when the user leaves the single meditation player. It hides the coach notification, turns
 * DND off, records the skip, stops the meditation service, resets player state and pops the
 * player. It then picks where to go: leaving a group room removes the user and goes home, a
 * deeplink entry opens HomeScreen while popping up to it inclusively, and an entry marked DFAD
 * logs a payment page visit and opens home with the DFAD flag.
 */
package level.game.utils

import android.content.Context

import androidx.navigation.NavHostController

import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class SingleMeditationExitAction(
    private val levelContext: LevelContext,
    private val meditationViewModel: MeditationViewModel,
    private val audioPlayerViewModel: AudioViewModel,
    private val context: Context,
    private val navController: NavHostController,
    private val roomId: String,
    private val groupMeditationViewModel: GroupMeditationViewModel,
    private val isFromDeeplink : Boolean,
    private val imFrom : String,
    private val eventHelper: EventHelper
) : () -> Unit {
    override fun invoke() {
        levelContext.updateCoachNotificationData(hideNotification = true)
        meditationViewModel.onEvent(MeditationScreenEvents.OnDndModeToggled(toggledTo = false, SingleMeditationNoOpAction))
        audioPlayerViewModel.activitySkipped()
        stopMeditationService(context)
        audioPlayerViewModel.resetStates()
        // The player entry is popped before any navigate call, so the new destination is pushed on
        // top of whatever was under the player.
        navController.popBackStack()
        // An empty roomId means a solo session. The branches below are checked separately from
        // this one, so with a room id and a deeplink both navigations run.
        if (roomId.isNotEmpty()) {
            groupMeditationViewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))
            navController.safeNavigate(
                Screens.HomeScreen()
            )
        }
        if(isFromDeeplink){
            navController.safeNavigate(Screens.HomeScreen(), SingleMeditationHomePopUpOptions)
        }else if(imFrom == "DFAD"){
            eventHelper.pageVisitEvent("Payment", "Meditation Player")
            navController.safeNavigate(Screens.HomeScreen(isFromDfad = true), SingleMeditationDfadPopUpOptions)
        }
    }
}
