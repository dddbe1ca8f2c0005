/*
 * Starts loadCourseDetails for an event in a new coroutine and returns its Job.
 */
package level.game.feature_course_ad.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchCourseDetails(
    model: CourseViewModel,
    events: CoursePageEvents,
) = launch { model.loadCourseDetails(events) }
