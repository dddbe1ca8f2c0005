/*
 * Handles a language pick by first logging a button click and a language-change event through
 * EventHelper. It then passes the chosen tag and the completion callback to the sleep screen's
 * event handler.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.data.EventHelper

class LanguageChangedHandler(
    private val eventHelper: EventHelper,
    private val onEvent: (SleepEvents) -> Unit,
    private val languageUpdated: () -> Unit
) :
    Function2<String, String, Unit> {
    override fun invoke(tagToSave: String, languageName: String) {
        // languageName is only logged, while tagToSave is what the dispatched change carries.
        eventHelper.buttonClickedEvent(
            "Language Changed",
            "Sleep Story",
            "Sleep"
        )
        eventHelper.languageChangeEvent(
            "Sleep Story",
            languageName
        )
        onEvent(SleepEvents.OnLanguageChanged(tagToSave, languageUpdated))
    }
}
