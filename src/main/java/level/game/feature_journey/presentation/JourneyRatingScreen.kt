/*
 * Shows a screen where the user rates and reviews a journey's series or meditation, and reports
 * every user action upward as a JourneyEvent instead of keeping the rating itself.
 * JourneyRatingScreen sends GetRating when it enters composition, sizes the header to half the
 * screen and hands everything to JourneyRating. JourneyRating stacks a header, a title overlay, a
 * bottom card, a floating badge and an optional loader, and switches the card between the review
 * form and a thank-you animation on isSubmitted. RatingStars draws five stars and sends Rating(i)
 * when one is tapped. The rating, review text, loading flag and submitted flag all come back in as
 * parameters, so the screen only shows state held by its caller; onBack(true) means the close
 * button was tapped, and onBack(false) means the success animation has finished.
 */
package level.game.feature_journey.presentation

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelCustomMultilineTextField
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight50
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.hallOfFameCard5Background
import level.game.level_core.ui.journeyLastStarBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.paymentPageBackgroundColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.ratingDialogBg
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Stateless body of the rating screen: it draws from its parameters and reports changes through
 * onEvent and onBack; isSubmitted defaults to false, so the form shows unless the caller says
 * otherwise.
 */
@Composable
fun JourneyRating(
    isLoading: Boolean,
    journeyId: Int,
    seriesId: Int,
    activityId: Int,
    ratingText: String,
    rating: Int,
    headerUrl: String?,
    headerImageHeight: Dp,
    seriesName: String,
    coachName: String,
    onEvent: (JourneyEvent) -> Unit,
    isSubmitted: Boolean = false,
    onBack: (Boolean) -> Unit = { },
) {
    // Used only to clear focus, which closes the keyboard, just before a valid submit.
    val focusManager = LocalFocusManager.current

    // A Dp value that sizes both the bottom card and the badge's offset, so the two stay lined up
    // on any screen.
    val screenHeight = levelContext().screenHeight
    // Needed only for the Toast shown when the user submits with no stars chosen.
    val context = LocalContext.current

    // Children of this Box are drawn in order, so the loader, added last, sits above everything,
    // and the badge sits above the card.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {

        //Header
        HeaderWithGradient(
            R.drawable.diary_sync_background_header,
            paymentPageBackgroundColor,
            headerImageHeight,
            imageUrl = headerUrl ?: ""
        )

        // Covers the top half with a half-transparent dark layer over the header image, so the
        // logo and the white text stay readable.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5f)
                .background(darkBackground.copy(alpha = 0.5f))
        ) {
            // The padding sits inside the 125dp size, so the logo itself is drawn smaller;
            // systemBarsPadding keeps it below the status bar.
            Image(
                painter = painterResource(R.drawable.level_logo),
                contentDescription = "logo",
                modifier = Modifier
                    .size(125.dp)
                    .padding(start = 20.dp, top = 20.dp)
                    .systemBarsPadding()
                    .align(Alignment.TopStart)
            )

            Column(modifier = Modifier.align(Alignment.Center),
                   horizontalAlignment = Alignment.CenterHorizontally,
                   verticalArrangement = Arrangement.spacedBy(10.dp)) {

                Text(text = seriesName,
                     color = Color.White,
                     fontSize = 22.sp,
                     fontFamily = FontFamily(Font(R.font.medium)),
                     textAlign = TextAlign.Center)

                // Shown as "Coach " followed by the name; an empty name leaves just "Coach ".
                Text(text = "Coach $coachName",
                     color = Color.White,
                     fontSize = 12.sp,
                     fontFamily = FontFamily(Font(R.font.regular)))
            }

        }


        // imePadding comes before the fixed height, so the keyboard inset is added around the card
        // and lifts it above the keyboard instead of shrinking it; the card is half the screen
        // tall.
        Box(
            modifier = Modifier
                .imePadding()
                .fillMaxWidth()
                .height(screenHeight * 0.5f)
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
        ) {
            // Guards the exit call: once the animation ends, progress stays at 1f on every later
            // recomposition, and without this flag onBack(false) would be called again each time.
            var submittedState by remember { mutableStateOf(false) }

            if (isSubmitted) {
                // The composition is null until the asset loads; with iterations = 1, progress
                // runs from 0 to 1 once and then holds.
                val composition by rememberLottieComposition(LottieCompositionSpec.Asset("journey_rating_success.json"))
                val animation = animateLottieCompositionAsState(composition = composition, iterations = 1)

                // Close the screen once the success animation has played through
                if (animation.progress == 1f && !submittedState) {
                    submittedState = true
                    // false tells the caller the screen is closing after a successful submit, as
                    // opposed to the close button's true.
                    onBack(false)
                }

                Column(modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .border(BorderStroke(1.5.dp, darkBorder), RoundedCornerShape(20.dp))
                    .background(darkBackground, RoundedCornerShape(20.dp)),
                       horizontalAlignment = Alignment.CenterHorizontally) {
                    // These 80dp of spacing keep the text clear of the badge, which overlaps the
                    // top of the card.
                    SpacerHeight60()
                    SpacerHeight20()
                    Text(
                        text = "Thank You",
                        color = Color.White,
                        fontSize = 22.sp,
                        fontFamily = FontFamily(Font(R.font.bold))
                    )
                    SpacerHeight10()
                    Text(
                        text = "for your feedback!",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.regular))
                    )
                    // Fills the space left under the text and reads progress through a lambda, so
                    // each animation frame is drawn from the same state that drives the exit check
                    // above.
                    LottieAnimation(
                        composition = composition,
                        progress = { animation.progress },
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillHeight
                    )
                }
            } else {
                // Review form: stars, prompt, text field and a bottom gap that the submit button
                // covers.
                Column(modifier = Modifier
                    .border(BorderStroke(1.5.dp, darkBorder), RoundedCornerShape(20.dp))
                    .background(ratingDialogBg, RoundedCornerShape(20.dp)),
                       horizontalAlignment = Alignment.CenterHorizontally) {
                    SpacerHeight60()
                    SpacerHeight10()

                    RatingStars(rating = rating, onEvent = onEvent)

                    SpacerHeight20()

                    // A seriesId of 0 is treated as a single meditation, and any other value as a
                    // series; the Toast below uses the same rule.
                    Text(
                        text = "How was the ${if (seriesId == 0) "meditation" else "series"}?",
                        color = Color.White,
                        fontSize = 21.sp,
                        fontFamily = FontFamily(Font(R.font.medium))
                    )

                    SpacerHeight10()

                    Text(
                        text = "Rate and review it to help us improve!",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.regular))
                    )

                    SpacerHeight10()

                    // weight(1f) gives the text field all the height left in the column after the
                    // fixed items.
                    Box(modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 15.dp, vertical = 10.dp)
                        .background(activityCardBackgroundColor, RoundedCornerShape(10.dp))) {
                        // The field keeps no text of its own: each edit is sent as RatingText, and
                        // the new value returns as ratingText, so the field shows only what the
                        // caller stores.
                        LevelCustomMultilineTextField(
                            Color.White,
                            { },
                            Modifier
                                .fillMaxSize()
                                .padding(20.dp),
                            ratingText,
                            { onEvent(JourneyEvent.RatingText(it)) },
                            20,
                            levelCompactTypography,
                            "Write a review here",
                            KeyboardOptions(
                                autoCorrectEnabled = true,
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Done
                            )
                        )
                    }

                    // Leaves room at the bottom of the column for the LevelButton, which is drawn
                    // over this gap.
                    SpacerHeight50()
                }

                // A sibling of the Column inside the card Box, aligned to the bottom so that it
                // overlays the card's bottom spacer.
                LevelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    onClick = {
                        if (rating > 0) {
                            focusManager.clearFocus()
                            // The event carries only the three ids; the stars and the review text
                            // reached the handler earlier through Rating and RatingText events.
                            onEvent(JourneyEvent.RatingSubmit(journeyId, seriesId, activityId))
                        } else {
                            Toast.makeText(
                                context,
                                "Please rate the ".plus(if (seriesId == 0) "meditation" else "series"),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                    backgroundColor = purpleIconColor,
                    text = "Submit feedback",
                    textStyle = levelCompactTypography.labelMedium,
                    border = BorderStroke(0.dp, Color.Transparent)
                )
            }

            // The close button is offered only before submission; after that the screen leaves
            // through the animation's onBack(false).
            if (!isSubmitted) {
                Box(modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(15.dp)) {
                    // Tapping the icon calls onBack(true), leaving without submitting.
                    Icon(
                        imageVector = Icons.Default.Clear,
                        contentDescription = "close",
                        modifier = Modifier
                            .background(darkBackground, CircleShape)
                            .padding(10.dp)
                            .bounceClick(
                                onClick = {
                                    onBack(true)
                                }
                            )
                            .size(20.dp),
                        tint = Color.White
                    )
                }
            }
        }

        // Bottom padding of half the screen minus 60dp puts the badge's lower edge 60dp inside the
        // card's top edge. For example, on an 800dp-tall screen the card is 400dp tall and the
        // padding is 340dp, so the badge hangs over the card's top.
        Box(
            modifier = Modifier
                .imePadding()
                .align(Alignment.BottomCenter)
                .padding(bottom = screenHeight * 0.5f - 60.dp),
            contentAlignment = Alignment.Center
        ) {
            // A 120dp glow that fades from yellow to transparent behind the icon ring.
            Box(
                modifier = Modifier
                    .size(120.dp)
                    .clip(CircleShape)
                    .background(Brush.radialGradient(listOf(levelYellow, Color.Transparent)))
            )

            // Gradient ring: the border is drawn first, then 5dp of padding, so the dark fill sits
            // just inside the ring.
            Box(
                modifier = Modifier
                    .border(
                        2.dp,
                        Brush.verticalGradient(
                            listOf(
                                hallOfFameCard5Background,
                                hallOfFameCard5Background.copy(alpha = 0.1f)
                            )
                        ),
                        CircleShape
                    )
                    .padding(5.dp)
                    .background(darkBackground, CircleShape)
            ) {
                Image(
                    painter = painterResource(R.drawable.email_verification),
                    contentDescription = "profile",
                    modifier = Modifier
                        .size(80.dp)
                        .padding(15.dp)
                )
            }
        }

        // Drawn last, so while loading it covers the whole screen, including the form and the
        // button.
        if (isLoading) {
            ApiLoader()
        }
    }
}

/**
 * Entry point: works out the header height and triggers loading of any existing rating before
 * drawing JourneyRating.
 */
@Composable
fun JourneyRatingScreen(
    isLoading: Boolean,
    journeyId: Int,
    seriesId: Int,
    activityId: Int,
    ratingText: String,
    rating: Int,
    headerUrl: String?,
    seriesName: String,
    coachName: String,
    onEvent: (JourneyEvent) -> Unit,
    isSubmitted: Boolean,
    onBack: (Boolean) -> Unit,
) {
    val screenHeight = levelContext().screenHeight

    // Half the screen, the same share used for the bottom card and the badge offset.
    val headerImageHeight = screenHeight * 0.5f

    // Keyed on Unit, so GetRating is sent once each time the screen enters composition; later
    // changes to the ids while it stays shown do not send it again.
    LaunchedEffect(Unit) {
        onEvent(
            JourneyEvent.GetRating(
                journeyId,
                seriesId,
                activityId
            )
        )
    }

    JourneyRating(
        isLoading = isLoading,
        journeyId = journeyId,
        seriesId = seriesId,
        activityId = activityId,
        ratingText = ratingText,
        rating = rating,
        headerUrl = headerUrl,
        headerImageHeight = headerImageHeight,
        seriesName = seriesName,
        coachName = coachName,
        onEvent = onEvent,
        isSubmitted = isSubmitted,
        onBack = onBack
    )
}

/**
 * Pure view of the rating: it draws stars from the given value and keeps nothing when one is
 * tapped.
 */
@Composable
fun RatingStars(
    rating: Int = 0,
    onEvent: (JourneyEvent) -> Unit,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        // Stars are numbered 1 to 5 inclusive, matching the values sent in Rating events.
        for (i in 1..5) {
            // For example, with rating 3, stars 1 to 3 are filled and stars 4 and 5 are outlined;
            // a rating of 0 leaves all five outlined.
            val isFilled = i <= rating

            Icon(
                painter = painterResource(
                    if (isFilled) R.drawable.star_filled
                    else R.drawable.star_border,
                ),
                contentDescription = "star",
                modifier = Modifier
                    .background(
                        if (i == rating) journeyLastStarBg else Color.Transparent,
                        CircleShape
                    )
                    .padding(5.dp)
                    .size(30.dp)
                    .bounceClick(
                        onClick = {
                            onEvent(
                                JourneyEvent.Rating(i)
                            )
                        }
                    ),
                tint = purpleIconColor
            )
        }
    }
}
