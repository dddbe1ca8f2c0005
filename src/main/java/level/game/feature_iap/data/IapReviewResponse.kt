/*
 * Wraps the list of purchase reviews found under the reviews key.
 */
package level.game.feature_iap.data

data class IapReviewResponse(
    val reviews: List<IapReviewData>,
)
