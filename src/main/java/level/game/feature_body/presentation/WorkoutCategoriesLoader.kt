/*
 * Fetches workout categories with a JWT built from an empty claim map. On success it stores them
 * in the main screen state.
 */
package level.game.feature_body.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

internal class WorkoutCategoriesLoader(private val viewModel: BodySectionViewModel) {
    suspend fun load() {
        val jwt = viewModel.jwtBuilder.createJwt(
            mapOf()
        )

        val resource = viewModel.bodyRepo.getWorkoutCategories(
            jwtToken = jwt
        )

        when (resource.status) {
            Status.SUCCESS -> {
                val workoutCategoriesData = resource.data
                // Null data or an empty category list leaves the existing workoutCategories in
                // place rather than clearing them.
                if (workoutCategoriesData?.data != null && workoutCategoriesData.data.isNotEmpty()) {
                    viewModel._bodyMainScreenState.update { currentState ->
                        currentState.copy(
                            workoutCategories = resource.data!!.data
                        )
                    }
                }
            }

            else -> {}
        }
    }
}
