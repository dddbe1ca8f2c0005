/*
 * Contract for Hall of Fame data: each call suspends, takes the caller's JWT and returns its
 * result wrapped in Resource.
 */
package level.game.feature_hall_of_fame.domain

import level.game.feature_hall_of_fame.data.GaveAppreciateData
import level.game.feature_hall_of_fame.data.HallOfFameUsers
import level.game.feature_hall_of_fame.data.UserAppreciateData
import level.game.feature_hall_of_fame.data.UserProfileData
import level.game.level_core.networking.Resource

interface HallOfFameRepo {

    suspend fun getUserProfileData(jwtToken: String): Resource<UserProfileData>

    /**
     * Returns several groups, each with its own users and count range, not one flat list.
     */
    suspend fun getHallOfFameData(jwtToken: String): Resource<List<HallOfFameUsers>>

    suspend fun appreciateUser(jwtToken: String): Resource<GaveAppreciateData>

    suspend fun getUserAppreciateData(jwtToken: String): Resource<UserAppreciateData>
}
