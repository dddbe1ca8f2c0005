/*
 * Fetches languages with a token built from an empty claims map and stores a filtered list in the
 * UI state. A failed response leaves the state as it was.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.data.LanguageResponse
import level.game.level_core.networking.Status

internal suspend fun SleepViewModel.loadLanguages(){
    val designerLanguagesJwt = jwtBuilder.createJwt(mapOf())
    val languagesResponse = sleepRepo.getAllLanguages(designerLanguagesJwt)

    when(languagesResponse.status){
        Status.SUCCESS -> {
            // A successful response with no data changes nothing. Every id must be numeric,
            // because Integer.parseInt throws NumberFormatException otherwise.
            if(languagesResponse.data != null){
                //Only languages whose id is below 4 are kept
                _sleepUiState.update { state -> state.copy(
                    sleepLanguages = languagesResponse.data!!.filter { Integer.parseInt(it.id) < 4 }
                )}
            }
        }
        else -> emptyList<LanguageResponse>()
    }
}
