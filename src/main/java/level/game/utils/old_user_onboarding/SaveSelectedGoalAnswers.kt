/*
 * Builds a callback that sends SaveOnboardingAnswers carrying a SelectedGoalNavigation built from
 * the stored navigation callback and state. This class never navigates by itself; navigation by
 * selected goal happens only if whatever handles the event invokes the nested callback.
 */
package level.game.utils.old_user_onboarding

import level.game.event.HomeScreenEvents
import level.game.event.HomeScreenState

private class SaveSelectedGoalAnswers : Function0<Unit> {
    private val onEvent: (HomeScreenEvents) -> Unit

    private val navigateToHome: (String) -> Unit

    private val state: HomeScreenState

    constructor(
        onEvent: (HomeScreenEvents) -> Unit,
        navigateToHome: (String) -> Unit,
        state: HomeScreenState,
    ) : super() {
        this.onEvent = onEvent
        this.navigateToHome = navigateToHome
        this.state = state
    }

    override fun invoke() {
        onEvent.invoke(
            HomeScreenEvents.SaveOnboardingAnswers(
                SelectedGoalNavigation(navigateToHome, state),
            ),
        )
    }
}
