/*
 * Two centred, white placeholder messages for the search screen, both in the caller's titleSmall
 * style; the caller decides which one appears.
 */
package level.game.feature_search.presentaion

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

/** Shown before anything is typed. */
@Composable
fun EmptySearchComposable(modifier: Modifier, typography: Typography) {
    // The positional arguments fill Text's text, modifier and color in that order, and textAlign
    // centres only within the width the modifier allows.
    Text("Search meditations, music, sleep stories and workouts", modifier, Color.White, textAlign = TextAlign.Center, style = typography.titleSmall)
}

/** Shown when a typed query finds nothing. */
@Composable
fun NoSearchResultsComposable(typography: Typography, modifier: Modifier) {
    Text("No results found", modifier, Color.White, textAlign = TextAlign.Center, style = typography.titleSmall)
}
