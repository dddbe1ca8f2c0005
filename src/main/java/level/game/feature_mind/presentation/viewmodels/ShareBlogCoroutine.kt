/*
 * Shares a blog link through the view model's share helper, using the URL, title and thumbnail of
 * a ShareBlog event's activity.
 */
package level.game.feature_mind.presentation.viewmodels

import level.game.feature_mind.presentation.states.MeditationScreenEvents

internal class ShareBlogCoroutine(
    private val event: MeditationScreenEvents,
    private val viewModel: MeditationViewModel
) {
    suspend operator fun invoke() {
        // Any other event type makes this cast throw.
        val activity = (event as MeditationScreenEvents.ShareBlog).activity

        viewModel.urlShareHelper.shareBlogLink(activity.blogUrl, activity.blogTitle, activity.blogThumbnailUrl)
    }
}
