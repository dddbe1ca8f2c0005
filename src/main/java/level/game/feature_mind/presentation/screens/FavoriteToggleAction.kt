/*
 * Builds a favorite action bound to one series, which passes that series' id as a string and a
 * true flag to the click callback.
 */
package level.game.feature_mind.presentation.screens

import level.game.feature_mind.data.PreviousPlayedSeries

fun interface FavoriteToggleAction {
    operator fun invoke()
}

internal fun FavoriteToggleAction(
    onFavoriteClicked: (String, Boolean) -> Unit,
    series: PreviousPlayedSeries,
): FavoriteToggleAction = FavoriteToggleAction { onFavoriteClicked(series.seriesId.toString(), true) }
