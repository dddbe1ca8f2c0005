/*
 * Turns a list of hall of fame groups into a map keyed by each group's (startCount, endCount)
 * pair. Each user in a group is copied so that it carries that group's badge.
 */
package level.game.feature_hall_of_fame.presentation

import level.game.feature_hall_of_fame.data.HallOfFameUserDetails
import level.game.feature_hall_of_fame.data.HallOfFameUsers

class LoadHallOfFameData {
    operator fun invoke(response: List<HallOfFameUsers>): Map<Pair<Int, Int>, List<HallOfFameUserDetails>> {
        val hallOfFameData = mutableMapOf<Pair<Int, Int>, List<HallOfFameUserDetails>>()
        response.forEachIndexed { index, hallOfFameUsers ->
            val key = hallOfFameUsers.startCount to hallOfFameUsers.endCount
            val value = hallOfFameUsers.users.map { user ->
                user.copy(
                    badge = response[index].badge
                )
            }
            // If two groups share the same pair, the later group replaces the earlier one.
            hallOfFameData[key] = value
        }
        return hallOfFameData
    }
}
