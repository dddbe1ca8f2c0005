/*
 * Handles a tap on an affirmation card on the Today screen: it logs the click and a page visit,
 * then opens the affirmation graph, either on its scratch screen or at its default start.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

@Suppress("UNCHECKED_CAST")
class AffirmationNavigation(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (Boolean, String) -> Unit {

    override fun invoke(isScratch: Boolean, subSection: String) {
        // subSection is logged as the section of the click. The page visit events below leave it
        // out.
        eventHelper.buttonClickedEvent(
            "Affirmation", "Today", subSection
        )

        // isScratch picks both the page name that is logged and the route argument that is sent.
        if (isScratch) {
            eventHelper.pageVisitEvent(
                "Affirmation Scratch",
                "Today",
            )

            navController.safeNavigate(
                Screens.AffirmationParent(
                    goToScratchScreen = true
                )
            )
        } else {
            eventHelper.pageVisitEvent(
                "Affirmation",
                "Today",
            )

            navController.safeNavigate(
                Screens.AffirmationParent()
            )
        }

    }
}
