/*
 * Reports a finished diary prompt to the server. It builds a payload holding the prompt id,
 * activity type 6, today's formatted date, the user's level and 10 XP. It then wraps that payload
 * in a JWT and sends it through the diary repository.
 */
package level.game.feature_diary.presentation

import level.game.level_core.domain.User
import level.game.level_core.extensions.getDateAsperFormat
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.networking.Status

class TaskCompletedRegistration(
    private val viewModel: DiaryViewModel,
    private val promptId: Int,
    private val user: User
) {

    suspend fun register() {
        val payload = mapOf(
            "activity_id" to promptId,
            "activity_type" to 6,
            "completed_at" to getDateAsperFormat(getTodaysDate()),
            "level" to user.level.toString(),
            "xp" to "10"
        )
        val jwt = viewModel.jwtBuilder.createJwt(payload)
        val response = viewModel.diaryRepo.registerTaskCompleted(jwt)
        when (response.status) {
            Status.SUCCESS -> {}
            else -> {}
        }
    }
}
