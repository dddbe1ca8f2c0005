/*
 * Key function that identifies a trending entry by its activity's id.
 */
package unnamed

import level.game.feature_today.domain.TrendingResponse

class TrendingActivityIdKey : Function1<TrendingResponse, Any> {

    override fun invoke(trendingResponse: TrendingResponse): Any =
        trendingResponse.activity.id
}
