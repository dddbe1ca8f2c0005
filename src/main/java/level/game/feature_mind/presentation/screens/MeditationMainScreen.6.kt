package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.data.LanguageResponse
import level.game.level_core.ui.LevelCompactTypography

// Language selector section of the meditation main screen: a title above a horizontal
// row of language choices.

@Composable
private fun LanguageSection(
    languageBoxWidth: Dp,
    languages: List<LanguageResponse>,
    selectedLanguage: String,
    onLanguageSelected: (String, String) -> Unit,
    typography: Typography,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // This horizontal padding matches the row's content padding below, so the title lines
            // up with the first language item.
            Text(
                text = "Meditations in your language",
                color = Color.White,
                style = LevelCompactTypography.headlineSmall,
                modifier = Modifier.padding(horizontal = 20.dp)
            )

            // The 20.dp inset is content padding rather than a modifier, so items still scroll out
            // to the row's edges while the first and last items rest in line with the title.
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                contentPadding = PaddingValues(horizontal = 20.dp)
            ) {
                // With an empty list, the title still shows above an empty row.
                items(languages) { language ->
                    LanguageItem(
                        language = language,
                        typography = typography,
                        languageBoxWidth = languageBoxWidth,
                        selectedLanguage = selectedLanguage,
                        onLanguageSelected = onLanguageSelected
                    )
                }
            }
        }
    }
}
