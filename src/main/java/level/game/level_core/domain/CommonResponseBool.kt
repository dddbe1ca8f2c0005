/*
 * Response model pairing an id string with a boolean status flag.
 */
package level.game.level_core.domain

data class CommonResponseBool(
    val id: String,
    val status:Boolean
)
