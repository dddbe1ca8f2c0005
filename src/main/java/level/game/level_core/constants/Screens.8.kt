package level.game.level_core.constants

import kotlinx.serialization.Serializable

/**
 * Sealed, so kotlinx.serialization finds every subtype at compile time without manual
 * registration.
 */
@Serializable
sealed interface Screens {

    // Onboarding
    @Serializable
    data object OnboardingWelcomeScreen: Screens

    /**
     * Subtypes nested here are still Screens and serialize through it.
     */
    @Serializable
    sealed interface ProSubScreens: Screens {

        @Serializable
        data class ProCollectionScreen(
            val fromScreen: String = ""
        ): ProSubScreens

        /**
         * collectionId has no default, so it must always be passed.
         */
        @Serializable
        data class ProCollectionEdit(
            val collectionId: String,
            val fromScreen: String = ""
        ): ProSubScreens
    }

    // Pro
    @Serializable
    data object ProSubScreen: Screens

    // Diary
    @Serializable
    data class DiaryEditScreen(
        val promptId: String = "",
        val promptName: String = "",
        val imFrom: String = ""
    ): Screens

    // Nested here but not itself a Screens subtype
    @Serializable
    data class DiaryMainScreen(
        val showHistory: Boolean = false,
        val imFrom: String = ""
    )

    @Serializable
    data object DiaryParent: Screens

    @Serializable
    data object DiaryShareScreen: Screens

    @Serializable
    data object DiarySyncScreen: Screens

    @Serializable
    data object DiaryTagScreen: Screens

}
