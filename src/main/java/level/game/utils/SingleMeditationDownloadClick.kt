/*
 * Click handler for downloading the current meditation. It logs the click, then, if an activity is
 * loaded, sends StartSingleMeditationDownload with a SingleMeditationDownloadAvailabilityHandler
 * built from this class's dependencies and the captured activity. When activityToPlay is null,
 * only the log happens.
 */
package level.game.utils

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

@RequiresApi(Build.VERSION_CODES.O)
internal class SingleMeditationDownloadClick(private val eventHelper:EventHelper,private val meditationViewModel:MeditationViewModel,private val context:Context,private val levelContext:LevelContext,private val navController:NavHostController,private val audioPlayerViewModel:AudioViewModel):()->Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Download",
            "Meditation Player",
            "Audio Controllers"
        )
        // Read once, so the handler is bound to the activity shown at click time rather than to
        // whatever activityToPlay holds whenever the handler uses it.
        val meditationToDownload=meditationViewModel.activityToPlay.value
        if (meditationToDownload != null) {
            // The handler receives navController and audioPlayerViewModel, which the view model
            // event itself does not.
            meditationViewModel.onEvent(
                MeditationScreenEvents.StartSingleMeditationDownload(
                    context = context,
                    downloadAvailabilityCallback = SingleMeditationDownloadAvailabilityHandler(
                        levelContext=levelContext,
                        context=context,
                        meditationViewModel=meditationViewModel,
                        activity=meditationToDownload,

                        navController=navController,
                        audioPlayerViewModel=audioPlayerViewModel,
                        eventHelper=eventHelper,
                        )
                ))
        }
    }
}
