/*
 * Shared draw callback that draws only the node's own content and adds nothing before or after it.
 */
package level.game.feature_affirmation.presentation

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object DrawContentOnly : (ContentDrawScope) -> Unit {
    override fun invoke(contentDrawScope: ContentDrawScope) {
        contentDrawScope.drawContent()
    }
}
