/*
 * Room entity with one launch date string per row; the unique index on date forbids two rows with
 * the same string.
 */
package level.game.level_core.room.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Entity(tableName = "app_launched_date", indices = [Index(value = ["date"], unique = true)])
@Serializable
data class AppLaunchedDate(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val date: String
)
