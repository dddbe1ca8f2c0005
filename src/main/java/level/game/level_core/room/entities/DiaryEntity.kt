package level.game.level_core.room.entities

data class DiaryEntity(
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
