/*
 * Plays the splash Lottie animation once, full screen and cropped, and calls the navigation
 * callback when its progress reaches the end.
 */
package level.game.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun SplashScreen(navigateToMainScreen: () -> Unit) {
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("splash_logo.json"))
    // A single iteration lets progress stop at 1f instead of looping back, so the completion check
    // below can match it.
    val animationState = animateLottieCompositionAsState(composition, iterations = 1)
    // Stops navigation from being called again on later recompositions while progress stays at 1f.
    var hasNavigated by remember { mutableStateOf(false) }

    LottieAnimation(
        composition = composition,
        progress = { animationState.progress },
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )

    // Навигация, когда анимация доиграна
    if (animationState.progress == 1f && !hasNavigated) {
        hasNavigated = true
        navigateToMainScreen()
    }
}
