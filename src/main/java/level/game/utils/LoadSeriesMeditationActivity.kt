/*
 * Refreshes coach notification data on the level context, then passes the current meditationToPlay
 * value to the audio view model's loadActivityData. The screen origin and IAP details go with it.
 * When the value is null, only the notification refresh happens.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal suspend fun loadSeriesMeditationActivity(
    levelContext: LevelContext,
    meditationToPlay: State<ActivityResponse?>,
    audioPlayerViewModel: AudioViewModel,
    context: Context,
    imFrom: String,
    subSection: String,
    isFirstPlay: MutableState<Boolean>
) {
    levelContext.updateCoachNotificationData()
    meditationToPlay.value?.let {
        // isfromIap is true only when iapId is present and non-empty; iapId falls back to 0 when
        // iapActivityData or its iapId is null. For example, iapId "12" gives true and 12, and
        // null gives false and 0.
        audioPlayerViewModel.loadActivityData(
            activityResponse = it,
            context = context,
            _imFrom = imFrom,
            _subSection = subSection,
            seriesId = it.seriesId.toString(),
            isfromIap = !(levelContext.iapActivityData.value?.iapId ?: "")
                .isNullOrEmpty(),
            iapId = (levelContext.iapActivityData.value?.iapId ?: "0").toInt()
        )
    }

}
