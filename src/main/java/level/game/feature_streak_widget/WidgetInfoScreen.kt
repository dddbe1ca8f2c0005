/*
 * Info screen for the streak widget. It logs a page visit once on entry, sends both system back
 * and the toolbar icon to onBackClick, and shows a short description with an Add widget button.
 * The button logs the click, calls the context's addWidget extension and then runs
 * onAddWidgetClick, in that order.
 */
package level.game.feature_streak_widget

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.addWidget
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R

/** Tells what the streak widget shows and asks the launcher to pin it to the home screen. */
@Composable
fun WidgetInfoScreen(eventHelper: EventHelper, onBackClick: () -> Unit, onAddWidgetClick: () -> Unit) {
    // LocalContext supplies the context that addWidget is called on.
    val context = LocalContext.current
    // Keyed on Unit, so the visit event fires once per entry rather than on every recomposition.
    LaunchedEffect(Unit) { eventHelper.pageVisitEvent("Widget Info", "Today") }
    BackHandler(onBack = onBackClick)
    Column(Modifier.fillMaxSize().background(darkBackground).padding(20.dp)) {
        Icon(painterResource(R.drawable.back_btn_toolbar), "Back", Modifier.bounceClick { onBackClick() }, tint = Color.White)
        SpacerHeight20()
        Text("Streak widget", color = Color.White)
        Text("Keep your streak and today's progress on your home screen.", color = Color.White)
        SpacerHeight20()
        // Nothing from addWidget is checked; onAddWidgetClick runs straight after it within the
        // same click.
        LevelButton(modifier = Modifier.fillMaxWidth(), text = "Add widget", onClick = {
            eventHelper.buttonClickedEvent("Add Widget", "Widget Info")
            context.addWidget()
            onAddWidgetClick()
        })
    }
}
