/*
 * Gson reads the allContentForAllLanguageAndTags key into a nested CategoriesMeditations object.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class CategoriesMeditationsResponse(
    @SerializedName("allContentForAllLanguageAndTags") val categoriesResponse: CategoriesMeditations
)
