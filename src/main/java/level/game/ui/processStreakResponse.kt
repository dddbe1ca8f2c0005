/*
 * Uses fetched streak data to decide whether no activity has been completed today; if so, it
 * resets the daily counters and reports 30 remaining coins.
 */
package level.game.ui

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import level.game.level_core.domain.StreakResponse
import level.game.level_core.networking.Resource

suspend fun HomeViewModel.processStreakResponse(streakStatus: Resource<StreakResponse>?) {

    // A null response or missing activity list leaves every preference untouched.
    if (streakStatus != null) {
        streakStatus.data?.allActivities?.let { allActivities ->

            val todayDate = Calendar.getInstance().time
            val currentDate =
                SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(todayDate)
            // Matching is plain text in yyyy/MM/dd form, so an empty list also counts as first
            // activity.
            val isFirstActivity = allActivities.none { it.completedAt == currentDate }

            if (isFirstActivity) {
                dataPreferencesManager.setTodaysNotificationCount(0)
                dataPreferencesManager.setCoinsEarnedToday(0)
                eventHelper.updateUserDetails(
                    mapOf("Remaining Coins" to 30),
                    false
                )
            }

            dataPreferencesManager.setTodaysFirstActivity(isFirstActivity)

        }
    }

}
