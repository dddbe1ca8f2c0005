/*
 * Forwards each submitted review text unchanged to the wrapped writeReview callback.
 */
package level.game.feature_iap.presentation

private class WriteReviewSubmit(
    private val writeReview: (String) -> Unit
) : (String) -> Unit {

    override fun invoke(text: String) {
        writeReview(text)
    }
}
