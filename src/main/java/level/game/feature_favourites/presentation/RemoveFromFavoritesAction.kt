/*
 * Binds one activity to the removal callback, so a no-argument call passes that activity on.
 */
package level.game.feature_favourites.presentation

import level.game.level_core.domain.ActivityResponse

private class RemoveFromFavoritesAction(
    private val onRemovedFromFavs: (activity: ActivityResponse) -> Unit,
    private val response: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        onRemovedFromFavs.invoke(response)
    }
}
