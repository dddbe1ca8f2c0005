package level.game.navigation

import level.game.level_core.constants.Screens
import level.game.level_resources.R

/**
 * The tabs of the bottom bar, in their order. [route] is the text that the tab's destination routes contain
 * (level.game.utils.screensToDisplayTabOn lists the same names).
 */
enum class BottomNavTabs(val route: String, val screenName: String, val iconId: Int) {
    Today(Screens.HomeScreen().javaClass.simpleName, "Today", R.drawable.bottom_nav_today),
    Mind("Mind", "Mind", R.drawable.bottom_nav_mind),
    Body("BodyMainScreen", "Body", R.drawable.bottom_nav_body),
    Sleep("SleepMainScreen", "Sleep", R.drawable.bottom_nav_sleep),
    Insights("Insights", "Insights", R.drawable.bottom_nav_insights),
}
