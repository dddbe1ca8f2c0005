/*
 * Groups one series' data with its activity list and its total duration, held as a String.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.data.IapActivityData
import level.game.level_core.domain.ActivityResponse

data class IapSeriesCardDetails(
    val seriesData: IapActivityData,
    val activities: List<ActivityResponse>,
    val totalSeriesDuration: String,
)
