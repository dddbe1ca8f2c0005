/*
 * Passes the string of a seen banner to TodayViewModel, along with the Android context and the
 * user's premium status id as text.
 */
package level.game.utils

import android.content.Context
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.components.LevelContext

@Suppress("UNCHECKED_CAST")
class BannerSeenCallback(
    private val todayViewModel: TodayViewModel,
    private val context: Context,
    private val levelContext: LevelContext
) : (String) -> Unit {
    override fun invoke(str: String) {
        // Premium status is read on each call, so the value sent is the current one.
        todayViewModel.todayBannerItemSeen(
            param = str,
            context = context,
            userType = levelContext.userPremiumStatus.value.id.toString()

        )
    }
}
