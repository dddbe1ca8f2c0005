/*
 * Holds a date string, its day label and a today flag.
 */
package level.game.feature_iap.domain

data class IapDateModel(val date: String, val day: String, val isToday: Boolean)
