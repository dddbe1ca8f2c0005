/*
 * Stores the signed-in User for DataStore as JSON text: readFrom decodes the whole stream back
 * into a User, and writeTo encodes one into bytes.
 */
package level.game.level_local_preferences.data

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import level.game.level_core.domain.User

/**
 * DataStore serializer that keeps the signed-in User as UTF-8 JSON text.
 */
object UserDataSerializer : Serializer<User> {
    override val defaultValue: User
        get() = User()

    override suspend fun readFrom(input: InputStream): User {
        // Any decoding error, such as an empty or malformed file, is caught and yields a fresh
        // User(), so the read does not fail.
        return try {
            Json.decodeFromString(
                deserializer = User.serializer(),
                string = input.readBytes().decodeToString()
            )
        } catch(exception: Exception) {
            exception.printStackTrace()
            defaultValue
        }
    }

    override suspend fun writeTo(t: User, output: OutputStream) {
        // Runs the blocking stream write on the IO dispatcher, off the caller's thread.
        withContext(Dispatchers.IO) {
            output.write(
                Json.encodeToString(
                    serializer = User.serializer(),
                    value = t
                ).encodeToByteArray()
            )
        }
    }
}
