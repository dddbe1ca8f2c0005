/*
 * Carries an id together with two flags, grace and hold.
 */
package level.game.level_core.data

data class GracePeriodResponse(
    val id: Int,
    val grace: Boolean,
    val hold: Boolean
)
