/*
 * A banner-selection callback that ignores its IapBannerState argument and does nothing.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.data.IapBannerState

val IapBannerSelectedNoOp: (IapBannerState) -> Unit = {}
