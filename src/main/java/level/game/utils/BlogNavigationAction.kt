/*
 * Logs a blog click and page visit, then opens the blog in the web view screen with a source tag
 * added to the URL.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class BlogNavigationAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : (String, String) -> Unit {
    override fun invoke(blogUrl: String, blogTitle: String) {
        eventHelper.buttonClickedEvent("Blog", "Body")
        eventHelper.pageVisitEvent("Blog", "Body")
        // Appends with & if the URL already has a ?, else starts a query, so /post?id=1 becomes
        // /post?id=1&source=levelapp.
        navController.safeNavigate(Screens.WebViewScreen(if (blogUrl.contains('?')) "$blogUrl&source=levelapp" else "$blogUrl?source=levelapp", blogTitle))
    }
}
