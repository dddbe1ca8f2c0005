/*
 * Compose screen where the user confirms a phone code during course signup, above an optional
 * offer banner with a countdown. The code reaches the screen two ways: an SMS read through
 * MySMSBroadcastReceiver and the activity-result launcher, which fills the field and verifies at
 * once, or typing into OtpTextField and pressing the arrow button built by ReSignUp. Every change
 * goes upward as a CoursePageEvents value through onEvent, and the screen only redraws from the
 * UserDetailsState and CoursePageState it is given. ResendOtpSection runs a 30-second timer keyed
 * on state.startCountDown and reports through onEvent when it reaches zero.
 */
package level.game.feature_course_ad.presentation

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.util.Locale
import kotlinx.coroutines.delay
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.data.MySMSBroadcastReceiver
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.onboardingInputFieldBg
import level.game.level_core.ui.onboardingInputFieldPlaceholderTint
import level.game.level_core.ui.onboardingNextButtonInactive
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Top-level screen: sets up SMS reading, splits the shared countdown string for the banner, and
 * lays out the header, the phone line and the input box, with a loader over everything while
 * state.isLoading is true.
 */
@Composable
fun CourseVerifyOtpScreen(
    state: UserDetailsState,
    onBack: () -> Unit,
    onEvent: (CoursePageEvents) -> Unit,
    onAccountCreationSuccess: () -> Unit,
    coursePageState: CoursePageState
) {
    val myContext = levelContext()
    // The typography from levelContext is used when present; a null value falls back to
    // levelCompactTypography.
    val typography = (myContext.typography ?: levelCompactTypography)
    // remember keeps one receiver instance across recompositions, so the instance registered in
    // the LaunchedEffect is the same one unregistered in onDispose.
    val smsReceiver = remember { MySMSBroadcastReceiver() }
    val context = LocalContext.current

    // Receives the result of the activity that the registered receiver starts; only RESULT_OK is
    // handled, and a cancelled or failed result leaves the field untouched.
    val resultLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val msg = it.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                // The OTP is pulled out of the SMS text; when nothing usable is found the result
                // is ignored and the user can still type the code.
                val otp = smsReceiver.getOtpFromMessage(msg)
                if (otp != null) {
                    onEvent(CoursePageEvents.OnOTPChange(otp))
                    // The field is filled first so the UI shows the code, then verification starts
                    // without a button press; a non-numeric code is sent as 0 and leading zeros
                    // are lost, e.g. "012345" becomes 12345.
                    onEvent(
                        CoursePageEvents.OnVerifyOTPClicked(
                            otp.toIntOrNull() ?: 0,
                            {
                                // The first callback shows a fixed retry toast, the second is the
                                // success navigation, and the last shows whatever message the
                                // handler passes back, converted with toString.
                                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show()
                            },
                            onAccountCreationSuccess,
                            { message ->
                                Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show()
                            }
                        )
                    )
                }
            }
        }

    // countDown is a colon-separated string from levelContext, collected as state so each new
    // value recomposes the banner.
    val countDown by myContext.countDown.collectAsState()

    // Hours part: the text before the first colon, e.g. "05:12:09" gives "05"; keying remember on
    // countDown recomputes it on every tick, and an empty string gives "".
    val countDownTimer = remember(countDown) {
        mutableStateOf(
            if (countDown.isNotEmpty()) {
                val a = countDown.split(":")
                if (a.isNotEmpty()) {
                    a[0]
                } else ""
            } else ""
        )
    }

    // Minutes part: the second piece, or "" when there is no second colon, e.g. "05:12:09" gives
    // "12" while "05" alone gives "".
    val countDownTimerMins = remember(countDown) {
        mutableStateOf(
            if (countDown.isNotEmpty()) {
                val a = countDown.split(":")
                if (a.size > 1) {
                    a[1]
                } else ""
            } else ""
        )
    }

    // Seconds part: the third piece, or "" when fewer than three pieces exist, e.g. "05:12" gives
    // "" and "05:12:09" gives "09".
    val countDownTimerSecs = remember(countDown) {
        mutableStateOf(
            if (countDown.isNotEmpty()) {
                val a = countDown.split(":")
                if (a.size > 2) {
                    a[2]
                } else ""
            } else ""
        )
    }

    // Keyed on Unit, so the SMS retriever is started and the receiver registered once each time
    // the screen enters composition, not on recomposition; the launcher is passed so the receiver
    // can start the consent activity.
    LaunchedEffect(key1 = Unit) {
        /**Calling Receivers**/
        smsReceiver.smsOtpRetriever(context)
        smsReceiver.registerBroadcastReceiver(
            context,
            smsReceiver,
            resultLauncher
        )
    }

    // The receiver is unregistered when the screen leaves composition.
    DisposableEffect(key1 = Unit) {
        // Runs when the screen leaves composition, pairing with the registration above.
        onDispose {
            // runCatching swallows the exception unregisterReceiver throws if the receiver was
            // never registered or was already removed.
            runCatching { context.unregisterReceiver(smsReceiver) }
        }
    }

    // The yellow offer banner and its timer are drawn only when course product details are
    // present; without them the header starts directly.
    val offer = coursePageState.courseProductDetails
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = darkBackground)
    ) {
        Column() {
            if (offer != null) {
                Box(
                    modifier = Modifier
                        .statusBarsPadding()
                        .fillMaxWidth()
                        .background(levelYellow)
                ) {
                    Row(
                        modifier = Modifier.padding(vertical = 15.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The shown discount is the sum of both percents, e.g. default 40 and
                            // extra 10 give "50% Off".
                            Text(
                                text = "${offer.defaultOfferPercent + offer.extraOfferPercent}% Off",
                                color = darkBackground,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(
                                    Font(R.font.bold)
                                )
                            )
                            Text(
                                text = " | Offer ends in",
                                color = darkBackground,
                                fontSize = 18.sp,
                                fontFamily = FontFamily(
                                    Font(R.font.regular)
                                )
                            )
                            SpacerWidth5()
                            // The three cells show the hours, minutes and seconds parts split
                            // above; a missing part is passed as an empty string.
                            TimerComponent(
                                timerText = countDownTimer.value,
                                minOrSec = "Hours",
                                typography
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            Text(
                                text = ":",
                                modifier = Modifier,
                                color = Color.White,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(
                                    Font(R.font.bold)
                                )
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            TimerComponent(
                                timerText = countDownTimerMins.value,
                                minOrSec = "Mins", typography
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            Text(
                                text = ":",
                                modifier = Modifier,
                                color = Color.White,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(
                                    Font(R.font.bold)
                                )
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            TimerComponent(
                                timerText = countDownTimerSecs.value,
                                minOrSec = "Sec",
                                typography
                            )
                        }
                    }
                }
            }

            HeaderWithGradient(
                image = R.drawable.reminder_header,
                gradientColor = darkBackground,
                150.dp
            )

            Column(modifier = Modifier.padding(start = 20.dp, end = 20.dp)) {
                // Header - Back button and "Verify"
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.back_btn_toolbar),
                        contentDescription = "Back Arrow",
                        modifier = Modifier
                            .size(18.dp)
                            .clickable {
                                // The entered code is cleared before leaving, so coming back to
                                // this screen starts with an empty field.
                                onEvent(CoursePageEvents.OnOTPChange(""))
                                onBack()
                            },
                        tint = Color.White
                    )
                    SpacerWidth20()
                    Text(
                        text = "Verify",
                        color = Color.White,
                        fontSize = 22.sp,
                        fontFamily = FontFamily(
                            Font(R.font.bold)
                        )
                    )
                }
                SpacerHeight30()
                Row(modifier = Modifier.padding(top = 40.dp)) {
                    Text(
                        text = "We have sent a code to ",
                        color = onboardingInputFieldPlaceholderTint,
                        style = typography.titleSmall
                    )
                    // Echoes the number the code was sent to, taken from the user details state.
                    Text(
                        text = " ${state.countryCode} ${state.phoneNumber} ",
                        color = lightPurple,
                        textDecoration = TextDecoration.Underline,
                        style = typography.titleSmall
                    )
                }
                // Holds the input field, the resend row and the submit button, all driven by the
                // same state and onEvent.
                VerifyOtpInputBox(
                    typography = typography,
                    onEvent = onEvent,
                    onAccountCreationSuccess = onAccountCreationSuccess,
                    state = state
                )
            }
        }
        // Drawn last inside the Box, so the loader sits on top of the whole screen while a request
        // is in flight.
        if (state.isLoading) ApiLoader()
    }
}

/**
 * Circular forward-arrow button that submits the code; it turns white and reacts only when otp is
 * exactly six characters, and any other length makes the click a no-op.
 */
@Composable
private fun ReSignUp(
    typography: Typography,
    otp: String,
    onEvent: (CoursePageEvents) -> Unit,
    onAccountCreationSuccess: () -> Unit
) {
    val keyboard = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center) {
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(if (otp.length == 6) Color.White else onboardingNextButtonInactive)
                .align(Alignment.End)
                .bounceClick(
                    onClick = {
                        if (otp.length == 6) {
                            // The keyboard is hidden before the verify event so the result toasts
                            // and loader are not covered.
                            keyboard?.hide()
                            // Same verify event and callbacks as the SMS path: retry toast,
                            // success navigation, and a toast for messages passed back.
                            onEvent(
                                CoursePageEvents.OnVerifyOTPClicked(
                                    otp.toIntOrNull() ?: 0,
                                    {
                                        Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show()
                                    },
                                    onAccountCreationSuccess,
                                    { message ->
                                        Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show()
                                    }
                                )
                            )
                        }
                    }
                )
        ) {
            // The back arrow drawable is reused, rotated 180 degrees to point forward.
            Icon(
                painter = painterResource(id = R.drawable.back_btn_toolbar),
                contentDescription = "Arrow Right",
                modifier = Modifier
                    .padding(20.dp)
                    .rotate(180f)
                    .size(25.dp),
                tint = diaryAudioBg
            )
        }
        // Bottom spacers lift the button off the bottom edge of the centred column.
        SpacerHeight60()
        SpacerHeight30()
    }
}

/**
 * Resend row: shows a seconds countdown while the timer runs, otherwise "Didn't receive the code?"
 * plus, when startCountDown is false, a Resend link.
 */
@Composable
private fun ResendOtpSection(
    modifier: Modifier = Modifier,
    typography: Typography,
    state: UserDetailsState,
    onEvent: (CoursePageEvents) -> Unit
) {
    val appContext = LocalContext.current

    // Timer state
    var timerDuration by remember(state.startCountDown) {
        // remember is keyed on startCountDown, so every flip of that flag resets the timer: true
        // gives 30,000 ms, false gives 0.
        mutableLongStateOf(
            if (state.startCountDown) 30_000L else 0L
        )
    }

    // Countdown logic
    LaunchedEffect(key1 = timerDuration) {
        // The effect is keyed on timerDuration, so each decrement relaunches it and cancels the
        // previous run at its delay; in practice each launch performs one one-second tick, e.g.
        // 30000 then 29000, and so on. A zero or negative start exits at once.
        if (timerDuration <= 0L) return@LaunchedEffect
        while (true) {
            delay(1_000)
            timerDuration -= 1_000
            if (timerDuration <= 0L) {
                // The subtraction and this check run before the old effect is cancelled, so
                // finishing the countdown is still reported once the value reaches 0.
                onEvent(CoursePageEvents.OnCountDownStatusChange(false))
            }
            if (timerDuration <= 0L) break
        }
    }

    // UI
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Whole seconds are shown zero-padded, e.g. 9,000 ms gives "00 : 09 secs"; Locale.US
            // keeps the digits ASCII whatever the device locale.
            Text(
                text = if (timerDuration > 0L) {
                    "00 : ${String.format(Locale.US, "%02d", timerDuration / 1000)} secs"
                } else {
                    "Didn't receive the code?"
                },
                color = lightPurple,
                style = typography.bodySmall
            )

            // The link depends on the state flag, not on the local timer, so it appears once the
            // owner of state has processed the countdown-finished event.
            if (!state.startCountDown) {
                Text(
                    text = "Resend code",
                    modifier = Modifier.clickable {
                        // Requests a new code; messages passed back are shown as a toast using the
                        // context captured at composition.
                        onEvent(
                            CoursePageEvents.OnResendOTPClicked(
                                0,
                                true,
                                { message ->
                                    Toast.makeText(appContext, message.toString(), Toast.LENGTH_SHORT).show()
                                }
                            )
                        )
                    },
                    color = lightPurple,
                    textDecoration = TextDecoration.Underline,
                    style = typography.bodySmall
                )
            }
        }
    }

}

/**
 * Stacks the code field, the resend row and the submit button in a column with 20 dp gaps.
 */
@Composable
private fun VerifyOtpInputBox(
    modifier: Modifier = Modifier,
    typography: Typography,
    onEvent: (CoursePageEvents) -> Unit,
    state: UserDetailsState,
    onAccountCreationSuccess: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .padding(vertical = 20.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The field and the submit button both read state.otp, so the button's enabled look
            // follows what is typed or filled in from an SMS.
            OtpTextField(
                typography = typography,
                otp = state.otp,
                onEvent = onEvent
            )
            ResendOtpSection(
                typography = typography,
                state = state,
                onEvent = onEvent
            )
            ReSignUp(
                typography = typography,
                otp = state.otp,
                onEvent = onEvent,
                onAccountCreationSuccess = onAccountCreationSuccess
            )
        }
    }
}

/**
 * Controlled field: it shows otp and changes only through OnOTPChange, with a number-password
 * keyboard and a Done action.
 */
@Composable
private fun OtpTextField(
    typography: Typography,
    onEvent: (CoursePageEvents) -> Unit,
    otp: String
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(10.dp))
    ){
        // An edit longer than six characters is dropped entirely rather than cut, e.g. pasting
        // "1234567" leaves the previous value shown.
        TextField(
            value = otp,
            onValueChange = {
                if (it.length <= 6) onEvent(CoursePageEvents.OnOTPChange(it))
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(color = onboardingInputFieldBg)
                .clip(shape = RoundedCornerShape(10.dp)),
            placeholder = {
                Text(
                    text = "Enter the code",
                    color = onboardingInputFieldPlaceholderTint,
                    style = typography.bodySmall
                )
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done
            ),
            colors = TextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedContainerColor = onboardingInputFieldBg,
                unfocusedContainerColor = onboardingInputFieldBg,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
    }
}
