package level.game.utils

import kotlin.jvm.internal.AdaptedFunctionReference

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

/**
 * Bound reference to onAudioUiEvents usable as (UIEvents) -> Unit. The Job that call returns is
 * dropped.
 */
class AudioUiEventsRef(
    receiver: AudioViewModel,
) : AdaptedFunctionReference(1, receiver, AudioViewModel::class.java, "onAudioUiEvents", "onAudioUiEvents(Llevel/game/feature_media_player/audio/presentation/UIEvents;)Lkotlinx/coroutines/Job;", 8),
    (UIEvents) -> Unit {
    override fun invoke(p0: UIEvents) {
        (receiver as AudioViewModel).onAudioUiEvents(p0)
    }
}
