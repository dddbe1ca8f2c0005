/*
 * Binds a fixed star number to a callback and passes it on each invocation.
 */
package level.game.feature_iap.presentation

private class StarRatingTap(
    private val onStarClicked: (Int) -> Unit,
    private val star: Int
) : () -> Unit {

    override fun invoke() {
        onStarClicked(star)
    }
}
