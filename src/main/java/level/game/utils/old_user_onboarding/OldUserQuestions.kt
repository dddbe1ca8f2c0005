/*
 * Runs a three-step customisation flow in Jetpack Compose for returning users, with the step
 * chosen by screenNumber. Step 1 picks meditation tags, step 2 asks the first onboarding question
 * with expandable answer cards, and step 3 plays a personalisation animation and then goes home.
 * None of these composables keep selections of their own: they read everything from
 * HomeScreenState and report every tap as a HomeScreenEvents through onEvent, so the look only
 * changes once the caller updates state or screenNumber. Moving between steps is requested by
 * emitting OnCustomiseScreenChange. When isGoalChanged is true, the same step-2 screen serves as a
 * goal switcher, with a back icon, one goal hidden and confirmation dialogs.
 */
package level.game.utils.old_user_onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import level.game.event.HomeScreenEvents
import level.game.event.HomeScreenState
import level.game.feature_onboarding.domain.AnswerItem
import level.game.feature_onboarding.domain.QuestionItem
import level.game.feature_mind.presentation.screens.TagItem
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight50
import level.game.level_core.components.StaggeredTags
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Chooses the step to show from screenNumber. Values outside 1 to 3 show no question content: 0 or
 * less still shows the header and title, while 4 or more shows only the spacer. Callers drive the
 * step by changing screenNumber, usually after handling the OnCustomiseScreenChange events emitted
 * below.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun OldUserOnboardingTags(
    journeyId: String = "",
    screenNumber: Int = 1,
    typography: Typography = levelCompactTypography,
    onEvent: (HomeScreenEvents) -> Unit = {},
    navigateToHome: (String) -> Unit = {},
    state: HomeScreenState = HomeScreenState(),
    isGoalChanged: Boolean = false,
    onBack: () -> Unit = {}
) {
    val levelContext = levelContext()
    // The header height is derived from the screen height, and it is reused below as the column's
    // top padding so the text starts under the header image.
    val headerHeight = getHeaderHeight(levelContext.screenHeight)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // Steps 1 and 2 share the gradient header. Step 3 has none and uses the whole screen for
        // its animation.
        if(screenNumber < 3) {
            HeaderWithGradient(
                R.drawable.old_user_onboarding_header,
                darkBackground,
                headerHeight
            )
        }

        // The back icon only appears in goal-change mode. The first-time flow leaves back handling
        // to the step-2 BackHandler.
        if (isGoalChanged) {
            Icon(
                painter = painterResource(R.drawable.back_btn_toolbar),
                contentDescription = "navigate_back",
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp)
                    .statusBarsPadding()
                    .size(23.dp)
                    .bounceClick(onClick = {
                        onBack.invoke()
                    }),
                tint = Color.White
            )
        }

        // The top padding equals headerHeight only while the header is drawn, so content would
        // overlap the image if the two conditions here and above went out of step.
        Column(
            modifier = Modifier
                .systemBarsPadding()
                .padding(
                    start = 20.dp,
                    top = if (screenNumber >= 3) 0.dp else headerHeight,
                    end = 20.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if(screenNumber < 3) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Let's customise your experience",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.medium))
                    )
                }
            }
            SpacerHeight50()
            if (screenNumber == 1)
                OnboardingStaggeredQuestions(
                    state.selectedOnboardingTags,
                    typography,
                    onEvent,
                    state.onboardingTags
                )
            else if (screenNumber == 2) {
                // This guard protects the [0] lookups here and inside
                // OnboardingExpandingQuestions. With an empty list, step 2 shows only the header
                // and title until questions arrive in state.
                if (state.onboardingQuestions.isNotEmpty())
                    OnboardingExpandingQuestions(
                        isGoalChanged,
                        journeyId,
                        screenNumber,
                        state,
                        typography,
                        onEvent,
                        state.onboardingQuestions[0],
                        {
                            // This is the forward callback. In goal-change mode it receives the
                            // chosen goal id and leaves through navigateToHome. In the first-time
                            // flow it ignores the id and asks for step 3, so the goal id is not
                            // passed along at this point.
                            if (isGoalChanged) {
                                navigateToHome.invoke(it)
                            } else
                                onEvent(HomeScreenEvents.OnCustomiseScreenChange(3))
                        },
                        {
                            // This is the back callback, also run by the system back button on
                            // step 2. In goal-change mode it returns to the caller. In the
                            // first-time flow it skips the rest of onboarding and goes home with
                            // the current journeyId.
                            if (isGoalChanged) {
                                onBack.invoke()
                            } else
                                navigateToHome.invoke(journeyId)
                        }
                    )
            } else if (screenNumber == 3) {
                // Finishing the animation goes home with the journeyId this composable was given,
                // not with the answer picked on step 2.
                OnboardingPersonaliseScreen(
                    state, onEvent
                ) { navigateToHome.invoke(journeyId) }
            }
        }
    }
}

/**
 * Draws one answer in one of two layouts. A selected answer becomes a 120dp card with its image
 * behind the title and subtitle, while an unselected answer is a compact padded tile showing only
 * the title. Both branches emit the same ExpandableOptionSelected event, with the question text,
 * option.option and false. The item never flips isSelected itself, so the card only expands or
 * collapses after the state it was built from changes.
 */
@Composable
private fun OnboardingAnswerItem(
    currentQuestion: String,
    isSelected: Boolean,
    option: AnswerItem,
    onEvent: (HomeScreenEvents) -> Unit,
    typography: Typography,
    boxColor: Color = Color.Transparent,
    borderColor: Color = purpleIconColor,
) {
    if (isSelected) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .clip(RoundedCornerShape(25.dp))
                .background(boxColor)
                .border(
                    1.dp,
                    borderColor,
                    RoundedCornerShape(25.dp)
                )
                .clickable {
                    onEvent(
                        HomeScreenEvents.ExpandableOptionSelected(
                            currentQuestion, option.option, false
                        )
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            // BoxWithConstraints passes the card's measured maxWidth and maxHeight to the image
            // loader, so the cropped image fills the 120dp card. It is declared first so the text
            // row after it is drawn on top.
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth()
            ) {
                option.img.loadImageForThisUrl(
                    modifier = Modifier.align(Alignment.Center),
                    width = maxWidth,
                    height = maxHeight,
                    contentScale = ContentScale.Crop,
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the text column take the row's free width, so long subtitles
                // wrap instead of pushing past the card edge.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = option.title,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.medium))
                    )
                    Text(
                        text = option.subTitle,
                        color = Color.White,
                        lineHeight = 16.sp,
                        style = typography.titleSmall
                    )
                }
            }
        }
    } else {
        // The unselected tile has no fixed height and grows with its padded title. It uses
        // bounceClick where the selected card uses plain clickable.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(15.dp))
                .background(diaryAudioBg)
                .border(
                    1.dp,
                    purpleIconColor,
                    RoundedCornerShape(15.dp)
                )
                .padding(20.dp)
                .bounceClick {
                    onEvent(
                        HomeScreenEvents.ExpandableOptionSelected(
                            currentQuestion, option.option, false
                        )
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = option.title,
                modifier = Modifier.background(diaryAudioBg),
                color = Color.White,
                style = typography.displayMedium
            )
        }
    }
}

/**
 * Renders the text and answers of one question, plus a round forward button at the bottom right.
 * The button is white and active only while at least one answer is selected; otherwise it is grey
 * and clicks do nothing. The button's click reads state.onboardingQuestions[0] rather than item.
 * The caller passes that same element as item, so count and the lookups below see the same
 * answers.
 */
@Composable
private fun OnboardingExpandingQuestions(
    isGoalChanged: Boolean,
    journeyId: String,
    screenNumber: Int,
    state: HomeScreenState,
    typography: Typography,
    onEvent: (HomeScreenEvents) -> Unit,
    item: QuestionItem,
    navigateToHome: (String) -> Unit,
    onBack: () -> Unit
) {
    val levelContext = levelContext()
    // This is recounted on every recomposition, so the button's colour and enabled state follow
    // the selection as soon as state changes.
    val count = item.answers.count { answer -> answer.isSelected }
    // The system back button is intercepted for as long as this step is on screen, and it runs the
    // same onBack as the caller's back icon.
    BackHandler {
        onBack()
    }
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(25.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = item.question,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                style = typography.headlineSmall
            )
            // The goalId is compared as text, so the check is the same whatever type goalId has. A
            // skipped option leaves no gap, because return@forEach only moves on to the next
            // answer.
            item.answers.forEach { option ->
                // Goal "4" is hidden while the goal is being changed
                if (isGoalChanged && option.goalId.toString() == "4") {
                    return@forEach
                }
                OnboardingAnswerItem(
                    item.question,
                    option.isSelected,
                    option,
                    onEvent,
                    typography,
                    Color.Transparent,
                    borderColor = darkBackground.copy(alpha = 0.3f)
                )
            }
        }
        Box(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .clip(
                    CircleShape
                )
                .background(if (count > 0) Color.White else Color.Gray)
                .align(Alignment.BottomEnd)
                .bounceClick(onClick = {
                    if (count > 0) {
                        // Both halves of this condition test the same thing, one for each value of
                        // isGoalChanged, so it is true whenever the first selected answer's goalId
                        // as text equals journeyId. For example, with journeyId "2" and a selected
                        // answer with goalId 2, "2" == "2" opens the same-journey dialog. count >
                        // 0 ensures firstOrNull finds an answer here.
                        if ((!isGoalChanged && state.onboardingQuestions[0].answers
                                .firstOrNull { it.isSelected }?.goalId.toString() == journeyId)
                            || (isGoalChanged && state.onboardingQuestions[0].answers
                                .firstOrNull { it.isSelected }?.goalId.toString() == journeyId)
                        ) {
                            // When the same journey is picked again, a dialog is shown instead of
                            // switching. Its button saves the answers, and the callback given to
                            // SaveOnboardingAnswers then calls navigateToHome with the unchanged
                            // journeyId.
                            levelContext.toggleSameJourneyDialog(
                                showJourneyDialog = true,
                                dialogButtonAction = {
                                    onEvent(
                                        HomeScreenEvents.SaveOnboardingAnswers {
                                            navigateToHome(journeyId)
                                        }
                                    )
                                }
                            )
                        } else {
                            if (isGoalChanged) {
                                // The selected title is only used to build the confirmation
                                // message shown by the goal-change dialog.
                                val selectedJourneyTitle =
                                    state.onboardingQuestions[0]
                                        .answers
                                        .firstOrNull { it.isSelected }?.title

                                levelContext.toggleJourneyGoalChange(
                                    {
                                        onEvent(
                                            HomeScreenEvents.SaveOnboardingAnswers {
                                                // After confirmation and the save event, the new
                                                // goal id is passed up. In goal-change mode the
                                                // caller sends it straight to its navigateToHome.
                                                navigateToHome(
                                                    state.onboardingQuestions[0]
                                                        .answers
                                                        .firstOrNull { it.isSelected }?.goalId.toString()
                                                )
                                            }
                                        )
                                    },
                                    {},
                                    true,
                                    "Do you want to switch to $selectedJourneyTitle journey. Progress in the current journey will be saved."
                                )
                            } else {
                                // In the first-time flow there is no dialog. Answers are saved,
                                // then the callback runs, falling back to journeyId if no answer
                                // or goalId is found. The caller's forward callback ignores this
                                // string and requests step 3.
                                onEvent(
                                    HomeScreenEvents.SaveOnboardingAnswers {
                                        navigateToHome(
                                            state.onboardingQuestions[0]
                                                .answers
                                                .firstOrNull { it.isSelected }?.goalId?.toString() ?: journeyId
                                        )
                                    }
                                )
                            }
                        }
                    }
                }),
            contentAlignment = Alignment.TopStart
        ) {
            // The back-arrow drawable is rotated 180 degrees to point forward, so the same
            // resource serves both directions.
            Icon(
                painter = painterResource(R.drawable.back_btn_toolbar),
                contentDescription = "Arrow Right",
                modifier = Modifier
                    .padding(20.dp)
                    .rotate(180f)
                    .size(25.dp),
                tint = diaryAudioBg
            )
        }
    }
}

/**
 * Shows the thank-you text and plays the personalisation Lottie asset three times. It leaves
 * through navigateToHome once the animation's progress reaches exactly 1f. The Lottie animation
 * fills the remaining column space below the two texts.
 */
@Composable
fun OnboardingPersonaliseScreen(
    state: HomeScreenState,
    onEvent: (HomeScreenEvents) -> Unit,
    navigateToHome: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Thank You",
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.book))
            )
            Text(
                text = "We\u2019re customising your feed...",
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                style = levelCompactTypography.titleMedium
            )
            // The composition is loaded asynchronously from the app assets, and it stays null
            // until loading finishes. Until then the animation has nothing to play and progress
            // does not advance.
            val composition by rememberLottieComposition(
                LottieCompositionSpec.Asset("onboarding_personalisation.json")
            )
            val animation = animateLottieCompositionAsState(
                composition,
                iterations = 3
            )

            LottieAnimation(
                composition = composition,
                progress = { animation.progress },
                modifier = Modifier.fillMaxSize()
            )

            // The effect is keyed on progress, so it restarts on each progress change and checks
            // again. navigateToHome fires only on a frame whose progress is exactly 1f; a value
            // just below it does not trigger it.
            LaunchedEffect(animation.progress) {
                if (animation.progress == 1f) {
                    navigateToHome.invoke()
                }
            }
        }
    }
}

/**
 * Lets the user pick meditation tags through StaggeredTags. StaggeredTags works only with names,
 * so names are used in both directions. The full list and the selected list are turned into names,
 * and a clicked name is turned back into its TagItem before the event is sent. The forward button
 * is enabled only while at least one tag is selected, and it requests step 2.
 */
@Composable
@OptIn(ExperimentalLayoutApi::class)
private fun OnboardingStaggeredQuestions(
    selectedOnboardingTags: List<TagItem>,
    typography: Typography,
    onEvent: (HomeScreenEvents) -> Unit,
    onboardingTags: List<TagItem>,
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "What type of meditations are you looking for? ",
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                lineHeight = 20.sp,
                style = typography.headlineSmall
            )
            SpacerHeight10()
            val allTagNames = onboardingTags.map { it.name }
            // Selection is matched by name, so a selected TagItem whose name is not in
            // onboardingTags is never highlighted. Two tags that share a name also highlight
            // together.
            val selectedTagNames = selectedOnboardingTags.map { it.name }
            StaggeredTags(
                tags = allTagNames,
                onClick = { clickedTagName, isSelected ->
                    // Find the corresponding TagItem from the full list
                    val correspondingTagItem = onboardingTags.find { it.name == clickedTagName }

                    // Pass the actual TagItem to the event handler
                    correspondingTagItem?.let {
                        // isSelected comes from StaggeredTags, and both the TagItem and that flag
                        // are forwarded to the event.
                        onEvent(HomeScreenEvents.OnStaggeredOptionSelected(it, isSelected))
                    }
                },
                selectedTags = selectedTagNames,
            )
        }

        Box(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .navigationBarsPadding()
                .clip(
                    CircleShape
                )
                .background(if (selectedOnboardingTags.isNotEmpty()) Color.White else Color.Gray)
                .align(Alignment.BottomEnd)
                .bounceClick(onClick = {
                    if (selectedOnboardingTags.isNotEmpty()) {
                        // Only a step change is requested here, and the selected tags stay in
                        // state for the caller to use.
                        onEvent(HomeScreenEvents.OnCustomiseScreenChange(2))
                    }
                }),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                painter = painterResource(R.drawable.back_btn_toolbar),
                contentDescription = "Arrow Right",
                modifier = Modifier
                    .padding(20.dp)
                    .rotate(180f)
                    .size(25.dp),
                tint = diaryAudioBg
            )
        }
    }
}
