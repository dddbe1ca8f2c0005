/*
 * Lets DataStore persist an ActivityResponse as a JSON file: readFrom decodes the whole stream
 * with kotlinx.serialization, and writeTo encodes the value back to UTF-8 bytes on the IO
 * dispatcher.
 */
package level.game.level_local_preferences.data

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import level.game.level_core.domain.ActivityResponse

object ActivityDataSerializer : Serializer<ActivityResponse> {
    override val defaultValue: ActivityResponse
        get() = ActivityResponse()

    override suspend fun readFrom(input: InputStream): ActivityResponse {
        return try {
            Json.decodeFromString(
                deserializer = ActivityResponse.serializer(),
                string = input.readBytes().decodeToString()
            )
        } catch(exception: Exception) {
            // Any read or parse failure, such as malformed JSON, is logged and replaced with a
            // fresh default, so DataStore gets a usable value instead of an error for this file.
            exception.printStackTrace()
            defaultValue
        }
    }

    override suspend fun writeTo(t: ActivityResponse, output: OutputStream) {
        withContext(Dispatchers.IO) {
            output.write(
                Json.encodeToString(
                    serializer = ActivityResponse.serializer(),
                    value = t
                ).encodeToByteArray()
            )
        }
    }
}
