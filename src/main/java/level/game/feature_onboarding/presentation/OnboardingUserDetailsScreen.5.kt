package level.game.feature_onboarding.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.onboardingInputFieldPlaceholderTint

// Marketing opt-in checkbox composable: a row with a bordered tick box and a label.
@Composable
fun OnboardingMarketingCheckBox(
    typography: Typography = levelCompactTypography,
    onEvent: (OnboardingEvents) -> Unit,
    marketingApproved: Boolean
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Stateless: a tap only sends the negation of marketingApproved, so nothing changes until
        // the caller passes the new value back in. Only this 20 dp box takes taps; the label
        // beside it does not.
        Box(
            modifier = Modifier
                .size(20.dp)
                .clickable { onEvent(OnboardingEvents.OnMarketingApprovedChange(!marketingApproved)) }
                .border(
                    width = 1.dp,
                    color = lightPurple,
                    shape = RoundedCornerShape(6.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // When approved, a 10 dp filled circle sits centred in the 20 dp box, leaving a 5 dp
            // gap on every side.
            if (marketingApproved) {
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .background(color = lightPurple, shape = CircleShape)
                )
            }
        }
        Text(
            text = "I agree to receive marketing communications from Example Company.",
            color = onboardingInputFieldPlaceholderTint,
            style = typography.bodyMedium
        )
    }
}
