/*
 * Function object that always reports five pages.
 */
package level.game.feature_onboarding.presentation

private object OnboardingPageCount : () -> Int {
    override fun invoke(): Int = 5
}
