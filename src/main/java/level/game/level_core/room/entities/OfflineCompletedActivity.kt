/*
 * Describes a Room row for an activity completed offline, with earned XP, meditation id, activity
 * type, completion time as text and a skipped flag.
 */
package level.game.level_core.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Also serializable, so the same rows can be encoded with kotlinx.serialization.
 */
@Serializable
@Entity
data class OfflineCompletedActivity (
    @PrimaryKey(autoGenerate = true)
    val id :Int =0,
    @ColumnInfo(name = "xp_points")
    val xpPoints: Int,
    @ColumnInfo(name = "meditation_id")
    val meditationId: String,
    @ColumnInfo(name = "activity_type")
    val activityType: Int,
    @ColumnInfo(name = "completed_at")
    val completedAt: String,
    @ColumnInfo(name = "is_activity_skipped")
    val isActivitySkipped: Boolean = false
)
