/*
 * Serializable deferred-deeplink payload holding one string parameter, with its type tag
 * defaulting to "shareableLink".
 */
package level.game.level_core.components

import kotlinx.serialization.Serializable

@Serializable
data class ShareableLink(
    val param:String,
    override val type:String="shareableLink"
):DeferredDeeplinkType()
