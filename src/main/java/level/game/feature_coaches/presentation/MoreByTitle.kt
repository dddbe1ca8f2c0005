/*
 * Renders a white "More by" heading for the lazy list, naming the current coach in displaySmall
 * style and indented 20 dp from the start.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class MoreByTitle(
    private val state: CoachScreenState,
    private val typography: Typography,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // If no coach is loaded, the template renders "More by null", because string templates
        // print null as text.
        Text(
            text = "More by ${state.currentCoachDetails?.coach?.name}",
            modifier = Modifier.padding(start = 20.dp),
            color = Color.White,
            style = typography.displaySmall,
        )
    }
}
