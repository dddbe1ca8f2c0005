/*
 * Wraps a list of course banners together with an id.
 */
package level.game.feature_iap.data

data class IapBannerDataResponse (
    val id: Int,
    val data: List<IapBannerData>,
)
