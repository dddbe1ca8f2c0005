/*
 * Click handler that hides the picker by setting the shared visibility flag false.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.MutableState

internal class DismissDatePicker(
  private val isDatePickerVisible: MutableState<Boolean>,
) : Function0<Unit> {
  override fun invoke(): Unit {
    isDatePickerVisible.value = false
  }
}
