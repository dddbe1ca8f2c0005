/*
 * Shows reminder time content in a white, yellow-bordered card inside a full-size box. invoke is
 * the composable body: it passes the captured time, typography, selection callback, picker width
 * and shared picker visibility state unchanged to ReminderTimeContent.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import level.game.level_core.ui.levelYellow

internal class ReminderTimeBox(
    private val currentReminderTime: String,
    private val typography: Typography,
    private val onReminderTimeSelected: (String) -> Unit,
    private val timePickerWidth: State<Dp>,
    private val isDatePickerVisible: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            val cardColors = CardDefaults.cardColors(containerColor = Color.White)
            // align(Center) overrides the box's TopStart for this card; height is set before
            // padding, so 0.4 of an 800dp parent gives 320dp, and the border, drawn inside the
            // 20dp padding, spans 280dp.
            androidx.compose.material3.Card(
                modifier = Modifier.fillMaxHeight(0.4f).align(Alignment.Center).padding(20.dp).border(1.dp, levelYellow, RoundedCornerShape(10.dp)),
                shape = RoundedCornerShape(10.dp),
                colors = cardColors,
                content = { ReminderTimeContent(currentReminderTime, typography, onReminderTimeSelected, timePickerWidth, isDatePickerVisible)(this) }
            )
        }
    }
}
