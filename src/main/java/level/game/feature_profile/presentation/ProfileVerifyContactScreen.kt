/*
 * Runs the screen where a user confirms a phone number or email by entering a six-digit code.
 * ProfileVerifyContactScreen requests a code on entry, starts SMS retrieval and registers a
 * receiver whose consent launcher fills in and submits a code read from an SMS. It then draws
 * ProfileVerifyOtpUI, which shows the contact, the code field and the resend area. Every user
 * action leaves as a ProfileEvents value through onEvent, and results return through ProfileState.
 * The resend countdown follows state.startCountDown, and a true state.onContactVerified closes the
 * screen through onBack.
 */
package level.game.feature_profile.presentation

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.google.android.gms.auth.api.phone.SmsRetriever
import kotlinx.coroutines.delay
import level.game.feature_profile.events.ProfileEvents
import level.game.feature_profile.events.ProfileState
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.data.MySMSBroadcastReceiver
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.onboardingInputFieldBg
import level.game.level_core.ui.onboardingInputFieldPlaceholderTint
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Shows the three phone resend choices side by side, and each sends OnResendOTPClicked with its
 * own type number: 1 from Call, 2 from Whatsapp and 0 from SMS.
 */
@Composable
fun OnboardingResendPhoneOTPOptions(
    typography: Typography,
    onEvent: (ProfileEvents) -> Unit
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
            toastMessage = "Call Initiated"
        )

        PhoneResendOTPButton(
            icon = painterResource(R.drawable.onboarding_resend_whatsapp),
            buttonText = "Whatsapp",
            resendOTPType = 2,
            typography = typography,
            onEvent = onEvent,
            toastMessage = "Whatsapp Message Sent"
        )

        // The SMS button sends type 0, the same value as the email resend link and the request
        // made when the screen opens.
        PhoneResendOTPButton(
            icon = painterResource(R.drawable.onboarding_resend_sms),
            buttonText = "SMS",
            resendOTPType = 0,
            typography = typography,
            onEvent = onEvent,
            toastMessage = "SMS Sent"
        )
    }

}

/**
 * Builds one round icon button with a label under it; the defaults are used only when a caller
 * leaves them out.
 */
@Composable
private fun PhoneResendOTPButton(
    icon: Painter,
    buttonText: String = "Get A Call",
    resendOTPType: Int = 0,
    typography: Typography = levelCompactTypography,
    onEvent: (ProfileEvents) -> Unit,
    toastMessage: String = ""
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier.bounceClick {
            // The toast appears on every tap before the event is sent and does not depend on
            // whether the resend request succeeds.
            Toast
                .makeText(context, toastMessage, Toast.LENGTH_SHORT)
                .show()
            onEvent(ProfileEvents.OnResendOTPClicked(resendOTPType))
        },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = icon,
                contentDescription = "drawable icons",
                modifier = Modifier
                    .size(50.dp)
                    .clip(shape = CircleShape)
                    .background(color = onboardingInputFieldBg)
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


/**
 * Shows a controlled code field: it displays whatever otp the caller passes and never keeps its
 * own text.
 */
@Composable
private fun ProfileInputOTPBox(
    typography: Typography,
    onEvent: (ProfileEvents) -> Unit,
    otp: String = ""
) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.TopStart
    ) {

        // onValueChange forwards only values of six characters or fewer, so typing a seventh digit
        // into "123456" is dropped and the field keeps showing the state value. A pasted "1234567"
        // is rejected whole, not cut down to six.
        TextField(
            value = otp,
            onValueChange = {
                if (it.length <= 6)
                    onEvent(ProfileEvents.OnOTPChange(it))
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(color = onboardingInputFieldBg)
                .clip(RoundedCornerShape(10.dp)),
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

/**
 * Stacks the code field above the resend area, 20 dp apart, and passes the countdown flag and
 * contact type through.
 */
@Composable
private fun ProfileInputOTPScreen(
    typography: Typography = levelCompactTypography,
    onEvent: (ProfileEvents) -> Unit = {},
    otp: String = "",
    loginType: String = "email",
    startCountDown: Boolean = false,
    onNavigate: (String) -> Unit = {},
    onBack: () -> Unit = {}
) {

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier
                .padding(vertical = 20.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {


            ProfileInputOTPBox(typography, onEvent, otp)
            ProfileResendOTPScreen(
                typography,
                onEvent,
                loginType,
                startCountDown
            )
        }


    }

}

/**
 * Shows either a seconds countdown or, once it ends, the resend choices that fit the contact type:
 * a link for email or three buttons for phone.
 */
@Composable
fun ProfileResendOTPScreen(
    typography: Typography,
    onEvent: (ProfileEvents) -> Unit,
    loginType: String = "email",
    startCountDown: Boolean = false
) {

    // Keyed on startCountDown, so a change to true creates fresh state at 30000 ms and a change to
    // false resets it to 0, which stops the timer.
    val resendOTPCountdown = remember(startCountDown) {
        mutableLongStateOf(if (startCountDown) 30000L else 0L)
    }

    // The effect is keyed on the remaining time, so each decrement changes the key and Compose
    // cancels this run and starts a new one. Ticks therefore keep going even if the loop below is
    // cut short.
    LaunchedEffect(key1 = resendOTPCountdown.longValue) {
        // Skips zero or negative values, so the restart after the final decrement, and a screen
        // opened with startCountDown false, do nothing.
        if (resendOTPCountdown.longValue <= 0L) return@LaunchedEffect

        // The first wait keeps the starting value on screen for a full second before the first
        // decrement.
        delay(1000L)
        do {
            resendOTPCountdown.longValue = resendOTPCountdown.longValue - 1000L

            // The parent is told exactly once, on the step that reaches zero: 1000 minus 1000
            // gives 0. It can then clear startCountDown, and the resend controls below depend on
            // that flag.
            if (resendOTPCountdown.longValue <= 0L) {
                onEvent(ProfileEvents.OnCountDownStatusChange(false))
            }
            if (resendOTPCountdown.longValue <= 0L) return@LaunchedEffect
            delay(1000L)
        } while (true)

    }

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {

            // Only seconds are shown, with the minutes fixed at "00", which fits the 30 second
            // start. For example, 30000 ms shows "00 : 30 secs" and 5000 ms shows "00 : 05 secs".
            Text(
                text = if (resendOTPCountdown.longValue > 0L)
                    "00 : ${String.format("%02d", resendOTPCountdown.longValue / 1000)} secs"
                else if (loginType == "phone")
                    "Select your preffered option to get the code:"
                else "Didn't receive the code?",
                color = lightPurple,
                style = typography.bodySmall
            )

            // The link depends on the flag, not on the remaining time, so it stays hidden until
            // the parent clears startCountDown.
            if (!startCountDown && loginType == "email")
                Text(
                    text = "Resend code",
                    modifier = Modifier.clickable {
                        onEvent(ProfileEvents.OnResendOTPClicked(0))
                    },
                    color = lightPurple,
                    textDecoration = TextDecoration.Underline,
                    style = typography.bodySmall
                )


        }

        SpacerHeight10()

        // The phone options appear under the same rule as the email link, only when no countdown
        // is requested.
        if (!startCountDown && loginType == "phone")
            OnboardingResendPhoneOTPOptions(typography, onEvent)
    }


}


/**
 * Entry point for the screen. It wires up SMS code capture for the lifetime of its composition and
 * returns through onBack once state says the contact is verified.
 */
@Composable
fun ProfileVerifyContactScreen(
    onBack: () -> Unit = {},
    onNavigate: (String) -> Unit = {},
    onEvent: (ProfileEvents) -> Unit = {},
    state: ProfileState = ProfileState()
) {
    val context = LocalContext.current

    // Falls back to the compact typography when the context supplies none.
    val typography = levelContext().typography ?: levelCompactTypography


    // The receiver is remembered so the same instance is registered on entry and unregistered on
    // dispose.
    val smsBroadcastReceiver = remember {
        MySMSBroadcastReceiver()
    }

    // The activity result handles the SMS consent flow. Only RESULT_OK is used, and the message
    // text is read from the SmsRetriever extra and handed to getOtpFromMessage.
    val smsConsentReceiver = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val otp = smsBroadcastReceiver.getOtpFromMessage(
                result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            )
            // When a code is found, it is first written to state so the field shows it, then
            // submitted at once. Unlike the Verify button, this path does not check the length.
            if (otp != null) {
                onEvent(ProfileEvents.OnOTPChange(otp))
                onEvent(
                    ProfileEvents.OnVerifyOTPClicked(
                        otp
                    ) { message ->
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                )
            }
        }
    }

    // Keyed on Unit, so it runs once each time the screen enters composition. It sends a type 0
    // code request, then starts SMS retrieval and registers the receiver with the launcher it
    // needs for consent.
    LaunchedEffect(key1 = Unit, block = {
        onEvent(ProfileEvents.OnResendOTPClicked(0))
        smsBroadcastReceiver.smsOtpRetriever(context)
        smsBroadcastReceiver.registerBroadcastReceiver(
            context,
            smsBroadcastReceiver,
            smsConsentReceiver
        )
    })

    // The receiver is unregistered when the screen leaves composition.
    DisposableEffect(key1 = Unit) {
        // runCatching covers the case where unregistering fails, for example if the screen left
        // before registration finished, because Android throws for a receiver that is not
        // registered.
        onDispose {
            runCatching { context.unregisterReceiver(smsBroadcastReceiver) }
        }
    }

    // Re-runs whenever the flag changes and navigates back only when it becomes true.
    LaunchedEffect(key1 = state.onContactVerified) {
        if (state.onContactVerified)
            onBack()
    }

    ProfileVerifyOtpUI(
        typography,
        state,
        onEvent,
        onNavigate,
        onBack
    )

}

/**
 * Lays out the header, back row, contact line, code entry and a Verify button fixed to the bottom.
 * The button sits on top of the column in the same Box.
 */
@Composable
private fun ProfileVerifyOtpUI(
    typography: Typography = levelCompactTypography,
    state: ProfileState = ProfileState(),
    onEvent: (ProfileEvents) -> Unit = {},
    onNavigate: (String) -> Unit = {},
    onBack: () -> Unit = {}
) {
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = darkBackground),
        contentAlignment = Alignment.TopStart
    ) {


        HeaderWithGradient(
            image = R.drawable.reminder_header,
            gradientColor = darkBackground,
            height = 150.dp
        )

        // The 130 dp top padding starts the content 20 dp inside the 150 dp header, so it overlaps
        // the gradient.
        Column(
            modifier = Modifier.padding(start = 20.dp, top = 130.dp, end = 20.dp),
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.back_btn_toolbar),
                    contentDescription = "Back Arrow",
                    modifier = Modifier
                        .size(18.dp)
                        .clickable {
                            // Back leaves at once, without sending any event.
                            onBack()
                        },
                    tint = Color.White
                )

                SpacerWidth20()
                Text(
                    text = "Verify",
                    color = Color.White,
                    style = typography.titleMedium
                )
            }

            SpacerHeight30()

            Row(
                modifier = Modifier.padding(top = 40.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "We have sent a code to ",
                    color = onboardingInputFieldPlaceholderTint,
                    style = typography.titleSmall
                )

                // For "phone" the country code and number are joined after a leading space. Any
                // other type shows the email, or an empty string when it is null.
                Text(
                    text = if (state.verifyType == "phone")
                        " ${state.userDetails?.userData?.country_code}${state.userDetails?.userData?.contact_number}"
                    else state.userDetails?.userData?.email ?: "",
                    color = lightPurple,
                    textDecoration = TextDecoration.Underline,
                    style = typography.titleSmall
                )

            }

            // The countdown and resend choices come from state.verifyType and
            // state.startCountDown, so the state owner decides which resend controls appear.
            ProfileInputOTPScreen(
                typography = typography,
                onEvent = onEvent,
                otp = state.otp,
                loginType = state.verifyType,
                startCountDown = state.startCountDown,
                onNavigate = onNavigate,
                onBack = onBack
            )
        }


        // The button is aligned to the bottom and kept above the navigation bar with
        // navigationBarsPadding. It lies over the column, not below it.
        LevelButton(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                .align(Alignment.BottomCenter),
            shape = RoundedCornerShape(20.dp),
            backgroundColor = purpleIconColor,
            onClick = {
                if (state.otp.length == 6)
                    onEvent(
                        ProfileEvents.OnVerifyOTPClicked(
                            state.otp
                        ) { message ->
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        }
                    )
                else
                    Toast.makeText(context, "Invalid OTP", Toast.LENGTH_SHORT).show()
            },
            elevation = 10.dp,
            text = "Verify",
            textStyle = typography.titleSmall,
            border = BorderStroke(1.dp, Color.Transparent)
        )

    }

}
