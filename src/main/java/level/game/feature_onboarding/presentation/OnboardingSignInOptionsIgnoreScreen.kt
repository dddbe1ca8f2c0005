/*
 * Screen callback for sign-in options that ignores every screen passed to it.
 */
package level.game.feature_onboarding.presentation

import level.game.level_core.constants.Screens

val OnboardingSignInOptionsIgnoreScreen: (Screens) -> Unit = {}
