/*
 * Renders the onboarding login screen: a full-screen carousel of zooming and crossfading images
 * behind a tagline, a greeting, three login buttons and a terms link that opens in a browser.
 * OnboardingLoginOptionsScreen reads typography from levelContext, falls back to
 * levelCompactTypography, and passes it with onNavigate and onEvent into OnboardingLoginOptionsUI.
 * That function passes the same three values on to OnboardingLoginOptionsButton. Each button
 * reports a route string through onNavigate, and the phone and email buttons send
 * OnLoginTypeSelected first. The carousel keeps its own index and animation state and loops
 * through the painter list on its own.
 */
package level.game.feature_onboarding.presentation

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.whiteTransparent
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun AnimatedImageCarousel(images: List<Painter> = emptyList()) {
    // Index of the image shown underneath. Changing it re-keys the LaunchedEffect below, and that
    // effect drives the whole cycle.
    var currentImageIndex by remember { mutableIntStateOf(0) }

    // Scale of the current image. It goes from 1 to 1.2 during each cycle.
    val zoomInState = remember { mutableFloatStateOf(1f) }
    // Alpha of the next image, which is layered on top.
    val fadeInState = remember { mutableFloatStateOf(0f) }
    // Alpha of the current image, which drops to 0 while the next image fades in.
    val fadeOutState = remember { mutableFloatStateOf(1f) }

    // Keyed on the index, so each advance cancels the previous cycle's coroutines and starts a new
    // cycle.
    LaunchedEffect(key1 = currentImageIndex) {
        // These resets run first so the new current image starts unzoomed and opaque and the
        // overlay starts invisible. Without them the values left by the previous cycle would
        // remain: fade-in at 1, fade-out at 0 and zoom at 1.2.
        fadeInState.floatValue = 0f
        zoomInState.floatValue = 1f
        fadeOutState.floatValue = 1f

        launch {
            // The zoom runs linearly for 2000 ms. The crossfade is started from inside this
            // callback, and only when the reported value is exactly 1.2.
            animate(1f, 1.2f, 0f, tween(2000, easing = LinearEasing)) { value, _ ->
                zoomInState.floatValue = value
                if (zoomInState.floatValue == 1.2f) {
                    // The fade-out and fade-in run as sibling coroutines at the same time, each
                    // for 500 ms. One image therefore takes about 2.5 s: 2000 ms of zoom plus 500
                    // ms of crossfade.
                    launch {
                        animate(1f, 0f, 0f, tween(500, easing = LinearEasing)) { fadeOut, _ ->
                            fadeOutState.floatValue = fadeOut
                        }
                    }

                    launch {
                        animate(0f, 1f, 0f, tween(500, easing = LinearEasing)) { fadeIn, _ ->
                            fadeInState.floatValue = fadeIn
                            if (fadeInState.floatValue == 1f) {
                                // The modulo wraps the index. With five images, index 4 advances
                                // to (4+1)%5 = 0. Assigning the index re-keys the effect, which
                                // starts the next cycle.
                                currentImageIndex = (currentImageIndex + 1) % images.size
                            }
                        }
                    }
                }
            }
        }
    }

    // Two images are stacked. The lower one is the current image, zoomed and fading out. The upper
    // one is the next image, unscaled and fading in. When the index advances, the lower image
    // becomes the picture that was just faded in on top.
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = images[currentImageIndex],
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .scale(zoomInState.floatValue)
                .alpha(fadeOutState.floatValue)
        )
        // Uses the same modulo as the index advance, so the overlay always shows the image that
        // will be current next.
        Image(
            painter = images[(currentImageIndex + 1) % images.size],
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .alpha(fadeInState.floatValue)
        )
    }
}

/**
 * Stacks the three login buttons with 10 dp between them. Their styling is identical, and they
 * differ only in their click actions.
 */
@Composable
fun OnboardingLoginOptionsButton(
    onNavigate: (String) -> Unit = {},
    typography: Typography = levelCompactTypography,
    onEvent: (OnboardingEvents) -> Unit = {}
) {

    Column(
        modifier = Modifier.padding(vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Only navigates. Unlike the phone and email buttons, it sends no OnLoginTypeSelected
        // event.
        LevelButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onNavigate("google") },
            text = "Login with Google",
            containerColor = whiteTransparent,
            shape = RoundedCornerShape(10.dp),
            verticalPadding = 8.dp,
            textStyle = typography.bodyMedium,
            border = BorderStroke(1.dp, Color.White)
        )
        // The event is sent before onNavigate is called, so handlers see the chosen type before
        // the route changes.
        LevelButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                onEvent(OnboardingEvents.OnLoginTypeSelected("phone"))
                onNavigate("phone") },
            text = "Login with Phone",
            containerColor = whiteTransparent,
            shape = RoundedCornerShape(10.dp),
            verticalPadding = 8.dp,
            textStyle = typography.bodyMedium,
            border = BorderStroke(1.dp, Color.White)
        )
        LevelButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                onEvent(OnboardingEvents.OnLoginTypeSelected("email"))
                onNavigate("email")
                      },
            text = "Login with Email",
            containerColor = whiteTransparent,
            shape = RoundedCornerShape(10.dp),
            verticalPadding = 8.dp,
            textStyle = typography.bodyMedium,
            border = BorderStroke(1.dp, Color.White)
        )
    }
}

@Composable
fun OnboardingLoginOptionsScreen(
    onEvent: (OnboardingEvents) -> Unit = {},
    onNavigate: (String) -> Unit = {}
) {
    // The typography here may be null, and levelCompactTypography is used in that case.
    val typography = levelContext().typography
    // The arguments are positional and follow OnboardingLoginOptionsUI's order (onNavigate,
    // typography, onEvent), which differs from this function's own parameter order.
    OnboardingLoginOptionsUI(
        onNavigate,
        typography ?: levelCompactTypography,
        onEvent
    )
}


@Composable
fun OnboardingLoginOptionsUI(
    onNavigate: (String) -> Unit = {},
    typography: Typography = levelCompactTypography,
    onEvent: (OnboardingEvents) -> Unit = {}
) {

    // The carousel shows these painters in this fixed order, starting with the first one.
    val images = listOf(
        painterResource(id = R.drawable.onb_girl_sleeping),
        painterResource(id = R.drawable.onb_boy_sitting),
        painterResource(id = R.drawable.onb_girl_sitting_garden),
        painterResource(id = R.drawable.onb_boy_writing),
        painterResource(id = R.drawable.onb_girl_talking)
    )

    val context = LocalContext.current
    // The "tnc" annotation is pushed before the styled text and never popped, so it covers every
    // appended character. The click handler finds the URL through this tag.
    val annotatedString = buildAnnotatedString {
        pushStringAnnotation("tnc", "https://www.meditation-app.example/terms-and-conditions?source=app")
        withStyle(
            style = SpanStyle(
                color = Color.White,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append("Terms and Privacy Policy")
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Placed first in the Box so it is drawn beneath the tagline and the bottom column.
        AnimatedImageCarousel(images)
        Text(
            text = "Focus, De-stress \nand Relax with \nmeditations in 7+ languages",
            modifier = Modifier
                .padding(horizontal = 40.dp, vertical = 40.dp),
            color = Color.White,
            style = typography.titleMedium
        )
        // Pinned to the bottom of the screen. navigationBarsPadding keeps the buttons and the
        // terms text above the system navigation bar.
        Column(
            modifier = Modifier
                .padding(20.dp)
                .align(Alignment.BottomCenter)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Hello\uD83D\uDC4B",
                color = Color.White,
                style = typography.titleSmall
            )
            SpacerHeight5()
            Text(
                text = "Welcome to Calm Mind!",
                color = Color.White,
                style = typography.bodyMedium
            )
            SpacerHeight10()
            OnboardingLoginOptionsButton(onNavigate, typography, onEvent)
            SpacerHeight20()
            Text(
                text = "By Signing to Calm Mind, you agree to our",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color.White,
                style = typography.bodyMedium
            )
            // onClick receives the character offset that was tapped. Only offsets inside the
            // annotated range return a "tnc" annotation, and any other offset does nothing.
            ClickableText(
                text = annotatedString,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .navigationBarsPadding(),
                style = typography.bodyMedium,
                onClick = { offset ->
                    annotatedString.getStringAnnotations("tnc", offset, offset)
                        .firstOrNull()
                        ?.let {
                            // Handle text click event
                            val browserIntent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(it.item)
                            )
                            // If no activity resolves the VIEW intent, startActivity is skipped
                            // and the tap has no effect.
                            if (browserIntent.resolveActivity(context.packageManager) != null) {
                                context.startActivity(browserIntent)
                            }
                        }

                }
            )
        }
    }

}
