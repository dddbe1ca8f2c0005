/*
 * Renders a lazy-list name row by passing the stored name, typography and onEvent unchanged to
 * NameInputTextBox, without reading the item scope.
 */
package level.game.feature_course_ad.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

class OnboardingNameItem(
  private val name: String,
  private val typography: Typography,
  private val onEvent: (CoursePageEvents) -> Unit
) {
  @Composable operator fun invoke(item: LazyItemScope) {
    NameInputTextBox(name, typography, onEvent)
  }
}
