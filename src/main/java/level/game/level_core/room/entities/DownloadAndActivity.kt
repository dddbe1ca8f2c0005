package level.game.level_core.room.entities

import androidx.room.Embedded
import androidx.room.Relation
import level.game.level_core.domain.ActivityResponse

/**
 * Room joins each activity's id to DownloadedItem.activityId (column downloaded_item_id) when
 * querying.
 */
data class DownloadAndActivity(
    @Embedded val downloadedActivity: ActivityResponse,
    @Relation(
        parentColumn = "id",
        entityColumn = "downloaded_item_id"
    )
    val downloadedItem: DownloadedItem,
)
