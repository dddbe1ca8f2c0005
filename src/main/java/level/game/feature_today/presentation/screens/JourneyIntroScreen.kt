/*
 * Shows the full-screen intro that announces unlocked journeys: a picture with looping confetti
 * over it fills the top part, then a centred title and subtitle, then a "Start Now" button at the
 * bottom. The caller decides what happens next: the button runs onNavigate and the system back
 * gesture runs onBack. Both callbacks default to doing nothing, so a caller that passes no onBack
 * leaves back presses consumed with no effect.
 */
package level.game.feature_today.presentation.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import level.game.level_core.components.LevelButton
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

/**
 * Stateless apart from the remembered Lottie state, so recomposing it with new callbacks only
 * swaps which lambda the button and back handler call.
 */
@Composable
fun JourneyIntroScreen(
    onBack: () -> Unit = {},
    onNavigate: () -> Unit = {}
) {
    // While this screen is composed, the back press goes only to onBack instead of the default
    // back navigation.
    BackHandler { onBack() }
    // The composition loads from the app's assets and is null until the file has been read, so the
    // animation below draws nothing on the first frames.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("confetti.json"))
    // Progress runs from 0 to 1 and wraps back to 0 on each loop, for as long as the screen stays
    // composed.
    val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)

    Column (
        modifier = Modifier
            .fillMaxSize()
            .background(color = darkBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // Takes 60% of the screen height, so the text and button column below only gets the
        // remaining 40%.
        Box(modifier = Modifier.fillMaxHeight(0.6f).padding(horizontal = 40.dp), contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(R.drawable.journey_intro),
                contentDescription = "Intro Image for journey",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )

            // Declared after the image, so it is drawn on top of it. Passing progress as a lambda
            // lets the animation read each frame's value while drawing rather than recomposing the
            // screen every frame.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.fillMaxSize(),
            )
        }
        // SpaceBetween pushes the text block to the top of the remaining space and the button to
        // its bottom edge.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Column (
                modifier = Modifier.padding(30.dp).fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start,
            ){
                Text(
                    text = "'Journeys' unlocked",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontSize = 33.sp,
                    fontFamily = FontFamily(Font(R.font.semi_bold)),
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = "Begin your personalised, goal based journey today.",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.light)),
                    textAlign = TextAlign.Center,
                )
            }
            // navigationBarsPadding comes before the fixed padding, so the 10dp bottom gap is
            // measured from the top of the system navigation bar rather than from the screen edge.
            LevelButton(modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(start = 20.dp, end = 20.dp, bottom = 10.dp),
                shape =  RoundedCornerShape(20.dp),
                onClick = onNavigate,
                backgroundColor = purpleIconColor,
                elevation = 8.dp,
                text = "Start Now",
                textStyle = levelCompactTypography.headlineSmall,
                borderStroke = BorderStroke(0.dp, Color.Transparent),
            )
        }
    }
}
