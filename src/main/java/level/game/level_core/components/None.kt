/*
 * A serializable deferred deeplink variant that carries only its type tag, which defaults to
 * "none".
 */
package level.game.level_core.components

import kotlinx.serialization.Serializable

@Serializable
data class None(override val type: String="none") : DeferredDeeplinkType()
