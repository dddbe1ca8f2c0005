/*
 * Edit-button click handler: it logs the click under the phone or email verification label, then
 * calls reEnterVerificationDetail on the root view model.
 */
package level.game

import androidx.compose.runtime.State
import level.game.event.HomeScreenState

internal class EditClick(private val activity: MainActivity, private val rootState: State<HomeScreenState>) : Function0<Unit> {
    override fun invoke() {
        activity.eventHelper.buttonClickedEvent("Edit", if (rootState.value.isForPhone) "Phone Verification" else "Email Verification", "Today")
        activity.rootViewModel.reEnterVerificationDetail()
    }
}
