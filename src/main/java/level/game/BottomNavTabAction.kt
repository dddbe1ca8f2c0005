/*
 * Handles a bottom navigation tab tap. It maps the route being left to an analytics screen name,
 * logs a page visit when the tapped tab differs from it, then navigates to the tab's parent
 * screen. Every branch pops the current destination inclusively unless it is the home screen, and
 * sets launchSingleTop.
 */
package level.game

import androidx.navigation.NavDestination
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate
import level.game.navigation.BottomNavTabs

/**
 * Implements () -> Unit, so an instance can be passed wherever a plain click callback is expected.
 */
class BottomNavTabAction(
    private val currentDestination: NavDestination?,
    private val screen: BottomNavTabs,
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        // A null destination or an unmatched route falls to the else branch, so the event reports
        // an empty previous screen.
        val previousRoute = currentDestination?.route
        // Analytics name of the screen the user is leaving
        val previousScreen = when (previousRoute) {
            "Mind" -> "Mind"
            // The home route is matched by exact equality with the HomeScreen class simple name
            // here, while the pop checks below use contains, so home routes carrying extra text
            // still count as home there.
            Screens.HomeScreen().javaClass.simpleName -> "Today"
            "SleepMainScreen" -> "Sleep"
            "BodyMainScreen" -> "Body"
            "Insights" -> "Leagues"
            else -> ""
        }
        // Tab routes not listed here do nothing: no event and no navigation.
        when (screen.route) {
            "Mind" -> if (previousScreen != "Mind") {
                activity.eventHelper.pageVisitEvent(
                    "Mind",
                    previousScreen,
                )
                activity.navController.safeNavigate(
                    Screens.MindMainScreen,
                ) {
                    // Drop the current tab from the back stack unless it is the home screen
                    if (currentDestination?.route != null && currentDestination?.route?.contains(
                            Screens.HomeScreen()::class.java.simpleName,
                        ) == false
                    ) {
                        // The non-null check above makes the !! safe. Popping the tab being left
                        // keeps tab switches from piling up: going from Body to Sleep leaves Sleep
                        // where Body was, while going from Home to Sleep keeps Home underneath.
                        popUpTo(currentDestination?.route!!) {
                            inclusive = true
                        }
                    }
                    // Stops a second copy of the target from being pushed when it is already on
                    // top of the stack.
                    launchSingleTop = true
                }
            }

            "BodyMainScreen" -> activity.navController.safeNavigate(
                Screens.BodyParent,
            ) {
                // Here the event is logged inside the navigation options block rather than before
                // the safeNavigate call.
                if (previousScreen != "Body") {
                    activity.eventHelper.pageVisitEvent(
                        "Body",
                        previousScreen,
                    )
                }
                if (currentDestination?.route != null && currentDestination?.route?.contains(
                        Screens.HomeScreen()::class.java.simpleName,
                    ) == false
                ) {
                    popUpTo(currentDestination?.route!!) {
                        inclusive = true
                    }
                }
                launchSingleTop = true
            }

            "SleepMainScreen" -> {
                if (previousScreen != "Sleep") {
                    activity.eventHelper.pageVisitEvent(
                        "Sleep",
                        previousScreen,
                    )
                }
                activity.navController.safeNavigate(Screens.SleepParent) {
                    if (currentDestination?.route != null && currentDestination?.route?.contains(
                            Screens.HomeScreen()::class.java.simpleName,
                        ) == false
                    ) {
                        popUpTo(currentDestination?.route!!) {
                            inclusive = true
                        }
                    }
                    launchSingleTop = true
                }
            }

            "Insights" -> {
                if (previousScreen != "Leagues") {
                    activity.eventHelper.pageVisitEvent(
                        "Leagues",
                        previousScreen,
                    )
                }
                activity.navController.safeNavigate(
                    Screens.InsightsParent(false),
                ) {
                    if (currentDestination?.route != null && currentDestination?.route?.contains(
                            Screens.HomeScreen()::class.java.simpleName,
                        ) == false
                    ) {
                        popUpTo(currentDestination?.route!!) {
                            inclusive = true
                        }
                    }
                    launchSingleTop = true
                }
            }

            Screens.HomeScreen().javaClass.simpleName -> {
                // Reselecting Today logs nothing but still navigates, and launchSingleTop keeps
                // that from adding a duplicate.
                if (previousScreen != "Today") {
                    activity.eventHelper.pageVisitEvent(
                        "Today",
                        previousScreen,
                    )
                }
                activity.navController.safeNavigate(
                    Screens.HomeScreen(),
                ) {
                    if (currentDestination?.route != null && currentDestination?.route?.contains(
                            Screens.HomeScreen()::class.java.simpleName,
                        ) == false
                    ) {
                        popUpTo(currentDestination?.route!!) {
                            inclusive = true
                        }
                    }
                    launchSingleTop = true
                }
            }
        }
    }
}
