/*
 * Sealed base for deferred deeplink kinds, decoded through DeeplinkTypeSerializer by its type
 * field.
 */
package level.game.level_core.components

import kotlinx.serialization.Serializable

@Serializable(with = DeeplinkTypeSerializer::class)
sealed class DeferredDeeplinkType {
    abstract val type: String
}
