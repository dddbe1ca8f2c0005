package level.game.feature_onboarding.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.max
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.feature_onboarding.events.OnboardingState
import level.game.level_core.components.LinearProgress
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight50
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

// Last onboarding step shown, used to send page visit events only once per step change.
var previousScreen = -1

/**
 * Renders onboarding steps 1 to 4 by screenNumber. Other values draw only the spacers and progress
 * bar.
 */
@Composable
private fun OnboardingUserDetailsUI(
    helper: EventHelper,
    screenNumber: Int = 3,
    typography: Typography = levelCompactTypography,
    state: OnboardingState = OnboardingState(),
    onEvent: (OnboardingEvents) -> Unit = {},
    navigateToHome: () -> Unit,
) {
    // Steps below 4 get 180 dp top padding; step 4 and above get 60 dp.
    Column(
        modifier = Modifier.padding(
            top = if (screenNumber < 4) 180.dp else 60.dp,
            start = 20.dp, end = 20.dp, bottom = 0.dp
        ),
        Arrangement.Top,
        Alignment.Start
    ) {
        // Only steps 1 to 3 show the header row; step 4 and other values skip it.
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
                                // max keeps the target step at 1 or above, e.g. 2 goes back to 1,
                                // never 0.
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
        // Progress is drawn against a fixed total of 5.
        LinearProgress(
            state.currProgress,
            5
        )
        SpacerHeight50()
        when (screenNumber) {
            1 -> {
                // previousScreen is top-level, so it outlives recomposition. This guard sends page
                // events once per step change, not on every redraw.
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
                    // Update only after logging, so later recompositions skip the block and the
                    // next step can tell it came from here.
                    previousScreen = screenNumber
                }

                // Continue needs a valid email, a valid phone, a valid name and accepted terms.
                // mailIdIndicator names the contact type the user did not log in with: a "phone"
                // login asks for email, anything else asks for phone.
                OnboardingSecondaryContact(
                    isMobileValid = state.isValidPhone(),
                    isMailIdValid = state.isValidEmail(),
                    mailIdIndicator = if (state.loginType == "phone") "email" else "phone",
                    typography = typography,
                    onValueChange = onEvent,
                    email = state.emailId,
                    phoneNumber = state.phoneNumber,
                    gender = state.gender,
                    name = state.name,
                    referralCode = state.referralCode,
                    marketingApproved = state.marketingApproved,
                    enableContinue = state.isValidEmail() && state.isValidPhone() &&
                            state.isValidName() && state.termsAndCondition,
                    termsAndCondition = state.termsAndCondition
                )
            }
            2 -> {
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
                    allOnboardingTag = state.onboardingTags,
                    selectedOnboardingTags = state.selectedOnboardingTags
                )
            }
            3 -> {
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

                OnboardingExpandingQuestions(
                    screenNumber,
                    state,
                    typography,
                    onEvent,
                    state.onboardingQuestions[0],
                )
            }
            // Step 4 sends no page events and leaves previousScreen unchanged.
            4 -> {
                OnboardingPersonaliseScreen(
                    state = state,
                    onEvent = onEvent,
                    onNext = navigateToHome,
                )
            }
        }
    }
}
