/*
 * Shows one localized line of text, styled with bodyMedium from the typography the caller passes
 * in.
 */
package level.game.feature_iap.presentation

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import level.game.level_resources.R

/**
 * The review field's label: "Write a review".
 */
@Composable
internal fun reviewFieldLabel(typography: Typography) {
    // stringResource looks up the text for the current configuration, so the label follows the
    // device language.
    Text(
        text = stringResource(R.string.write_a_review),
        style = typography.bodyMedium
    )
}
