/*
 * Loads recently added sleep activities into the UI state while marking the vertical-cards section
 * as loading in sectionsLoadingMap. The flag is set before the request and cleared after it
 * returns, whatever the status, so observers can show progress for that section.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.domain.PageSections
import level.game.level_core.networking.Status

internal suspend fun SleepViewModel.loadRecentlyAddedSleep(){
    // The flag is set before the suspending call so that the section reads as loading for the
    // whole request.
    sectionsLoadingMap[PageSections.ListOfVerticalCards] = true

    val sleepRecentlyAddedCreated = jwtBuilder.createJwt(mapOf())
    val recentlyAddedResponse = sleepRepo.getRecentlyAddedSleep(sleepRecentlyAddedCreated)

    when(recentlyAddedResponse.status){
        Status.SUCCESS -> {
            // A success with null activities keeps the previous data.
            if(recentlyAddedResponse.data?.activities != null){
                _sleepUiState.update { state ->
                    state.copy(
                        recentAddedSleepData = recentlyAddedResponse.data!!.activities,
                    )
                }
            }
        }
        else -> {}
    }

    sectionsLoadingMap[PageSections.ListOfVerticalCards] = false
}
