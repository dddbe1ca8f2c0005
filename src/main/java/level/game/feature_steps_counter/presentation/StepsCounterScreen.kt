/*
 * Shows the step tracker from StepsViewModel's stepsData flow. On entry it sends LoadDataSteps
 * through a forwarder. While isLoading is true, only the back icon and a spinner appear. After
 * that it shows the selected day, or today's data when no day is selected, against targetSteps.
 * Below that are a row of week days that send SelectDay with the tapped day's date, and a button
 * whose action opens the target dialog.
 */
package level.game.feature_steps_counter.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R
import unnamed.levelContext

/** The step tracker: the day's steps against the daily target, the last days to pick from, and setting the target. */
@Composable
fun StepsCounterScreen(eventHelper: EventHelper, closeScreen: () -> Unit) {
    val viewModel = hiltViewModel<StepsViewModel>()
    val state = viewModel.stepsData.collectAsState()
    val levelContext = levelContext()
    // remember keyed on viewModel keeps one forwarder per view model instance across
    // recompositions.
    val onEvent = remember(viewModel) { ViewModelEventForwarder(viewModel) }
    LaunchedEffect(Unit) { onEvent(StepsScreenEvents.LoadDataSteps) }
    BackHandler(onBack = closeScreen)
    Column(Modifier.fillMaxSize().background(darkBackground).padding(20.dp)) {
        Icon(painterResource(R.drawable.back_btn_toolbar), "Back", Modifier.bounceClick { closeScreen() }, tint = Color.White)
        if (state.value.isLoading) {
            CircularProgressIndicator()
            // return@Column ends the Column's content early, so nothing below the spinner is
            // emitted while loading.
            return@Column
        }
        // currentSelectedDayData is used when set; when it is null, the screen falls back to
        // today's dailyStepsData.
        val day = state.value.currentSelectedDayData ?: state.value.dailyStepsData
        Text("${day.steps} of ${state.value.targetSteps} steps", color = Color.White)
        // distance.toInt() drops the fraction, so 1234.9 metres shows as 1234 m.
        Text("${day.calories} kcal, ${day.distance.toInt()} m, ${day.time} move minutes", color = Color.White)
        SpacerHeight10()
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // orEmpty leaves the row empty when weekly data is null. A day is highlighted when its
            // date equals the shown day's date, for example today's entry when nothing is
            // selected.
            state.value.weeklyStepsData.orEmpty().forEach { item ->
                Text(
                    item.day,
                    Modifier.clickable { onEvent(StepsScreenEvents.SelectDay(item.date)) },
                    color = if (item.date == day.date) levelYellow else Color.White
                )
            }
        }
        SpacerHeight10()
        LevelButton(
            modifier = Modifier.fillMaxWidth(),
            text = "Set daily target",
            onClick = ShowTargetStepsDialogAction(levelContext, state, eventHelper, viewModel)
        )
    }
}
