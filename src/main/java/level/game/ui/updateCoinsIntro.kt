/*
 * Shows the coins intro only when getLastUpdateTime is non-empty and the intro flag is unset, then
 * marks it done so later calls skip it.
 */
package level.game.ui

import android.content.Context
import kotlinx.coroutines.flow.update

fun HomeViewModel.updateCoinsIntro(context: Context) {
    if (getLastUpdateTime(context).isNotEmpty()) {
        if (!dataPreferencesManager.isCoinsIntroDone()) {
            dataPreferencesManager.setCoinsIntroDone(true)
            _homeScreenState.update { currentState ->
                currentState.copy(
                    isCoinsIntroVisible = true
                )
            }
        }
    }
}
