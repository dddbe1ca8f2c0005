/*
 * A no-argument function object that does nothing when invoked.
 */
package level.game.feature_profile.presentation

private object ProfileEditNoOp : () -> Unit {
    override fun invoke() = Unit
}
