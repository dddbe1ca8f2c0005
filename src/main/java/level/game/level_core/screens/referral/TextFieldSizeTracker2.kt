/*
 * On every layout pass, stores the node's pixel size in textFieldSize as floats, e.g. 320x60
 * becomes Size(320f, 60f), recomposing readers.
 */
package level.game.level_core.screens.referral

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

internal class TextFieldSizeTracker2(
    private val textFieldSize: MutableState<Size>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        textFieldSize.value = coordinates.size.toSize()
    }
}
