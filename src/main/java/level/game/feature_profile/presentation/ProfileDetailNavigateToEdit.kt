/*
 * Wraps navigation to the profile edit screen as a no-argument callback.
 */
package level.game.feature_profile.presentation

import level.game.level_core.constants.Screens

internal fun profileDetailNavigateToEdit(onNavigate: (Screens) -> Unit): () -> Unit = { onNavigate(Screens.ProfileEditScreen) }
