/*
 * Lists the events the steps screen sends to its view model: loading data, selecting a day and
 * setting the target.
 */
package level.game.feature_steps_counter.presentation

interface StepsScreenEvents {
    data object LoadDataSteps: StepsScreenEvents

    data class SelectDay(val date:Long): StepsScreenEvents

    data class SetTargetSteps(val targetSteps: Int) : StepsScreenEvents
}
