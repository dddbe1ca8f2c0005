/*
 * Stores each app launch date in Room, skipping a date equal to the latest stored one, and counts
 * stored dates as days launched.
 */
package level.game.level_core.room.domain

import kotlinx.coroutines.flow.first
import level.game.level_core.room.dao.AppLaunchedDao
import level.game.level_core.room.entities.AppLaunchedDate

class AppLaunchedTracker(private val appLaunchedDao: AppLaunchedDao) {

    suspend fun insertDateIfNotExists(date: String) {
        appLaunchedDao.getLatestEntry().let {
            // Only the latest row is compared: a repeat call on the same date returns early, and
            // an empty table inserts.
            if (it?.date == date) return
            appLaunchedDao.insertAppLaunchedDate(AppLaunchedDate(date = date))
        }
    }

    suspend fun numberOfDaysAppLaunched(): Int {
        // first() reads one snapshot of the flow; each row counts as one day.
        return appLaunchedDao.getAllAppLaunchedDates().first().size
    }

}
