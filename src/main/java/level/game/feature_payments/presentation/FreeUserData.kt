/*
 * Draws one row with a grey label on the left and, to its right, a dark rounded chip with a white
 * value. FreeUserData shows a fixed expiry label and puts the caller's validTill string in the
 * chip. FreemiumUserData picks both the label and the chip text from daysRemaining. Neither
 * function keeps state, and both take their text styles from the Typography passed in. The
 * spacing, border, colours and padding are written out separately in each function, so a style
 * change has to be made in both places.
 */
package level.game.feature_payments.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R

// Expiry labels for free users and for freemium users.

@Composable
internal fun FreeUserData(validTill: String, typography: Typography) {
    // Centring vertically lines the single-line label up with the taller chip, which is 7dp padded
    // above and below.
    Row(verticalAlignment = Alignment.CenterVertically) {
        SpacerWidth5()
        Text(
            text = stringResource(R.string.free_user_expiry),
            color = Color(0xFFCDCDCD),
            style = typography.bodyLarge
        )

        SpacerWidth10()

        // The border and the background use the same 9dp rounded shape, so the dark fill is
        // clipped to the outline's corners.
        Box(modifier = Modifier
            .border(1.dp, Color.DarkGray, RoundedCornerShape(9.dp))
            .background(darkBackground, RoundedCornerShape(9.dp)),
            contentAlignment = Alignment.Center) {
            // validTill is shown exactly as given; nothing here parses or formats it.
            Text(
                text = validTill,
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 7.dp),
                style = typography.bodyLarge,
                color = Color.White
            )
        }
    }
}

@Composable
internal fun FreemiumUserData(daysRemaining: Int, typography: Typography) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        SpacerWidth5()
        // Only exactly zero picks the second label; every other value, negative ones included,
        // goes to the else branch.
        if (daysRemaining == 0) {
            Text(
                text = stringResource(R.string.free_trial_expiry_2),
                color = Color(0xFFCDCDCD),
                style = typography.bodyLarge
            )
        } else {
            Text(
                text = stringResource(R.string.free_trial_expiry),
                color = Color(0xFFCDCDCD),
                style = typography.bodyLarge
            )
        }

        SpacerWidth10()

        Box(modifier = Modifier
            .border(1.dp, Color.DarkGray, RoundedCornerShape(9.dp))
            .background(darkBackground, RoundedCornerShape(9.dp)),
            contentAlignment = Alignment.Center) {
            // This test must match the label's test above so the label and the chip agree: 0 gives
            // "Today", and 3 gives "3 days".
            if (daysRemaining == 0) {
                Text(
                    text = "Today",
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 7.dp),
                    style = typography.bodyLarge,
                    color = Color.White
                )
            } else {
                Text(
                    text = "$daysRemaining days",
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 7.dp),
                    style = typography.bodyLarge,
                    color = Color.White
                )
            }
        }
    }
}
