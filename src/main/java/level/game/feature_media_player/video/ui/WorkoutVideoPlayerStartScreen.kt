/*
 * Plays the workout_start.json Lottie animation over the whole screen, stretched to fill its
 * bounds, and calls onFinish once when playback reaches its end. The composition loads
 * asynchronously, and animateLottieCompositionAsState drives the progress that feeds both the
 * drawn frame and the effect that watches for completion.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun WorkoutVideoPlayerStartScreen(
    onFinish: () -> Unit
) {

    val workoutVideoPlayerStartScreenComposition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("workout_start.json")
    )

    val animationState = animateLottieCompositionAsState(
        composition = workoutVideoPlayerStartScreenComposition
    )

    // The flag is saveable, so it survives recreation. If the animation restarts after a
    // configuration change and reaches 1f again, onFinish is not called a second time.
    var isFinished = rememberSaveable { mutableStateOf(false) }
    LottieAnimation(
        modifier = Modifier.fillMaxSize(),
        composition = workoutVideoPlayerStartScreenComposition,
        progress = { animationState.progress },
        contentScale = ContentScale.FillBounds
    )

    // This effect relaunches on every progress change. Only a run that sees exactly 1f while the
    // flag is still unset calls onFinish.
    LaunchedEffect(animationState.progress) {
        if (animationState.progress == 1f && !isFinished.value) {
            onFinish()
            isFinished.value = true
        }
    }
}
