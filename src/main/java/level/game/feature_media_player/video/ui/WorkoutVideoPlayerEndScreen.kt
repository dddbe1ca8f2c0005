/*
 * Plays a bundled Lottie animation once, full screen, then calls onFinish when it completes.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun WorkoutVideoPlayerEndScreen(
    onFinish: () -> Unit,
) {
    // The composition loads asynchronously from app assets, so it stays null and draws nothing
    // until it is parsed.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("workout_end.json")
    )

    // With iterations = 1, progress runs from 0 to 1 once and then stays at 1.
    val workoutEndAnimation = animateLottieCompositionAsState(
        composition,
        iterations = 1,
    )
    LottieAnimation(
        composition = composition,
        progress = { workoutEndAnimation.progress },
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds,
    )
    // Finish once the end animation has played through completely
    LaunchedEffect(key1 = workoutEndAnimation.progress) {
        // Progress keys the effect, so each change relaunches it; only the exact value 1f calls
        // onFinish.
        if (workoutEndAnimation.progress == 1f) {
            onFinish()
        }
    }
}
