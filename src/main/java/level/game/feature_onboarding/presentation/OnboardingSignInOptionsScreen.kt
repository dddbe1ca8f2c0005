/*
 * Builds the onboarding sign-in screen in Compose. The screen has an email/phone tab switch, the
 * matching input field, a next button and a Google sign-up button. OnboardingSignInOptionsScreen
 * reads OnboardingState, navigates away when the onboarding completion status calls for it, and
 * passes the state fields down to OnboardingLoginScreen. The child composables keep almost no
 * state of their own: each edit, tab tap and country pick goes back up through onEvent, and the UI
 * changes only when new state arrives. Page-visit analytics fire when loginType differs from the
 * file-level previousSelection, which is reset when the screen leaves composition.
 */
package level.game.feature_onboarding.presentation

import android.content.Context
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.MailOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.ccp.components.LevelCodeDialog
import level.game.ccp.data.CountryData
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.feature_onboarding.events.OnboardingState
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.OnboardingInputTextField
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.onboardingNextButtonInactive
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * A stateless field that shows emailId exactly as given and sends OnEmailIdChange on every edit,
 * so typed text appears only after the caller feeds the updated state back in.
 */
@Composable
private fun OnboardingEmailInputBox(
    typography: Typography,
    onEvent: (OnboardingEvents) -> Unit,
    emailId: String = ""
) {
    OnboardingInputTextField(
        value = emailId,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email, imeAction = ImeAction.Done
        ),
        onValueChange = { email ->
            onEvent(OnboardingEvents.OnEmailIdChange(email))
        },
        placeholder = {
            Text(text = "Enter your email")
        },
        trailingIcon = Icons.Default.MailOutline
    )
}

/**
 * Everything shown is driven by the parameters. loginType "phone" selects the phone tab and phone
 * validation, and any other string, such as "email", selects the email side.
 */
@Composable
fun OnboardingLoginScreen(
    onBack: () -> Unit = {},
    onNavigate: (Screens) -> Unit = {},
    typography: Typography = levelCompactTypography,
    onEvent : (OnboardingEvents) -> Unit = {},
    phoneNumber : String = "",
    emailId : String = "",
    loginType: String = "phone",
    isValidPhone: Boolean = false,
    isValidEmail: Boolean = false,
    loading: Boolean = false
){
    // Only the exact string "phone" counts as phone login. This one flag drives both the selected
    // tab index and which validity flag enables the next button.
    val isPhoneLogin = loginType == "phone"

    // Tab indexes
    val selectedTabIndex = if (isPhoneLogin) 1 else 0

    // Children are stacked in order: header image, then the form column, then the loader last so
    // it is drawn over everything else.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {
        HeaderWithGradient(
            image = R.drawable.reminder_header,
            gradientColor = darkBackground,
            height = 150.dp
        )

        // The 130dp top padding starts the column 20dp before the 150dp header ends, so the title
        // sits over the header's gradient fade.
        Column(
            modifier = Modifier
                .padding(start = 20.dp, top = 130.dp, end = 20.dp, bottom = 0.dp)
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // Back + Title
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painterResource(id = R.drawable.back_btn_toolbar),
                    contentDescription = "Back Arrow",
                    modifier = Modifier.size(18.dp).clickable {
                        onBack.invoke()
                    },
                    tint = Color.White
                )
                SpacerWidth20()
                Text(
                    text = "Sign in",
                    color = Color.White,
                    fontSize = 22.sp,
                    fontFamily = FontFamily(Font(R.font.bold))
                )
            }

            // Adds to the column's 20dp spacedBy gap, giving about 80dp between the title row and
            // the tabs (20 + 40 + 20).
            SpacerHeight40()

            // Tab titles
            val tabTitles = listOf(
                "Email" ,
                "Phone"
            )

            // Tabs
            TabRow(
                selectedTabIndex = selectedTabIndex,
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .align(Alignment.CenterHorizontally),
                containerColor = darkBackground,
                indicator = { tabPositions ->
                    Box(
                        Modifier
                            .tabIndicatorOffset(tabPositions[selectedTabIndex])
                            .height(3.dp)
                            .padding(horizontal = 30.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(purpleIconColor, shape = RoundedCornerShape(20.dp))
                    )
                },
                divider = {},
                tabs = {
                    tabTitles.forEachIndexed { index, title ->
                        Row(
                            modifier = Modifier.wrapContentWidth(),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Tapping a tab does not change selection locally. It only sends
                            // OnLoginTypeSelected, and the indicator moves once the caller's
                            // loginType changes.
                            Tab(
                                selected = index == selectedTabIndex,
                                onClick = {
                                    val loginTypeTab = when (index) {
                                        // Index 0 maps to "email" and 1 to "phone", matching the
                                        // order of tabTitles. Reordering the list without updating
                                        // this mapping would send the wrong login type.
                                        0 -> "email"
                                        1 -> "phone"
                                        else -> "phone"
                                    }
                                    onEvent.invoke(OnboardingEvents.OnLoginTypeSelected(loginTypeTab))
                                },
                                text = {
                                    val textColor = if (index == selectedTabIndex) {
                                        // Text colour is set by hand because selectedContentColor
                                        // and unselectedContentColor are both darkBackground, so
                                        // the Tab supplies no visible contrast itself.
                                        Color.White
                                    } else {
                                        Color.Gray
                                    }
                                    Text(
                                        text = title,
                                        color = textColor,
                                        fontFamily = FontFamily(Font(R.font.medium))
                                    )
                                },
                                selectedContentColor = darkBackground,
                                unselectedContentColor = darkBackground
                            )
                        }
                    }
                }
            )

            // Adds to the 20dp column gap between the tabs and the input field.
            SpacerHeight10()

            // Inputs
            when (selectedTabIndex) {
                // Index 1 is only produced when loginType is "phone", so every other loginType
                // falls through to the email box.
                1 -> OnboardingPhoneInputBox(typography, onEvent, phoneNumber)
                else -> OnboardingEmailInputBox(typography, onEvent, emailId)
            }

            // Next and Social Buttons
            val enabled = (isPhoneLogin && isValidPhone) || (!isPhoneLogin && isValidEmail)
            // The enabled flag only checks the active mode. For example, a phone login with
            // isValidEmail true but isValidPhone false stays disabled.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                SpacerHeight20()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(if (enabled) Color.White else onboardingNextButtonInactive)
                            .bounceClick {
                                // Taps while disabled do nothing. Only the background colour shows
                                // that the button is inactive.
                                if (enabled) {
                                    // Re-sends the current loginType before navigating to the OTP
                                    // screen, so this event is dispatched ahead of the navigation
                                    // call.
                                    onEvent.invoke(OnboardingEvents.OnLoginTypeSelected(loginType))
                                    onNavigate(Screens.OnbVerifyOtpScreen)
                                }
                            }
                    ) {
                        // The back-arrow drawable is reused here and rotated 180 degrees so it
                        // points right as a "next" arrow.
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
                }
                // The two spacers together leave 120dp, plus the column's arrangement, before the
                // social sign-up label.
                SpacerHeight60()
                SpacerHeight60()
                Text(
                    text = "Or sign up with",
                    style = typography.headlineSmall,
                    color = lightPurple,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )

                SpacerHeight20()
                OnboardingSignUpButtons(loginType, onNavigate, onEvent)
            }
        }

        // Shown while state.loading is true. Because it comes last in the Box, it overlays the
        // header and form.
        if(loading) {
            ApiLoader()
        }
    }
}

/**
 * Holds the chosen country locally with rememberSaveable, so it survives recomposition and
 * configuration changes. The phone number itself stays in the caller's state.
 */
@Composable
private fun OnboardingPhoneInputBox(
    typography: Typography,
    onEvent: (OnboardingEvents) -> Unit,
    phoneNumber: String = ""
) {
    val context = LocalContext.current

    // ✅ Default country code
    var selectedCountry by rememberSaveable(context, "+91", "IN") {
        // Fallback chain for the default: the +91 lookup (which resolves to India when several
        // entries share +91), then the first entry with ISO "IN", then isoMap["+91"], and finally
        // CountryData.India.
        mutableStateOf(
            getCountryFromPhoneCode("+91", context) ?: CountryData.entries.firstOrNull { it.countryIso == "IN" } ?: CountryData.isoMap["+91"] ?: CountryData.India
        )
    }


    // Update ViewModel state for country code
    LaunchedEffect(selectedCountry) {
        // Runs on first composition and again on each country change. The caller therefore
        // receives the default country before the user types anything.
        onEvent.invoke(OnboardingEvents.SelectedCountryChanged(selectedCountry))
    }

    // Each edit sends the number together with the dial code selected at that moment. Changing the
    // country afterwards sends only SelectedCountryChanged, not a fresh OnPhoneNumberChange.
    OnboardingInputTextField(
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Done
        ),
        value = phoneNumber,
        onValueChange = { phone ->
            onEvent.invoke(OnboardingEvents.OnPhoneNumberChange(phone, selectedCountry.countryPhoneCode))
        },
        placeholder = {
            Text(text = "Enter phone number")
        },
        leadingContent = {
            Box {
                // The dialog's selection callback writes into selectedCountry. That triggers the
                // LaunchedEffect above and updates the dial code shown beside it.
                LevelCodeDialog(
                    currentCountry = CountryData.India,
                    null,
                    countrySelectedListener = {
                        selectedCountry = it
                    },
                    false,
                    false,
                    typography = typography,
                    darkBackground,
                    normalTextColor = contentColor,
                    lightGreenColor = Color.White,
                    whiteColor = Color.White
                )
                // Drawn after the dialog inside the same Box and centred, so the selected dial
                // code appears on top of the dialog's leading area.
                Text(
                    text = selectedCountry.countryPhoneCode,
                    style = typography.titleSmall,
                    color = lightPurple,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        },
        trailingIcon = Icons.Default.KeyboardArrowDown
    )
}

/**
 * Entry composable for the screen. It reacts to the completion status, renders
 * OnboardingLoginScreen from state, and logs a page visit whenever the visible tab changes.
 */
@Composable
fun OnboardingSignInOptionsScreen(
    eventHelper: EventHelper,
    onBack: () -> Unit,
    onEvent: (OnboardingEvents) -> Unit = {},
    onNavigate: (Screens) -> Unit = {},
    state : OnboardingState
) {
    // This is keyed on the completion status, so it runs again whenever the status changes.
    // ONB_NOT_STARTED (not signed in yet) stays on this screen so the user can sign in.
    LaunchedEffect(state.onOnbComplete) {
        when(state.onOnbComplete){
            OnbCompletionStatus.ONB_INCOMPLETE -> {
                // Signed in but onboarding not finished, so the user goes on to fill in user
                // details.
                onNavigate(Screens.OnbUserDetailsScreen)
            }
            OnbCompletionStatus.ONB_NOT_STARTED -> {
            }
            OnbCompletionStatus.ONB_COMPLETE -> {
                // Onboarding done, so the user skips straight to a new HomeScreen destination.
                onNavigate(Screens.HomeScreen())
            }
        }
    }

    // Uses the typography from levelContext when present and falls back to levelCompactTypography
    // when it is null.
    OnboardingLoginScreen(
        onBack = onBack,
        onNavigate = onNavigate,
        onEvent = onEvent,
        typography = levelContext().typography ?: levelCompactTypography,
        phoneNumber = state.phoneNumber,
        emailId = state.emailId,
        loginType = state.loginType,
        isValidPhone = state.isValidPhone,
        isValidEmail = state.isValidEmail,
        loading =  state.loading
    )

    // ✅ Track tab change only when selection actually changes
    if (state.loginType != previousSelection) {
        // This check runs in the composition body, not inside an effect, so it is evaluated on
        // every recomposition. The comparison with previousSelection limits logging to real
        // changes. For example, with previousSelection "phone" and loginType "email", it logs
        // "SignIn With Email" with source "SignIn With Phone".
        when (state.loginType) {
            "email" -> {
                // The source is empty unless the previous tab was phone, which covers the first
                // visit where previousSelection is "".
                eventHelper.pageVisitEvent(
                    pageName = "SignIn With Email",
                    sourcePage = if(previousSelection == "phone") "SignIn With Phone" else ""
                )
            }
            "phone" -> {
                // Mirrors the email branch. Switching from email logs "SignIn With Phone" with
                // source "SignIn With Email", and other earlier values give an empty source.
                eventHelper.pageVisitEvent(
                    pageName = "SignIn With Phone",
                    sourcePage = if(previousSelection == "email") "SignIn With Email" else ""
                )
            }
            else -> {

            }
        }
    }

    // ✅ Always update cached value after logging
    previousSelection = state.loginType

    // Keyed on Unit, so it is registered once per time the screen enters composition and its
    // disposal runs only when the screen leaves.
    DisposableEffect(Unit) {
        // Clearing the cache makes a return to this screen log a fresh page visit with an empty
        // source page.
        onDispose { previousSelection = "" }
    }

}

/**
 * Held at file level, not in composition state, so it outlives recompositions. It is cleared
 * when the screen leaves composition. Its initial value matches neither "email" nor "phone", so the first composition
 * always logs a page visit, with an empty previous tab name.
 */
var previousSelection: String = ""

/**
 * A row with a single Google button. Tapping it navigates to OnbGoogleSignIn and does not send any
 * event through onEvent.
 */
@Composable
fun OnboardingSignUpButtons(loginType: String, onNavigate: (Screens) -> Unit, onEvent: (OnboardingEvents) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(Color.White)
                .bounceClick{
                    onNavigate(Screens.OnbGoogleSignIn)
                }
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_google),
                contentDescription = "Arrow Right",
                modifier = Modifier
                    .padding(15.dp)
                    .size(30.dp),
            )
        }
    }
}


/**
 * Picks one country for a dial code. No match gives null, a single match is returned as is, and
 * several matches give India for "+91" or otherwise the first match in CountryData.entries order.
 */
fun getCountryFromPhoneCode(code: String, context: Context): CountryData? {
    val matches = CountryData.entries.filter { it.countryPhoneCode == code }
    return when {
        matches.isEmpty() -> null
        matches.size == 1 -> matches.first()
        // Several entries can share "+91", and this branch resolves that case to India instead of
        // whichever entry happens to be declared first.
        code == "+91" -> CountryData.India
        else -> matches.first() // fallback if multiple
    }
}
