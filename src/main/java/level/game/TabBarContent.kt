/*
 * Draws the bottom navigation bar and fades it in only when the current destination's route
 * contains one of the screensToDisplayTabOn entries. One item is built for each BottomNavTabs
 * entry. Selection comes from the destination hierarchy, and icon and label colours animate
 * between selected and unselected shades. Clicks go to BottomNavTabAction with the current
 * destination, the tab and the activity.
 */
package level.game

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBackground
import level.game.navigation.BottomNavTabs
import level.game.utils.screensToDisplayTabOn

/**
 * Needs a composable scope to call invoke. A null destination hides the bar and leaves every tab
 * unselected.
 */
class TabBarContent(
    private val currentDestination: NavDestination?, private val activity: MainActivity,
    private val typography: Typography
) {
    @Composable
    operator fun invoke() {
        // Matching uses substrings, so a route like "home/details" shows the bar if "home" is
        // listed. A missing route counts as no match. Fade-in lasts 100 ms and fade-out uses the
        // default spec.
        AnimatedVisibility(screensToDisplayTabOn.any { currentDestination?.route?.contains(it) == true },
            enter = fadeIn(animationSpec = tween(100)),
            exit = fadeOut()) {
            NavigationBar(
                modifier = Modifier
                    .background(darkBackground)
                    .padding(horizontal = 10.dp),
                containerColor = darkBackground,
            ) {
                // A tab is selected when any destination in the hierarchy has a route containing
                // the tab's route, so nested screens keep their parent tab highlighted.
                BottomNavTabs.entries.forEach { screen ->
                    val selected =
                        currentDestination?.hierarchy?.any { it.route?.contains(screen.route) == true } == true
                    // Colours animate when the selection changes instead of switching at once. The
                    // label strings only name the animations for tooling.
                    val iconColor by animateColorAsState(
                        if (selected) contentColor else Color(0xFFB4B4B4),
                        label = "animate_the_color_of_the_icon_based_on_the_selection_of_the_tab"
                    )
                    val textColor by animateColorAsState(
                        if (selected) Color.White else Color(0xFF9A9A9A),
                        label = "animate_the_color_of_the_text_based_on_the_selection_of_the_tab"
                    )
                    // The text label scrolls as a marquee with Int.MAX_VALUE iterations, which in
                    // practice never stops. It is kept to a single line.
                    NavigationBarItem(
                        selected = selected,
                        onClick = BottomNavTabAction(currentDestination, screen, activity),
                        icon = {
                            Icon(
                                painter = painterResource(screen.iconId),
                                contentDescription = null,
                                modifier = Modifier.size(25.dp),
                                tint = iconColor
                            )
                        },
                        label = {
                            Text(
                                text = screen.screenName,
                                modifier = Modifier
                                    .padding(top = 5.dp)
                                    .basicMarquee(iterations = Int.MAX_VALUE),
                                color = textColor,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = typography.bodySmall
                            )
                        },
                    )
                }
            }
        }
    }
}
