/*
 * Suspend effect body that selects a language only while the language screen's list of all
 * languages is still empty. It sends the value held in the shared ObjectRef to the view model,
 * reading the ref at invocation time, so the latest assigned value is the one sent.
 */
package level.game.utils

import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import level.game.feature_mind.presentation.states.LanguageSelectionScreenState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel

class SelectLanguageEffect(
    private val meditationViewModel: MeditationViewModel,
    private val selectedLanguage: Ref.ObjectRef<String>,
    private val languageScreenState: State<LanguageSelectionScreenState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If any languages are already present, no selection event is sent.
        if (languageScreenState.value.allLanguages.isEmpty()) {
            meditationViewModel.onEvent(MeditationScreenEvents.OnLanguageSelected(selectedLanguage.element))
        }
    }
}
