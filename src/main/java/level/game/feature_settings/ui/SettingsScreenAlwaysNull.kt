/*
 * A one-argument function that ignores its input and returns null.
 */
package level.game.feature_settings.ui

object SettingsScreenAlwaysNull : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
