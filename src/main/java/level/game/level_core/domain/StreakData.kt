/*
 * Builds the StreakData shown by a streak widget. Each builder pairs the caller's streak text with
 * an image URL, a title (mostly read from string resources through the Context) and sometimes a
 * gradient color. Two builders pick at random from fixed candidates, one maps a time value onto
 * buckets, and the redeem and freeze builders always return one fixed entry. No state is shared;
 * every call builds new objects, and the Context is only used to resolve titles.
 */
package level.game.level_core.domain

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlinx.serialization.Serializable
import level.game.level_resources.R

/**
 * Serializable widget state; the gradient is kept as an ARGB Int, transparent by default, and the
 * builders in this file never set isLoading or isError, so those stay false.
 */
@Serializable
data class StreakData(
    val streak: String = "",
    val imageUrl: String = "",
    val title: String = "",
    val gradientColor : Int = Color.Transparent.toArgb(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
)

//get getRandomCompletedStreakData
fun getRandomCompletedStreakData(context: Context, streak: String): StreakData {
    /**
     * The candidate list, with its three string lookups, is rebuilt on every call.
     */
    val allItems = listOf(
        StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-2.png", title = context.getString(R.string.streakCompletedWidget1)),
        StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-7.png", title = context.getString(R.string.streakCompletedWidget2)),
        StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-6.png", title = context.getString(R.string.streakCompletedWidget3))
    )
    /**
     * random() picks each of the three entries with equal chance, so repeated calls can return the
     * same one.
     */
    return allItems.random()
}

//get randomStreakZeroWidget
fun getRandomStreakZeroWidget(streak: String, context: Context): StreakData {
    // These titles and images are also used by getStreakDataAccordingToTime for times 5 through
    // 14.
    val allItems = listOf(
        StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-1.png", title = context.getString(R.string.streakWidget4)),
        StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-9.png", title = context.getString(R.string.streakWidget5)),
        StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-12.png", title = context.getString(R.string.streakWidget6)),
        StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-10.png", title = context.getString(R.string.streakWidget7))
    )
    // Picks one of the four entries with equal chance.
    return allItems.random()
}

//redeem streak data
fun getRedeemStreakData(streak: String): StreakData {
    // The title is a literal rather than a resource, so it is not localized, and the pink gradient
    // is fixed.
    return StreakData(
        streak = streak,
        imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-3.png",
        title = "Redeem Streak",
        gradientColor = Color(0xFFF20C78).toArgb()
    )
}

/**
 * Returns the entry for the bucket that time falls in; the streak text is passed through
 * unchanged.
 */
fun getStreakDataAccordingToTime(time: Int, streak: String, context: Context): StreakData {
    // when takes the first matching branch, so a time of 4 gets the 0..4 entry and 4..5 is reached
    // only for 5. 24 falls in 22..24, and negative values or values above 24 fall through to the
    // else entry titled "Streak".
    return when (time) {
        in 0..4 -> StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-2.png", title = "Self-care for you")
        in 4..5 -> StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-1.png", title = context.getString(R.string.streakWidget4), gradientColor = Color(0xFF6BCCA2).toArgb())
        in 6..8 -> StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-9.png", title = context.getString(R.string.streakWidget5))
        in 9..11 -> StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-12.png", title = context.getString(R.string.streakWidget6))
        in 12..14 -> StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-10.png", title = context.getString(R.string.streakWidget7))
        in 15..17 -> StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-8.png", title = context.getString(R.string.streakWidget8))
        in 18..19 -> StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-11.png", title = context.getString(R.string.streakWidget10))
        in 20..21 -> StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-5.png", title = context.getString(R.string.streakWidget15), gradientColor = Color(0xFFF20C78).toArgb())
        in 22..24 -> StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak.png", title = "It's Now or Never!")
        else -> StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-1.png", title = "Streak")
    }
}

//streak freeze zero widget
fun streakFreezeZeroWidget(streak: String, context: Context): StreakData {
    // A single fixed entry with the default transparent gradient.
    return StreakData(streak = streak, imageUrl = "https://cdn.app.example/widget_images/Just+got+streak-4.png", title = context.getString(R.string.streakWidget14))
}
