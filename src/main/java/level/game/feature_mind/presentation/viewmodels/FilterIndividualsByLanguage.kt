/*
 * Keeps only the loaded technique's individual activities whose numeric language equals
 * languageId.
 */
package level.game.feature_mind.presentation.viewmodels

import level.game.level_core.domain.ActivityResponse

internal class FilterIndividualsByLanguage(
    private val viewModel: MeditationViewModel,
    private val languageId: String
) {
    suspend operator fun invoke(): List<ActivityResponse>? {
        // Yields null when no technique data is loaded; a non-numeric languageId makes toInt
        // throw.
        return viewModel._categorisedMeditationScreenState.value.techniqueData?.individuals
            ?.filter { it.language == languageId.toInt() }
    }
}
