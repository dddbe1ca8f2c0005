/*
 * Zero-argument click action that passes its stored option to onReasonSelected when invoked.
 */
package level.game.feature_post_activity.presentation

internal class ReasonOptionClickAction(
    private val onReasonSelected: (String) -> Unit,
    private val option: String
) : () -> Unit {
    override fun invoke() {
        onReasonSelected(option)
    }
}
