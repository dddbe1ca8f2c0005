/*
 * Renders the onboarding flow's steps from an OnboardingState snapshot and a single onEvent
 * callback. OnboardingUserDetailsScreen draws the dark background, the header, the error toast,
 * system-back handling and the loading overlay. It hands the current step number to
 * OnboardingUserDetailsUI, which shows the details form for step 1, the meditation tag picker for
 * step 2, the expandable question for step 3 and the personalisation animation for step 4. The
 * inputs keep no values of their own apart from the phone field's country: each edit goes out as
 * an event, and the new value comes back in through the parameters. The file-level previousScreen
 * is read and written across recompositions, so the analytics calls for a step fire only when the
 * shown step changes.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_onboarding.domain.AnswerItem
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.MailOutline
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import level.game.level_core.components.LevelDatePickerDialog
import level.game.level_core.components.OnboardingInputTextField
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.ui.diaryIconBgColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightPurple
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import level.game.feature_onboarding.domain.QuestionItem
import level.game.feature_onboarding.events.OnboardingState
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.ui.darkBackground
import androidx.compose.foundation.clickable
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.ui.onboardingInputFieldPlaceholderTint
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import level.game.ccp.components.LevelCodeDialog
import level.game.ccp.data.CountryData
import level.game.level_core.ui.contentColor
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.onFocusChanged
import kotlinx.coroutines.launch
import level.game.level_core.extensions.clearFocusOnKeyboardDismiss
import level.game.level_core.ui.onboardingInputFieldBg
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyColumn
import level.game.feature_onboarding.domain.TagItem
import level.game.level_core.components.StaggeredTags
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.text.ClickableText
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.setValue
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.data.EventHelper
import unnamed.levelContext
import kotlin.math.max
import level.game.level_core.components.LinearProgress
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight50

/*
 * Draws one answer option in either its selected style, with a background
 * image and a title and subtitle, or its plain style.
 */

@Composable
private fun OnboardingAnswerItem(
    currentQuestion: String,
    isSelected: Boolean,
    option: AnswerItem,
    onEvent: (OnboardingEvents) -> Unit,
    typography: Typography,
    boxColor: Color = Color.Transparent,
    borderColor: Color = purpleIconColor,
) {
    // Both styles send the same OnExpandableOptionSelected event with the question text, the
    // option's value and false. This composable decides nothing about selection. It only draws
    // whatever isSelected the caller passes, so the look changes only after the state is updated
    // and comes back in.
    if (isSelected) {
        // The selected card has a fixed height of 120dp. The image layer and the text row below it
        // are both stacked in this Box, so they share the same rounded, bordered bounds.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .clip(RoundedCornerShape(25.dp))
                .background(boxColor)
                .border(1.5.dp, borderColor, RoundedCornerShape(25.dp))
                .bounceClick {
                    onEvent(
                        OnboardingEvents.OnExpandableOptionSelected(
                            currentQuestion,
                            option.option,
                            false
                        )
                    )
                }
        ) {
            // BoxWithConstraints exposes maxWidth and maxHeight, so the image loader gets the
            // exact card size to crop into. The image is drawn first, which places the Row
            // declared after it on top.
            BoxWithConstraints(Modifier
                .fillMaxWidth()
                .height(120.dp)) {
                loadImageForThisUrl(
                    imageUrl = option.img,
                    modifier = Modifier
                    .align(Alignment.Center),
                    width = maxWidth,
                    height = maxHeight,
                    contentScale = ContentScale.Crop
                )
            }
            // The row fills the whole card so the text column can be centred vertically over the
            // image. weight(1f) lets the column take all the width left after its 20dp start
            // padding.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        option.title,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.medium))
                    )
                    Text(
                        option.subTitle,
                        color = Color.White,
                        lineHeight = 16.sp,
                        style = typography.titleSmall
                    )
                }
            }
        }
    } else {
        // The unselected card has no fixed height. It grows with the title, with 20dp of padding
        // inside a thinner 1dp border and a smaller 15dp corner radius than the selected card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(15.dp))
                .background(diaryAudioBg)
                .border(1.dp, purpleIconColor, RoundedCornerShape(15.dp))
                .padding(20.dp)
                .bounceClick {
                    onEvent(
                        OnboardingEvents.OnExpandableOptionSelected(
                            currentQuestion,
                            option.option,
                            false
                        )
                    )
                }
        ) {
            Text(
                option.title,
                modifier = Modifier.background(diaryAudioBg),
                color = Color.White,
                style = typography.displayMedium
            )
        }
    }
}

/**
 * The value is kept at file level, so it outlives recomposition and any single call of the screen.
 * The starting value -1 matches no step, so the first step shown always logs. For example, moving
 * from step 1 to step 2 logs the page "Onb Qtn 1" with "Onb Registration" as the previous page,
 * then stores 2.
 */
private var previousScreen = -1

/**
 * Typed text and picked dates both arrive as OnBirthdayChange, so whatever handles that event sees
 * one path. The calendar icon opens the dialog only by sending an event, and the caller must feed
 * the result back through showDatePicker.
 */
@Composable
fun OnboardingBirthdayInputScreen(
    onEvent: (OnboardingEvents) -> Unit,
    birthday: String = "",
    showDatePicker: Boolean = false
) {
    // The number keyboard type only changes the soft keyboard shown. Any characters can still
    // reach OnBirthdayChange, for example by pasting.
    val keyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Number, imeAction = ImeAction.Done
    )

    OnboardingInputTextField(
        isPassword = false,
        label = {
            Text(text = "Your Birthday")
        },
        value = birthday,
        keyboardOptions = keyboardOptions,
        trailingIcon = Icons.Default.DateRange,
        trailingIconAction = {
            onEvent(OnboardingEvents.OnDatePickerStatusChange(true))
        },
        onValueChange = {
            onEvent(OnboardingEvents.OnBirthdayChange(it))
        }
    )

    // The dialog exists only while showDatePicker is true. A picked date is sent as the birthday
    // first and the dialog is closed second. Dismissing only closes it and leaves the birthday as
    // it was.
    if (showDatePicker) {
        LevelDatePickerDialog(
            onDateSelected = {
                onEvent(OnboardingEvents.OnBirthdayChange(it))
                onEvent(OnboardingEvents.OnDatePickerStatusChange(false))
            }, onDismiss = {
                onEvent(OnboardingEvents.OnDatePickerStatusChange(false))
            }
        )
    }
}

@Composable
internal fun OnboardingEmailInputScreen(
    isValid: Boolean = false,
    onEvent: (OnboardingEvents) -> Unit,
    emailId: String = "",
    typography: Typography
) {
    // The error line needs both a non-empty address and a false isValid. An empty field, which is
    // the starting case since isValid defaults to false, stays free of the "Invalid Email"
    // message.
    if (emailId != "" && !isValid) {
        Text(
            text = "Invalid Email",
            modifier = Modifier.fillMaxWidth(),
            color = diaryIconBgColor,
            style = levelCompactTypography.bodyMedium,
        )
        SpacerHeight5()
    }

    OnboardingInputTextField(
        label = {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "Your Email",
                    color = Color.Gray,
                    style = typography.bodyMedium,
                )
                Text(
                    text = "*",
                    color = lightPurple,
                    style = typography.bodyMedium,
                )
            }
        },
        value = emailId,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Email, imeAction = ImeAction.Done
        ),
        trailingIcon = Icons.Default.MailOutline,
        onValueChange = {
            onEvent(OnboardingEvents.OnEmailIdChange(it))
        }
    )
}

// Question title, its answer options, and a continue button that saves the answers
// once at least one answer is selected.
@Composable
private fun OnboardingExpandingQuestions(
    currScreenNumber: Int,
    state: OnboardingState,
    typography: Typography,
    onEvent: (OnboardingEvents) -> Unit,
    answerOptions: QuestionItem
) {
    // This counts the selected answers only to gate the continue button. For example, with 0 of 4
    // answers selected the button is gray and taps do nothing; with 1 or more it turns white and
    // taps save.
    val totalSelection = answerOptions.answers.filter { it.isSelected }.size
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The column scrolls because the number of answers and the height of each are not fixed.
        // Selected cards are 120dp tall, while unselected ones grow with their text.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(25.dp)
        ) {
            Text(
                text = answerOptions.question,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 20.sp,
                style = typography.headlineSmall
            )
            // The index is ignored. Each answer receives the question text, so its selection event
            // says which question it belongs to. The border colour is a 30% alpha darkBackground
            // and the fill is transparent.
            answerOptions.answers.forEachIndexed { _, answerItem ->
                OnboardingAnswerItem(
                    answerOptions.question,
                    answerItem.isSelected,
                    answerItem,
                    onEvent,
                    typography,
                    Color.Transparent,
                    darkBackground.copy(alpha = 0.3f)
                )
            }
            // This 60dp gap lets the last answer scroll up past the round continue button that
            // floats over the column's bottom end.
            SpacerHeight60()
        }
        // The button sits in the outer Box rather than the scrolling column, so it stays fixed at
        // the bottom end while the answers scroll underneath it.
        Box(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(bottom = 20.dp)
                .clip(CircleShape)
                .background(if (totalSelection > 0) Color.White else Color.Gray)
                .align(Alignment.BottomEnd)
                .bounceClick {
                    // The check repeats the colour condition so that a gray button ignores taps.
                    // The save event carries OnboardingExpandingQuestionsCustomiseClick built
                    // around the same onEvent.
                    if (totalSelection > 0) {
                        onEvent(
                            OnboardingEvents.SaveOnboardingAnswers(
                                OnboardingExpandingQuestionsCustomiseClick(onEvent)
                            )
                        )
                    }
                }
        ) {
            // The toolbar back arrow is turned 180 degrees so it points forward. The same icon and
            // rotation are used on each continue button in this file.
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

// Gender selection section: a heading, then a radio-style row of options,
// with the current gender marked by a filled dot.
@Composable
fun OnboardingGenderCheckBoxes(
    typography: Typography = levelCompactTypography,
    onEvent: (OnboardingEvents) -> Unit,
    gender: String = "Male"
) {
    // The three labels are both what is shown and what OnGenderChange sends. A gender value that
    // equals none of them, such as an empty string, leaves every box unmarked.
    val options = listOf("Male", "Female", "Prefer not to say")
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SpacerHeight5()
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "Gender:",
            color = lightPurple,
            style = typography.bodyMedium,
        )
        SpacerHeight10()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The whole option row, box and label together, is the click target. Tapping sends
            // that option's text even if it is already the current gender.
            options.forEach { option ->
                Row(modifier = Modifier.clickable { onEvent(OnboardingEvents.OnGenderChange(option)) },
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier
                        .size(20.dp)
                        .border(width = 1.dp, color = lightPurple, shape = RoundedCornerShape(6.dp)),
                        contentAlignment = Alignment.Center) {
                        // The filled dot is drawn only for the option whose text exactly equals
                        // gender. So exactly one option is marked when gender is one of the three
                        // labels, and none otherwise.
                        if (option == gender) {
                            Box(modifier = Modifier
                                .size(10.dp)
                                .background(lightPurple, CircleShape))
                        }
                    }
                    Text(
                        text = option,
                        color = onboardingInputFieldPlaceholderTint,
                        style = typography.bodyMedium
                    )
                }
            }
        }
    }
}

// Marketing opt-in checkbox composable: a row with a bordered tick box and a label.
@Composable
fun OnboardingMarketingCheckBox(
    typography: Typography = levelCompactTypography,
    onEvent: (OnboardingEvents) -> Unit,
    marketingApproved: Boolean
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Only the 20dp box is clickable, not the label beside it. It sends the negation of the
        // current value, so the displayed value must come back through marketingApproved before
        // the next tap toggles it again.
        Box(
            modifier = Modifier
                .size(20.dp)
                .clickable { onEvent(OnboardingEvents.OnMarketingApprovedChange(!marketingApproved)) }
                .border(
                    width = 1.dp,
                    color = lightPurple,
                    shape = RoundedCornerShape(6.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            if (marketingApproved) {
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .background(color = lightPurple, shape = CircleShape)
                )
            }
        }
        Text(
            text = "I agree to receive marketing communications from Example Company.",
            color = onboardingInputFieldPlaceholderTint,
            style = typography.bodyMedium
        )
    }
}

// Name input: a text field whose label row pairs the "Your Name" caption
// with a highlighted asterisk, and which reports each change as a name event.
@Composable
internal fun OnboardingNameInputScreen(
    onEvent: (OnboardingEvents) -> Unit,
    name: String = "",
    typography: Typography
) {
    // ImeAction.Next is used here while the email, birthday, phone and referral fields use Done.
    // The label marks the field as required with a purple asterisk, the same way as email and
    // phone.
    OnboardingInputTextField(
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        leadingIcon = Icons.Default.Person,
        value = name,
        onValueChange = { onEvent(OnboardingEvents.OnNameChange(it)) },
        label = {
            Row(
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Your Name",
                    style = typography.bodyMedium,
                    color = Color.Gray,
                )
                Text(
                    text = "*",
                    style = typography.bodyMedium,
                    color = lightPurple
                )
            }
        },
    )
}

/**
 * The birthdate picker is shown at once, with no flag gating it, under a required "Your Birthdate"
 * label. A picked date is sent as OnBirthdayChange. onDismiss is an empty lambda, so dismissing
 * sends no event.
 */
@Composable
fun OnboardingBirthDateInputScreen(
    onEvent: (OnboardingEvents) -> Unit, dob: String = "", typography: Typography

    ) {
        Column(modifier = Modifier.padding(horizontal = 12.dp)) {
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Your Birthdate", style = typography.bodyMedium, color = Color.Gray
                )
                Text(
                    text = "*", style = typography.bodyMedium, color = lightPurple
                )
            }

            LevelDatePickerDialog(onDateSelected = { onEvent(OnboardingEvents.OnBirthdayChange(it)) }, onDismiss = {})

        }
    }

// Personalisation screen: plays a Lottie animation and navigates home once it has finished.
@Composable
fun OnboardingPersonaliseScreen(state: OnboardingState , onEvent: (OnboardingEvents) -> Unit  , navigateToHome: () -> Unit) {
    // Box is aligned to TopStart and the column fills it. The two lines of text sit above an
    // animation that takes the rest of the height.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart ,
    ) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(20.dp) , horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = "Thank You", color = Color.White, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.book)) , modifier = Modifier.fillMaxWidth())
            Text("We\u2019re customising your feed...", color = Color.White, style = levelCompactTypography.titleMedium , modifier = Modifier.fillMaxWidth())
            // The composition is loaded from the app's assets by file name. Until it loads,
            // composition is null, and the animation draws nothing.
            val composition by rememberLottieComposition(LottieCompositionSpec.Asset("onboarding_personalisation.json"))
            // With iterations = 3, progress runs from 0 to 1 three times and rests at 1f once the
            // last run ends.
            val animationState = animateLottieCompositionAsState(composition, iterations = 3)
            LottieAnimation(
                composition = composition,
                progress = { animationState.progress },
                modifier = Modifier.fillMaxSize()
            )
            // The effect restarts on every progress change but navigates only when progress equals
            // exactly 1f. That is where it rests after the final iteration, so the user reaches
            // home about three play-throughs after the screen appears.
            LaunchedEffect(animationState.progress) {
                if (animationState.progress == 1f) navigateToHome.invoke()
            }
        }
    }
}

@Composable
internal fun OnboardingPhoneInputScreen(
    isValid: Boolean = false,
    typography: Typography,
    onEvent: (OnboardingEvents) -> Unit,
    phoneNumber: String = "",
) {
    // The context is a key of rememberSaveable below and is also passed to getCountryFromPhoneCode
    // for the lookup.
    val context = LocalContext.current
    // The starting code "+91" and the ISO code "IN" are fixed here. Every fallback in the chain
    // below is therefore tried with these values, whatever country the user registered with.
    val selectedPhoneCode = "+91"
    val registeredIso = "IN"
    // Falls back from the phone code lookup to the ISO code, then the ISO map, then India.
    val selectedCountry = rememberSaveable(context, selectedPhoneCode, registeredIso) {
        mutableStateOf(
            getCountryFromPhoneCode(selectedPhoneCode, context)
                ?: CountryData.entries.firstOrNull { it.countryIso == registeredIso }
                ?: CountryData.isoMap[selectedPhoneCode]
                ?: CountryData.India,
        )
    }

    // The effect is keyed on the country value. It runs once on first composition and again after
    // each pick, so the state gets a country even if the user never opens the picker.
    LaunchedEffect(selectedCountry.value) {
        onEvent(OnboardingEvents.SelectedCountryChanged(selectedCountry.value))
    }

    // As with email, the error shows only for a non-empty number that the state marks invalid.
    if (phoneNumber != "" && !isValid) {
        Text(
            text = "Invalid Phone Number",
            color = diaryIconBgColor,
            modifier = Modifier
                .fillMaxWidth(),
            style = typography.bodyMedium
        )
        SpacerHeight5()
    }
    // Each keystroke sends the number together with the current country's dial code. Picking a new
    // country does not resend the number; only SelectedCountryChanged reports it, through the
    // effect above.
    OnboardingInputTextField(
        value = phoneNumber,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Done,
        ),
        label = {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    text = "Your Phone Number",
                    color = onboardingInputFieldPlaceholderTint,
                    style = typography.bodyMedium
                )
                Text(
                    text = "*",
                    color = lightPurple,
                    style = typography.bodyMedium
                )
            }
        },
        leadingContent = {
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                // The picker always receives CountryData.India as its current country. The choice
                // it reports is written into selectedCountry, which drives both the shown code and
                // the effect above.
                LevelCodeDialog(
                    currentCountry = CountryData.India,
                    typography = typography,
                    countrySelectedListener = { selectedCountry.value = it },
                    isError = false,
                    isFilterCountryCode = false,
                    darkGreenColor = darkBackground,
                    normalTextColor = contentColor,
                    lightGreenColor = Color.White,
                    whiteColor = Color.White,
                    item = null
                )
                // The code text is laid over the picker in the same Box, centred with a 10dp start
                // offset. It shows the remembered choice rather than the picker's own current
                // country.
                Text(
                    text = selectedCountry.value.countryPhoneCode,
                    style = typography.titleSmall,
                    color = lightPurple,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(start = 10.dp),
                )
            }
        },
        onValueChange = {
            onEvent(
                OnboardingEvents.OnPhoneNumberChange(
                    it,
                    selectedCountry.value.countryPhoneCode
                )
            )
        },
        modifier = Modifier.padding(end = 20.dp),
        trailingIcon = Icons.Default.KeyboardArrowDown
    )

}

// Referral code input: a text field that scrolls itself into view when it
// gains focus, with a placeholder text.

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingReferralCodeScreen(
    typography: Typography = levelCompactTypography,
    onEvent : (OnboardingEvents) -> Unit,
    referralCode: String,
) {

    // The requester is remembered so the same instance stays attached to the field's modifier
    // across recompositions. bringIntoView is a suspend function, which is why a coroutine scope
    // is also kept.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
    ) {
        // Modifier order matters here. The focus listener is attached after
        // bringIntoViewRequester, so the requester it calls is the one bound to this field.
        // imePadding then adds room for the keyboard before the background and clip are applied.
        TextField(
            modifier = Modifier
                .clearFocusOnKeyboardDismiss()
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // onFocusChanged is not a coroutine, so the suspending bringIntoView call
                        // is launched in the composition's scope. Without it, a focused field near
                        // the bottom could stay hidden behind the keyboard.
                        scope.launch {
                            bringIntoViewRequester.bringIntoView()
                        }
                    }
                }
                .fillMaxWidth()
                .imePadding()

                .then(Modifier.background(onboardingInputFieldBg))
                .clip(RoundedCornerShape(10.dp)),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            colors = TextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedContainerColor = onboardingInputFieldBg  ,
                unfocusedContainerColor =onboardingInputFieldBg  ,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            ),
            placeholder = {
                Text(
                    text = "Enter the code",
                    color = onboardingInputFieldPlaceholderTint,
                    style = typography.bodyMedium
                )
            },
            value = referralCode,
            onValueChange = {
                onEvent(
                    OnboardingEvents.OnReferralCodeChange(
                        referralCode = it
                    )
                )
            },
        )
    }
}

// Secondary contact section of the onboarding user details screen: the detail fields
// in a lazy column and a bottom next button that submits the details or shows a
// validation message.
@Composable
private fun OnboardingSecondaryContact(
    isPhoneValid: Boolean = true,
    isEmailValid: Boolean = true,
    secondaryDetailType: String = "phone",
    typography: Typography = levelCompactTypography,
    onEvent: (OnboardingEvents) -> Unit = {},
    emailId: String = "",
    phoneNumber: String = "",
    gender: String = "",
    name: String = "",
    referralCode: String = "",
    marketingApproved: Boolean = false,
    allUserDetailsCorrect: Boolean = false,
    termsAndCondition: Boolean = false
) {
    // The same context is used for the validation toast and is passed inside the next-step event.
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
        // Each field is its own lazy item and is composed only when it scrolls into view.
        // imePadding lets the list shrink above the keyboard so the lower items can still be
        // reached.
        LazyColumn(
            modifier = Modifier.imePadding(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item { detailsHeading() }
            item { SecondaryNameItem(onEvent = onEvent, name = name, typography = typography) }
            item {
                SecondaryDetailItem(
                    secondaryDetailType = secondaryDetailType,
                    isEmailValid = isEmailValid,
                    onEvent = onEvent,
                    emailId = emailId,
                    typography = typography,
                    isPhoneValid = isPhoneValid,
                    phoneNumber = phoneNumber
                )
            }
            item {
                SecondaryGenderItem(
                    onEvent = onEvent,
                    gender = gender
                )
            }
            item {
                SecondaryMarketingItem(
                    typography = typography,
                    onEvent = onEvent,
                    marketingApproved = marketingApproved
                )
            }
            item {
                SecondaryTermsItem(
                    typography = typography,
                    onEvent = onEvent,
                    termsAndCondition = termsAndCondition
                )
            }
            item {
                SecondaryReferralItem(
                    typography = typography,
                    onEvent = onEvent,
                    referralCode = referralCode
                )
            }
            item { bottomSpacer() }
        }
        // The button floats over the list's bottom end. Its fill is white only when the caller
        // reports allUserDetailsCorrect; otherwise it is gray.
        Box(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .navigationBarsPadding()
                .clip(CircleShape)
                .background(
                    if (allUserDetailsCorrect)
                        Color.White
                    else Color.Gray
                )
                .align(Alignment.BottomEnd)
                .bounceClick {
                    // Unlike the other continue buttons, a tap here is never silently ignored. A
                    // valid form sends the next-step event, and an invalid one shows a short toast
                    // instead.
                    if (allUserDetailsCorrect) {
                        onEvent(
                            OnboardingEvents.OnUserDetailsNextClicked(
                                // Passed as a callback inside the event: once the details are
                                // saved, the next customise screen opens.
                                OnboardingSecondaryCustomiseClick(onEvent),
                                context
                            )
                        )
                    }
                    else {
                        Toast.makeText(context,"Please fill all the details",Toast.LENGTH_SHORT).show()
                    }
                }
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

@Composable
private fun OnboardingStaggeredQuestions(
    selectedMeditationTypes: List<TagItem>,
    typography: Typography,
    onEvent: (OnboardingEvents) -> Unit,
    tags: List<TagItem>
) {
    val context = LocalContext.current

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "What type of meditations are you looking for? ",
                modifier = Modifier
                    .fillMaxWidth(),
                color = Color.White,
                fontSize = 20.sp,
                style = typography.headlineSmall
            )

            SpacerHeight10()

            // StaggeredTags works only with tag names. The callback maps a name back to the first
            // TagItem with that name, so unknown names send nothing and duplicate names always
            // resolve to the first match. The selected tags are passed in as names too.
            StaggeredTags(
                tags.map { it.name },
                { tag, state ->
                    (tags.firstOrNull { it.name == tag })?.let {
                        onEvent(OnboardingEvents.OnStaggeredOptionSelected(it, state))
                    }
                },
                selectedMeditationTypes.map { it.name }
            )
        }

        // The forward button moves to step 3 only when at least one meditation type is selected.
        // With none selected it is gray and taps do nothing.
        Box(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .navigationBarsPadding()
                .clip(CircleShape)
                .background(if (selectedMeditationTypes.isNotEmpty()) Color.White else Color.Gray)
                .align(Alignment.BottomEnd)
                .bounceClick(onClick = {
                   if (selectedMeditationTypes.isNotEmpty()){
                       onEvent(OnboardingEvents.OnCustomiseScreenChange(3))
                   }
                })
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

// Terms-and-conditions checkbox: a toggle box beside a clickable text that
// links to the privacy policy.
@Composable

fun OnboardingTermsAndConditionCheckBox(
    typography: Typography = levelCompactTypography,
    onEvent: (OnboardingEvents) -> Unit,
    termsAndCondition: Boolean
){
    val context = LocalContext.current
    // The annotated string is rebuilt on every recomposition. The link range is computed by
    // searching for the phrase, while the two gray spans use fixed offsets: 0 to 15 for the text
    // before it, and 36 to 57, which ends at the text's 57 characters.
    val linkText = buildAnnotatedString {
        val fullText = "I agree to the terms and conditions of Acme Calm Coach. *"
        val link = "https://www.app.example/terms-and-conditions?source=app"
        val linkStartIndex = fullText.indexOf("terms and conditions")
        val linkEndIndex = linkStartIndex + "terms and conditions".length

        append(fullText)
        addStyle(SpanStyle(color = onboardingInputFieldPlaceholderTint, fontSize = 14.sp), 0, 15)
        addStyle(
            SpanStyle(color = lightPurple, fontSize = 14.sp, textDecoration = TextDecoration.Underline),
            linkStartIndex,
            linkEndIndex
        )
        addStyle(SpanStyle(color = onboardingInputFieldPlaceholderTint, fontSize = 14.sp), 36, 57)
        // Taps open the page only inside this annotation's range, offsets 19 to 36. onClick opens
        // the URL stored in it.
        addStringAnnotation("URL", link, 19, 36)
    }
    Row(verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)){
        // Only this box toggles the flag, sending the negation of the current value. The text next
        // to it opens web pages instead of toggling.
        Box(
            modifier = Modifier
                .size(20.dp)
                .clickable {
                    onEvent(OnboardingEvents.ToggleTermsAndCondition(!termsAndCondition))
                }
                .border(1.dp, lightPurple, RoundedCornerShape(6.dp)),
            contentAlignment = Alignment.Center
        ) {
            if (termsAndCondition) {
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .background(lightPurple, CircleShape)
                )
            }
        }
        // Two tap paths are attached to the text. The modifier's clickable opens the
        // privacy-policy page, and onClick opens the URL annotated at the tapped character offset.
        ClickableText(
            text = linkText,
            modifier = Modifier
                .clickable {
                    val webpage =
                        Uri.parse("https://www.app.example/privacy-policy?source=app")
                    val intent = Intent(Intent.ACTION_VIEW, webpage)
                    // The intent is started only when resolveActivity finds an app to handle it.
                    // startActivity would throw ActivityNotFoundException if there were none.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } },
            style = typography.bodyMedium,
            onClick = { offset ->
                if (linkText.getStringAnnotations("URL", offset, offset).isNotEmpty()) {
                    val webpage =
                        Uri.parse(linkText.getStringAnnotations("URL", offset, offset).first().item)
                    val intent = Intent(Intent.ACTION_VIEW, webpage)
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    }
                }
            }
        )
    }
}

@Composable
fun OnboardingUserDetailsScreen(
    helper: EventHelper,
    onEvent: (OnboardingEvents) -> Unit = {},
    state: OnboardingState = OnboardingState(),
    navigateToHome: () -> Unit = {}
) {
    // The typography from levelContext() is used when present, and the compact typography
    // otherwise. The choice is passed down to every step.
    val typography = levelContext().typography ?: levelCompactTypography
    val context = LocalContext.current

    // System back always moves one step back, clamped at 1, and never leaves the flow from here.
    // For example, back on step 4 gives step 3, and back on step 1 stays on step 1.
    BackHandler() {
        onEvent(
            OnboardingEvents.OnCustomiseScreenChange(
                max(
                    1,
                    state.customiseScreenNum - 1
                )
            )
        )
    }

    // The Unit key runs this once, when the screen enters composition. Tags and questions are
    // requested only if none are loaded yet, so returning to the screen with data already present
    // sends no request.
    LaunchedEffect(Unit) {
        if (state.onboardingTags.isEmpty())
            onEvent(OnboardingEvents.LoadTagsAndQuestion)
    }

    // Show each new error as a long toast, then clear it from the state
    var errorMsg by remember { mutableStateOf("") }
    // The local copy is refreshed from state on every recomposition, and the effect is keyed on
    // it. A new non-empty message shows one long toast, and the state field is then reset to an
    // empty string directly rather than through an event.
    errorMsg = state.errorToast
    LaunchedEffect(errorMsg) {
        if (errorMsg != "") {
            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
            state.errorToast = ""
        }
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(color = darkBackground),
        Alignment.TopStart
    ) {
        // The 180dp header is shown for steps below 4. OnboardingUserDetailsUI uses the same
        // threshold to choose 180dp or 60dp of top padding, so the content starts below the header
        // only when it is there.
        if (state.customiseScreenNum < 4) {
            HeaderWithGradient(
                image = R.drawable.onboarding_header,
                gradientColor = darkBackground,
                height = (180.dp)
            )
        }

        // The screen number comes from state.customiseScreenNum, and the same state object is
        // passed along. Every step therefore reads one snapshot.
        OnboardingUserDetailsUI(
            helper = helper,
            screenNumber = state.customiseScreenNum,
            typography = typography,
            state, onEvent = onEvent,
            navigateToHome
        )
        // The loader is declared last in the Box, so it draws over the header and every step while
        // state.loading is true.
        if (state.loading)
            ApiLoader()
    }
}

@Composable
private fun OnboardingUserDetailsUI(
    helper: EventHelper,
    screenNumber: Int = 3,
    typography: Typography = levelCompactTypography,
    state: OnboardingState = OnboardingState(),
    onEvent: (OnboardingEvents) -> Unit = {},
    navigateToHome: () -> Unit,
) {
    // The top padding follows the header rule above: 180dp when the header is shown and 60dp on
    // step 4, where it is not.
    Column(
        modifier = Modifier.padding(
            top = if (screenNumber < 4) 180.dp else 60.dp,
            start = 20.dp, end = 20.dp, bottom = 0.dp
        ),
        Arrangement.Top,
        Alignment.Start
    ) {
        // The title row appears on steps 1 to 3. Its back arrow appears only from step 2 onward
        // and uses the same clamped step-back event as system back.
        if (screenNumber in 1..3) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(
                    10.dp
                )
            ) {
                if (screenNumber > 1)
                    Icon(
                        painter = painterResource(id = R.drawable.back_btn_toolbar),
                        modifier = Modifier
                            .size(18.dp)
                            .bounceClick {
                                onEvent(
                                    OnboardingEvents.OnCustomiseScreenChange(
                                        max(
                                            1,
                                            screenNumber - 1
                                        )
                                    )
                                )
                            },
                        tint = Color.White,
                        contentDescription = "Back button"
                    )
                Text(
                    "Customise your experience",
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.medium))
                )
            }
        }
        SpacerHeight20()
        // The bar is drawn on every step from state.currProgress, with 5 passed as the second
        // argument.
        LinearProgress(
            state.currProgress,
            5
        )
        SpacerHeight50()
        // Only the numbers 1 to 4 have a branch. Any other screen number shows just the title area
        // and the progress bar.
        when (screenNumber) {
            1 -> {
                // The analytics fire only when the shown step differs from the one last recorded,
                // so recompositions on the same step do not log again. The previous-page label is
                // inferred from previousScreen: coming from step 2 gives "Onb Qtn 1", and anything
                // else gives "Onb Enter OTP".
                if (previousScreen != screenNumber) {
                    helper.pageVisitEvent(
                        "Onb Registration",
                        if (previousScreen == 2) "Onb Qtn 1" else "Onb Enter OTP"
                    )
                    helper.logFirebaseEvent(
                        "lvlana_android_registration_page_reached"
                    )
                    helper.logFacebookEvent(
                        "lvlmt_android_registration_page_reached"
                    )
                    previousScreen = screenNumber
                }

                // The second contact asked for is the one not used to log in: a phone login asks
                // for an email, and any other login type asks for a phone number. The next button
                // is enabled only when email, phone and name are all valid and the terms are
                // accepted.
                OnboardingSecondaryContact(
                    isPhoneValid = state.isValidPhone,
                    isEmailValid = state.isValidEmail,
                    secondaryDetailType = if (state.loginType == "phone") "email" else "phone",
                    typography = typography,
                    onEvent = onEvent,
                    emailId = state.emailId,
                    phoneNumber = state.phoneNumber,
                    gender = state.gender,
                    name = state.name,
                    referralCode = state.referralCode,
                    marketingApproved = state.marketingApproved,
                    allUserDetailsCorrect = state.isValidEmail && state.isValidPhone &&
                            state.isValidName && state.termsAndCondition,
                    termsAndCondition = state.termsAndCondition
                )
            }
            2 -> {
                // Here the previous label is "Onb Registration" only when coming from step 1. Any
                // other origin, including the first visit with -1, is logged as coming from "Onb
                // Qtn 2".
                if (previousScreen != screenNumber) {
                    helper.pageVisitEvent(
                        "Onb Qtn 1",
                        if (previousScreen == 1) "Onb Registration" else "Onb Qtn 2"
                    )
                    helper.logFirebaseEvent(
                        "lvlana_android_first_question_page"
                    )
                    helper.logFacebookEvent(
                        "lvlmt_android_first_question_page"
                    )
                    previousScreen = screenNumber
                }

                OnboardingStaggeredQuestions(
                    typography = typography,
                    onEvent = onEvent,
                    tags = state.onboardingTags,
                    selectedMeditationTypes = state.selectedOnboardingTags
                )
            }
            3 -> {
                // Arriving from step 2 logs "Onb Qtn 1" as the previous page. Any other origin is
                // logged as coming from "Onb Personalise Screen".
                if (previousScreen != screenNumber) {
                    helper.pageVisitEvent(
                        "Onb Qtn 2",
                        if (previousScreen == 2) "Onb Qtn 1" else "Onb Personalise Screen"
                    )
                    helper.logFirebaseEvent(
                        "lvlana_android_second_question_page"
                    )
                    helper.logFacebookEvent(
                        "lvlmt_android_second_question_page"
                    )
                    previousScreen = screenNumber
                }

                // Only the first question in state.onboardingQuestions is shown. The list must
                // hold at least one entry by the time step 3 is shown, because index 0 is read
                // directly.
                OnboardingExpandingQuestions(
                    screenNumber,
                    state,
                    typography,
                    onEvent,
                    state.onboardingQuestions[0],
                )
            }
            // The personalisation step makes no analytics calls and leaves previousScreen
            // unchanged. Going back from it to step 3 therefore does not count as entering step 3
            // again.
            4 -> {
                OnboardingPersonaliseScreen(
                    state = state,
                    onEvent = onEvent,
                    navigateToHome = navigateToHome,
                )
            }
        }
    }
}

// The list's first and last items: the heading, and room for the next button.
@Composable
private fun detailsHeading() = Text(
    text = "Tell us about yourself for personalised recommendations",
    modifier = Modifier.fillMaxWidth(),
    color = Color.White,
    fontSize = 18.sp,
    fontFamily = FontFamily(Font(R.font.regular)),
    lineHeight = 22.sp
)

/**
 * The 100dp bottom padding plus the navigation-bar inset lets the last list item scroll clear of
 * the floating next button.
 */
@Composable
private fun bottomSpacer() = Spacer(modifier = Modifier.navigationBarsPadding().padding(bottom = 100.dp))
