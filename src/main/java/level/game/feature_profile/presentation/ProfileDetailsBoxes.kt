/*
 * Draws the editable name, email and phone fields of a profile screen from a
 * ProfileAnalyticsResponse and sends every keystroke out as a ProfileEvents value through onEvent.
 * The fields keep no text of their own, so an edit appears on screen only when the caller passes
 * back updated userProfileData. The userData verification fields (email_checked as the string
 * "true", phone_verified as the number 1), together with the validity flags from the caller,
 * choose the check or error mark and whether a "Verify" link is shown. That link sends
 * OnVerificationClicked and then navigates to ProfileVerifyScreen. The only local state is the
 * selected country, which the code picker updates and which is reported to onEvent on first
 * composition and after each change.
 */
package level.game.feature_profile.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.launch
import level.game.ccp.components.LevelCodeDialog
import level.game.ccp.data.CountryData
import level.game.feature_profile.events.ProfileEvents
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.constants.Screens
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.diaryIconBgColor
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.profileTextBoxBg
import level.game.level_resources.R

/*
 * Profile details section: the name, email and phone fields, their verification marks
 * and the country code picker.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProfileDetailsBoxes(
    userProfileData: ProfileAnalyticsResponse,
    typography: Typography,
    onEvent: (ProfileEvents) -> Unit,
    onNavigate: (Screens) -> Unit,
    isNameValid: Boolean,
    isPhoneValid: Boolean,
    isEmailValid: Boolean
) {

    // The context is used both as a rememberSaveable key and as an argument to
    // getCountryFromPhoneCode. If a different context arrives, the remembered country is dropped
    // and rebuilt from the "+91" fallback chain, which loses any earlier pick.
    val context = LocalContext.current
    var country by rememberSaveable(context, "+91", "IN") {
        mutableStateOf(
            // Falls back to the "IN" entry, then the isoMap entry, then India
            getCountryFromPhoneCode("+91", context)
                ?: CountryData.entries.firstOrNull { it.countryIso == "IN" }
                ?: CountryData.isoMap["+91"]
                ?: CountryData.India
        )
    }

    // This can be null when no software keyboard controller is available, so every onDone handler
    // calls hide() through a safe call and does nothing in that case.
    val keyboard = LocalSoftwareKeyboardController.current

    // Keyed on country, so it runs once with the initial fallback country and again after each
    // pick in the code dialog. The caller therefore learns the default country without any user
    // action.
    LaunchedEffect(country) {
        onEvent(ProfileEvents.SelectedCountryChanged(country))
    }

    // One scope and one requester serve all three fields. Each field's onFocusChanged launches
    // bringIntoView in this scope, because bringIntoView suspends and cannot be called directly
    // from the focus callback.
    val scope = rememberCoroutineScope()
    val requester = remember { BringIntoViewRequester() }

    // The negative y offset only moves where the column is drawn; the space it takes in layout
    // stays the same, so it draws 100 dp up over whatever sits above it. imePadding adds bottom
    // padding while the keyboard is open.
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .offset(y = (-100).dp)
            .imePadding(),

        verticalArrangement = Arrangement.spacedBy(25.dp)
    ) {
        // The name section is a label above a row holding the field, a spacer and the status mark,
        // with 10 dp between label and row.
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Name",
                style = typography.titleSmall,
                color = Color.White
            )
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The field is controlled. Its value comes from userData.name, or an empty string
                // when userData or the name is null, and onValueChange only emits OnNameChanged.
                // If the caller does not feed the new name back, the typed text is lost on the
                // next recomposition. weight(1f) gives the field whatever width the spacer and the
                // 20 dp mark leave.
                TextField(
                    value = userProfileData.userData?.name ?: "",
                    onValueChange = {
                        onEvent(ProfileEvents.OnNameChanged(it))
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .height(50.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(profileTextBoxBg)
                        .bringIntoViewRequester(requester)
                        .onFocusChanged { if (it.isFocused) scope.launch { requester.bringIntoView() } }
                    ,

                    textStyle = typography.titleSmall,
                    placeholder = {
                        Text(
                            "Name",
                            style = typography.bodyMedium,
                            color = Color.Gray.copy(.5f
                            )
                        )
                    },
                    trailingIcon = {},
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboard?.hide()
                        }
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        cursorColor = Color.White,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    ),

                    )
                SpacerWidth10()
                // An empty name or one that fails isNameValid shows the error mark. A null userData
                // or null name compares unequal to "", so it shows the check when isNameValid holds.
                Image(
                    painter = painterResource(id = if (userProfileData.userData?.name == "" || !isNameValid)
                        R.drawable.profile_detail_error
                    else R.drawable.profile_detail_check),
                    contentDescription = "verified icon",
                    Modifier.size(20.dp)
                )
            }
        }

        // The email section uses the same layout as the name section, plus a pending label in the
        // header and a verify link below the field.
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Email Id",
                    style = typography.titleSmall,
                    color = Color.White
                )
                // Only the exact string "true" counts as verified. A null userData, a null flag or
                // any other string such as "false" shows the pending label, whatever isEmailValid
                // says.
                if (userProfileData.userData?.email_checked != "true") {
                    Text(
                        text = "(Verification Pending)",
                        fontFamily = FontFamily(Font(R.font.light)),
                        fontSize = 14.sp,
                        color = Color.White
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Like the name field, this is fed from userData.email and only reports edits
                // through OnEmailChanged. The Email keyboard type changes the soft keyboard layout
                // but does not restrict which characters can be entered.
                TextField(
                    value = userProfileData.userData?.email ?: "",
                    onValueChange = {
                        onEvent(ProfileEvents.OnEmailChanged(it))
                    },
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .height(50.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(profileTextBoxBg)
                        .bringIntoViewRequester(requester)
                        .onFocusChanged { if (it.isFocused) scope.launch { requester.bringIntoView() } }
                    ,
                    textStyle = typography.titleSmall,
                    placeholder = {
                        Text(
                            "Email",
                            style = typography.bodyMedium,
                            color = Color.Gray.copy(.5f
                            )
                        )
                    },
                    trailingIcon = {},
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboard?.hide()
                        }
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        cursorColor = Color.White,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    ),
                )

                SpacerWidth10()


                // The check needs both a server-confirmed email and a locally valid one. For
                // example, with email_checked "true" and isEmailValid false, the error mark still
                // shows.
                Image(
                    painter = painterResource(
                        id = if (
                            userProfileData.userData?.email_checked == "true" && isEmailValid
                        ) R.drawable.profile_detail_check
                        else R.drawable.profile_detail_error
                    ),
                    contentDescription = "verified icon",
                    Modifier.size(20.dp)
                )
            }
            // The link appears only for an email that is unverified but valid. With email_checked
            // "false" and isEmailValid true it shows; with isEmailValid false it is hidden and
            // only the error mark remains.
            if (
                userProfileData.userData?.email_checked != "true" && isEmailValid
            ) {
                // The whole row is the tap target, not just the "Verify" text.
                Row(
                    modifier = Modifier.fillMaxWidth().clickable {
                        // The event goes out before navigation so the caller records "email" as
                        // the channel to verify before ProfileVerifyScreen is shown.
                        onEvent(ProfileEvents.OnVerificationClicked("email"))
                        onNavigate(Screens.ProfileVerifyScreen)
                    },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This empty text occupies the start slot of the SpaceBetween row, which
                    // pushes the link group to the end edge.
                    Text(
                        text = "",
                        color = diaryIconBgColor,
                        style = typography.titleSmall,
                    )

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "Verify your email-id",
                            style = typography.bodySmall,
                            color = levelYellow
                        )

                        SpacerWidth5()

                        // The toolbar back arrow is rotated 180 degrees so it points forward, next
                        // to the link text.
                        Icon(
                            painter = painterResource(id = R.drawable.back_btn_toolbar),
                            contentDescription = "Edit Email",
                            Modifier
                                .size(15.dp)
                                .rotate(180f),
                            tint = levelYellow
                        )
                    }
                }
            }
        }

           // The phone section has the same label, field, mark and link layout as email. Here,
           // however, verification is read from the numeric phone_verified, and the field has a
           // leading country code picker.
           Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Phone",
                    style = typography.titleSmall,
                    color = Color.White
                )
                // Unlike email, the pending label also needs isPhoneValid. An unverified but
                // invalid number shows no label; for example, phone_verified 0 with isPhoneValid
                // false shows only the error mark.
                if (userProfileData.userData?.phone_verified != 1 && isPhoneValid) {
                    Text(
                        text = "(Verification Pending)",
                        fontFamily = FontFamily(Font(R.font.light)),
                        fontSize = 14.sp,
                        color = Color.White
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The value comes from userData.contact_number. An edit longer than 15 characters
                // sends no event, so the field keeps its previous value. Pasting 16 digits into an
                // empty field, for instance, leaves it empty. singleLine is not set on this field.
                TextField(
                    value = userProfileData.userData?.contact_number ?: "",
                    onValueChange = {
                        if (it.length <= 15) {
                            // This event is reached only when the new text is 15 characters or
                            // fewer.
                            onEvent(ProfileEvents.OnPhoneChanged(it))

                        }
                    },
                    leadingIcon = {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(0.2f)
                                .clickable {
                                    // Tapping the code area sends the country that is already
                                    // selected. It does not change country itself; only the dialog
                                    // callback below does that.
                                    onEvent(ProfileEvents.SelectedCountryChanged(country))
                                },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The Box and the padded Row centre the code, the arrow and the
                            // divider inside the leading slot, which takes 20 percent of the
                            // available width.
                            Box(modifier = Modifier.fillMaxWidth()) {
                                Row(
                                    modifier = Modifier.fillMaxWidth().padding(start = 10.dp),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // The dialog and the code text are stacked in one Box, so the
                                    // text is drawn on top of the dialog content.
                                    Box {
                                        // The dialog is given CountryData.India and a callback
                                        // that writes the chosen country into local state. That
                                        // write recomposes the code label and re-runs the
                                        // LaunchedEffect that reports the country to onEvent.
                                        LevelCodeDialog(
                                            CountryData.India,
                                            null,
                                            { country = it },
                                            false,
                                            false,
                                            typography,
                                            darkBackground,
                                            contentColor,
                                            Color.White,
                                            Color.White
                                        )
                                        // Shows the phone code of the current selection, which is
                                        // "+91" for the India fallback, centred over the dialog.
                                        Text(
                                            text = country.countryPhoneCode,
                                            modifier = Modifier.align(Alignment.Center),
                                            color = Color.White,
                                            style = typography.titleSmall,
                                        )
                                    }

                                    // This is a purely visual dropdown cue; it has no click
                                    // handler of its own.
                                    Icon(
                                        imageVector = Icons.Default.KeyboardArrowDown,
                                        contentDescription = null,
                                        modifier = Modifier.size(20.dp),
                                        tint = Color.White
                                    )

                                    // The top and bottom padding of 13 dp shorten the divider
                                    // within the 50 dp field height, so it separates the code from
                                    // the number without touching the field edges.
                                    VerticalDivider(
                                        modifier = Modifier.padding(start = 5.dp, top = 13.dp, bottom = 13.dp, end = 5.dp),
                                        color = Color.White)

                                    // This keeps a 10 dp gap between the divider and the start of
                                    // the typed number.
                                    SpacerWidth10()
                                }
                            }
                        }
                    },
                    trailingIcon = {},
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .height(50.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(profileTextBoxBg)
                        .bringIntoViewRequester(requester)
                        .onFocusChanged { if (it.isFocused) scope.launch { requester.bringIntoView() } }
                    ,
                    textStyle = typography.bodyMedium,
                    placeholder = {
                        Text(
                            "Phone",
                            style = typography.titleSmall,
                            color = Color.Gray.copy(.5f),
                        )
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboard?.hide()
                        }
                    ),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        cursorColor = Color.White,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    ),
                )
                // Matches the 10 dp gap before the status mark in the name and email rows, so the
                // three marks line up.
                SpacerWidth10()
                // The check needs phone_verified to equal 1 and isPhoneValid to hold. A null
                // userData compares unequal to 1, so it shows the error mark.
                Image(
                    painter = painterResource(
                        id = if (userProfileData.userData?.phone_verified == 1 && isPhoneValid
                        ) R.drawable.profile_detail_check
                        else R.drawable.profile_detail_error
                    ),
                    contentDescription = "verified icon",
                    Modifier.size(20.dp)
                )
            }
            // Uses the same condition as the pending label, so the label and the link always
            // appear together for phone.
            if (userProfileData.userData?.phone_verified != 1 && isPhoneValid) {
                Row(
                    modifier = Modifier.fillMaxWidth().clickable {
                        // "phone" tells the caller which channel the verify screen is for; it is
                        // sent before navigating, as in the email link.
                        onEvent(ProfileEvents.OnVerificationClicked("phone"))
                        onNavigate(Screens.ProfileVerifyScreen)
                    },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // An empty placeholder that pushes the link group to the end edge under
                    // SpaceBetween, as in the email link.
                    Text(
                        text = "",
                        color = diaryIconBgColor,
                        style = typography.bodySmall,
                    )

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "Verify your contact number",
                            style = typography.bodySmall,
                            color = levelYellow
                        )

                        SpacerWidth5()

                        // The same back arrow rotated 180 degrees and tinted to match the link
                        // text.
                        Icon(
                            painter = painterResource(id = R.drawable.back_btn_toolbar),
                            contentDescription = "Edit Phone",
                            Modifier
                                .size(15.dp)
                                .rotate(180f),
                            tint = levelYellow
                        )
                    }
                }
            }
        }
    }
}
