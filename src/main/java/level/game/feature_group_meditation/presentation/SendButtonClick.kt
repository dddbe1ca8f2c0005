/*
 * Wraps the send callback in a function object; calling it runs the callback.
 */
package level.game.feature_group_meditation.presentation

internal class SendButtonClick(
    private val onSendClicked: () -> Unit,
) : () -> Unit {
    override fun invoke() = onSendClicked.invoke()
}
