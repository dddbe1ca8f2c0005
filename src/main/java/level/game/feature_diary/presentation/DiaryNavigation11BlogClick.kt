/*
 * Handles a blog tap on the diary screen. It logs a "Blog" button click and a page visit, then
 * opens the blog in the in-app web view under the given title. As a function type, it can be
 * passed directly as a callback.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class DiaryNavigation11BlogClick(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (String, String) -> Unit {
    /**
     * The query marker picks the separator, so "post" becomes "post?source=levelapp" and
     * "post?id=3" becomes "post?id=3&source=levelapp".
     */
    override fun invoke(blogUrl: String, blogTitle: String) {
        eventHelper.buttonClickedEvent(buttonName = "Blog", screenName = "Diary")
        eventHelper.pageVisitEvent("Blog", "Diary")
        // Tag the blog link so the visit is attributed to the app
        safeNavigate(
            navController = navController,
            screenName = Screens.WebViewScreen(
                webViewUrl = if (blogUrl.contains('?')) "$blogUrl&source=levelapp" else "$blogUrl?source=levelapp",
                title = blogTitle
            )
        )
    }
}
