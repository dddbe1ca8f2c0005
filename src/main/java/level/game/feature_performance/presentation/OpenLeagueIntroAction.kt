/*
 * Function object that opens the league intro by setting its shared flag to true.
 */
package level.game.feature_performance.presentation

import androidx.compose.runtime.MutableState

class OpenLeagueIntroAction(
    private val isLeagueIntroOpen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isLeagueIntroOpen.value = true
    }
}
