/*
 * A key function that ignores its argument and always returns null.
 */
package level.game.feature_steps_counter.presentation

private object DaysRowFirstNullKey : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? = null
}
