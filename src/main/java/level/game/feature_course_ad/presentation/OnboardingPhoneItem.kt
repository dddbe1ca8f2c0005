/*
 * Renders a lazy-list phone row by passing typography, onEvent, the phone number and its validity
 * flag, in that order, to PhoneInputBox, without reading the item scope.
 */
package level.game.feature_course_ad.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

class OnboardingPhoneItem(
  private val typography: Typography,
  private val onEvent: (CoursePageEvents) -> Unit,
  private val phoneNumber: String,
  private val isPhoneValid: Boolean
) {
  @Composable operator fun invoke(item: LazyItemScope) {
    PhoneInputBox(typography, onEvent, phoneNumber, isPhoneValid)
  }
}
