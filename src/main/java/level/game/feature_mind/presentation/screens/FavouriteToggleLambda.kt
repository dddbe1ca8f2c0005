/*
 * Turns a favourite toggle on a previous session into a screen event that carries the session id
 * and the new favourite flag.
 */
package level.game.feature_mind.presentation.screens

import level.game.feature_mind.presentation.states.MeditationScreenEvents

internal class FavouriteToggleLambda(
    private val onEvent: (MeditationScreenEvents) -> Unit,
) : (String, Boolean) -> Unit {
    override fun invoke(
        sessionId: String,
        isFavourite: Boolean,
    ) {
        onEvent.invoke(
            MeditationScreenEvents.OnFavouriteToggledForPreviousSessions(
                sessionId,
                isFavourite
            )
        )
    }
}
