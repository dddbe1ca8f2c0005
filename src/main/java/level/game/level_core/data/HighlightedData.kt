/*
 * Maps one highlighted blog entry from snake_case JSON keys onto Kotlin properties through Gson's
 * SerializedName, while unannotated fields are read under their own names.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class HighlightedData(
    @SerializedName("activity_id")
    val activityId: Int,
    @SerializedName("blog_description")
    val blogDescription: String,
    @SerializedName("blog_id")
    val blogId: String,
    @SerializedName("blog_thumbnail_url")
    val blogThumbnailUrl: String,
    @SerializedName("blog_title")
    val blogTitle: String,
    @SerializedName("blog_url")
    val blogUrl: String,
    val id: Int,
    val name: String,
    val page: String,
    @SerializedName("page_name")
    val pageName: String,
    val trending: String,
    @SerializedName("blog_background")
    val blogBackground: String? = "",
)
