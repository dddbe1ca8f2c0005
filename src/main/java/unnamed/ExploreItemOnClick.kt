/*
 * Turns a tap on one explore item into navigation. The item's name is first sent to
 * exploreItemVisited, then checked against a list of case-sensitive keywords, and the first
 * keyword found selects the single callback that runs. Nothing is stored besides the constructor
 * arguments.
 */
package unnamed

import level.game.level_core.data.ExploreItemsResponse

internal class ExploreItemOnClick(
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
        // This is called even when the name matches no keyword.
        exploreItemVisited(item.name)
        // Route by keyword in the item's name; the first match wins.
        when {
            item.name.contains("Workout") -> {
                goToWorkoutScreen()
            }

            item.name.contains("Sleep") -> {
                goToSleep()
            }

            // Matches only the exact phrase with one space, so "LSMShop" or "lsm shop" fall
            // through to the later checks.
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

            // With no else branch, an unmatched name such as "Profile" does nothing after the
            // visit call. "Music Course" still goes to goToMusic, because Music is tested first.
            item.name.contains("Starter") || item.name.contains(
                "Course"
            ) -> {
                navigateToStarterKits()
            }
        }
    }

}
