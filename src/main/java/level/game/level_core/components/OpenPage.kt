/*
 * A deferred deeplink variant that holds a page string, with its type tag defaulting to "page".
 */
package level.game.level_core.components

import kotlinx.serialization.Serializable

@Serializable
data class OpenPage(val page: String, override val type: String="page") : DeferredDeeplinkType()
