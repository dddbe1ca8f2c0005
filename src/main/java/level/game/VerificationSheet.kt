/*
 * Composable that shows the verification flow in a transparent modal bottom sheet. On entering
 * composition it logs a page visit. It holds a resend countdown of 30000 ms when startCountDown is
 * true and 0 otherwise, and reruns ResendOtpCountdown whenever that value changes. It then passes
 * the countdown, together with the shared layout, focus and visibility state, into
 * VerificationContent.
 */
package level.game

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Typography
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import level.game.event.HomeScreenState

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
internal class VerificationSheet(private val activity: MainActivity, private val rootState: State<HomeScreenState>, private val localDensity: Density, private val columnHeightPx: MutableFloatState, private val columnHeightDp: MutableState<Dp>, private val typography: Typography, private val relocationRequester: BringIntoViewRequester, private val scope: CoroutineScope, private val context: Context, private val isVerificationBoxShow: MutableState<Boolean>) {
    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // Keyed on Unit, the page visit is logged once each time the sheet enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) { activity.eventHelper.pageVisitEvent(if (rootState.value.isForPhone) "Phone Verification" else "Email Verification", "Today") }
        // The sheet opens fully expanded and rejects any change to Hidden, so a swipe cannot
        // dismiss it, and onDismissRequest is empty as well.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true, confirmValueChange = { it != SheetValue.Hidden })
        // Restarts the 30 second resend countdown whenever startCountDown changes
        val countDown = remember(rootState.value.startCountDown) {
            mutableLongStateOf(if (rootState.value.startCountDown) 30000L else 0L)
        }
        // Keyed on longValue, this effect is cancelled and relaunched every time the countdown
        // value changes, including changes written while it is running.
        LaunchedEffect(countDown.longValue) { ResendOtpCountdown(activity, countDown).run() }
        ModalBottomSheet(
            onDismissRequest = {},
            sheetState = sheetState,
            containerColor = Color.Transparent,
            scrimColor = Color.Transparent,
            dragHandle = {},
            content = {
                VerificationContent(localDensity, activity, columnHeightPx, columnHeightDp, typography, rootState, relocationRequester, scope, context, countDown, isVerificationBoxShow)(this)
            }
        )
    }



}
