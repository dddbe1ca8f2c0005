/*
 * Shared Compose pieces for showing loading, failure and progress. None of them hold state: each
 * draws only from its arguments, and the one action, retrying, is passed back to the caller as a
 * callback. The progress bar and the dashed line both draw on a Canvas sized by the modifier they
 * receive, so their geometry scales with whatever width the parent allows.
 */
package level.game.level_core.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.onboardingProgressColor
import level.game.level_core.ui.OnboardingProgressMarkerColor
import level.game.level_core.ui.OnboardingProgressTrackColor
import level.game.level_core.ui.purpleIconColor

// Shown over a screen while its data loads: a spinner centred on the whole area.
@Composable
fun ApiLoader() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = purpleIconColor)
    }
}

// Shown when the app's first requests fail: a message and a button that tries them again.
@Composable
fun ApiFailedScreen(API_failed_on_retry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
            .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Something went wrong. Please check your connection and try again.",
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        SpacerHeight20()
        // Retry only calls the callback; this screen keeps no record of attempts.
        LevelButton(modifier = Modifier.fillMaxWidth(), onClick = API_failed_on_retry, text = "Retry")
    }
}

/**
 * A rounded progress bar for progress in 0..1. With markers above zero, that many evenly spaced
 * dots mark the steps of a flow (onboarding has 5).
 */
@Composable
fun LinearProgress(progress: Float, markers: Int) {
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), contentAlignment = Alignment.CenterStart) {
        // coerceIn clamps the value, so -0.2 draws an empty bar and 1.5 draws a full one.
        LinearProgressIndicator(
            progress = { progress.coerceIn(0f, 1f) },
            modifier = Modifier.fillMaxWidth().height(8.dp),
            color = onboardingProgressColor,
            trackColor = OnboardingProgressTrackColor,
            strokeCap = StrokeCap.Round
        )
        if (markers > 0) {
            // The Canvas matches the bar's full width and 8dp height, and the Box stacks it over
            // the bar, so the dots sit on the bar's vertical centre.
            Canvas(modifier = Modifier.fillMaxWidth().height(8.dp)) {
                // Starting at 1 and stopping before markers draws markers - 1 dots and skips both
                // ends; with markers = 5 on a 300px bar, the dots sit at x = 60, 120, 180 and 240.
                for (i in 1 until markers) {
                    // A 2dp radius gives 4dp dots inside the 8dp bar.
                    drawCircle(OnboardingProgressMarkerColor, radius = 2.dp.toPx(), center = Offset(size.width * i / markers, size.height / 2))
                }
            }
        }
    }
}

// A horizontal dashed line across the width it is given.
@Composable
fun DottedLine(modifier: Modifier = Modifier, color: Color) {
    // height(2.dp) also sets the stroke thickness, because strokeWidth is size.height.
    Canvas(modifier = modifier.height(2.dp)) {
        // The dash intervals of 10f on and 10f off are in pixels, so the dashes look shorter on
        // denser screens.
        drawLine(
            color = color,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = size.height,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f))
        )
    }
}
