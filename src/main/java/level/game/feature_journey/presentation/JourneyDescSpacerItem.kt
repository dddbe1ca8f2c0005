/*
 * Adds a 150.dp vertical gap to a lazy list item only while state.descVis is true, and emits
 * nothing otherwise.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.JourneyDescSpacerItem(

    state: JourneyState

) {

    if(state.descVis) {

        Spacer(Modifier.height(150.dp))

    }

}
