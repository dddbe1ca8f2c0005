/*
 * Room entity holding one diary entry keyed by journalId, with its image and audio file names kept
 * as string lists.
 */
package level.game.level_core.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import level.game.level_core.room.typeconverters.DiaryTypeConverter

@Entity(tableName = "diary_table")
@TypeConverters(DiaryTypeConverter::class)
data class DiaryEntity(
    @PrimaryKey
    val journalId: Long = 0,
    val userId: String,
    val hasFiles: Boolean,
    val createdTime: Long,
    val editedTime: Long,
    val type: String,
    val data: String,
    val tagName: String,
    val synced: Boolean,
    val imageNames: List<String>,
    val audioNames: List<String>
)
