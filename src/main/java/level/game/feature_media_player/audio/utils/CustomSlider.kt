/*
 * Draws a custom slider track on a Compose Canvas from a Material 3 SliderState. It first draws a
 * full inactive line, then an active line from the start edge to the point that matches the
 * current value. Colours come from the two helper composables below, each of which wraps a chosen
 * Color in a State. Under an RTL layout the start edge moves to the right side.
 */
package level.game.feature_media_player.audio.utils

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import level.game.level_core.ui.levelPlayerActiveTrackColor

/**
 * The height parameter sets the Canvas height, and the 20dp horizontal padding narrows the drawing
 * area, so size.width inside the Canvas is the padded width.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun TrackModified(
    sliderPositions: SliderState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    height: Dp
) {
    val inactiveTrackColor = trackColorModified(enabled, false)
    val activeTrackColor = trackColorModified(enabled, true)
    val inactiveTickColor = tickColorModified(enabled, false)
    val activeTickColor = tickColorModified(enabled, true)
    Canvas(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .height(height)

    ) {
        val isRtl = layoutDirection == LayoutDirection.Rtl
        // Both end points sit at the vertical centre, so the lines run horizontally at mid-height.
        val sliderLeft = Offset(0f, center.y)
        val sliderRight = Offset(size.width, center.y)
        // Start and end follow the layout direction
        val sliderStart = if (isRtl) sliderRight else sliderLeft
        val sliderEnd = if (isRtl) sliderLeft else sliderRight
        val tickSize = 30.dp.toPx()
        // Both lines use the same stroke width and round caps, so the active line covers the
        // inactive one exactly where they overlap.
        val trackStrokeWidth = 4.dp.toPx()
        // The inactive line is drawn first so that the active line, drawn later, paints on top of
        // it.
        drawLine(
            inactiveTrackColor.value,
            sliderStart,
            sliderEnd,
            trackStrokeWidth,
            cap = StrokeCap.Round
        )
        // The active end is the value's fraction of the range times the width: with width 300 and
        // the value at the range's upper bound it lands at x=300 in LTR and x=0 in RTL.
        val valueFraction = (sliderPositions.value - sliderPositions.valueRange.start) /
                (sliderPositions.valueRange.endInclusive - sliderPositions.valueRange.start)
        val sliderValueEnd = Offset(
            sliderStart.x +
                    (sliderEnd.x - sliderStart.x) * valueFraction,
            center.y
        )
        // Multiplying by 0f pins this point to sliderStart, so the active line always grows from
        // the start edge; in RTL with width 300 it runs from x=300 leftward.
        val sliderValueStart = Offset(
            sliderStart.x + (sliderEnd.x - sliderStart.x) * 0f,
            center.y
        )
        drawLine(
            activeTrackColor.value,
            sliderValueStart,
            sliderValueEnd,
            trackStrokeWidth,
            cap = StrokeCap.Round
        )
    }
}
/**
 * Returns levelPlayerActiveTrackColor when active and black at 0.5 alpha otherwise; both enabled
 * branches pick the same colours.
 */
@Composable
fun trackColorModified(enabled: Boolean, active: Boolean): State<Color> {
    val target = if (enabled) {
        if (active) levelPlayerActiveTrackColor else Color.Black.copy(0.5f)
    } else {
        if (active) levelPlayerActiveTrackColor else Color.Black.copy(0.5f)
    }

    // rememberUpdatedState keeps the same State object across recompositions and sets its value to
    // the latest target each time.
    return rememberUpdatedState(target)
}

@Composable
fun tickColorModified(enabled: Boolean, active: Boolean): State<Color> {
    val target = if (enabled) {
        if (active) Color.White else Color.White.copy(0.5f)
    } else {
        if (active) Color.White else Color.White.copy(0.5f)
    }
    return rememberUpdatedState(target)
}
