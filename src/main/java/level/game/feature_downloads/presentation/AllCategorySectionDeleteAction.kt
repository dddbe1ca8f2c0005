/*
 * Binds one activity to the delete-selection callback, giving a no-argument action that hands that
 * activity over each time it runs. AllCategoryItemContent uses it as the card's delete action.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

internal class AllCategorySectionDeleteAction(
    private val onActivitySelectedToDelete: (ActivityResponse) -> Unit,
    private val response: ActivityResponse
) : Function0<Unit> {
    override fun invoke() {
        onActivitySelectedToDelete(response)
    }
}
