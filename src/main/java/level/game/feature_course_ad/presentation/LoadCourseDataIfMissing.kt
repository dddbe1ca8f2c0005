/*
 * Starts the timer, then asks the view model for testimonials and course details only when the
 * page state lacks them.
 */
package level.game.feature_course_ad.presentation

import level.game.level_core.components.LevelContext

internal suspend fun loadCourseDataIfMissing(
    levelContext: LevelContext,
    courseViewModel: CourseViewModel,
    courseId: String,
    coursePageState: () -> CoursePageState,
) {
    levelContext.startTimer()
    if (coursePageState().testimonial.isEmpty()) {
        courseViewModel.onEvent(CoursePageEvents.LoadTestimonials)
    }
    // The state lambda is called again here, so this check sees the current value rather than an
    // earlier snapshot.
    if (coursePageState().courseDetails == null) {
        courseViewModel.onEvent(CoursePageEvents.LoadCourseDetails(courseId))
    }
}
