/*
 * Click callback reporting selectedRating plus offset, so a selectedRating of 3 with offset 1
 * reports 4.
 */
package level.game.feature_iap.presentation

private class RatingOffsetClick(
    private val onStarClicked: (Int) -> Unit,
    private val selectedRating: Int,
    private val offset: Int
) : () -> Unit {

    override fun invoke() {
        onStarClicked(selectedRating + offset)
    }
}
