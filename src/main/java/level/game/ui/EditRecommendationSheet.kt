/*
 * Shows a bottom sheet over a dimmed full-screen scrim where the user ticks recommendation cards
 * and saves them, then swaps the list for a one-shot success animation and closes itself. The
 * caller owns the selection state: each card reports a tap through onCardClicked with the option's
 * activityType, and the sheet reads which cards are ticked from selectedRecommendations. One local
 * flag, areRecommendationsSaved, drives three things at once: the content swap, playing the
 * animation, and a timed dismissal. The sheet slides in once after its first composition, and a
 * header image overlaps the top edge of the card.
 */
package level.game.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

import kotlinx.coroutines.delay

import level.game.data.RecommendationOption
import level.game.data.recommendationOptions
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.extensions.coloredShadow
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_core.ui.levelGray
import level.game.level_core.ui.levelWhite
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Draws the sheet. The modifier argument goes to the inner card Box, not to the scrim, so callers
 * can style the card without affecting the full-screen overlay. onDismiss can be reached from the
 * Done button or from the delayed effect after saving.
 */
@Composable
fun RecommendationEditBottomSheet(
    modifier: Modifier = Modifier,
    recommendations: List<RecommendationOption> = recommendationOptions,
    onDismiss: () -> Unit,
    selectedRecommendations: List<Int>,
    onCardClicked: (Int) -> Unit,
    onRecommendationSaved: () -> Unit,
) {

    // levelContext supplies the screen height used for sizing, and an optional typography that
    // falls back to levelCompactTypography below.
    val context = levelContext()
    // Starts false so AnimatedVisibility first composes hidden. Flipping it to true afterwards is
    // what makes the slide-in run, instead of the sheet appearing already in place.
    val isVisible = remember { mutableStateOf(false) }//// local visibility for enter transition
    // The card is drawn 50 dp taller than this value.
    val bottomSheetHeight = getHeightFor(
        context.screenHeight,
        ActivityCardType.LARGE_BOTTOM_SHEET
    )
    // Used by the scrim's clickable, and remembered so the same source survives recompositions.
    val source = remember { MutableInteractionSource() }
    // Loaded from the app's assets. The composition is null until loading finishes, so the
    // animation view stays empty until then.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("journey_rating_success.json")
    )
    // Only the Save button sets this to true, and nothing here resets it, so once saved the sheet
    // stays on the success view until dismissed.
    val areRecommendationsSaved = remember { mutableStateOf(false) }
    // Plays a single pass, and only while the saved flag is true. Before saving, the progress
    // stays at its start, so the animation begins from its first frame when the success view
    // appears.
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = areRecommendationsSaved.value,
        iterations = 1
    )
    // Runs once after the first composition, so visibility changes from false to true on a later
    // frame.
    LaunchedEffect(Unit) {
        isVisible.value = true
    }

    // Restarts whenever the flag changes. When the flag is true, it waits 3.5 seconds and then
    // closes the sheet. If the sheet leaves composition during the wait, the coroutine is
    // cancelled and this delayed onDismiss does not run.
    LaunchedEffect(areRecommendationsSaved.value) {
        if (areRecommendationsSaved.value) {
            delay(3500)
            onDismiss()
        }
    }
    val levelCustomTypography = context.typography ?: levelCompactTypography
    // Full-screen scrim at 40 percent black. Its clickable has an empty handler and no indication,
    // so taps outside the card are consumed without visual feedback: they neither dismiss the
    // sheet nor reach what lies behind it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .clickable(
                interactionSource = source,
                indication = null,
                onClick = {
                }
            )
            .background(
                Color.Black.copy(alpha = 0.4f)
            ) ,
    ) {
        // The enter slide starts the sheet one full height below its resting place and moves it up
        // linearly over 500 ms. For a sheet 800 px tall, the offset runs from 800 to 0. Exit uses
        // the library's default slide.
        AnimatedVisibility(
            visible = isVisible.value,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(
                animationSpec = tween(
                    durationMillis = 500,
                    easing = LinearEasing
                ),
                initialOffsetY = { fullHeight ->
                    fullHeight //need to shift box by view height
                }
            ),
            exit = slideOutVertically()
        ) {
            // Wrapper holding the card and the header image. The image is drawn after the card, so
            // it sits on top.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
            ){
                // Only the top corners are rounded, since the bottom sits on the screen edge.
                Box(
                    modifier = modifier.align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(bottomSheetHeight + 50.dp)
                        .clip(RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp))
                        .background(activityCardBackgroundColor)
                ) {
                    // Stretched over the whole card with FillBounds, ignoring its aspect ratio,
                    // with darkBackground behind it.
                    Image(
                        painter = painterResource(R.drawable.xp_shop_banner_background),
                        contentDescription = "Premium User Banner",
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .background(darkBackground),
                        contentScale = ContentScale.FillBounds
                    )
                    // false shows the selection list and Save button; true shows the animation and
                    // Done button. The lambda parameter is the current target state.
                    AnimatedContent(
                        targetState = areRecommendationsSaved.value,
                        label = "animate the content once the user saves the recommendation"
                    ) { showRatingText ->
                        if (!showRatingText) {
                            // show rating content
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .fillMaxHeight()
                                    .navigationBarsPadding(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The 60 dp top padding matches where the header image ends. The
                                // 150 dp image is shifted 90 dp above the card top, so its bottom
                                // lies 60 dp into the card.
                                Text(
                                    "Let's Customize",
                                    modifier = Modifier
                                        .padding(top = 60.dp),
                                    style = levelCustomTypography.headlineSmall.copy(
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight.SemiBold
                                    ),
                                    color = Color.White
                                )
                                Spacer(modifier = Modifier.height(20.dp))
                                Text(
                                    "Select up to 3 recommendations that suit your style",
                                    modifier = Modifier
                                        .padding(horizontal = 20.dp),
                                    style = levelCustomTypography.bodySmall.copy(
                                        lineHeight = 18.sp
                                    ),
                                    color = levelWhite,
                                    textAlign = TextAlign.Center
                                )
                                // The weighted list takes the leftover height, which pushes the Save
                                // button to the bottom of the card and leaves it room.
                                LazyColumn(
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(top = 30.dp)
                                        .padding(horizontal = 20.dp),
                                    verticalArrangement = Arrangement.Top
                                ) {
                                    // A card shows as ticked exactly when its activityType appears
                                    // in the caller's list. Duplicates in that list change
                                    // nothing.
                                    items(recommendations) { option ->
                                        val isSelected = option.activityType in selectedRecommendations
                                        // The item hands back an Int, but this lambda ignores it
                                        // and forwards the captured option.activityType, which is
                                        // the same value.
                                        RecommendationItem(
                                            option,
                                            isSelected,
                                            onCardClicked = {
                                                onCardClicked(option.activityType)
                                            }
                                        )
                                        // Added after every item, including the last, so the list
                                        // ends with a 12 dp gap above the Save button.
                                        Spacer(modifier = Modifier.height(12.dp))
                                    }
                                }
                                // Sets the flag before notifying the caller. The content swap,
                                // animation start and dismissal timer are therefore all triggered
                                // by the same tap, whatever onRecommendationSaved does.
                                levelCustomButton(
                                    text = stringResource(R.string.save),
                                    modifier = Modifier
                                        .padding(
                                            horizontal = 40.dp,
                                            vertical = 10.dp
                                        )
                                        .border(
                                            width = 2.dp,
                                            color = levelYellow,
                                            shape = CircleShape
                                        ),
                                    onclickAction = {
                                        areRecommendationsSaved.value = true
                                        onRecommendationSaved()
                                    },
                                    textSize = 14.sp,
                                    textFontWeight = FontWeight.W600,
                                )
                            }
                        } else {
                            // show success lottie animation
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(bottom = 30.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // This is the only weighted child, so it takes all leftover height
                                // whatever its weight value. That pushes the animation and the
                                // Done button down to the bottom, above the 30 dp padding.
                                Spacer(modifier = Modifier.weight(0.05f))
                                LottieAnimation(
                                    composition,
                                    progress = {
                                        progress
                                    },
                                    modifier = Modifier.size(250.dp),
                                    alignment = Alignment.Center
                                )
                                // Closes right away, without waiting for the animation or the 3.5
                                // second timer.
                                levelCustomButton(
                                    text = "Done",
                                    onclickAction = {
                                        onDismiss()
                                    },
                                    modifier = Modifier
                                        .padding(
                                            horizontal = 40.dp,
                                            vertical = 0.dp
                                        )
                                        .border(
                                            width = 2.dp,
                                            color = levelYellow,
                                            shape = CircleShape
                                        ),
                                    textFontWeight = FontWeight.SemiBold,
                                    textSize = 14.sp
                                )
                            }
                        }
                    }
                }
                // offset moves the drawing without changing layout. The wrapper therefore keeps
                // the card's size, and the top 90 dp of this 150 dp image is drawn above the card.
                Image(
                    painter = painterResource(R.drawable.recom_sheet_image),
                    contentDescription = "Image",
                    modifier = Modifier
                        .offset(y = (-90).dp)
                        .align(Alignment.TopCenter)
                        .size(150.dp)
                        .coloredShadow(
                            color = levelYellow,
                            alpha = 0.3f,
                            blurRadius = 100.dp.value,
                            spread = 10.0f
                        ),
                    contentScale = ContentScale.FillBounds
                )
            }

        }
    }
}

/**
 * One selectable card: a rounded row with the option name and a tick circle, plus an image drawn
 * over its left edge.
 */
@Composable
private fun RecommendationItem(
    option: RecommendationOption,
    isSelected: Boolean,
    onCardClicked: (Int) -> Unit,
) {
    val context = levelContext()
    val levelCustomTypography = context.typography ?: levelCompactTypography
    // Has no size of its own, so it wraps the row. The offset image below does not enlarge it.
    Box(
    ){
        // clip comes before background and clickable, so both the fill and the press ripple follow
        // the 20 dp rounded shape.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(Color(0xFF1D1136))
                .border(
                    1.dp,
                    activityCardBorder,
                    RoundedCornerShape(20.dp)
                )
                .clickable{
                    onCardClicked(option.activityType)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Takes 85 percent of the row width. The 70 dp start padding leaves room for the
            // overlaid image, which is requested at 68 dp and shifted 10 dp left, so its right
            // edge lands before the text starts. maxLines 1 with basicMarquee scrolls names that
            // are too long, instead of wrapping them.
            Text(
                option.name,
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .padding(
                        start = 70.dp,
                        top = 20.dp,
                        bottom = 20.dp
                    )
                    .basicMarquee(),
                color = Color.White,
                maxLines = 1,

                style = levelCustomTypography.headlineSmall
            )
            // Fills the remaining 15 percent of the row and pins the tick circle to its right end,
            // 10 dp in from the edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 10.dp)
            ) {
                // Selection shows here in two ways: the circle color (diaryHistoryItemCardBorder
                // when selected, levelGray otherwise) and the icon tint. The circle is 40 dp
                // across: the icon's 20 dp plus 10 dp padding on each side.
                Box(
                    modifier = Modifier
                        .then(
                            if (isSelected) {
                                Modifier.background(
                                    diaryHistoryItemCardBorder,
                                    CircleShape
                                )
                            } else {
                                Modifier.background(
                                    levelGray,
                                    CircleShape
                                )
                            }
                        )
                        .align(Alignment.CenterEnd)
                        .clip(CircleShape),
                    contentAlignment = Alignment.Center
                ) {

                    Icon(
                        painter = painterResource(R.drawable.double_tick),
                        contentDescription = "check",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(20.dp),
                        tint = if (isSelected) Color.White else levelWhite,
                    )
                }
            }
        }

        // Drawn after the row, so it sits on top. It is aligned to the start and shifted 10 dp
        // left and 5 dp up, so the image overhangs the card's edge.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(
                    x = (-10).dp,
                    y = (-5).dp
                ),
            contentAlignment = Alignment.Center
        ){
            // Requests a 68 by 68 dp image from the option's URL, centred in the overlay box with
            // 2 dp padding.
            option.imageUrl.loadImageForThisUrl(
                modifier = Modifier
                    .padding(2.dp)
                    .align(Alignment.Center),
                width = 68.dp,
                height = 68.dp,
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
