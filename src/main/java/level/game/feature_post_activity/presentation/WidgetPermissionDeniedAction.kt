/*
 * Adapts the view model's widget-permission-denied handler into a plain () -> Unit callback.
 */
package level.game.feature_post_activity.presentation

internal class WidgetPermissionDeniedAction(
    private val postActivityViewModel: level.game.feature_post_activity.presentation.PostActivityViewModel
) : () -> Unit {
    override fun invoke() {
        postActivityViewModel.onWidgetPermissionDenied()
    }
}
