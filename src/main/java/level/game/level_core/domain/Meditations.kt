/*
 * Wraps a list of ActivityResponse items as one value.
 */
package level.game.level_core.domain

data class Meditations(val list: List<ActivityResponse>)
