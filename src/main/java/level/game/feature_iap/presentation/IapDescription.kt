/*
 * Renders a text block for an in-app purchase screen, stacked in a padded column: a white headline
 * title, a light-purple byline of coaches and language, and a white body description. Every
 * parameter has a default, so it can be called with no arguments.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightPurple

@Composable
internal fun IapDescription(
    title: String = "Stress relief",
    coachNames: List<String> = listOf("Aarav", "Kabir"),
    language: String = "English",
    description: String = "Introducing our stress relief starter kit for better stress management and stress relief with our expertly curated meditations, breath-work and sleep stories. Unlock now to be stress-free.",
    typography: Typography = levelCompactTypography
) {
    // Insets all three texts by 20dp on each side and puts a fixed 13dp gap between them, aligned
    // to the start edge.
    Column(
        modifier = Modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(13.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = typography.headlineMedium,
            color = Color.White
        )
        // With the defaults this reads "By Aarav, Kabir  •  English"; an empty list still prints
        // "By   •  English".
        Text(
            text = "By ${coachNames.joinToString(", ")}  •  $language",
            style = typography.bodyMedium,
            color = lightPurple
        )
        // The 17sp line height applies only to this paragraph; the byline keeps the line height
        // from bodyMedium.
        Text(
            text = description,
            style = typography.bodyMedium,
            lineHeight = 17.sp,
            color = Color.White
        )
    }
}
