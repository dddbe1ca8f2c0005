/*
 * Turns a tapped day's Long date into a SelectDay screen event and passes it to the supplied
 * handler.
 */
package level.game.feature_steps_counter.presentation

internal class DaysRowSelectDay(
    private val onEvent: (StepsScreenEvents) -> Unit,
) : (Long) -> Unit {

    override fun invoke(date: Long) {
        onEvent(StepsScreenEvents.SelectDay(date))
    }
}
