/*
 * One diary entry as the server returns it, with Long timestamps and attached media held in an
 * AudioImageResponse.
 */
package level.game.feature_diary.domain

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an item can be built with no arguments. deleteFiles is the
 * only var field and may be reassigned after construction.
 */
data class DiaryResponseDataItem(
    @SerializedName("data")
    val `data`: String = "",
    @SerializedName("journalId")
    val journalId: String = "",
    @SerializedName("tagName")
    val tagName: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("hasFiles")
    val hasFiles: Boolean = false,
    @SerializedName("createdTime")
    val createdTime: Long = 0,
    @SerializedName("editedTime")
    val editedTime: Long = 0,
    @SerializedName("files")
    val files: AudioImageResponse = AudioImageResponse(),
    @SerializedName("deleteFiles")
    var deleteFiles: List<String> = listOf(),
)
