/*
 * Fetches the user's streak with a JWT built from no claims and, on success, turns it into
 * home-screen state. Activity completion dates become a set of local dates, today's position in
 * the commitment list gives the count of completed commitment days, and freeze data is copied
 * across. A second coroutine processes the same response, the freeze count goes to the event
 * helper, and the stored user's streak is updated. Any failed status or missing body leaves all
 * state unchanged.
 */
package level.game.ui

import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.networking.Status

internal suspend fun HomeViewModel.loadStreakCommitmentData() {
    coroutineScope {
        val jwt = jwtBuilder.createJwt(emptyMap())
        // Awaited at once, so the fetch always finishes before any parsing starts.
        val streakDeffered = async {
            fetchStreakResponse(jwt)
        }
        val streakApiResponse = streakDeffered.await()
        if (streakApiResponse?.status == Status.SUCCESS) {
            // A null body or activity list ends the whole scope without updating anything.
            val streakData = streakApiResponse.data ?: return@coroutineScope
            val activityDates = streakData.allActivities ?: return@coroutineScope
            // Each completedAt is parsed as yyyy/MM/dd and read in the system time zone; the set
            // keeps repeated days only once.
            val completedDates = activityDates
                .mapNotNull { activity ->
                    val cal = Calendar.getInstance()
                    cal.time = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                        .parse(activity.completedAt) ?: Date()

                    val activityDate = cal.time.toInstant()
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate()
                    activityDate
                }.toSet()
            val today = getTodaysDate("yyyy-MM-dd")
            // A not-found today falls back to index 0, the same as today being first.
            val currentDateIndex = streakData.commitmentStreak.indexOfFirst {
                getDateAsYouWant(
                    it.date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd"
                ) == today
            }.let { if (it >= 0) it else 0 }
            // Today is reformatted to yyyy/MM/dd so it compares with completedAt strings as
            // stored.
            val isTodayCompleted = activityDates.any {
                it.completedAt == getDateAsYouWant(
                    today, "yyyy-MM-dd", "yyyy/MM/dd"
                )
            }
            // This runs as a child of coroutineScope, so the function does not return until
            // processStreakResponse finishes, while the state update goes ahead alongside it.
            launch {
                processStreakResponse(streakApiResponse)
            }
            _homeScreenState.update {
                it.copy(
                    userStreak = streakData.streak.toString(),
                    activityCompletedDates = completedDates,
                    commitmentDays = streakData.commitmentStreak,
                    // On the first day the position only counts once today's activity is done
                    completedCommitmentDays = if (currentDateIndex == 0) {
                        if (isTodayCompleted) 1 else 0
                    } else {
                        // With today at index 2, three commitment days count as completed.
                        currentDateIndex + 1
                    },
                    streakFreezeAvailable = checkFreezeAvailable(streakData.commitmentStreak ?: listOf()),
                    hasActiveRewards = streakData.hasActiveRewardsToClaim,
                    freezeCount = streakData.freezeRemaining,
                    totalFreezeCount = streakData.totalFreeze,
                    allActivitiesFreezes = getFreezeDate(streakData.commitmentStreak ?: listOf()),
                    freezeDates = activityDates.filter { it.isFreeze }.map { it.completedAt }
                )
            }
            // Reports the remaining freezes as a user property.
            eventHelper.updateUserDetails(mapOf("Streak Freeze Count" to streakData.freezeRemaining))
            // the stored user at the time of the write, so a server user stored meanwhile is kept
            userRepository.updateData { it.copy(user_streak = streakData.streak.toString()) }
        }
    }
}
