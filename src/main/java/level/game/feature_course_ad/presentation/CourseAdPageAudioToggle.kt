/*
 * Sends PlayAudio while coursePageState.hasAudioStarted is false and ToggleAudioState once it is
 * true, as a plain callable.
 */
package level.game.feature_course_ad.presentation

class CourseAdPageAudioToggle(
    private val coursePageState: CoursePageState,
    private val onEvents: (CoursePageEvents) -> Unit
) : () -> Unit {
    override fun invoke() =
        if (!coursePageState.hasAudioStarted) onEvents(CoursePageEvents.PlayAudio) else onEvents(
            CoursePageEvents.ToggleAudioState
        )
}
