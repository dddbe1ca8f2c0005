/*
 * Same dispatch as CourseAdPageAudioToggle: PlayAudio while hasAudioStarted is false,
 * ToggleAudioState otherwise, with the flag read on each call.
 */
package level.game.feature_course_ad.presentation

class CourseAdPageAudioToggleSecond(
    private val coursePageState: CoursePageState,
    private val onEvents: (CoursePageEvents) -> Unit
) : () -> Unit {
    override fun invoke() =
        if (!coursePageState.hasAudioStarted) onEvents(CoursePageEvents.PlayAudio) else onEvents(
            CoursePageEvents.ToggleAudioState
        )
}
