/*
 * Parameterless callback that does nothing, usable wherever a no-argument action is required.
 */
package level.game.feature_onboarding.presentation

val OnboardingLoginScreenNoOp: () -> Unit = {}
