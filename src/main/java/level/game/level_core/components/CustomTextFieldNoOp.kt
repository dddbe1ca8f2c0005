/*
 * A shared no-argument callback whose invoke does nothing.
 */
package level.game.level_core.components

internal object CustomTextFieldNoOp : () -> Unit {

    override fun invoke() {}
}
