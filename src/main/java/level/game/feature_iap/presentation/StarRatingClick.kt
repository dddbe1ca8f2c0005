/*
 * Binds one star number to a callback and reports that number when clicked.
 */
package level.game.feature_iap.presentation

private class StarRatingClick(
    private val onStarClicked: (Int) -> Unit,
    private val star: Int
) : () -> Unit {
    override fun invoke() = onStarClicked(star)
}
