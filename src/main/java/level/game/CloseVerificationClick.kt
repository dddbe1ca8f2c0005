/*
 * Close-button click handler: it logs the click, sets the shared isVerificationBoxShow flag to
 * true, then calls closeVerificationBox on the root view model.
 */
package level.game

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import level.game.event.HomeScreenState

internal class CloseVerificationClick(private val activity: MainActivity,
                                      private val rootState: State<HomeScreenState>,
                                      private val isVerificationBoxShow: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        // The page label follows isForPhone, read at click time.
        activity.eventHelper.buttonClickedEvent("Close", if (rootState.value.isForPhone) "Phone Verification" else "Email Verification", "Today")
        isVerificationBoxShow.value = true
        activity.rootViewModel.closeVerificationBox()
    }
}
