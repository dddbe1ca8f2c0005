/*
 * Reply to the tags-and-questions call, wrapping the list of question items.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep

@Keep
data class OnboardingQuestionResponse(
    val onBoardingQuestion: List<QuestionItem>,
)
