/*
 * Handles a language pick on the sleep screen by logging a button click and a language change,
 * then sending a language-change event.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.data.EventHelper

private class LanguageChangeHandler(
    private val eventHelper: EventHelper,
    private val onEvent: (SleepEvents) -> Unit,
    private val languageUpdated: () -> Unit,
) : Function2<String, String, Unit> {
    override fun invoke(id: String, name: String) {
        eventHelper.buttonClickedEvent("Language Changed", "Sleep Meditation", "Sleep")
        eventHelper.languageChangeEvent("Sleep Meditation", name)
        // Only the id reaches the event, while the name feeds just the analytics call;
        // languageUpdated runs only if the event's handler calls the wrapping lambda.
        onEvent(SleepEvents.OnLanguageChanged(id) { languageUpdated() })
    }
}
