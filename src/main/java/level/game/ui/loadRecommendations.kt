/*
 * Delegates directly to getRecommendations on the home view model, adding nothing else.
 */
package level.game.ui

fun HomeViewModel.loadRecommendations() {
    getRecommendations()
}
