/*
 * Requests music categories with a JWT built for activity type 3. On success, it stores them in
 * the screen state as one flattened list.
 */
package level.game.feature_music.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

class LoadCategories(private val model: MusicViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val jwtToken = model.jwtBuilder.createJwt(mapOf("activity_type" to 3))
        // Calling await right after async suspends this method until the request finishes.
        val categoriesResponse = scope.async {
            model.musicRepo.getCategories(jwtToken)
        }.await()

        when (categoriesResponse.status) {
            Status.SUCCESS -> {
                // Each category entry holds values, and flatMap joins them into one list. Any
                // status other than SUCCESS leaves the state untouched.
                model._musicScreenState.update { prevState ->
                    prevState.copy(
                        categories = categoriesResponse.data!!
                            .categories.flatMap { it.values }
                    )
                }
            }

            else -> {}
        }
    }

}
