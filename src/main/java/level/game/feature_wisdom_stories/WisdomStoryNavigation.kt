/*
 * Declares a navigation graph builder extension for wisdom stories that takes the host controller.
 */
package level.game.feature_wisdom_stories

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

fun NavGraphBuilder.wisdomStoryNavigation(navController: NavHostController) {
}
