/*
 * Shares a blog's link, title and thumbnail taken from a blog-shared event's data.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

class BlogShareAction(
    private val events: DiaryEvents,
    private val viewModel: DiaryViewModel
) {

    suspend fun share() {
        // Any other event type makes this cast throw, and null data ends the call with nothing
        // shared.
        val data = (events as DiaryEvents.OnBlogShared).data
        data ?: return
        viewModel.urlShareHelper.shareBlogLink(
            data.blogUrl,
            data.blogTitle,
            data.blogThumbnailUrl
        )
    }
}
