/*
 * Renders one white digit that, when its input changes, squashes vertically to nothing while still
 * showing the previous value, then shows the new value and grows back to full height. Three
 * remembered states drive this: the value shown before the change, the incoming value, and a flag
 * that switches the scale target between 0 and 1.
 */
package level.game.feature_performance.presentation

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import level.game.level_resources.R

@Composable
fun FlipDigit(digit: String, modifier: Modifier, textAlign: TextAlign) {
    // Both values start as the first digit, so the first composition shows no flip.
    var oldDigit by remember { mutableStateOf(digit) }
    var newDigit by remember { mutableStateOf(digit) }
    var isFlipping by remember { mutableStateOf(false) }

    // Animation for flip
    val scaleY by animateFloatAsState(
        targetValue = if (isFlipping) 0f else 1f,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
        label = ""
    )

    // When digit changes, trigger flip animation
    LaunchedEffect(digit) {
        // The effect restarts for each new digit, and this check skips runs where nothing changed,
        // such as the first one.
        if (digit != newDigit) {
            oldDigit = newDigit
            newDigit = digit
            isFlipping = true
            // This delay matches the 300 ms tween, so the old digit reaches zero height just as
            // the flag clears; the new digit then animates from 0 back to 1 over another 300 ms.
            delay(300)
            isFlipping = false
        }
    }

    Box(modifier, contentAlignment = Alignment.Center) {
        // Show old digit while flipping, new digit after flip
        if (isFlipping) {
            // Both branches use the same scale and style, so only the displayed text changes at
            // the midpoint.
            Text(
                text = oldDigit,
                modifier = Modifier.scale(1f, scaleY),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 22.sp,
                    fontFamily = FontFamily(Font(R.font.bold, FontWeight.Normal))
                ),
                textAlign = textAlign
            )
        } else {
            Text(
                text = newDigit,
                modifier = Modifier.scale(1f, scaleY),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 22.sp,
                    fontFamily = FontFamily(Font(R.font.bold, FontWeight.Normal))
                ),
                textAlign = textAlign
            )
        }
    }
}
