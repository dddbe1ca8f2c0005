/*
 * An Int callback that does nothing with its value.
 */
package level.game.feature_steps_counter.presentation

private object DetailedStatIgnore : (Int) -> Unit {

    override fun invoke(value: Int) {
    }
}
