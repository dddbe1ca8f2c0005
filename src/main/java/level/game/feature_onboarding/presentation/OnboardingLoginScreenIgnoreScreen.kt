/*
 * Navigation callback that ignores every screen it is given and does nothing.
 */
package level.game.feature_onboarding.presentation

import level.game.level_core.constants.Screens

val OnboardingLoginScreenIgnoreScreen: (Screens) -> Unit = {}
