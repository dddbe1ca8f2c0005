/*
 * Turns a named experience level into a numeric code, sends it inside a JWT to the workout
 * repository, and returns the list only on SUCCESS, otherwise null. It also decides whether
 * do-not-disturb can be turned on automatically.
 */
package level.game.feature_body.use_cases

import javax.inject.Inject
import level.game.feature_body.data.AllWorkouts
import level.game.feature_body.domain.BodyRepo
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.domain.DndModeChecker
import level.game.level_core.networking.Status

class GetAllWorkoutsUseCase @Inject constructor(
    private val bodyRepo: BodyRepo,
    private val jwtBuilder: JwtBuilder,
    private val dndModeChecker: DndModeChecker,
    private val dataPreferencesManager: DataPreferencesManager
) {
    suspend fun getWorkoutsListFilteredByExperience(experience: String): List<AllWorkouts>? {


        // Matching is exact and case-sensitive, so any other string, such as "beginner" or an
        // empty one, falls through to "5".
        val exp = when(experience) {
            "Beginner" -> "1"
            "Intermediate" -> "2"
            "Advanced" -> "3"
            else -> "5"
        }



        val payload = mapOf<String, Any>("body_experience" to exp)
        val workoutResource = bodyRepo.getAllWorkouts(
            jwtBuilder.createJwt(
                payload
            )
        )
        return when (workoutResource.status) {
            // A SUCCESS status with null data throws here instead of returning null.
            Status.SUCCESS -> workoutResource.data!!

            else -> null
        }

    }

    /**
     * Returns 1 when permission is already granted, whatever the dismiss flag says; 0 when it is
     * missing and the dialog was dismissed forever; otherwise 2.
     */
    fun canTurnOnDndModeAutomatically(): Int {
        val result = if (dndModeChecker.isDndPermissionGiven()){
            1 // yes
        } else {
            if (dataPreferencesManager.autoDndDialogDismissedForever){
                0 // skip
            } else {
                2 // ask user
            }
        }
        return result
    }
}
