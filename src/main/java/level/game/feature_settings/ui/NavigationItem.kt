/*
 * Value type pairing a title with an integer icon id.
 */
package level.game.feature_settings.ui

data class NavigationItem(val title: String, val iconId: Int)
