/*
 * Semantics callback that exposes the test tags of the node and its subtree as Android resource
 * IDs.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * The opt-in is required because testTagsAsResourceId is an experimental API.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
private object OnboardingTestTagsAsResourceId : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
    }
}
