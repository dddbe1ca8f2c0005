/*
 * Joins the course param and app-open count into one comma-separated string and waits for 1.5
 * seconds without a new value. It then either loads course display data or clears the ad data and
 * the stored param.
 */
package level.game.ui

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update

suspend fun HomeViewModel.observeCourseParam() {
    updateCourseParam().combine(updateAppOpenCount()) { param, launchCount ->
        "$param,$launchCount"
    }.debounce(1500L).collect {
        val param = it.split(",")[0]
        val launchCount = it.split(",")[1].toInt()
        // A count of exactly 3 matches this branch first, so the clearing branch only runs for an
        // empty param or a count above 3.
        if (param.isNotEmpty() && launchCount in 0..3) {
            getCourseDisplayData(param)
        } else if (param.isEmpty() || launchCount >= 3) {
            _homeScreenState.update { data ->
                data.copy(
                    adData = null,
                    courseAdId = ""
                )
            }
            dataPreferencesManager.setCourseAdParam("")
        }

    }
}
