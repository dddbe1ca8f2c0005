/*
 * Logs a blog click and page visit, then opens the blog URL in the web view screen, titled with
 * blogTitle.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

@Suppress("UNCHECKED_CAST")
class BlogNavigation(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (String, String) -> Unit {

    override fun invoke(blogUrl: String, blogTitle: String) {
        eventHelper.buttonClickedEvent("Blog", "Today")
        eventHelper.pageVisitEvent(
            "Blog",
            "Today",
        )
        // Appends source=levelapp with ? or &, depending on whether the URL already has a query.
        // For example, a/post becomes a/post?source=levelapp, and a/post?id=3 becomes
        // a/post?id=3&source=levelapp.
        navController.safeNavigate(
            Screens.WebViewScreen(if (blogUrl.contains('?')) "$blogUrl&source=levelapp" else "$blogUrl?source=levelapp", blogTitle)
        )
    }
}
