/*
 * Builds two Compose pieces for a payments screen: a white check mark on a filled circle, and a
 * row that pairs a looping Lottie animation with styled text. MeditatingSection loads the
 * animation from the app's assets, drives its progress without end, and hands both the composition
 * and the progress to LottieAnimation, which sits before the Text.
 */
package level.game.feature_payments.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import level.game.level_core.ui.DiaryHistoryItemCardBorder

@Composable
fun GreenTick() {
    // The Box wraps its content, so the circle is exactly as wide as the 30dp icon; clip and
    // background share CircleShape so the fill stays round.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(
                DiaryHistoryItemCardBorder,
                CircleShape,
            ),
    ) {
        Icon(
            Icons.Default.Check,
            contentDescription = "",
            modifier = Modifier.size(30.dp),
            tint = Color.White,
        )
    }
}

@Composable
fun MeditatingSection(
    text: AnnotatedString,
    typography: Typography
) {
    // The composition loads asynchronously and its value stays null until loading ends, so the
    // animation draws nothing before then.
    val composition: LottieCompositionResult = rememberLottieComposition(LottieCompositionSpec.Asset("meditating.json"))
    // The progress state restarts from the start at the end of each loop for as long as this
    // composable stays on screen.
    val progress: LottieAnimationState =
        animateLottieCompositionAsState(
            composition = composition.value,
            iterations = LottieConstants.IterateForever,
        )

    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LottieAnimation(
            composition = composition.value,
            progress = { progress.value },
            modifier = Modifier
                .height(100.dp)
                .fillMaxWidth(0.23f),
        )

        // The text takes the space left after the animation and the 20dp gap.
        Text(text)
    }
}
