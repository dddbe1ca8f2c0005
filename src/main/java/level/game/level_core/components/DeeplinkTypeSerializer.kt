/*
 * Picks which concrete DeferredDeeplinkType serializer decodes a JSON object by reading its "type"
 * string before any decoding happens. The sealed base class names this object as its serializer,
 * so every decode of that type is routed through here.
 */
package level.game.level_core.components

import android.util.Log
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object DeeplinkTypeSerializer:
    JsonContentPolymorphicSerializer<DeferredDeeplinkType>(DeferredDeeplinkType::class){
    override fun selectDeserializer(element: JsonElement):
            DeserializationStrategy<DeferredDeeplinkType> {


            return when(element.jsonObject["type"]?.jsonPrimitive?.content){
                "shareableLink" -> ShareableLink.serializer()
                "page" -> OpenPage.serializer()
                "none" -> None.serializer()
                else -> {
                    // A missing or unrecognised type is logged and decoded as None instead of
                    // failing.
                    Log.d("DeeplinkTypeSerializer", "selectDeserializer: ${element.jsonObject["type"]?.jsonPrimitive?.content}")
                    None.serializer()
                }

            }

    }



}
