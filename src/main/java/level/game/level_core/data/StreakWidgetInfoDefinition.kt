/*
 * Keeps the streak widget's state as JSON in one DataStore file so Glance widgets can read and
 * update StreakData. The delegate builds the store, getLocation names the same file, and the
 * nested serializer turns StreakData to and from JSON text.
 */
package level.game.level_core.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import androidx.datastore.dataStoreFile
import androidx.glance.state.GlanceStateDefinition
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.json.Json
import level.game.level_core.domain.StreakData

object StreakWidgetInfoDefinition : GlanceStateDefinition<StreakData> {

    private const val DATA_STORE_FILENAME = "streakWidgetDataStore"

    /**
     * The dataStore delegate keeps a single store per file in the process, which DataStore needs
     * so that two instances never write the same file.
     */
    private  val Context.datastore: DataStore<StreakData> by dataStore(
        fileName = DATA_STORE_FILENAME,
        serializer = StreakDataInfoSerializer
    )

    /**
     * fileKey is ignored, so every widget instance shares this one store.
     */
    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<StreakData> {
        return context.datastore
    }

    override fun getLocation(context: Context, fileKey: String): File = context.dataStoreFile(DATA_STORE_FILENAME)

    object StreakDataInfoSerializer: Serializer<StreakData> {
        override val defaultValue: StreakData
            get() = StreakData(
                "",
                "",
                ""
            )

        override suspend fun readFrom(input: InputStream): StreakData {
            return try {
                // Any failure, such as malformed or empty content, returns defaultValue instead of
                // throwing.
                Json.decodeFromString(StreakData.serializer(), input.readBytes().decodeToString())
            } catch (e: Exception) {
                defaultValue
            }
        }

        override suspend fun writeTo(t: StreakData, output: OutputStream) {
            output.use {
                it.write((Json.encodeToString(StreakData.serializer(), t).encodeToByteArray()))
            }

        }

    }

}
