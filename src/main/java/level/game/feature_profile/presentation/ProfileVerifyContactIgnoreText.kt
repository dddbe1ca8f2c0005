/*
 * Text callback that accepts any string and does nothing with it.
 */
package level.game.feature_profile.presentation

internal object ProfileVerifyContactIgnoreText : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
