/*
 * Supplies a rating callback that ignores the rating it receives.
 */
package level.game.feature_iap.presentation

private object RatingNoOp : (Int) -> Unit { override fun invoke(rating: Int) = Unit }
