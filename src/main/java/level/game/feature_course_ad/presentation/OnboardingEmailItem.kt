/*
 * Renders the email row of a lazy list by passing the stored validity flag, the current email and
 * a change callback to EmailInputTextField.
 */
package level.game.feature_course_ad.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class OnboardingEmailItem(
  private val isEmailValid: Boolean,
  private val emailId: String,
  private val onEvent: (CoursePageEvents) -> Unit
) {
  /**
   * The LazyItemScope argument is never read, so only the constructor values shape this call.
   */
  @Composable operator fun invoke(item: LazyItemScope) {
    // Forwards each edit as an email-changed event, remembered per onEvent.
    val onEmailChange: (String) -> Unit = remember(onEvent) {
      { it: String -> onEvent(CoursePageEvents.OnEmailChanged(it)) }
    }
    EmailInputTextField(isEmailValid, emailId, onEmailChange)
  }
}
