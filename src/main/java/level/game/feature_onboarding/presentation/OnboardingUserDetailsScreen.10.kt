package level.game.feature_onboarding.presentation

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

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
    // Read during composition because the click lambda runs outside it, and both the event and the
    // Toast need a Context.
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
        // imePadding lets the fields scroll above the soft keyboard instead of being hidden by it.
        LazyColumn(
            modifier = Modifier.imePadding(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Item order is the on-screen order of the form sections.
            item { topSpacer() }
            item { nameField(onEvent = onEvent, name = name, typography = typography) }
            item {
                secondaryDetailSection(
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
                genderSection(
                    onEvent = onEvent,
                    gender = gender
                )
            }
            item {
                marketingSection(
                    typography = typography,
                    onEvent = onEvent,
                    marketingApproved = marketingApproved
                )
            }
            item {
                termsSection(
                    typography = typography,
                    onEvent = onEvent,
                    termsAndCondition = termsAndCondition
                )
            }
            item {
                referralSection(
                    typography = typography,
                    onEvent = onEvent,
                    referralCode = referralCode
                )
            }
            item { bottomSpacer() }
        }
        // Declared after the list so it is drawn on top of it, pinned to the bottom end of the
        // screen.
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
                    // The button stays clickable when details are incomplete; only this flag
                    // decides between submitting and showing the message, and it also picks the
                    // white or gray background.
                    if (allUserDetailsCorrect) {
                        onEvent(
                            OnboardingEvents.OnUserDetailsNextClicked(
                                {
                                    // Passed as a callback inside the event, so whatever handles
                                    // OnUserDetailsNextClicked decides whether and when level
                                    // initialization is started.
                                    onEvent(
                                        OnboardingEvents.OnNextClickedStartLevelInitialization
                                    )
                                },
                                context
                            )
                        )
                    }
                    else {
                        // Incomplete details send no event; the user only gets this short message.
                        Toast.makeText(context,"Please fill all the details",Toast.LENGTH_SHORT).show()
                    }
                }
        ) {
            // The toolbar back icon rotated by 180 degrees serves as a forward arrow.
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
