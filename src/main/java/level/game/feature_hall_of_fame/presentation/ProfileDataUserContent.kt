/*
 * Shows the profile content only once user details have loaded, and hands it a callback that sets
 * profileOnDisplay to true, the flag ProfileDataOverlay clears to close the enlarged image.
 */
package level.game.feature_hall_of_fame.presentation

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

@Composable()
private fun ProfileDataUserContent(
    state: HallOfFameState,
    completedActivityCardWidth: Dp,
    completedActivityCardHeight: Dp,
    userImageSize: Dp,
    headerHeight: Dp,
    isUserAppreciated: Boolean,
    appreciationCount: Int,
    appreciateUser: () -> Unit,
    lottieOffsetHeight: Dp,
    unAppreciate: () -> Unit,
    typography: Typography,
    profileOnDisplay: MutableState<Boolean>,
): Unit {
        // Copied into a local so the null check below can smart-cast it.
        val userDetails = state.userDetails
        // While details are null, nothing is rendered.
        if (userDetails != null) {
            // Arguments are positional, so their order must match the parameter list of
            // ProfileScreenContent.
            ProfileScreenContent(
                completedActivityCardWidth,
                completedActivityCardHeight,
                userImageSize,
                headerHeight,
                userDetails,
                isUserAppreciated,
                appreciationCount,
                appreciateUser,
                lottieOffsetHeight,
                unAppreciate,
                typography,
                { profileOnDisplay.value = true },
            )
        }
    }
