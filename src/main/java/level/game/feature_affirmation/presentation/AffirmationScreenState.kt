/*
 * Holds the immutable UI state of the affirmation screen. It covers dialog visibility, the current
 * affirmation split into spoken and unspoken parts, recording status, outcome flags, XP points,
 * username and level.
 */
package level.game.feature_affirmation.presentation

data class AffirmationScreenState(
    val isInfoDialogShown: Boolean = false,
    val isDisclaimerShowedOnce: Boolean = false,
    val showDisclaimer: Boolean = false,
    val currentAffirmation: String = "",
    val isRecording: Boolean = false,
    val substringSpoken: String = "",
    val substringNotSpoken: String = "",
    val isAffirmationFailed: Boolean = false,
    val isAffirmationSuccessful: Boolean = false,
    val xpPoints: Int = 10,
    val username: String = "",
    val isAffirmationErrorDialogShown: Boolean = false,
    val level: String = ""
)
