/*
 * Defines the post-activity data operations. Every method except getReminderCount takes a JWT
 * string and returns a Resource-wrapped result. Together they cover journey stage data, feedback
 * options, task completion, history, streak commitment, XP and journey rewards, feedback saving,
 * and stats.
 */
package level.game.feature_post_activity.domain

import kotlinx.coroutines.flow.Flow

import level.game.level_core.data.ActivityCompletedResponse
import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.HistoryResponseItem
import level.game.level_core.data.PostActivityStats
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.JourneyCompleteResponse
import level.game.level_core.domain.PostActivityFeedbackResponse
import level.game.level_core.domain.Reason
import level.game.level_core.domain.StreakResponse
import level.game.level_core.networking.Resource
import level.game.level_core.room.entities.ReminderAlarm

interface PostActivityRepo {
    suspend fun getStageData(jwtToken: String): Resource<JourneyCompleteResponse>

    suspend fun getFeedbackOptions(jwtToken: String): Resource<PostActivityFeedbackResponse>

    suspend fun registerTaskCompleted(jwtToken: String): Resource<ActivityCompletedResponse>

    suspend fun getUserHistoryData(jwtToken: String): Resource<List<HistoryResponseItem>>

    suspend fun getStreakCommitment(jwtToken: String): Resource<StreakResponse>

    suspend fun startStreakCommitment(jwtToken: String): Resource<CommonResponse>

    /**
     * Returns a Resource of Reason, whereas the other save methods return CommonResponse.
     */
    suspend fun saveXpReward(jwtToken: String): Resource<Reason>

    suspend fun saveJourneyReward(jwtToken: String): Resource<CommonResponse>

    suspend fun saveJourneyFeedback(jwtToken: String): Resource<CommonResponse>

    /**
     * Both this method and the next return the same types as the two PostActivityService calls,
     * wrapped in Resource.
     */
    suspend fun getPostActivityStats(jwtToken: String): Resource<PostActivityStats>

    suspend fun getWorkoutStats(jwtToken: String): Resource<ActivityWeeklyStats>

    /**
     * Returns the full list of ReminderAlarm entities as a Flow, not a number. Because it is
     * declared suspend, getting the Flow itself requires a coroutine.
     */
    suspend fun getReminderCount(): Flow<List<ReminderAlarm>>
}
