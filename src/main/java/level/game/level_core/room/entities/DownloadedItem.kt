/*
 * Describes a Room row linking a downloaded file path and its thumbnail path to an activity id.
 */
package level.game.level_core.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Property and column names differ: thumbnailUrl is stored as thumbnail_path, pathUrl as file_path
 * and activityId as downloaded_item_id.
 */
@Entity
data class DownloadedItem(
    @PrimaryKey(autoGenerate = true)
    val id :Int =0,
    @ColumnInfo(name = "thumbnail_path")
    val thumbnailUrl :String,
    @ColumnInfo(name = "file_path")
    val pathUrl :String,
    @ColumnInfo(name = "downloaded_item_id")
    val activityId :Int,
)
