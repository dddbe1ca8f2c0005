/*
 * Passes the edited text to onNameChange unchanged, with no trimming or filtering.
 */
package level.game.level_core.screens.referral

internal class NameChange(
    private val onNameChange: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        onNameChange(text)
    }
}
