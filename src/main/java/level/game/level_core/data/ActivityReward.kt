/*
 * Parcelable sealed reward type holding either a coin count or an XP amount.
 */
package level.game.level_core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class ActivityReward : Parcelable {

    @Parcelize
    data class Coins(val coins: Int) : ActivityReward()

    @Parcelize
    data class Xp(val xp: Int) : ActivityReward()
}
