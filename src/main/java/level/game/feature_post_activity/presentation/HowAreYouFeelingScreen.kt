/*
 * Renders a post-activity feedback screen with a mood picker, a reminder-time box, optional reason
 * chips with a free-text field, and a premium or referral card, plus a Continue button pinned over
 * the bottom. All answers are hoisted: the screen reads selections from its parameters and reports
 * changes through callbacks, and keeps only the time-picker dialog's visibility as local state.
 * MoodItem and ReminderAlarmBox receive the same selected value and callback that the screen was
 * given. Sections appear in stages: the text field needs at least one selected reason, and the
 * card section needs a chosen mood. The opt-in covers the experimental layout and foundation APIs
 * used below, such as FlowRow and BringIntoViewRequester.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class, androidx.compose.foundation.ExperimentalFoundationApi::class)

package level.game.feature_post_activity.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import java.util.Calendar

import kotlinx.coroutines.launch

import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.constants.OtherConstants
import level.game.level_core.domain.User
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.comparePremiumDates
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.paymentCardBorderColor
import level.game.level_core.ui.paymentPageBackgroundColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Stateless apart from the dialog flag, so a selection only shows after the caller stores what a
 * callback reports and passes it back in. userdata and onAnswerSubmit have no defaults and must
 * always be supplied.
 */
@Composable
fun HowAreYouFeelingScreen(
    writtenReason: String = "",
    onWrittenReasonChanged: (String) -> Unit = {},
    selectedMood: String = "",
    onMoodSelected: (String) -> Unit = {},
    feedbackReason: FeedbackReason = FeedbackReason(),
    selectedReasons: List<String> = listOf(),
    onReasonSelected: (String) -> Unit = {},
    referralImageUrl: String = "",
    currentReminderTime: String = "",
    onReminderTimeSelected: (String) -> Unit = {},
    userdata: User,
    navigateToReferralPage: () -> Unit = {},
    navigateToPaymentPage: () -> Unit = {},
    onAnswerSubmit: () -> Unit,
) {
    val context = levelContext()
    // Held with remember, not rememberSaveable, so an open time picker closes again if the
    // activity is recreated.
    val isDatePickerVisible = remember {
        mutableStateOf(false)
    }
    // Five tiles share a row with four 10.dp gaps inside 20.dp side padding, so each takes a sixth
    // of the screen minus 5.dp. On a 360.dp screen each tile is 55.dp, and 5 × 55 + 40 = 315.dp
    // fits the 320.dp available.
    val moodItemWidth = (context.screenWidth / 6) - 5.dp
    // Each time column in the picker is 14% of the screen width, for example 50.4.dp on a 360.dp
    // screen.
    val timePickerWidth = remember {
        derivedStateOf {
            context.screenWidth * 0.14f
        }
    }
    // Falls back to the compact typography when the context supplies none, so every text style
    // below has a value.
    val levelTypography = context.typography ?: levelCompactTypography

    // There are two ways to close the picker: a tap outside the dialog only hides it, but the
    // picker's own dismiss also clears the reminder time.
    AnimatedVisibility(visible = isDatePickerVisible.value) {
        Dialog(onDismissRequest = { isDatePickerVisible.value = false }) {
            // Dismissing sends an empty string, so the caller's reminder time is reset. Picking a
            // time sends that value. Both paths hide the dialog.
            AllTimePickerDialog(
                onDismissRequest = {
                    onReminderTimeSelected("")
                    isDatePickerVisible.value = false
                },
                onTimeChange = {
                    onReminderTimeSelected(it)
                    isDatePickerVisible.value = false
                },
                title = "Select Time",
                selectedTime = currentReminderTime,
                levelTypography = levelTypography,
                timeIndicatorHeight = 55.dp,
                timeIndicatorWidth = timePickerWidth.value,
                timeIndicatorItemSpacing = 30.dp
            )
        }
    }

    // The Box lets the Continue button sit over the scrolling column instead of scrolling with it.
    Box(modifier = Modifier.fillMaxSize()) {
        // background comes before statusBarsPadding, so the page colour also fills the area behind
        // the status bar. The horizontal padding applies inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(paymentPageBackgroundColor)
                .statusBarsPadding()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            Text(text = "How are you feeling?", style = levelTypography.titleMedium)
            // Selection is plain string equality between selectedMood and each tile's label, so
            // the caller must store exactly "Great", "Peachy", "Unsure", "Meh" or "Low".
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // No typography is passed, so each tile uses the compact typography default rather
                // than levelTypography.
                MoodItem(
                    selectedMood = selectedMood,
                    onMoodSelected = onMoodSelected,
                    moodItemWidth = moodItemWidth,
                    imageId = R.drawable.ic_mood_great,
                    mood = "Great"
                )
                MoodItem(
                    selectedMood = selectedMood,
                    onMoodSelected = onMoodSelected,
                    moodItemWidth = moodItemWidth,
                    imageId = R.drawable.ic_mood_peachy,
                    mood = "Peachy"
                )
                MoodItem(
                    selectedMood = selectedMood,
                    onMoodSelected = onMoodSelected,
                    moodItemWidth = moodItemWidth,
                    imageId = R.drawable.ic_mood_unsure,
                    mood = "Unsure"
                )
                MoodItem(
                    selectedMood = selectedMood,
                    onMoodSelected = onMoodSelected,
                    moodItemWidth = moodItemWidth,
                    imageId = R.drawable.ic_mood_meh,
                    mood = "Meh"
                )
                MoodItem(
                    selectedMood = selectedMood,
                    onMoodSelected = onMoodSelected,
                    moodItemWidth = moodItemWidth,
                    imageId = R.drawable.ic_mood_low,
                    mood = "Low"
                )
            }

            // Tapping the shown time sets the flag that opens the picker dialog above.
            ReminderAlarmBox(
                selectedTime = currentReminderTime,
                displayTimePicker = { isDatePickerVisible.value = true },
                typography = levelTypography
            )
            // The whole reason section is skipped while the question is empty, even if options
            // exist. FlowRow wraps the chips onto new lines as needed.
            if (feedbackReason.question.isNotEmpty()) {
                Text(text = feedbackReason.question, style = levelTypography.titleMedium)
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each option string is both the chip's label and its identity. Two equal
                    // options would therefore highlight together and report the same value.
                    feedbackReason.options.forEach {
                        // Unselected chips draw a transparent border of the same 1.dp width, so
                        // the chip size does not shift when its selection changes.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(5.dp))
                                .bounceClick { onReasonSelected(it) }
                                .background(if (selectedReasons.contains(it)) purpleIconColor.copy(alpha = 0.2f) else Color.White)
                                .border(
                                    1.dp,
                                    if (selectedReasons.contains(it)) purpleIconColor else Color.Transparent,
                                    RoundedCornerShape(5.dp)
                                )
                                .padding(10.dp)
                        ) {
                            Text(text = it, style = levelTypography.labelSmall)
                        }
                    }
                }
            }
            // The remembered requester and scope live inside this branch. They are recreated
            // whenever the last reason is deselected and one is selected again.
            if (selectedReasons.isNotEmpty()) {
                // The controller can be null, which is why hiding it on Done uses a safe call.
                val keyboardControl = LocalSoftwareKeyboardController.current
                val textFieldCoroutineScope = rememberCoroutineScope()
                val bringIntoViewRequester = remember {
                    BringIntoViewRequester()
                }
                // The field displays only writtenReason, so typed text appears only if the caller
                // feeds onWrittenReasonChanged back into that parameter.
                TextField(
                    value = writtenReason,
                    onValueChange = onWrittenReasonChanged,
                    modifier = Modifier
                        .imePadding()
                        .height(150.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White)
                        .bringIntoViewRequester(bringIntoViewRequester)
                        .onFocusChanged {
                            // bringIntoView suspends, so it runs in a coroutine. On focus it
                            // scrolls the parent column until the field is visible above the
                            // keyboard.
                            if (it.isFocused) {
                                textFieldCoroutineScope.launch {
                                    bringIntoViewRequester.bringIntoView()
                                }
                            }
                        },
                    textStyle = levelTypography.headlineSmall,
                    placeholder = {
                        Text(
                            text = stringResource(id = R.string.feedback_tell_us_more),
                            color = Color.Gray.copy(alpha = 0.5f),
                            style = levelTypography.bodyMedium
                        )
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        keyboardControl?.hide()
                    }),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.White,
                        unfocusedContainerColor = Color.White,
                        unfocusedIndicatorColor = Color.Transparent,
                        cursorColor = contentColor
                    )
                )
            }

            // The card section stays hidden until any mood is chosen.
            if (selectedMood.isNotEmpty()) {
                Column(verticalArrangement = Arrangement.Top) {
                    // A null premium_till is passed as an empty string. When comparePremiumDates
                    // returns false, the premium image linking to the payment page is shown;
                    // otherwise the referral block is shown.
                    if (!comparePremiumDates(userdata.premium_till ?: "")) {
                        loadImageForThisUrl(
                            imageUrl = OtherConstants.PREMIUM_IMAGE_CARD_URL,
                            modifier = Modifier.fillMaxWidth()
                                .height(120.dp)
                                .clip(RoundedCornerShape(8.dp)),
                            width = 300.dp,
                            height = 120.dp,
                            onClick = navigateToPaymentPage
                        )
                    } else {
                        // Only 40% of the width, as a short yellow rule above the referral
                        // heading.
                        HorizontalDivider(
                            modifier = Modifier.fillMaxWidth(0.4f),
                            color = levelYellow
                        )
                        SpacerHeight20()
                        Text(text = "Share with your friends", style = levelTypography.titleSmall)
                        SpacerHeight20()
                        // Without a remote referral image the bundled drawable is shown instead.
                        // Both branches lead to navigateToReferralPage.
                        if (referralImageUrl.isNotEmpty()) {
                            loadImageForThisUrl(
                                imageUrl = referralImageUrl,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(10.dp))
                                    .border(1.dp, Color.White),
                                width = 300.dp,
                                height = 100.dp,
                                onClick = navigateToReferralPage
                            )
                        } else {
                            Image(
                                painter = painterResource(id = R.drawable.refer_fremium),
                                contentDescription = "",
                                modifier = Modifier
                                    .bounceClick {
                                        navigateToReferralPage()
                                    }
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(10.dp))
                                    .border(1.dp, Color.White),
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    }
                }
            }
        }
        // It is declared after the column, so it draws on top and is aligned to the Box's bottom.
        // imePadding lifts it above the keyboard.
        LevelButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(20.dp)
                .imePadding(),
            shape = RoundedCornerShape(10.dp),
            onClick = onAnswerSubmit,
            backgroundColor = purpleIconColor,
            elevation = 8.dp,
            text = "Continue",
            textStyle = levelTypography.titleSmall,
            border = BorderStroke(1.dp, Color.White)
        )
    }
}

/**
 * One tappable mood tile: icon over label, tinted and outlined in purple when its label equals
 * selectedMood.
 */
@Composable
private fun MoodItem(
    selectedMood: String = "",
    onMoodSelected: (String) -> Unit = {},
    moodItemWidth: Dp = 50.dp,
    imageId: Int = R.drawable.ic_mood_great,
    mood: String = "dsgd",
    typography: Typography = levelCompactTypography
) {
    Box(
        modifier = Modifier
            .bounceClick {
                // Reports its own label, which the caller compares against later to mark the
                // selection.
                onMoodSelected(mood)
            }
            .width(moodItemWidth)
            .clip(RoundedCornerShape(5.dp))
            .background(if (selectedMood == mood) purpleIconColor.copy(alpha = 0.2f) else Color.White)
            .border(
                1.dp,
                if (selectedMood == mood) purpleIconColor else paymentCardBorderColor,
                RoundedCornerShape(5.dp)
            )
            .padding(horizontal = 3.dp, vertical = 10.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is fixed at 20.dp whatever the tile width, and the tile's horizontal
            // padding is only 3.dp.
            Image(
                painter = painterResource(id = imageId),
                contentDescription = "",
                modifier = Modifier.size(20.dp)
            )
            SpacerHeight5()
            Text(text = mood, style = typography.bodySmall)
        }

    }
}

/**
 * A card with dashed yellow edges that shows a reminder prompt and the current time text, plus a
 * switch. The time text is the only element that opens the picker.
 */
@Composable
private fun ReminderAlarmBox(
    selectedTime: String = "12:54 am",
    displayTimePicker: () -> Unit = {},
    typography: Typography = levelCompactTypography
) {
    val default = Calendar.getInstance()
    default.apply {
        set(Calendar.HOUR_OF_DAY, java.util.Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
        set(Calendar.MINUTE, java.util.Calendar.getInstance().get(Calendar.MINUTE))
    }
    // 10px dashes separated by 10px gaps. The four-value array repeats the same on/off pair.
    val pathEffect =
        PathEffect.dashPathEffect(floatArrayOf(10f, 10f, 10f, 10f))

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(15.dp))
            .background(Color.White)
            .drawBehind {
                // Drawn inside the earlier clip with the same 15.dp corner radius. The 5px stroke
                // is centred on the edge, so its outer half is clipped away.
                drawRoundRect(
                    color = levelYellow,
                    cornerRadius = CornerRadius(15.dp.toPx(), 15.dp.toPx()),
                    style = Stroke(width = 5f, pathEffect = pathEffect)
                )
            }
            .padding(start = 0.dp, top = 20.dp, end = 30.dp, bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // weight(1f) gives the text all width left over after the switch takes its natural size,
        // so long lines wrap instead of pushing the switch out.
        Column(modifier = Modifier
            .weight(1f)
            .padding(10.dp)) {
            Text(text = "Don't miss out,", style = typography.bodyMedium)
            Text(
                text = "Set a reminder to do this meditation",
                style = typography.bodyMedium
            )
            SpacerHeight10()
            // Shows selectedTime exactly as received, which is an empty string after the picker is
            // dismissed.
            Text(
                text = selectedTime,
                modifier = Modifier.bounceClick {
                    displayTimePicker()
                },
                style = typography.titleMedium
            )
        }

        Switch(
            checked = false,
            onCheckedChange = {}
        )
    }
}
