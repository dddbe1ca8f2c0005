/*
 * A no-argument callback that does nothing when invoked.
 */
package level.game.feature_steps_counter.presentation

private object StepsCircleProgressInnerNoOp : () -> Unit {

    override fun invoke() {
    }
}
