/*
 * Opens the target-steps dialog through the level context, seeded with the current target, and
 * wires its two buttons. Confirming logs a click and sends the picked target to the view model,
 * while postponing only logs a click.
 */
package level.game.feature_steps_counter.presentation

import androidx.compose.runtime.State

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

internal class ShowTargetStepsDialogAction(
    private val levelContext: LevelContext,
    private val state: State<StepsState>,
    private val eventHelper: EventHelper,
    private val viewModel: StepsViewModel
): (() -> Unit) {

    // Reads state.value inside invoke() to pick up the latest targetSteps at call time.
    override fun invoke() {
        levelContext.toggleStepsTargetDialog(
            state.value.targetSteps,
            true,
            { target ->
                eventHelper.buttonClickedEvent(
                    "Let's walk",
                    "Step Tracker",
                    "Body",
                )
                // The target passed in comes from the dialog, not from state, so the stored value
                // is replaced by whatever the user chose.
                viewModel.onEvent(StepsScreenEvents.SetTargetSteps(target))
            },
            {
                eventHelper.buttonClickedEvent(
                    "Do It Latter",
                    "Step Tracker",
                    "Body"
                )
            },
        )
    }
}
