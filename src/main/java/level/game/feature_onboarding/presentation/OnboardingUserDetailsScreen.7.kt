package level.game.feature_onboarding.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.feature_onboarding.events.OnboardingState
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

// Personalisation screen: plays a Lottie animation and navigates home once it has finished.
@Composable
fun OnboardingPersonaliseScreen(state: OnboardingState , onEvent: (OnboardingEvents) -> Unit  , navigateToHome: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart ,
    ) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(20.dp) , horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = "Thank You", color = Color.White, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.book)) , modifier = Modifier.fillMaxWidth())
            Text("We\u2019re customising your feed...", color = Color.White, style = levelCompactTypography.titleMedium , modifier = Modifier.fillMaxWidth())
            // The composition is null while the asset loads. Until then nothing is drawn and
            // progress stays at 0, so navigation cannot fire early.
            val composition by rememberLottieComposition(LottieCompositionSpec.Asset("onboarding_personalisation.json"))
            // Playing three times means the user always waits through three full runs before
            // leaving this screen.
            val animationState = animateLottieCompositionAsState(composition, iterations = 3)
            LottieAnimation(
                composition = composition,
                progress = { animationState.progress },
                modifier = Modifier.fillMaxSize()
            )
            // Keyed on progress, so this check reruns each time progress changes. Navigation fires
            // once progress equals exactly 1f, which comes after the animation finishes.
            LaunchedEffect(animationState.progress) {
                if (animationState.progress == 1f) navigateToHome.invoke()
            }
        }
    }
}
