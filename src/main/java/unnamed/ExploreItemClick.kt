/*
 * Invoked as a () -> Unit click action for one explore item. It passes item.name to
 * exploreItemVisited, then tests the name against fixed, case-sensitive keywords and calls the
 * first matching navigation callback. Its only state is the captured item and callbacks.
 */
package unnamed

import level.game.level_core.data.ExploreItemsResponse

internal class ExploreItemClick(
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
        // This runs unconditionally, ahead of any navigation.
        exploreItemVisited.invoke(item.name)
        // Route by keyword in the item's name; the first match wins.
        when {
            item.name.contains("Workout") -> {
                goToWorkoutScreen()
            }

            item.name.contains("Sleep") -> {
                goToSleep()
            }

            item.name.contains("LSM Shop") -> {
                // The shop callback always receives the literal "Explore" rather than the item's
                // name.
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

            // The when has no else branch, so a name like "Daily Tips" triggers no navigation.
            // "Starter Course Workout" goes to the workout screen, since Workout is tested first.
            item.name.contains("Starter") || item.name.contains(
                "Course"
            ) -> {
                navigateToStarterKits()
            }
        }
    }

}
