/*
 * Logs a Share button click for the blog on the Body screen, then sends the section's first blog
 * entry through onEvent as a shared event.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedSection

private class BlogShareAction(
    private val eventHelper: EventHelper,
    private val onEvent: (BodySectionEvents) -> Unit,
    private val section: HighlightedSection
) : Function0<Unit> {
    override fun invoke() {
        // The click is logged before the empty-list check, so it is recorded even when there is
        // nothing to share.
        eventHelper.buttonClickedEvent("Share", "Blog", "Body")
        // Only the first entry is shared; an empty data list shares nothing.
        section.data.firstOrNull()?.let { onEvent(BodySectionEvents.OnBlogShared(it)) }
    }
}
