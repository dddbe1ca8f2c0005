package level.game.feature_onboarding.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import level.game.ccp.components.LevelCodeDialog
import level.game.ccp.data.CountryData
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.components.OnboardingInputTextField
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryIconBgColor
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.onboardingInputFieldPlaceholderTint

@Composable
internal fun OnboardingPhoneInputScreen(
    isValid: Boolean = false,
    typography: Typography,
    onEvent: (OnboardingEvents) -> Unit,
    phoneNumber: String = "",
) {
    val context = LocalContext.current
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

    // Keyed on the selected country, so this runs on first composition too and the parent always
    // receives a country before the user picks one, then again after each pick.
    LaunchedEffect(selectedCountry.value) {
        onEvent(OnboardingEvents.SelectedCountryChanged(selectedCountry.value))
    }

    // An empty field shows no error even when isValid is false; the message appears only once
    // something has been typed.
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
    // Each edit sends the number together with the phone code selected at that moment; changing
    // the country afterwards does not resend the number here, only SelectedCountryChanged.
    OnboardingInputTextField(
        value = phoneNumber,
        keyBoardOptions = KeyboardOptions(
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
                // Marks the field as required.
                Text(
                    text = "*",
                    color = lightPurple,
                    style = typography.bodyMedium
                )
            }
        },
        leadingIcon = {
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                // The dialog is given India as its current country rather than selectedCountry;
                // picks reach this screen only through countrySelectedListener.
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
                // Drawn in the same Box as the dialog, centred with start padding, so the selected
                // code shows on top of the leading icon area.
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
        endPadding = 20.dp,
        trailingIcon = Icons.Default.KeyboardArrowDown
    )

}
