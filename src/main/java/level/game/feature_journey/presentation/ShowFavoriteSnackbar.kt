/*
 * Announces a favorite change in a short snackbar with an Undo label, replacing any snackbar
 * already shown.
 */
package level.game.feature_journey.presentation

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

/**
 * Shows a snackbar notification when a favorite is toggled
 */
internal suspend fun showFavoriteSnackbar(snackbarHostState: SnackbarHostState, journeyState: JourneyState) {
    snackbarHostState.currentSnackbarData?.dismiss()
    // A null descSeries gives the Meditation wording, and isFavorite being true gives the removal
    // text.
    val subject = if (journeyState.descSeries == null) "Meditation" else "Series"
    snackbarHostState.showSnackbar(
        message = subject + if (journeyState.isFavorite) " removed from favorites" else " added to favorites",
        actionLabel = "Undo",
        duration = SnackbarDuration.Short,
    )
}
