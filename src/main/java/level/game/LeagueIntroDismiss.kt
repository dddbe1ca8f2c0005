/*
 * Dismisses the league introduction. It marks the introduction as shown in preferences so it stays
 * hidden, and hides it now.
 */
package level.game

import androidx.compose.runtime.MutableState

internal class LeagueIntroDismiss(
    private val activity: MainActivity,
    private val showLeagueIntro: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        activity.dataPreferencesManager.setLeagueIntroShown(true)
        showLeagueIntro.value = false
    }
}
