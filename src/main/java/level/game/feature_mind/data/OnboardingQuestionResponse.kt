/*
 * Wraps a list of QuestionItem held under the field onBoardingQuestion.
 */
package level.game.feature_mind.data

data class OnboardingQuestionResponse(
    val onBoardingQuestion: List<QuestionItem>
)
