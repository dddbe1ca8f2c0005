/*
 * Pairs two independent flags; nothing here stops both being true together.
 */
package level.game.level_core.data

data class UpdateType(
    val isFlexible: Boolean,
    val isForced: Boolean
)
