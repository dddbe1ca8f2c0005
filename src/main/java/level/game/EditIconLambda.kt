/*
 * Composable slot that draws the purple edit icon with 16 dp padding. It reads verificationStep
 * from the shared home screen state, so the icon appears or disappears on recomposition as that
 * value changes.
 */
package level.game

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.event.HomeScreenState
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

internal class EditIconLambda(private val rootState: State<HomeScreenState>) {
    // The edit icon is hidden once the code entry step (2) is reached
    @Composable
    operator fun invoke() {
        if (rootState.value.verificationStep != 2) {
            // The "Edit" contentDescription gives screen readers a label for the icon.
            Icon(
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = "Edit",
                modifier = Modifier.padding(16.dp),
                tint = purpleIconColor
            )
        }
    }
}
