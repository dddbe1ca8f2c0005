/*
 * Accepts a query string and discards it, so invoking it has no effect.
 */
package level.game.feature_sleep.presentation

private object ContentEmptyStringAction : (String) -> Unit {
    override fun invoke(query: String) {}
}
