/*
 * Actions the Hall of Fame screen sends to its handler: load data, a list for streak bounds, a
 * profile, appreciate or UnAppreciate.
 */
package level.game.feature_hall_of_fame.presentation

import android.content.Context

import kotlin.Pair

sealed interface HallOfFameEvents {

    data class LoadData(val context: Context) : HallOfFameEvents

    /**
     * The only event without a Context.
     */
    data class LoadListData(val streakBounds: Pair<Int, Int>) : HallOfFameEvents

    data class LoadProfileData(val userId: String, val context: Context) : HallOfFameEvents

    data class AppreciateUser(val userId: String, val context: Context) : HallOfFameEvents
    data class UnAppreciate(val userId: String, val context: Context) : HallOfFameEvents
}
