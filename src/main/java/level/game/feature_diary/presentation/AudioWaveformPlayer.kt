/*
 * Renders a pill-shaped audio row: a position or length label, a play/pause toggle, a progress bar
 * overlaid with a bar-style waveform, and an optional delete icon. AudioPlayerUI remembers one
 * AudioPlayer for the composition and releases it on dispose. The player's progress callback
 * writes position and duration into Compose state, which drives both the label and the bar fill.
 * Each waveform bar paints the row background everywhere except a rounded slot, so the bar's fill
 * shows through the slots.
 */
package level.game.feature_diary.presentation

import android.util.Log
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.diaryDeleteButtonTint
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

@Composable
fun AudioPlayerUI(screenWidth: Dp = 0.dp, url: String = "",audioDuration:Int =0, deleteAudio: () -> Unit = {},isDeleteVisible:Boolean = true) {
    val context = LocalContext.current
    val currentPosition = remember { mutableLongStateOf(0L) }
    val duration = remember { mutableLongStateOf(0L) }
    val bufferedProgress = remember { mutableFloatStateOf(0f) }
    val isPlaying = remember { mutableStateOf(false) }
    // Built once per composition so playback survives recomposition; its callbacks write into the
    // state holders above, and completion flips the icon back to play.
    val player = remember {
        AudioPlayer(
            context,
            updateProgress = { pos, dur, buffered ->
                currentPosition.longValue = pos
                duration.longValue = dur
                bufferedProgress.floatValue = buffered
            },
            onComplete = {
                isPlaying.value = false
            }
        )
    }

    // Splits milliseconds into whole minutes and leftover seconds, for example 125000 becomes
    // 02:05.
    fun formatTime(ms: Long): String {
        return String.format(
            Locale.US,
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(ms),
            TimeUnit.MILLISECONDS.toSeconds(ms) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms))
        )
    }

    // Dispose player
    DisposableEffect(Unit) {
        // Releasing here ties the player's lifetime to this row leaving the composition.
        onDispose {
            player.release()
        }
    }

    Row(
        modifier =  Modifier
            .fillMaxWidth()
            .background(diaryAudioBg, shape = RoundedCornerShape(30.dp))
            .border(1.dp, diaryHistoryItemCardBorder, shape = RoundedCornerShape(30.dp))
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // A zero position, either before first playback or after a seek to 0, switches the label
        // from the live position to a value derived from audioDuration.
        val tempAudioDuration =
            if(currentPosition.longValue == 0L) {
                Log.i("AudioPlayerUI", "audioDuration: $audioDuration")
                formatTime(audioDuration/1000L)
            }else {
                formatTime(currentPosition.longValue)
            }

        Text(
            modifier =  Modifier.width(40.dp),
            text =tempAudioDuration,
            color = Color.White,
            style = levelCompactTypography.bodyMedium
        )

        // The flag is flipped first, so the new value chooses the call: true starts playAudio with
        // the url, false pauses.
        IconButton(
            onClick = {
                isPlaying.value = !isPlaying.value
                if (isPlaying.value) player.playAudio(url)
                else player.pauseAudio()
            }
        ) {
            val playerIcon =  if (isPlaying.value) R.drawable.player_pause else R.drawable.player_play
            Icon(
                painter = painterResource(id =playerIcon),
                contentDescription = if (isPlaying.value) "Pause" else "Play",
                modifier = Modifier.size(24.dp),
                tint = diaryHistoryItemCardBorder

            )
        }


        // The divisor is held to at least 1 so a zero duration cannot divide by zero; for example
        // 30000 of 120000 gives 0.25.
        val progress = currentPosition.longValue / max(1f, duration.longValue.toFloat())
        // The indicator reads this copy through a lambda, and LaunchedEffect refreshes it whenever
        // the computed fraction changes.
        val progressValue = remember { mutableFloatStateOf(0f) }
        LaunchedEffect(progress) {
            progressValue.floatValue = progress
        }

                // Weight 1 gives this stack whatever width the label, button and delete icon
                // leave, and the waveform is drawn after the indicator, so it sits on top.
                Box(modifier = Modifier.weight(1f)){
                    LinearProgressIndicator(
                        progress = {progressValue.floatValue},
                        modifier = Modifier.height(30.dp),
                        color =Color.White,
                        trackColor =diaryAudioBg,

                        strokeCap = StrokeCap.Square
                    )
                    Box(modifier =Modifier
                        .fillMaxWidth()
                        .height(30.dp)){
                        AudioWaveform(10.dp,screenWidth)
                    }
                }


        if(isDeleteVisible) {
            Icon(painter =painterResource(R.drawable.delete_icon),
                contentDescription = "Delete Icon",
                modifier = Modifier
                    .size(30.dp)
                    .padding(start = 5.dp)
                    .bounceClick {
                        // Playback is paused and rewound before the caller's delete runs, so the
                        // label falls back to the duration text if the row stays on screen.
                        player.pauseAudio()
                        player.seekTo(0)
                        deleteAudio()

                    },
                tint = diaryDeleteButtonTint
            )
        }
    }
}
@Composable
fun AudioWaveform(candleWidth:Dp,screenWidth: Dp){
    // The bar count comes from the widths: 360dp over 10dp gives 35, and the inclusive loop below
    // then draws 36 bars. The default width of 0 gives -1, so no bars are drawn.
    val alignListSize  = screenWidth/candleWidth -1
    Row(verticalAlignment = Alignment.CenterVertically,modifier =Modifier.fillMaxWidth() ) {
        for(i in 0..alignListSize.toInt()) {
            // The padding is drawn at random on each composition, giving each bar a different
            // height; the heights change whenever this recomposes.
            CutoutShapeWithRoundedCornersComposable(
                rectWidth = candleWidth,
                rectHeight = 40.dp,
                padding = (0..10).random().dp
            )
        }
    }
}

@Composable

fun CutoutShapeWithRoundedCornersComposable(rectWidth: Dp =10.dp,rectHeight: Dp = 20.dp,padding:Dp = 0.dp) {
    Canvas(modifier = Modifier
        .size(rectWidth,rectHeight)) {
        val fullRectPath = Path().apply {
            addRect(Rect(0f, 0f, size.width, size.height))
        }

        // The slot covers the middle half of the width, for example 2.5dp to 7.5dp on a 10dp bar,
        // and is inset from the top and bottom by padding. The corner radius is in pixels, not dp.
        val cutoutRect = RoundRect(
            left = size.width /4,
            top= padding.toPx() ,
            right = 3 * size.width / 4,
            bottom = size.height -padding.toPx(),
            cornerRadius = CornerRadius(10f, 10f)
        )
        val cutoutPath = Path().apply {
            addRoundRect(cutoutRect)

        }

        clipPath(fullRectPath, clipOp = ClipOp.Intersect) {
            drawPath(cutoutPath, color = Color.Transparent)
        }

        drawPath(fullRectPath, color = Color.Transparent)
        // Difference clipping fills everything but the slot with the row background, leaving the
        // slot open so the progress fill beneath shows through.
        clipPath(cutoutPath, clipOp = ClipOp.Difference) {
            drawRect(diaryAudioBg, size = size)
        }

    }

}
