/*
 * Models a response whose only content is a string id, which has no default.
 */
package level.game.level_core.data

data class ResponseWithIdOnly(val id: String)
