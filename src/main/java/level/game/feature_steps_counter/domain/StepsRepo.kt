package level.game.feature_steps_counter.domain

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import level.game.feature_steps_counter.data.DailyStepsData
import level.game.feature_steps_counter.data.WeeklyStepsData

/**
 * Step, calorie, distance and move-minute totals read from Google Fit for the signed-in account.
 */
interface StepsRepo {
    fun getGoogleAccount(): GoogleSignInAccount

    suspend fun getDailyFitnessData(): DailyStepsData

    suspend fun getWeeklyData(): WeeklyStepsData
}
