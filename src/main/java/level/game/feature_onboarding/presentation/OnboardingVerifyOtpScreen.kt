/*
 * Shows the sign-in step where the user enters a six-digit code sent to their phone or email. It
 * drives the onboarding flow through the onEvent callback and the OnboardingState it is given.
 * OnboardingVerifyOtpScreen owns the side effects: it requests a code once on entry, sets up SMS
 * auto-fill through a remembered MySMSBroadcastReceiver and an activity-result launcher,
 * unregisters that receiver on disposal, and navigates when state.onOnbComplete changes. The
 * private UI composables below it render state and forward user actions as OnboardingEvents;
 * state.otp is the single source for the field text, so typing, auto-fill and clearing all go
 * through OnOTPChange. The resend section keeps its own 30-second countdown, which resets whenever
 * state.startCountDown flips, and it reports the countdown's end with OnCountDownStatusChange.
 */
package level.game.feature_onboarding.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MailOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.util.Locale
import kotlinx.coroutines.delay
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.feature_onboarding.events.OnboardingState
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.components.SpacerWidth30
import level.game.level_core.constants.Screens
import level.game.level_core.data.MySMSBroadcastReceiver
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.onboardingInputFieldBg
import level.game.level_core.ui.onboardingInputFieldPlaceholderTint
import level.game.level_core.ui.onboardingNextButtonInactive
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Screen entry point: the caller supplies the current OnboardingState and receives every user
 * action as an OnboardingEvents value through onEvent, a screen change through onNavigate, or
 * onBack; this composable never changes state itself.
 */
@SuppressLint("VisibleForTests")
@Composable
fun OnboardingVerifyOtpScreen(
    onBack: () -> Unit = {},
    onNavigate: (Screens) -> Unit = {},
    onEvent: (OnboardingEvents) -> Unit = {},
    state: OnboardingState = OnboardingState()
) {
    //==============================================================
    // CONTEXT
    //==============================================================
    val context = LocalContext.current
    // Falls back to levelCompactTypography when levelContext() has no typography set, so every
    // text below has a style.
    val typography = levelContext().typography ?: levelCompactTypography

    //==============================================================
    // SETTING UP THE AUTO OTP FETCH
    //==============================================================
    val smsBroadcastReceiver = remember { MySMSBroadcastReceiver() }
    // Receives the result of any activity started through this launcher, which is handed to the
    // receiver at registration below. Only RESULT_OK is handled; any other result code is ignored
    // and the user can still type the code by hand.
    val intentActivityLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The SMS text arrives in the SmsRetriever.EXTRA_SMS_MESSAGE extra; message is
                // null when the result carries no data, and it is passed to getOtpFromMessage as
                // is.
                val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                val otpCode = smsBroadcastReceiver.getOtpFromMessage(message)
                // When no code is extracted nothing is sent, so the field keeps whatever the user
                // has typed.
                if(otpCode != null) {
                    onEvent(OnboardingEvents.OnOTPChange(otpCode))
                    // The field is filled first and verification is triggered right after, so an
                    // auto-filled code needs no tap on the next button; toIntOrNull turns a code
                    // that does not parse as an Int into 0.
                    onEvent(
                        OnboardingEvents.OnVerifyOTPClicked(otp = otpCode.toIntOrNull() ?: 0,
                            { Toast.makeText(context, "OTP verification failed", Toast.LENGTH_SHORT).show() })
                    )
                }
            }
        })

    BackHandler(false) {
        onEvent(OnboardingEvents.OnOTPChange(""))
        onBack()
    }

    // Runs once when the screen enters composition: it asks for a code with resend type 0 and
    // false as the second argument, where the manual resend controls pass true, and only then
    // starts SMS retrieval and registers the receiver with the launcher above.
    LaunchedEffect(Unit) {
        onEvent(OnboardingEvents.OnResendOTPClicked(0,false, OnboardingResendOTPScreenFailureToast(context)))
        smsBroadcastReceiver.smsOtpRetriever(context)
        smsBroadcastReceiver.registerBroadcastReceiver(context, smsBroadcastReceiver, intentActivityLauncher)
    }

    // The receiver is unregistered when the screen leaves composition.
    DisposableEffect(Unit) {
        // runCatching swallows any exception from unregisterReceiver, such as the
        // IllegalArgumentException Android throws for a receiver that is not registered, so
        // leaving the screen cannot crash here.
        onDispose { runCatching { context.unregisterReceiver(smsBroadcastReceiver) } }
    }

    // Navigate on once the onboarding status is known
    LaunchedEffect(state.onOnbComplete) {
        when(state.onOnbComplete) {
            OnbCompletionStatus.ONB_INCOMPLETE -> {
                onNavigate(Screens.OnbUserDetailsScreen)
            }
            // Not signed in yet: stays on this screen.
            OnbCompletionStatus.ONB_NOT_STARTED -> {}
            OnbCompletionStatus.ONB_COMPLETE -> {
                onNavigate(Screens.HomeScreen())
            }
        }
    }
    //==============================================================
    // RETURN
    //==============================================================
    return OnboardingVerifyOtpUI(
        loading = state.loading,
        typography = typography,
        state = state,
        onEvent = onEvent,
        onNavigate = onNavigate,
        onBack = onBack
    )
}

/**
 * Stateless layout: a header image, a back row, the line naming where the code went, and the OTP
 * section, with ApiLoader added last to the Box so it is drawn over the form while loading is
 * true.
 */
@Composable
private fun OnboardingVerifyOtpUI(
    loading: Boolean,
    typography: Typography = levelCompactTypography,
    state: OnboardingState = OnboardingState(),
    onEvent: (OnboardingEvents) -> Unit = {},
    onNavigate: (Screens) -> Unit = {},
    onBack: () -> Unit = {},
) {
    //==============================================================
    // RETURN
    //==============================================================
    return Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {
        // The header is 150dp tall and the content column starts 130dp from the top, so the column
        // overlaps the bottom 20dp of the header's gradient.
        HeaderWithGradient(
            image = R.drawable.reminder_header,
            gradientColor = darkBackground,
            height = 150.dp
        )

        // SIGN IN TO YOUR ACCOUNT
        Column(
            modifier = Modifier.padding(top = 130.dp, start = 20.dp, end = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Tapping this icon sends an empty OnOTPChange before calling onBack, the same
                    // order the BackHandler block uses.
                    Icon(
                        painter = painterResource(id = R.drawable.back_btn_toolbar),
                        contentDescription = "Back Arrow",
                        modifier = Modifier
                            .size(18.dp)
                            .clickable(
                                onClick = {
                                    onEvent(
                                        OnboardingEvents.OnOTPChange("")
                                    )
                                    onBack()
                                }
                            ),
                        tint = Color.White
                    )
                    SpacerWidth20()
                    val bold = FontFamily(Font(R.font.bold))
                    Text(
                        text = "Sign in",
                        color = Color.White,
                        fontSize = 22.sp,
                        fontFamily = bold
                    )
                }
            SpacerHeight30()

            // Screen heading
            Row(
                modifier = Modifier
                    .padding(top = 40.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "We have sent a code to ",
                    color = onboardingInputFieldPlaceholderTint,
                    style = typography.titleSmall
                )
                // Only loginType "phone" shows the country code directly followed by the number,
                // e.g. code "+1" and number "5550100" give " +15550100"; any other loginType shows
                // emailId.
                Text(
                    text = if(state.loginType == "phone") " ${state.selectedCountryData.countryPhoneCode}${state.phoneNumber}" else state.emailId,
                    color = lightPurple,
                    textDecoration = TextDecoration.Underline,
                    style = typography.titleSmall
                )
            }

            //==============================================================
            // OTP INPUT BOX
            //==============================================================
                OnboardingInputOTPScreen(
                    typography = typography,
                    onEvent = onEvent,
                    otp = state.otp,
                    loginType = state.loginType,
                    startCountDown = state.startCountDown,
                    onNavigate = onNavigate,
                    onBack = onBack
                )
            //==============================================================
        }

        if (loading) {
            ApiLoader()
        }
    }
}

/**
 * Stacks the code field, the resend section and the submit and alternative sign-in controls 20dp
 * apart, passing each only the part of the state it reads.
 */
@Composable
private fun OnboardingInputOTPScreen(
    typography: Typography = levelCompactTypography,
    onEvent: (OnboardingEvents) -> Unit = {},
    otp: String = "",
    loginType: String = "email",
    startCountDown: Boolean = false,
    onNavigate: (Screens) -> Unit = {},
    onBack: () -> Unit = {},
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .padding(vertical = 20.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OnboardingInputOTPBox(
                typography = typography,
                onEvent = onEvent,
                otp = otp
            )
            OnboardingResendOTPScreen(
                typography = typography,
                onEvent = onEvent,
                loginType = loginType,
                startCountDown = startCountDown,
                onBack = onBack
            )
            OnboardingReSignUp(
                typography = typography,
                loginType = loginType,
                otp = otp,
                onNavigate = onNavigate,
                onBack = onBack,
                onEvent = onEvent
            )
        }
    }
}

@Composable
private fun OnboardingInputOTPBox(
    typography: Typography,
    onEvent: (OnboardingEvents) -> Unit,
    otp: String = ""
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(10.dp)
            )
    ) {
        // The field is fully controlled by otp: an edit is forwarded only when the new text has at
        // most 6 characters, otherwise it is dropped whole and the field keeps its old value, e.g.
        // pasting 7 digits into an empty field leaves it empty rather than keeping the first 6.
        TextField(
            value = otp,
            onValueChange = {
                if (it.length <= 6) {
                    onEvent(OnboardingEvents.OnOTPChange(it))
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(onboardingInputFieldBg)
                .clip(
                    RoundedCornerShape(10.dp)
                ),
            placeholder = {
                Text(
                    text = "Enter the code",
                    color = onboardingInputFieldPlaceholderTint,
                    style = typography.bodySmall,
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

/**
 * Shows either a countdown or a resend prompt: the local countdown decides the label text, while
 * startCountDown decides which resend controls appear.
 */
@Composable
fun OnboardingResendOTPScreen(
    typography: Typography,
    onEvent: (OnboardingEvents) -> Unit,
    loginType: String = "email",
    startCountDown: Boolean = false,
    onBack: () -> Unit = {}
) {
    val context = LocalContext.current
    // Keyed on startCountDown, so each flip replaces the state: true starts a fresh 30000 ms
    // countdown and false resets it to 0.
    val resendOTPCountdown = remember(startCountDown) { mutableLongStateOf(if (startCountDown) 30000L else 0L) }

    // Keyed on the remaining time, so every decrement recomposes and restarts this effect,
    // cancelling the previous coroutine at its next delay; the net result is one 1000 ms step per
    // second. From 30000 that is 30 steps, the step that reaches 0 reports false through
    // OnCountDownStatusChange, and the effect relaunched with 0 does nothing.
    LaunchedEffect(resendOTPCountdown.longValue) {
        if (resendOTPCountdown.longValue > 0) {
            while (resendOTPCountdown.longValue > 0) {
                delay(1000)
                resendOTPCountdown.longValue -= 1000
                if(resendOTPCountdown.longValue <= 0) {
                    onEvent(OnboardingEvents.OnCountDownStatusChange(false))
                }
            }
        }
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Remaining milliseconds are divided by 1000 and zero-padded to two digits with
            // Locale.US, e.g. 5000 shows "00 : 05 secs"; at 0 the text becomes a prompt that
            // depends on loginType.
            Text(
                text = if (resendOTPCountdown.longValue > 0) "00 : ${String.format(Locale.US,"%02d",resendOTPCountdown.longValue / 1000)} secs" else if(loginType == "phone") {
                        "Select your preffered option to get the code:"
                    } else {
                        "Didn't receive the code?"
                    },
                color = lightPurple,
                style = typography.bodySmall
            )
            // The email resend link follows startCountDown, not the local timer, so it appears
            // only once that flag is false.
            if(!startCountDown && loginType == "email") {
                Text(
                    text = "Resend code",
                    modifier = Modifier.clickable {
                        // The email link always asks for resend type 0 and passes true, unlike the
                        // automatic request made when the screen opens.
                        onEvent(OnboardingEvents.OnResendOTPClicked(resendOtpType = 0,true, OnboardingVerifyOtpScreenFailureToast(context)))
                    },
                    color = lightPurple,
                    style = typography.bodySmall,
                    textDecoration = TextDecoration.Underline
                )
            }
        }
        SpacerHeight10()
        //=======================================================================================
        //                                MOBILE NUMBER -> BACKUP OPTIONS
        //=======================================================================================
        if(!startCountDown && loginType == "phone") {
            // Phone users get call, WhatsApp and SMS choices instead of a single link, under the
            // same startCountDown condition.
            OnboardingResendPhoneOTPOptions(
                typography = typography,
                onEvent = onEvent,
                onBack = onBack
            )
        }
    }
}

/**
 * Lays out three buttons whose resend types are 1 for call, 2 for WhatsApp and 0 for SMS; the same
 * 0 is used by the email link and by the request made on entry.
 */
@Composable
fun OnboardingResendPhoneOTPOptions(
    typography: Typography,
    onEvent: (OnboardingEvents) -> Unit,
    onBack: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.Top
    ) {
        PhoneResendOTPButton(
            icon = painterResource(R.drawable.onboarding_resend_call),
            buttonText = "Call",
            resendOTPType = 1,
            typography = typography,
            onEvent = onEvent,
            toastMessage = "Call Initiated",
            onBack = onBack
        )

        PhoneResendOTPButton(
            icon = painterResource(R.drawable.onboarding_resend_whatsapp),
            buttonText = "Whatsapp",
            resendOTPType = 2,
            typography = typography,
            onEvent = onEvent,
            toastMessage = "Whatsapp Message Sent",
            onBack = onBack
        )

        PhoneResendOTPButton(
            icon = painterResource(R.drawable.onboarding_resend_sms),
            buttonText = "SMS",
            resendOTPType = 0,
            typography = typography,
            onEvent = onEvent,
            toastMessage = "SMS Sent",
            onBack = onBack
        )
    }
}

/**
 * Holds the submit arrow and the alternative sign-in choices; submission requires exactly 6
 * characters, matching the cap the input field enforces.
 */
@Composable
fun OnboardingReSignUp(
    typography: Typography,
    loginType: String,
    otp: String,
    onNavigate: (Screens) -> Unit,
    onBack: () -> Unit,
    onEvent: (OnboardingEvents) -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        // The button looks active only at 6 characters, and its click handler checks the same
        // condition, so a tap with a shorter code does nothing.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(
                    if (otp.length == 6) Color.White else onboardingNextButtonInactive
                )
                .align(Alignment.End)
                .bounceClick {
                    if(otp.length == 6) {
                        // The code is sent as an Int, with 0 for any text toIntOrNull cannot
                        // parse, together with a lambda that shows a failure toast when invoked.
                        onEvent(
                            OnboardingEvents.OnVerifyOTPClicked(
                                otp = otp.toIntOrNull() ?: 0,
                                { Toast.makeText(context, "OTP verification failed", Toast.LENGTH_SHORT).show() }
                            )
                        )
                    }
                }
        ) {
            // The back-arrow drawable rotated 180 degrees serves as the forward arrow.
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

        SpacerHeight60()
        SpacerHeight30()
        //=========================================================================================
        //                                  OR SIGN UP WITH
        //=========================================================================================
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = "Or sign up with",
            color = lightPurple,
            style = typography.headlineSmall
        )

        SpacerHeight20()

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(Color.White)
                    .bounceClick {
                        // Navigates to Google sign-in without sending OnOTPChange, so the entered
                        // code is not cleared first.
                        onNavigate(Screens.OnbGoogleSignIn)
                    }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_google),
                    contentDescription = "Sign in with google",
                    modifier = Modifier
                        .padding(15.dp)
                        .size(30.dp)
                )
            }

            SpacerWidth30()

            // Remembered with the captured values as keys, so the lambda is rebuilt whenever
            // loginType, onEvent or onBack changes and never calls a stale one. It switches
            // "phone" to "email" and any other value to "phone", then calls onBack.
            val onSelectAnotherOption: () -> Unit = remember(loginType, onEvent, onBack) {
                {
                    onEvent(OnboardingEvents.OnLoginTypeSelected(
                        if(loginType == "phone") "email" else "phone"
                    ))
                    onBack()
                }
            }

            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(Color.White)
                    .bounceClick(onClick = onSelectAnotherOption)
            ) {
                // The icon shows the method a tap switches to: mail for phone users, the call icon
                // for any other loginType.
                if(loginType == "phone") {
                    Icon(
                        imageVector = Icons.Default.MailOutline,
                        contentDescription = "Resend mail",
                        modifier = Modifier
                            .padding(15.dp)
                            .size(30.dp),
                        tint = diaryAudioBg
                    )
                }
                else {
                    Icon(
                        painter = painterResource(R.drawable.onboarding_resend_call),
                        contentDescription = "Resend OTP Call",
                        modifier = Modifier
                            .padding(15.dp)
                            .size(30.dp),
                        tint = diaryAudioBg
                    )
                }
            }
        }
    }
}

/**
 * One round resend choice: a tap shows toastMessage at once, before the request's outcome is
 * known, then asks for a new code of resendOTPType with true and
 * PhoneResendOTPButtonFailureToast(context).
 */
@Composable
private fun PhoneResendOTPButton(
    icon: Painter,
    buttonText: String = "Get A Call",
    resendOTPType: Int = 0,
    typography: Typography = levelCompactTypography,
    onEvent: (OnboardingEvents) -> Unit,
    toastMessage: String = "",
    onBack: () -> Unit
) {
    val context = LocalContext.current
    //==========================================================================================
    //                                   RETURN UI
    //==========================================================================================
    return Box(
        modifier = Modifier
            .bounceClick {
                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
                onEvent(
                    OnboardingEvents.OnResendOTPClicked(resendOtpType = resendOTPType, true, PhoneResendOTPButtonFailureToast(context))
                )
            },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Size is applied before clip, background and padding, so the whole 50dp circle is
            // filled and the drawable sits 13dp in on each side, leaving 24dp for the glyph.
            Icon(
                painter = icon,
                contentDescription = "drawable icons",
                modifier = Modifier
                    .size(50.dp)
                    .clip(CircleShape)
                    .background(onboardingInputFieldBg)
                    .padding(13.dp),
                tint = lightPurple
            )

            SpacerHeight10()

            Text(
                text = buttonText,
                color = lightPurple,
                textAlign = TextAlign.Center,
                style = typography.bodySmall
            )
        }
    }
}
