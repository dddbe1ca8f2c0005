/*
 * Callback that closes the league intro and marks it as shown, writing both Compose state holders
 * the caller passes in.
 */
package level.game.feature_performance.presentation

import androidx.compose.runtime.MutableState

class LeagueIntroDismiss(
    private val isLeagueIntroOpen: MutableState<Boolean>,
    private val isLeagueIntroFromTodayShown: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isLeagueIntroOpen.value = false
        isLeagueIntroFromTodayShown.value = true
    }
}
