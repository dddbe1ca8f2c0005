/*
 * Immutable pair of permission flags that are both false by default; change them with copy.
 */
package level.game.feature_affirmation.presentation

data class PermissionState(
    val isPermissionGiven: Boolean = false,
    val isPermissionDialogShown: Boolean = false,
)
