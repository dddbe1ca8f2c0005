/*
 * Opens a blog post in the in-app web view after logging a click and a page visit.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class BlogHandler(private val eventHelper: EventHelper, private val navController: NavHostController) : (String, String) -> Unit {
        override fun invoke(blogUrl: String, blogTitle: String) {
            eventHelper.buttonClickedEvent("Blog", "Mind")
            eventHelper.pageVisitEvent("Blog", "Mind")
            // Appends source=levelapp to the URL. It uses & when the URL already has a '?', so
            // a.com/p?x=1 becomes a.com/p?x=1&source=levelapp; otherwise it uses '?'.
            navController.safeNavigate(Screens.WebViewScreen(if (blogUrl.contains('?')) "$blogUrl&source=levelapp" else "$blogUrl?source=levelapp", blogTitle))
        }
    }
