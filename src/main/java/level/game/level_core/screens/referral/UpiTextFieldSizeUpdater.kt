/*
 * Stores the laid-out element's pixel size as a float Size in shared state each time it is called,
 * replacing the previous value.
 */
package level.game.level_core.screens.referral

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

internal class UpiTextFieldSizeUpdater(
    private val textFieldSize: MutableState<Size>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        textFieldSize.value = coordinates.size.toSize()
    }
}
