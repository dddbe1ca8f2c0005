package level.game.level_core.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room generates the id on insert when it is left at 0.
 */
@Entity(tableName = "downloaded_items")
data class DownloadedItem(
    @PrimaryKey(autoGenerate = true)
    val id :Int =0,
    val thumbnailUrl :String,
    val pathUrl :String,
    val activityId :Int,
)
