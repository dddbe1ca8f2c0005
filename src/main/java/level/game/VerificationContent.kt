package level.game

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import level.game.event.HomeScreenState
import level.game.level_core.components.LevelButton
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkBackground

/**
 * The verification sheet's body: the e-mail or phone number to verify (step 1), the code the server sent to it
 * (step 2, with resend once the countdown has run out) and, once the server took the code (step 3), done.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class VerificationContent(
    private val localDensity: Density,
    private val activity: MainActivity,
    private val columnHeightPx: MutableFloatState,
    private val columnHeightDp: MutableState<Dp>,
    private val typography: Typography,
    private val rootState: State<HomeScreenState>,
    private val relocationRequester: BringIntoViewRequester,
    private val scope: CoroutineScope,
    private val context: Context,
    private val countDown: MutableLongState,
    private val isVerificationBoxShow: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        val state = rootState.value
        val focusManager = LocalFocusManager.current
        Column(
            Modifier.fillMaxWidth().background(darkBackground, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)).padding(20.dp)
                .onGloballyPositioned(ColumnHeightTracker(localDensity, columnHeightPx, columnHeightDp))
                .bringIntoViewRequester(relocationRequester)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(if (state.isForPhone) "Verify your phone number" else "Verify your email", Modifier.weight(1f), Color.White, style = typography.titleMedium)
                Icon(Icons.Default.Clear, "close", Modifier.bounceClick(CloseVerificationClick(activity, rootState, isVerificationBoxShow)), Color.White)
            }
            if (state.verificationStep == 3) {
                Text("Verified", Modifier.padding(top = 20.dp), Color.White, style = typography.bodyMedium)
                LevelButton(Modifier.fillMaxWidth().padding(top = 20.dp), text = "Done", onClick = {
                    isVerificationBoxShow.value = true
                    activity.rootViewModel.closeVerificationBox(verified = true)
                })
                return@Column
            }
            TextField(
                value = if (state.verificationStep == 2) state.verificationOTP else state.verificationDetail,
                onValueChange = VerificationInput(activity, rootState),
                modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp).onFocusEvent(FocusRelocator(scope, relocationRequester)),
                placeholder = {
                    Text(if (state.verificationStep == 2) "Enter the 6 digit OTP code" else if (state.isForPhone) "Enter Phone Number" else "Enter Email")
                },
                trailingIcon = { Box(Modifier.clickable(onClick = EditClick(activity, rootState))) { EditIconLambda(rootState)() } },
            )
            LevelButton(Modifier.fillMaxWidth(), text = "Submit", onClick = SubmitClick(activity, focusManager, rootState, context))
            if (state.verificationStep == 2) {
                Text(
                    if (countDown.longValue > 0) "Resend OTP in ${countDown.longValue / 1000}s" else "Resend OTP",
                    Modifier.padding(top = 20.dp).clickable(onClick = ResendOtpClick(activity, context, rootState)),
                    Color.White, style = typography.bodySmall
                )
            }
        }
    }
}
