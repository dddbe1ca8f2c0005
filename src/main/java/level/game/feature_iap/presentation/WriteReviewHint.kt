/*
 * Composable placeholder that shows the localized write_a_review string in the bodyMedium style of
 * the given typography.
 */
package level.game.feature_iap.presentation

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import level.game.level_resources.R

private class WriteReviewHint(
    private val typography: Typography
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // stringResource resolves during composition, so the text follows the current locale and
        // configuration.
        Text(
            text = stringResource(R.string.write_a_review),
            style = typography.bodyMedium
        )
    }
}
