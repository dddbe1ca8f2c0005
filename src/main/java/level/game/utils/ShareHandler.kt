package level.game.utils

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

/**
 * Logs a Share click under Mind, labelled Audio Controllers or Drop Down from the origin flag,
 * then asks the ViewModel to share the activity, passing the same flag on.
 */
internal class ShareHandler(
    private val eventHelper: EventHelper,
    private val meditationViewModel: MeditationViewModel,
) : (ActivityResponse, Boolean) -> Unit {

    override fun invoke(activity: ActivityResponse, fromAudioControls: Boolean) {
        eventHelper.buttonClickedEvent(
            "Share",
            "Mind",
            if (fromAudioControls) "Audio Controllers" else "Drop Down"
        )
        // The request goes out only after the event is recorded.
        meditationViewModel.onEvent(
            MeditationScreenEvents.ShareMeditation(activity, fromAudioControls)
        )
    }
}
