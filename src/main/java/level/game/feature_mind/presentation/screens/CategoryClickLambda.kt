/*
 * Turns a category card click into the callback, passing the id as text, then the name, then the
 * thumbnail URL, in that order.
 */
package level.game.feature_mind.presentation.screens

import level.game.feature_mind.data.MeditationTechniques

internal class CategoryClickLambda(
    private val onCategoryClicked: (String, String, String) -> Unit,
    private val categories: List<MeditationTechniques>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onCategoryClicked.invoke(
            categories[index].id.toString(),
            categories[index].name,
            categories[index].thumbnailUrl
        )
    }
}
