/*
 * A zero-argument action that does nothing when invoked.
 */
package level.game.feature_settings.ui

private object SettingsScreenEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
