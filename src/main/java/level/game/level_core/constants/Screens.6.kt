package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {
   @Serializable
    data class LevelPurchaseParent(
        val levelCode: String,
        val examId: String,
        val totalTransactions: String,
        val newlyAdded: Boolean,
        val examName: String,
        val profileId: String
    ) : Screens

    @Serializable
    data object LevelPurchaseSuccessScreen : Screens

    @Serializable
    data object LevelPurchaseFailedScreen : Screens

    @Serializable
    data object LevelQuizParent : Screens


    @Serializable
    data object CourseDetailsOtpVerifyScreen : Screens

    @Serializable
    data object CoursePurchaseFailedScreen : Screens

    /**
     * Omitting imFrom gives an empty string, but an explicit null is still accepted and kept.
     */
    @Serializable
    data class CourseAdDetailsScreen(val imFrom : String? = "") : Screens

    @Serializable
    data class CourseParent(val courseId : String = "") : Screens



}
