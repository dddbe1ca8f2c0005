/*
 * Draws the placeholder label for the verification input as a composable body. On each composition
 * it reads the current step and the contact type from shared state. The text is gray at half
 * opacity, in the body medium style.
 */
package level.game

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import level.game.event.HomeScreenState

internal class VerificationLabel(
    private val typography: Typography,
    private val rootState: State<HomeScreenState>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, composerChanged: Int) {
        // When the change flags show that nothing changed and the composer allows skipping, the
        // group is skipped and the previous label stays.
        if ((composerChanged and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1772847378,
                    composerChanged,
                    -1,
                    "level.game.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1766)"
                )
            }

            // Step 2 takes priority over the contact type. For example, with step 2 and isForPhone
            // true, the OTP prompt is shown.
            val label = when {
                rootState.value.verificationStep == 2 -> "Enter the 6 digit OTP code"
                rootState.value.isForPhone -> "Enter Phone Number"
                else -> "Enter Email"
            }

            Text(
                text = label,
                color = Color.Gray.copy(alpha = 0.5f),
                style = typography.bodyMedium
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
