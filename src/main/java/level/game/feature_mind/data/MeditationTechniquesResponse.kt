/*
 * Gson wrapper that reads the technique list from JSON key staticTechniqueList.
 */
package level.game.feature_mind.data

import com.google.gson.annotations.SerializedName

data class MeditationTechniquesResponse(
    @SerializedName("staticTechniqueList")
    val techniques: List<MeditationTechniques>
)
