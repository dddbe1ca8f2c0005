/*
 * Navigates home with the goal id of the selected answer to the first onboarding question, read
 * from the state held since construction.
 */
package level.game.utils.old_user_onboarding

import level.game.event.HomeScreenState

internal class SelectedGoalNavigation : Function0<Unit> {
    private val navigateToHome: (String) -> Unit

    private val state: HomeScreenState

    constructor(
        navigateToHome: (String) -> Unit,
        state: HomeScreenState,
    ) : super() {
        this.navigateToHome = navigateToHome
        this.state = state
    }

    override fun invoke() {
        // The first answer marked selected wins. When none is selected or its goalId is null, the
        // fallback is "0".
        val selectedAnswer = state.onboardingQuestions[0]
            .answers
            .firstOrNull { it.isSelected }

        navigateToHome.invoke(selectedAnswer?.goalId?.toString() ?: "0")
    }
}
