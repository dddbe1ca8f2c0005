/*
 * Click handler for one explore item. Invoking it reports the item's name through
 * exploreItemVisited, then calls at most one navigation callback, chosen by case-sensitive
 * substring checks on that name. It keeps no state beyond its constructor arguments.
 */
package unnamed

import level.game.level_core.data.ExploreItemsResponse

internal class ExploreImageOnClick(
    private val exploreItemVisited: (String) -> Unit,
    private val item: ExploreItemsResponse,
    private val goToWorkoutScreen: () -> Unit,
    private val goToSleep: () -> Unit,
    private val goToLSMShop: (String) -> Unit,
    private val goToMeditation: () -> Unit,
    private val goToMusic: () -> Unit,
    private val goToAffirmations: () -> Unit,
    private val goToDiary: () -> Unit,
    private val navigateToStarterKits: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // This runs before routing, so a name that matches no keyword is still recorded.
        exploreItemVisited(item.name)
        // Route by keyword in the item's name; the first match wins.
        when {
            item.name.contains("Workout") -> {
                goToWorkoutScreen()
            }

            item.name.contains("Sleep") -> {
                // A name such as "Sleep Music" ends here and never reaches goToMusic, because
                // Sleep is tested earlier.
                goToSleep()
            }

            item.name.contains("LSM Shop") -> {
                goToLSMShop("Explore")
            }

            item.name.contains("Meditation") -> {
                goToMeditation()
            }

            item.name.contains("Music") -> {
                goToMusic()
            }

            item.name.contains("Affirmations") -> {
                goToAffirmations()
            }

            item.name.contains("Journal") -> {
                goToDiary()
            }

            else -> {
                // This is reached only when no earlier keyword matched. A name with neither word,
                // or a lowercase "workout", navigates nowhere.
                if (item.name.contains("Starter") || item.name.contains("Course")) {
                    navigateToStarterKits()
                }
            }
        }
    }

}
