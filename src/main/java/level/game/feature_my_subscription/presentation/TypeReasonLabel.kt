/*
 * Composable label that shows the type_reason string resource in the theme's bodyMedium style,
 * tinted gray.
 */
package level.game.feature_my_subscription.presentation

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import level.game.level_resources.R

@Composable
private fun TypeReasonLabel(typography: Typography) {
    Text(
        text = stringResource(id = R.string.type_reason),
        style = typography.bodyMedium,
        color = Color.Gray.copy(.5f)
    )
}
