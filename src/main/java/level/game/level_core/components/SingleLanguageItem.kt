/*
 * Shows a language as a fixed-width option card; tapping it passes the language's id and name to
 * the caller.
 */
package level.game.level_core.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import level.game.level_core.data.LanguageResponse

// One language of a language row; choosing it reports its id and name.
@Composable
fun SingleLanguageItem(
    language: LanguageResponse,
    typography: Typography,
    languageBoxWidth: Dp,
    isSelected: Boolean,
    onLanguageSelected: (String, String) -> Unit
) {
    Box(modifier = Modifier.width(languageBoxWidth)) {
        // A null name shows and is reported as an empty string. The id is reported through
        // toString.
        TextOptionCard(language.name.orEmpty(), isSelected) { onLanguageSelected(language.id.toString(), language.name.orEmpty()) }
    }
}
