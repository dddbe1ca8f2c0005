/*
 * Callback with no arguments that does nothing each time it is called.
 */
package level.game.feature_profile.presentation

internal object ProfileInputOtpNoop : () -> Unit {
    override fun invoke() = Unit
}
