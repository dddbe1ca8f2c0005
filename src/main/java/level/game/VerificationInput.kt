package level.game

import androidx.compose.runtime.State
import level.game.event.HomeScreenState

internal class VerificationInput(
    private val activity: MainActivity,
    private val rootState: State<HomeScreenState>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // On the OTP step the input is limited to six characters.
        if (rootState.value.verificationStep == 2) {
            // Input longer than six characters is dropped whole, not cut, so the previous value
            // stays.
            if (it.length <= 6) activity.rootViewModel.updateVerificationDetail(it)
        } else {
            // Steps other than the OTP step pass the input through with no length limit.
            activity.rootViewModel.updateVerificationDetail(it)
        }
    }
}
