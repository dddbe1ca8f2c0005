/*
 * No-op callback taking a string argument, which it discards unread.
 */
package level.game.feature_body.presentation.screens

internal object BodyMainEmptyStringAction : (String) -> Unit {
    override fun invoke(value: String) { }
}
