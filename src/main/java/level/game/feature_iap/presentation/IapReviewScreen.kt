/*
 * Shows a review page for the purchased item held in state: a header with the item's title and
 * coach names, then a card where the user picks one to five stars, writes a text review and
 * submits it. IapReviewScreen derives sizes from the screen and passes them to
 * iapReviewScreenContent, which builds a two-item LazyColumn and reacts to
 * state.addIapReviewTaskStatus. ReviewBox keeps no rating or text of its own. It renders
 * state.reviewStars and state.writtenReview, reports star taps and edits as IapSectionEvents, and
 * reports submit through onReviewSubmit, so the caller must supply updated state before anything
 * on screen changes. On SUCCESS the card switches to a thank-you view with a one-shot Lottie
 * animation and the spinner below hides two seconds later; on FAIL the status is reset to
 * NOT_STARTED after two seconds.
 */
package level.game.feature_iap.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelOutLinedTextField
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.extensions.clearFocusOnKeyboardDismiss
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Computes layout sizes as fractions of the screen and remembers the item title and coach names,
 * then leaves all layout to iapReviewScreenContent; it adds no state or behaviour of its own.
 */
@Composable
fun IapReviewScreen(
    onEvents: (IapSectionEvents) -> Unit,
    state: PurchasesIapScreenState,
    onReviewSubmit: () -> Unit
) {
    val context = levelContext()
    val screenWidth = context.screenWidth
    val screenHeight = context.screenHeight
    // Header image takes 43% of the screen height, so an 800dp-tall screen gives 344dp.
    val imageHeight = screenHeight * 0.43f
    // Every text below is styled from this one value, so the levelCompactTypography fallback
    // covers the whole page when the context supplies none.
    val typography = context.typography ?: levelCompactTypography

    // Keyed on purchasedIapData, so the title is re-read only when that object changes. A missing
    // item yields an empty title instead of failing.
    val iapTopic = remember(key1 = state.purchasedIapData) {
        mutableStateOf(state.purchasedIapData?.title ?: "")
    }
    val reviewBoxWidth = screenWidth
    // Used only after the review is saved, as the fixed height of the wrapper around the card; 44%
    // of an 800dp screen is 352dp.
    val reviewBoxHeight = screenHeight * 0.44f
    // Keyed on the coach details list. Null details or a null item give an empty list, and
    // repeated coach names stay repeated because map does no de-duplication.
    val coachName = remember(key1 = state.purchasedIapData?.coachDetails) {
        mutableStateOf(state.purchasedIapData?.coachDetails?.map { it.coachName } ?: emptyList())
    }
    iapReviewScreenContent(
        imageHeight = imageHeight,
        typography = typography,
        coachName = coachName.value,
        iapName = iapTopic.value,
        reviewBoxWidth = reviewBoxWidth,
        reviewBoxHeight = reviewBoxHeight,
        onEvents = onEvents,
        state = state,
        onReviewSubmit = onReviewSubmit
    )
}


/**
 * Lays out the page as a lazy list with two items, the header and the review section, and drives
 * the review section from the submit task status; imePadding on the list shrinks it above the
 * on-screen keyboard.
 */
@Composable
private fun iapReviewScreenContent(
    imageHeight: Dp,
    typography: Typography,
    coachName: List<String>,
    iapName: String,
    reviewBoxWidth: Dp,
    reviewBoxHeight: Dp,
    onEvents: (IapSectionEvents) -> Unit,
    state: PurchasesIapScreenState,
    onReviewSubmit: () -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
            .imePadding()
    ) {
        item {
            iapReviewHeader(imageHeight, typography, iapName, coachName)
        }
        item {
            // Flags remembered inside this list item. thankYou switches the card to its saved look
            // and deleteImage hides the spinner; both start false, only the SUCCESS branch sets
            // them, and nothing here sets them back.
            val thankYou = remember { mutableStateOf(false) }
            val deleteImage = remember { mutableStateOf(false) }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .animateItem()
                    .wrapContentSize()
                    .padding(top = 10.dp)
                    .padding(bottom = 20.dp)
            ) {
                val taskStatus = state.addIapReviewTaskStatus
                // Each branch holds its own LaunchedEffect with a constant key. The effect starts
                // when the status enters that branch and is cancelled if the status leaves it
                // first, and a later entry into the same branch starts it again.
                when (taskStatus) {
                    TaskStatus.SUCCESS -> {
                        // The card flips to the thank-you view at once, and the spinner is hidden
                        // 2000 ms later.
                        LaunchedEffect(key1 = Unit) {
                            thankYou.value = true
                            delay(2000)
                            deleteImage.value = true
                        }
                    }

                    TaskStatus.FAIL -> {
                        // After 2000 ms an event resets the status to NOT_STARTED, which leaves
                        // this branch; a later FAIL re-enters it and schedules another reset.
                        LaunchedEffect(key1 = Unit) {
                            delay(2000)
                            onEvents(IapSectionEvents.OnNewReviewTaskStatusChange(TaskStatus.NOT_STARTED))
                        }
                    }

                    TaskStatus.LOADING -> {
                        // Entering LOADING calls onReviewSubmit once per entry. Recompositions
                        // while the status stays LOADING do not call it again, because the key
                        // never changes.
                        LaunchedEffect(key1 = Unit) {
                            onReviewSubmit()
                        }
                    }

                    TaskStatus.NOT_STARTED -> {

                    }
                }

                // On this path thankYou is false, so isReviewSaved is false and the card always
                // shows the rating form.
                if (!thankYou.value){
                    ReviewBox(
                        selectedRating = state.reviewStars,
                        onStarClicked = {
                            onEvents(IapSectionEvents.OnStarClicked(it))
                        },
                        typography = typography,
                        currentWrittenReview = state.writtenReview,
                        writeReview = {
                            onEvents(IapSectionEvents.OnReviewChanged(it))
                        },
                        saveReview = {
                            onReviewSubmit()
                        },
                        boxWidth = reviewBoxWidth,
                        isReviewSaved = thankYou.value
                    )
                }else{
                    // The fixed height gives ReviewBox's fillMaxSize outer Box a definite size, so
                    // its top- and bottom-aligned children are placed within reviewBoxHeight; a
                    // LazyColumn item is otherwise measured with unbounded height.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(reviewBoxHeight)
                    ){
                        // This is a separate call site from the ReviewBox above, so its remembered
                        // Lottie composition, requester and coroutine scope start fresh when
                        // thankYou flips.
                        ReviewBox(
                            selectedRating = state.reviewStars,
                            onStarClicked = {
                                onEvents(IapSectionEvents.OnStarClicked(it))
                            },
                            typography = typography,
                            currentWrittenReview = state.writtenReview,
                            writeReview = {
                                onEvents(IapSectionEvents.OnReviewChanged(it))
                            },
                            saveReview = {
                                onReviewSubmit()
                            },
                            boxWidth = reviewBoxWidth,
                            isReviewSaved = true
                        )
                    }
                }

                // The spinner shows from the first composition, including while NOT_STARTED, and
                // fades out only when deleteImage is set, two seconds after SUCCESS.
                AnimatedVisibility(!deleteImage.value) {
                    GradientCircularProgressIndicator(
                        modifier = Modifier.size(33.dp),
                        strokeThickness = 5.dp
                    )
                }
            }
        }
    }
}

/**
 * Draws the rating card, an emoji overlapping the card's top edge, and a submit button.
 * isReviewSaved picks between the input form and the thank-you view and also starts the animation.
 * Both calls above leave boxHeight at its 400dp default.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
private fun ReviewBox(
    boxWidth: Dp = 300.dp,
    boxHeight: Dp = 400.dp,
    selectedRating: Int = 0,
    onStarClicked: (Int) -> Unit = {},
    typography: Typography = levelCompactTypography,
    currentWrittenReview: String = "",
    writeReview: (String) -> Unit = {},
    saveReview: () -> Unit = {},
    isReviewSaved: Boolean
) {
    // The success animation is loaded from the app's assets. Until it loads, composition.value is
    // null and there is nothing to draw.
    val composition =
        rememberLottieComposition(
            spec = LottieCompositionSpec.Asset("journey_rating_success.json"),

            )
    // Plays a single time, and only while isReviewSaved is true, so the animation stays at its
    // start while the form is shown.
    val anim = animateLottieCompositionAsState(
        composition.value,
        isPlaying = isReviewSaved,
        iterations = 1
    )
    // One requester is shared by the button and its AnimatedVisibility wrapper, and it is passed
    // to scrollReviewIntoViewOnFocus when either of them gains focus.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Work launched in this scope is cancelled when ReviewBox leaves the composition, for example
    // when the card is replaced by the separate call site after success.
    val scope = rememberCoroutineScope()
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Used both as the card's horizontal inset and as its corner radius.
        val buttonPadding = 20.dp
        // Shifted 30dp below the bottom centre of the full-size box, and raised by imePadding when
        // the keyboard opens.
        Box(
            modifier = Modifier
                .offset(y = 30.dp)
                .align(Alignment.BottomCenter)
                .imePadding()
        ) {
            // Border and half-transparent fill use the same 20dp rounded shape, so the fill
            // matches the outline's corners.
            Box(
                modifier = Modifier
                    .padding(horizontal = buttonPadding)
                    .width(boxWidth)
                    .height(boxHeight)
                    .border(2.dp, darkBorder, RoundedCornerShape(buttonPadding))
                    .background(darkBorder.copy(alpha = 0.5f), RoundedCornerShape(buttonPadding))
                    .navigationBarsPadding()
            ) {
                // Crossfades between the form (false) and the thank-you view (true) when
                // isReviewSaved changes within the same ReviewBox instance.
                AnimatedContent(
                    targetState = isReviewSaved
                ) {
                    if (!it) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            SpacerHeight20()
                            Row(
                                modifier = Modifier
                                    .padding(horizontal = buttonPadding)
                                    .height(100.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(10.dp)
                            ) {
                                // Stars are laid out as selectedRating filled stars followed by 5
                                // - selectedRating outlined ones, five in all for ratings 1 to 5.
                                // For a rating of 3, stars 1 to 3 are filled with the third
                                // highlighted, and the outlined ones report 4 and 5.
                                if (selectedRating > 0) {
                                    repeat(times = selectedRating) {
                                        // Only the last filled star (it + 1 == selectedRating)
                                        // gets the half-transparent circle and 5dp padding, so it
                                        // measures 40dp against 30dp for the others. Earlier
                                        // filled stars lower the rating to their own position when
                                        // tapped.
                                        Box(
                                            modifier = Modifier
                                                .clip(CircleShape)
                                                .background(
                                                    color = if (it + 1 == selectedRating) purpleIconColor.copy(
                                                        alpha = 0.5f
                                                    ) else Color.Transparent,
                                                    shape = CircleShape
                                                )
                                        ) {
                                            Icon(
                                                painter = painterResource(R.drawable.star_filled),
                                                contentDescription = "",
                                                modifier = Modifier
                                                    .then(
                                                        if (it + 1 == selectedRating) Modifier.padding(
                                                            5.dp
                                                        ) else Modifier
                                                    )
                                                    .then(
                                                        if (it + 1 != selectedRating) Modifier.clickable {
                                                            // The highlighted star has no click handler, so
                                                            // tapping the current rating sends no event.
                                                            onStarClicked(it + 1)
                                                        } else Modifier
                                                    )
                                                    .size(30.dp),
                                                tint = purpleIconColor
                                            )
                                        }
                                    }
                                    // Outlined stars continue the numbering after the filled ones:
                                    // index it maps to rating it + selectedRating + 1. A
                                    // selectedRating above 5 makes times negative, and repeat then
                                    // draws nothing.
                                    repeat(times = 5 - selectedRating) {
                                        Icon(
                                            painter = painterResource(R.drawable.star_border),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(30.dp)
                                                .clickable {
                                                    onStarClicked(it + selectedRating + 1)
                                                },
                                            tint = purpleIconColor
                                        )
                                    }
                                } else {
                                    // A rating of 0 or less shows five outlined stars that report
                                    // ratings 1 to 5.
                                    repeat(times = 5) {
                                        Icon(
                                            painter = painterResource(R.drawable.star_border),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .clickable {
                                                    onStarClicked(it + 1)
                                                }
                                                .size(30.dp),
                                            tint = purpleIconColor
                                        )
                                    }
                                }
                            }
                            Text(
                                text = stringResource(R.string.liked_the_course),
                                color = Color.White,
                                style = typography.headlineLarge
                            )
                            SpacerHeight20()
                            Text(
                                text = stringResource(R.string.help_us_improve),
                                color = Color.White,
                                style = typography.bodyMedium
                            )
                            // The field is controlled: it displays currentWrittenReview and only
                            // passes edits on through writeReview, so typed text appears only once
                            // the caller sends the new text back in state.
                            LevelOutLinedTextField(
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                                modifier = Modifier
                                    .clearFocusOnKeyboardDismiss()
                                    .padding(20.dp)
                                    .height(100.dp)
                                    .fillMaxWidth(),
                                colors = TextFieldDefaults.colors(
                                    focusedTextColor = Color.White,
                                    unfocusedTextColor = Color.White,
                                    focusedContainerColor = activityCardBackgroundColor,
                                    unfocusedContainerColor = activityCardBackgroundColor,
                                    unfocusedIndicatorColor = Color.Transparent,
                                    focusedIndicatorColor = Color.Transparent
                                ),
                                value = currentWrittenReview,
                                onValueChange = {
                                    writeReview(it)
                                },
                                label = {
                                    reviewFieldLabel(typography = typography)
                                },
                            )
                        }
                    } else {
                        // Fills the 400dp card height minus its 30dp top padding, and places the
                        // captions above the animation area.
                        Column(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth()
                                .padding(top = 30.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            SpacerHeight60()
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
                            Box(
                                modifier = Modifier.fillMaxHeight(),
                                contentAlignment = Alignment.Center
                            ) {
                                // Progress is read through a lambda, so animation frames update
                                // the drawing. The 400dp animation is centred in the space left
                                // below the captions.
                                LottieAnimation(
                                    composition = composition.value,
                                    progress = { anim.progress },
                                    modifier = Modifier
                                        .size(400.dp)
                                        .align(Alignment.Center)
                                )
                            }
                        }
                    }
                }

            }
            Box(
                modifier = Modifier.align(Alignment.TopCenter)
            ) {
                // The emoji sits 74dp above the top of the full-size box and is sized at 31% of
                // boxWidth, for example 111.6dp for a 360dp width.
                Image(
                    painter = painterResource(R.drawable.iap_review_emoji),
                    contentDescription = "",
                    modifier = Modifier
                        .offset(y = (-74).dp)
                        .size(boxWidth * 0.31f)
                )
            }

            // The submit button disappears as soon as isReviewSaved is true, together with the
            // form.
            AnimatedVisibility(
                visible = !isReviewSaved,
                modifier = Modifier
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusChanged {
                        // When this wrapper gains focus, the shared requester is passed to
                        // scrollReviewIntoViewOnFocus inside a coroutine from scope.
                        if (it.isFocused) {
                            scope.launch {
                                scrollReviewIntoViewOnFocus(bringIntoViewRequester)
                            }
                        }

                    }
                    .offset(y = 10.dp)
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .imePadding()
            ) {
                // The button repeats its wrapper's requester and focus handling, so focus on the
                // button itself also triggers the scroll. A click only calls saveReview, which
                // both callers above connect to onReviewSubmit.
                LevelButton(
                    modifier = Modifier
                        .bringIntoViewRequester(bringIntoViewRequester)
                        .onFocusChanged {
                            if (it.isFocused) {
                                scope.launch {
                                    scrollReviewIntoViewOnFocus(bringIntoViewRequester)
                                }
                            }

                        }
                        .offset(y = 10.dp)
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .imePadding()
                        .padding(horizontal = 20.dp),
                    onClick = {
                        saveReview()
                    },
                    backgroundColor = purpleIconColor,
                    text = stringResource(R.string.submit_feedback),
                    textStyle = typography.labelMedium,
                    border = BorderStroke(0.dp, color = Color.Transparent)
                )
            }
        }
    }
}
