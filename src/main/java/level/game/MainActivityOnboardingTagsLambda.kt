/*
 * Callback that runs the root view model's check on whether onboarding tags are saved.
 */
package level.game

class MainActivityOnboardingTagsLambda(
    private val activity: MainActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.rootViewModel.checkIfOnboardingTagsAreSaved()
    }
}
