package level.game.feature_body.presentation.screens

import level.game.level_core.data.HighlightedSection

private class BlogOpenAction(
    private val navigateToBlogs: (blogUrl: String, title: String) -> Unit,
    private val section: HighlightedSection
) : Function0<Unit> {
    override fun invoke() {
        // Only the first entry of section.data is used; an empty list passes empty strings.
        navigateToBlogs(section.data.firstOrNull()?.blogUrl ?: "", section.data.firstOrNull()?.blogTitle ?: "")
    }
}
