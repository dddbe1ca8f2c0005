/*
 * Wraps any value with an id that defaults to a random UUID string.
 */
package level.game.level_core.data

import java.util.UUID

class AutoScrollItem<T>(
    val id:String = UUID.randomUUID().toString(),
    val data:T
)
