/*
 * Series are checked first, then activities, with one suspending favorite lookup per item, awaited
 * in turn. Null or empty lists are skipped.
 */
package level.game.feature_mind.presentation.viewmodels

import level.game.feature_mind.data.PreviousSessionsResponse

/**
 * Stores the liked state of previously played series and activities in previousSessionsLikedMap.
 */
internal class MeditationViewModelUpdateContinuePlayingWithLikesCollector(private val continuePlayingMeditations: PreviousSessionsResponse, private val model: MeditationViewModel) {
    suspend operator fun invoke() {
        val seriesList = continuePlayingMeditations.series
        val activityList = continuePlayingMeditations.activity

        if (!seriesList.isNullOrEmpty()) {
            seriesList.forEach { item ->
                val id = if (item.seriesId > 0) item.seriesId.toString() else item.id.toString()
                // Series ids go in the third argument with an empty first argument, while
                // activities pass their id first.
                val plusOne = model.activityFavoriteUseCase.checkIfActivityIsFavorite(
                    "", 2, id
                )
                model.previousSessionsLikedMap[id] = plusOne
            }
        }

        if (!activityList.isNullOrEmpty()) {
            activityList.forEach { item ->
                val plusOne = model.activityFavoriteUseCase.checkIfActivityIsFavorite(
                    item.id.toString(), 2
                )
                // Series and activity entries share one map, so an activity id equal to a series
                // key overwrites that entry.
                model.previousSessionsLikedMap[item.id.toString()] = plusOne
            }
        }
    }
}
