/*
 * Copies the stored coins-earned-today value into the home screen state, keeping other fields.
 */
package level.game.ui

import kotlinx.coroutines.flow.update

fun HomeViewModel.resetHomeScreenCoins() {
    _homeScreenState.update { currentState ->
        currentState.copy(
            coinsEarnedToday = dataPreferencesManager.getCoinsEarnedToday()
        )
    }
}
