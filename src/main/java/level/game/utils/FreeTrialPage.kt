/*
 * Shows a screen after a free trial is granted. It plays a Lottie unlock animation once, then
 * briefly shows an "Unlocked" badge, then fades in a scrolling description of the trial with a
 * fixed button at the bottom. The Lottie progress value drives a LaunchedEffect that flips two
 * flags, isAnimationEnded and isLockVisible. Those two flags decide which of three stacked layers
 * in the root Box is shown. A system back press and the bottom button both call navigateToToday,
 * and the underlined link calls navigateToPayments. PremiumTemplate draws the badge and TickIcon
 * draws the bullet marks.
 */
package level.game.utils

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.extensions.fadingEdge
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryIconTintColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * premiumTill is shown as given after a label and is never parsed. premiumDays is placed into the
 * title, so 7 gives "Free 7-day" on the first line. Both navigation callbacks do nothing by
 * default.
 */
@Composable
fun FreeTrialPage(
    modifier: Modifier = Modifier,
    premiumTill: String = "25 February 2025",
    navigateToToday: () -> Unit = {},
    navigateToPayments: () -> Unit = {},
    premiumDays: Int=7,
) {
    // Uses the typography from levelContext, or levelCompactTypography when that is null. The
    // result is used only for the bottom button label and the badge text.
    val typography = levelContext().typography ?: levelCompactTypography

    // One value sets several sizes: the header box is 300dp tall, the overlay image is 300dp wide
    // and 600dp tall, and the image is pushed down by 100dp.
    val headerImageHeight = 300.dp
    // Catches system back in every phase, even while the animation is still playing, and sends the
    // user to Today instead of the previous screen.
    BackHandler {
        navigateToToday()
    }

    // The composition loads from the app assets. Until it has loaded, the animation layer has
    // nothing to draw.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("free_trial_unlock_animation.json")
    )
    // The two flags give three phases. Both false means the animation plays. Ended true and lock
    // true shows the badge. Ended true and lock false shows the page content.
    var isLockVisible by remember { mutableStateOf(false) }
    var isAnimationEnded by remember { mutableStateOf(false) }

    // With no iteration count given, the library plays the composition once, so progress rises
    // from 0f to 1f and then stays at 1f.
    val progress by animateLottieCompositionAsState(
        composition = composition
    )

    // Keyed on progress, so the effect restarts on every progress change and cancels the previous
    // run. Only the run that sees exactly 1f goes on to the delay. Progress then stays at 1f, so
    // that run is not cancelled and the 1500 ms pause completes.
    LaunchedEffect(progress) {
        if (progress == 1f) {
            // Both flags are set in the same step. This removes the Lottie layer and starts the
            // badge fade-in together, while the content condition stays false for the whole 1.5 s.
            isAnimationEnded = true
            isLockVisible = true
            // The badge is shown for 1500 ms, and clearing the flag lets its fadeOut and the
            // content's fadeIn run at the same time.
            delay(1500)
            isLockVisible = false
        }
    }

    // Builds "Membership valid till: " in the bold font followed by premiumTill in the regular
    // font, both white at 16sp.
    val membershipValidTillText = buildAnnotatedString {

        withStyle(
            style = SpanStyle(
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.bold))
            )
        ) {
            append("Membership valid till: ")
        }


        withStyle(
            style = SpanStyle(
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.regular))
            )
        ) {
            append(premiumTill)
        }

    }

    // Joins three string resources with single spaces between them: regular, then bold, then
    // regular. Any spacing comes only from these added spaces, not from the resources.
    val freeText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.regular))
            )
        ) {
            append(stringResource(id = R.string.freemium_text2))

        }
        withStyle(
            style = SpanStyle(
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.bold))
            )
        ) {
            append(" " + stringResource(id = R.string.freemium_text2bold))

        }

        withStyle(
            style = SpanStyle(
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.regular))
            )
        ) {
            append(" " + stringResource(id = R.string.freemium_text3))

        }
    }

    // Builds a two-part line: a regular span, then a bold span with a leading space. It is used as
    // the third bullet.
    val freeText2 = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.regular))
            )
        ) {
            append(stringResource(id = R.string.freemium_text7))

        }
        withStyle(
            style = SpanStyle(
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.bold))
            )
        ) {
            append(" " + stringResource(id = R.string.freemium_text7bold))

        }

    }

    // The root Box stacks three layers: the animation, the badge and the content. The flags make
    // sure only one of them is meant to be visible at a time.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(darkBackground),
        contentAlignment = Alignment.TopStart
    ) {

        // The animation is taken out of composition as soon as it ends, with no fade, so its last
        // frame disappears while the badge starts to fade in.
        if (!isAnimationEnded) {
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.align(Alignment.Center)
            )
        }

        // The badge is centered in the root Box and fades in and out as isLockVisible changes.
        AnimatedVisibility(
            visible = isLockVisible,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            PremiumTemplate(typography)
        }


        // Only an enter transition is given. No exit is needed, because once isAnimationEnded is
        // true and isLockVisible is false, the effect never changes them back.
        AnimatedVisibility(
            visible = isAnimationEnded && !isLockVisible,
            enter = fadeIn()
        ) {
            // This inner Box lets the bottom button bar sit on top of the scrolling Column instead
            // of below it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(darkBackground),
                contentAlignment = Alignment.TopStart
            ) {
                // The 30dp bottom padding comes before verticalScroll, so it stays outside the
                // scrolling area rather than being added to the end of the content.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(darkBackground)
                        .padding(bottom = 30.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    // clipToBounds cuts the overlay image at 300dp. Without it, the doubled height
                    // and the 100dp downward offset would draw the image over the text below.
                    Box(
                        modifier = Modifier
                            .clipToBounds()
                            .height(headerImageHeight),
                        contentAlignment = Alignment.TopStart
                    ) {
                        HeaderWithGradient(
                            R.drawable.payment_page_header,
                            darkBackground,
                            headerImageHeight
                        )
                        // The image is aligned to the bottom of the 300dp box, then moved down by
                        // a third of that height and clipped. The gradient passed to fadingEdge
                        // has stops at 0.5f and 1f, ending in transparent.
                        Image(
                            painter = painterResource(R.drawable.free_trial_page_header),
                            contentDescription = "free trial page header",
                            modifier = Modifier
                                .width(headerImageHeight)
                                .height(headerImageHeight * 2)
                                .graphicsLayer {
                                }

                                .fadingEdge(
                                    Brush.verticalGradient(
                                        colorStops = arrayOf(
                                            0.5f to Color.Red,  // Fade-out start
                                            1f to Color.Transparent    // Fully invisible
                                        )
                                    )
                                )

                                .align(Alignment.BottomCenter)
                                .offset(y = (headerImageHeight / 3)),
                            contentScale = ContentScale.FillBounds,
                        )
                    }
                    // The 85dp icon and the two-line title sit side by side, centered on each
                    // other vertically.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painterResource(R.drawable.payment_top_image),
                            contentDescription = null,
                            modifier = Modifier
                                .size(

                                    width = 85.dp,
                                    height = 85.dp
                                ),
                        )
                        // The "\n" forces the title onto two lines. A lineHeight of 28sp keeps the
                        // lines close together at 24sp text.
                        Text(
                            "Free ${premiumDays}-day\nPremium Membership",
                            color = androidx.compose.ui.graphics.Color.White,
                            fontSize = 24.sp,
                            fontFamily = FontFamily(Font(R.font.bold)),
                            lineHeight = 28.sp
                        )
                    }
                    SpacerHeight20()
                    Text(
                        text = freeText,
                        color = androidx.compose.ui.graphics.Color.White,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.regular)),
                        modifier = Modifier
                            .padding(horizontal = 20.dp),
                        lineHeight = 24.sp
                    )
                    SpacerHeight20()

                    // spacedBy(20dp) adds the same gap between every child, including the spacers
                    // and the link. That gap is added on top of the spacers' own heights.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(20.dp)
                    ) {

                        // Each bullet row puts a TickIcon 15dp from its text, and the two are
                        // centered vertically.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(15.dp)
                        ) {
                            TickIcon()
                            Text(
                                text = stringResource(R.string.freemium_text4),
                                color = androidx.compose.ui.graphics.Color.White,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.regular)),
                                lineHeight = 24.sp
                            )
                        }



                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(15.dp)
                        ) {
                            TickIcon()
                            Text(
                                stringResource(R.string.freemium_text5),
                                color = androidx.compose.ui.graphics.Color.White,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.regular)),
                                lineHeight = 24.sp
                            )
                        }

                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(15.dp)
                        ) {
                            TickIcon()
                            Text(
                                freeText2,
                                color = androidx.compose.ui.graphics.Color.White,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.regular)),
                                lineHeight = 24.sp
                            )
                        }
                        SpacerHeight10()
                        // Has no color or font set on the Text. The styles come from the spans
                        // built in membershipValidTillText.
                        Text(membershipValidTillText)

                        // The underlined yellow text is the only way from this screen to the
                        // payment options. The whole text area responds to taps.
                        Text(
                            text = stringResource(id = R.string.explore_more_plans),
                            modifier = Modifier.clickable {
                                navigateToPayments()
                            },
                            color = levelYellow,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.regular)),
                            textDecoration = TextDecoration.Underline
                        )
                        // The two 60dp spacers add 120dp at the end of the scroll. This lets the
                        // last lines scroll up above the fixed bottom bar, which would otherwise
                        // cover them.
                        SpacerHeight60()
                        SpacerHeight60()
                    }
                }

                // This bar is declared after the Column, so it draws on top of it and stays pinned
                // to the bottom. Its dark background hides the content scrolling underneath.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(darkBackground)
                        .align(Alignment.BottomCenter)
                        .navigationBarsPadding(),

                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    HorizontalDivider(color = activityCardBorder)

                    // Does the same thing as the back handler. Both lead to Today, so leaving the
                    // screen either way ends at the same place.
                    LevelButton(
                        modifier = Modifier
                            .navigationBarsPadding()
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 10.dp),
                        onClick = navigateToToday,
                        backgroundColor = purpleIconColor,
                        text = stringResource(id = R.string.begin_my_journey),
                        textStyle = typography.labelMedium,
                        borderStroke = BorderStroke(0.dp, Color.Transparent)
                    )
                }
            }
        }
    }
}

/**
 * Stacks a 70dp unlock icon, a 90dp-tall plate image stretched to fill its box, and the word
 * "Unlocked", all centered. It is shown only during the 1.5 s badge phase.
 */
@Composable
fun PremiumTemplate(
    typography: Typography = levelCompactTypography
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier
    ) {
        Image(
            painter = painterResource(R.drawable.unlock),
            contentDescription = "unlockk",
            modifier = Modifier
                .size(70.dp)
        )
        SpacerHeight15()
        Image(
            painter = painterResource(R.drawable.premium_plate),
            contentDescription = "unlock",
            modifier = Modifier
                .height(90.dp),
            contentScale = ContentScale.FillBounds
        )
        SpacerHeight15()
        Text(
            "Unlocked", modifier = Modifier,
            color = androidx.compose.ui.graphics.Color.White,
            style = typography.displayLarge
        )
    }
}

/**
 * Draws a white check icon on a circle filled with diaryIconTintColor. The icon is 30dp with 5dp
 * padding inside, so the check mark itself is 20dp.
 */
@Composable
private fun TickIcon() {
    Box(
        modifier = Modifier
            .background(
                diaryIconTintColor,
                CircleShape
            )
            .clip(CircleShape), contentAlignment = Alignment.TopStart
    ) {
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = null,
            modifier = Modifier
                .size(30.dp)
                .padding(5.dp),
            tint = androidx.compose.ui.graphics.Color.White
        )
    }
}
