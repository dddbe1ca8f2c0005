/*
 * Renders the coach at a list index as a CoachDetailsCard, passing on the typography, image size
 * and navigation callback fixed at construction; an index outside items throws.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.feature_iap.data.IapCoachDetails

public class CoachDetailsItem(
  private val items: List<IapCoachDetails>,
  private val typography: Typography,
  private val imageSize: Dp,
  private val navigateToCoachDetails: (Int, String) -> Unit,
) {
  @Composable
  public operator fun invoke(scope: LazyItemScope, index: Int) {
    val coach = items[index]
    CoachDetailsCard(coach, typography, imageSize, navigateToCoachDetails)
  }
}
