/*
 * Passes the highlighted blog's URL, title and thumbnail from a share event to the share helper. A
 * null section does nothing.
 */
package level.game.feature_sleep.presentation

internal suspend fun SleepViewModel.shareBlog(event: SleepEvents) {
    val blog = (event as SleepEvents.OnBlogShared).highlightedSection
    if (blog == null) return
    urlShareHelper.shareBlogLink(
        blog.blogUrl,
        blog.blogTitle,
        blog.blogThumbnailUrl
    )
}
