package level.game.level_core.constants

import kotlinx.serialization.Serializable

// Nested screen types of the Screens interface. Each one is a serializable
// value that stands for one screen.
@Serializable
sealed interface Screens {

    // ─── Onboarding ──────────────────────────────────────────────────────────

    @Serializable data object OnboardingParent : Screens
    @Serializable data object OnbLoginOptions : Screens

    /**
     * Both fields default to empty strings, so this screen can be built or decoded without
     * arguments. A null journeyId is a separate value from an empty one.
     */
    @Serializable data class OldOnboarding(
        val journeyId: String? = "",
        val isGoalChanged: String = ""
    ) : Screens

    /**
     * Data objects carry no fields, so each decodes to its single instance.
     */
    @Serializable data object OldOnboardingTags : Screens
    @Serializable data object OnbDfadScreen : Screens
    @Serializable data object OnbFirstInfoScreen : Screens
    @Serializable data object OnbUserDetailsScreen : Screens
    @Serializable data object OnbGoogleSignIn : Screens
    @Serializable data object OnbVerifyOtpScreen : Screens

    // ─── Account ─────────────────────────────────────────────────────────────

    @Serializable data object PaymentFailureScreen : Screens
    @Serializable data object PauseAccount : Screens
}
