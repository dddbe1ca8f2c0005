/*
 * A no-argument callback whose invoke has an empty body.
 */
package level.game.feature_steps_counter.presentation

private object StepsCircleProgressNoOp : () -> Unit {

    override fun invoke() {
    }
}
