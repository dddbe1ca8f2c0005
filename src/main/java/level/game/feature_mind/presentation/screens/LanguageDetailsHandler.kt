/*
 * Forwards a language's id and name unchanged to the injected navigation callback when invoked.
 */
package level.game.feature_mind.presentation.screens

private class LanguageDetailsHandler(
    private val navigateToLanguageDetails: (String, String) -> Unit
) : (String, String) -> Unit {
    override fun invoke(id: String, name: String) {
        navigateToLanguageDetails(id, name)
    }
}
