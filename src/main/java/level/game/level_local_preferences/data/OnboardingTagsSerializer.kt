/*
 * Stores OnboardingTags as JSON text for DataStore, decoding the complete stream in readFrom and
 * encoding the value to UTF-8 bytes in writeTo, with the write moved onto Dispatchers.IO.
 */
package level.game.level_local_preferences.data

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import level.game.level_core.domain.OnboardingTags

object OnboardingTagsSerializer : Serializer<OnboardingTags> {
    override val defaultValue: OnboardingTags
        get() = OnboardingTags()

    override suspend fun readFrom(input: InputStream): OnboardingTags {
        return try {
            Json.decodeFromString(
                deserializer = OnboardingTags.serializer(),
                string = input.readBytes().decodeToString()
            )
        } catch(exception: Exception) {
            // When the bytes cannot be read or decoded into OnboardingTags, the stack trace is
            // printed and a newly built OnboardingTags() is returned in place of an error.
            exception.printStackTrace()
            defaultValue
        }
    }

    override suspend fun writeTo(t: OnboardingTags, output: OutputStream) {
        withContext(Dispatchers.IO) {
            output.write(
                Json.encodeToString(
                    serializer = OnboardingTags.serializer(),
                    value = t
                ).encodeToByteArray()
            )
        }
    }
}
