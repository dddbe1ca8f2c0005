/*
 * Loads previously played workouts with a JWT for activity type 1. It copies the returned lists
 * into the main screen state as incomplete series and continue-playing workouts. Null or empty
 * lists never overwrite the values already in state, and a non-success status changes nothing.
 */
package level.game.feature_body.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

internal class PreviouslyPlayedWorkoutsLoader(private val viewModel: BodySectionViewModel) {
    suspend fun load() {
        val jwt = viewModel.jwtBuilder.createJwt(
            mapOf(
                "activity_type" to 1
            )
        )

        val resource = viewModel.bodyRepo.getPreviouslyPlayedWorkouts(
            jwtToken = jwt
        )

        when (resource.status) {
            Status.SUCCESS -> {
                // Only data is asserted non-null here; series and activity themselves may still be
                // null.
                val series = resource.data!!.series
                val activity = resource.data!!.activity

                // Each branch writes only the fields whose list is non-empty. For example, an
                // empty series and an activity list of two items sets only
                // continuePlayingWorkouts, and two empty lists skip the update.
                if (!series.isNullOrEmpty() && !activity.isNullOrEmpty()) {
                    viewModel._bodyMainScreenState.update { currentState ->
                        currentState.copy(
                            inCompleteSeries = series,
                            continuePlayingWorkouts = activity
                        )
                    }
                } else if (!activity.isNullOrEmpty()) {
                    viewModel._bodyMainScreenState.update {currentState ->
                        currentState.copy(
                            continuePlayingWorkouts = activity
                        )
                    }
                } else if (!series.isNullOrEmpty()) {
                    viewModel._bodyMainScreenState.update {currentState ->
                        currentState.copy(
                            inCompleteSeries = series
                        )
                    }
                }
            }

            else -> {}
        }
    }
}
