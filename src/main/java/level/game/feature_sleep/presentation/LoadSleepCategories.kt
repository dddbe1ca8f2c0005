/*
 * Fetches sleep categories with a token carrying activity_type 5 and stores their flattened values
 * in the UI state.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

internal suspend fun SleepViewModel.loadSleepCategories(){
    val categoriesJwt = jwtBuilder.createJwt(mapOf("activity_type" to 5))
    val categoriesResponse = sleepRepo.getSleepCategories(categoriesJwt)

    when(categoriesResponse.status){
        Status.SUCCESS -> {
            if(categoriesResponse.data?.categories.isNullOrEmpty()) return

            // Each category's values are joined in order, so categories holding 2 and 3 values
            // give a list of 5.
            val filteredCategories = categoriesResponse.data!!.categories.flatMap { it.values }

            _sleepUiState.update { it.copy(sleepCategories = filteredCategories) }
        }

        else -> {}
    }
}
