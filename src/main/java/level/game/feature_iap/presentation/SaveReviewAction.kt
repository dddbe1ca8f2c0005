/*
 * Wraps a save callback so that invoking this object simply forwards to it.
 */
package level.game.feature_iap.presentation

private class SaveReviewAction(
    private val saveReview: () -> Unit
) : () -> Unit {

    override fun invoke() {
        saveReview()
    }
}
