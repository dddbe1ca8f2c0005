/*
 * Renders a collapsible net-banking card that collects a name, account number and IFSC code, where
 * the three values and their validity flags all come from the caller and are passed back in on
 * each recomposition. Edits are forwarded through the on...Change callbacks, and a field losing
 * focus asks the caller to verify it. The caller answers with a Boolean? flag: null means not yet
 * checked, true shows a green check, and false shows a red border, a cross and a message. Proceed
 * clears focus first so the focused field runs its verification, then sets a local request flag
 * that a LaunchedEffect turns into at most one proceedWithBank call, made only when all three
 * flags are true.
 */
package level.game.level_core.screens.referral

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.LevelButton
import level.game.level_core.data.EventHelper
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.referBankNotSelectedButtonBg
import level.game.level_core.ui.referralErrorUPIBorder
import level.game.level_core.ui.referralInvalidUPIText
import level.game.level_resources.R

/**
 * Holds little state of its own. Expansion comes from isExpanded and changes only through
 * toggleBankExpanded. The checkbox shows saveSecurely and flips it through toggleSaveSecurely. The
 * three verify callbacks take no arguments, so the caller must validate the values it last
 * received through the change callbacks.
 */
@Composable
fun NetBankingOption(
    saveSecurely: Boolean,
    nameInBank: String = "",
    onNameChange: (String) -> Unit,
    verifyName: () -> Unit,
    accountNumber: String,
    onAccountNumberChange: (String) -> Unit,
    verifyAccountNumber: () -> Unit,
    ifsc: String,
    onIFSCChange: (String) -> Unit,
    verifyIFSC: () -> Unit,
    typography: Typography,
    isValidAccountNumber: Boolean?,
    isValidName: Boolean?,
    isValidIFSC: Boolean?,
    proceedWithBank: () -> Unit,
    isExpanded: Boolean,
    toggleBankExpanded: (Boolean) -> Unit,
    toggleSaveSecurely: () -> Unit,
    scrollToBottom: () -> Unit,
    eventHelper: EventHelper
) {
    // Remembered across recompositions and flipped by a tap on any of the three text fields.
    var banksExpanded by remember { mutableStateOf(false) }
    // Background Proceed uses while any of the three flags is not exactly true.
    val tabUnselectedColor = referBankNotSelectedButtonBg
    // Holds the pixel size from the most recent onGloballyPositioned callback. All three fields
    // write to this one state, so it reflects whichever field reported last.
    var textFieldSize by remember {
        mutableStateOf(Size.Zero)
    }
    // Drives the dot inside the save-details box. When saveSecurely becomes true the dot grows
    // from 0.dp to 10.dp over 100 ms, and it shrinks back to 0.dp, and so disappears, when
    // saveSecurely becomes false.
    val circleSize by animateDpAsState(
        targetValue = if (saveSecurely) 10.dp else 0.dp,
        animationSpec = tween(durationMillis = 100),
        label = ""
    )
    // Used by Proceed and by the IFSC Done key to drop focus, which is what fires the
    // onFocusChanged verification on the field being edited.
    val focusManager = LocalFocusManager.current
    // Set by Proceed after clearing focus. The check runs once the flags from that verification
    // have been composed.
    var proceedRequested by remember { mutableStateOf(false) }
    // Keyed on the flag, so the effect restarts on each change of proceedRequested. The
    // false-to-true change from Proceed runs the check, and the reset back to false restarts it
    // once more with nothing to do.
    LaunchedEffect(proceedRequested) {
        if (proceedRequested) {
            // Resetting first lets a later press set the flag to true again. Without the reset, a
            // second press would leave the key unchanged and the effect would not run again.
            proceedRequested = false
            // Comparing each flag to true treats null (never verified) the same as false. Example:
            // name true, IFSC true and account null give no call, so the form stays open with the
            // account field in its normal border.
            if (isValidName == true && isValidIFSC == true && isValidAccountNumber == true) {
                proceedWithBank()
            }
        }
    }

    // The whole card, header and open form alike, is clickable and asks the caller to invert
    // isExpanded. The card opens or closes only once the caller passes back the new value.
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(activityCardBackgroundColor)
            .fillMaxWidth()
            .clickable {
                toggleBankExpanded.invoke(!isExpanded)
            }
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp)
        ) {
            // The header row is shown in both states, and a tap on it reaches the card's
            // clickable.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(activityCardBackgroundColor)
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(R.drawable.refer_bank),
                    contentDescription = "",
                    modifier = Modifier
                        .size(25.dp),
                    alignment = Alignment.CenterStart
                )
                SpacerWidth10()
                // Takes three quarters of the width still available in the row, leaving the rest
                // to the chevron box that follows.
                Text(
                    "Net Banking",
                    modifier = Modifier
                        .fillMaxWidth(0.75f),
                    color = Color.White,
                    fontFamily = FontFamily(Font(R.font.medium)),
                    fontSize = 14.sp
                )
                // Fills whatever width remains and pins the chevron to its end edge. The arrow
                // points down while collapsed and up while expanded.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Icon(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(horizontal = 0.dp, vertical = 0.dp)
                            .size(30.dp),
                        imageVector = if (!isExpanded) Icons.Default.KeyboardArrowDown else Icons.Default.KeyboardArrowUp,
                        contentDescription = "",
                        tint = Color.White
                    )
                }
            }


            // The form enters and leaves with AnimatedVisibility's default expand and fade, so its
            // fields stay in composition only while isExpanded is true or the exit animation is
            // still running.
            AnimatedVisibility(visible = isExpanded) { // Content visibility
                Column {
                    Text(
                        "Name",
                        modifier = Modifier
                            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 0.dp),
                        color = Color.White,
                        fontFamily = FontFamily(Font(R.font.bold)),
                        fontSize = 14.sp
                    )
                    // Shows nameInBank as given and forwards each edit unchanged, so the text on
                    // screen changes only when the caller passes back the new value.
                    // ImeAction.Next has no custom action, so it moves focus to the account field;
                    // this field then loses focus and runs verifyName. The border takes the error
                    // color only when isValidName is false, while null and true both use the
                    // normal card border.
                    OutlinedTextField(
                        value = nameInBank,
                        onValueChange = { onNameChange(it) },
                        modifier = Modifier
                            .padding(horizontal = 20.dp, vertical = 10.dp)
                            .clip(shape = RoundedCornerShape(10.dp))
                            .fillMaxWidth()
                            .onGloballyPositioned {
                                textFieldSize = it.size.toSize()
                            }
                            .clickable {
                                banksExpanded = !banksExpanded
                            }
                            .border(
                                width = 1.5.dp,
                                color = if (isValidName != null && !isValidName) referralErrorUPIBorder else activityCardBorder,
                                shape = RoundedCornerShape(10.dp)
                            )
                            .onFocusChanged { focusState ->
                                if (!focusState.isFocused) {
                                    verifyName() // Verify name when focus is lost
                                }
                            },
                        placeholder = {
                            Text("Enter name")
                        },
                        trailingIcon = {
                            if (isValidName != null && isValidName == true) {
                                // The trailing icon follows the tri-state flag: true shows a green
                                // check, false a red cross, and null shows nothing, so a fresh
                                // form has no icons.
                                Icon(
                                    Icons.Default.Check,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(20.dp),
                                    tint = Color.Green
                                )
                            } else if (isValidName != null && isValidName == false) {
                                Icon(
                                    Icons.Default.Close,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(20.dp),
                                    tint = Color.Red
                                )
                            }
                        },
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Next,
                        ),
                        shape = RoundedCornerShape(10.dp),
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            cursorColor = Color.White,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        )
                    )
                    SpacerHeight15()
                    // Show error message if name is invalid
                    if (isValidName == false) {
                        // Shown only for an explicit false, so the message never appears before
                        // the first verification.
                        Text(
                            text = "Invalid Name",
                            modifier = Modifier
                                .padding(start = 20.dp, bottom = 20.dp),
                            color = referralInvalidUPIText,
                            style = typography.bodyMedium
                        )
                    }

                    Text(
                        "Bank Account Number",
                        modifier = Modifier
                            .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 0.dp),
                        color = Color.White,
                        fontFamily = FontFamily(Font(R.font.bold)),
                        fontSize = 14.sp
                    )
                    // Uses a numeric keyboard, but that is only a hint to the input method, so
                    // checking for digits still belongs to verifyAccountNumber. Next moves focus
                    // on to the IFSC field, which triggers the verification below.
                    OutlinedTextField(
                        value = accountNumber,
                        onValueChange = { onAccountNumberChange(it) },
                        modifier = Modifier
                            .padding(horizontal = 20.dp, vertical = 10.dp)
                            .clip(shape = RoundedCornerShape(10.dp))
                            .fillMaxWidth()
                            .onGloballyPositioned {
                                textFieldSize = it.size.toSize()
                            }
                            .clickable {
                                banksExpanded = !banksExpanded
                            }
                            .border(
                                width = 1.5.dp,
                                color = if (isValidAccountNumber != null && !isValidAccountNumber) referralErrorUPIBorder else activityCardBorder,
                                shape = RoundedCornerShape(10.dp)
                            )
                            .onFocusChanged { focusState ->
                                if (!focusState.isFocused) {
                                    // Runs on each loss of focus, including when Next or Proceed
                                    // moves focus away.
                                    verifyAccountNumber()
                                }
                            },
                        placeholder = {
                            Text("Enter account number")
                        },
                        trailingIcon = {
                            if ((isValidAccountNumber != null && isValidAccountNumber == true)) {
                                Icon(
                                    imageVector = Icons.Default.Check,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(20.dp),
                                    tint = Color.Green
                                )
                            } else if ((isValidAccountNumber != null && isValidAccountNumber == false)) {
                                Icon(
                                    imageVector = Icons.Default.Close,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(20.dp),
                                    tint = Color.Red
                                )
                            }
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        shape = RoundedCornerShape(10.dp),
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            cursorColor = Color.White,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        )
                    )
                    SpacerHeight5()
                    // Show error message if account number is invalid
                    if (isValidAccountNumber == false) {
                        // The text states the expected length, but the check that produced the
                        // false flag is done by the caller.
                        Text(
                            text = "Account number should have 9 to 18 digits",
                            modifier = Modifier
                                .padding(start = 20.dp, bottom = 20.dp),
                            color = referralInvalidUPIText,
                            style = typography.bodyMedium
                        )
                    }

                    // IFSC
                    Text(
                        "IFSC code",
                        modifier = Modifier
                            .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 0.dp),
                        color = Color.White,
                        fontFamily = FontFamily(Font(R.font.bold)),
                        fontSize = 14.sp
                    )
                    // The last field in the form. The keyboard capitalizes characters and shows
                    // Done, and Done clears focus, which runs verifyIFSC through onFocusChanged
                    // without the user leaving the field any other way.
                    OutlinedTextField(
                        value = ifsc,
                        onValueChange = { onIFSCChange(it) },
                        modifier = Modifier
                            .padding(horizontal = 20.dp, vertical = 10.dp)
                            .clip(shape = RoundedCornerShape(10.dp))
                            .fillMaxWidth()
                            .onGloballyPositioned {
                                textFieldSize = it.size.toSize()
                            }
                            .clickable {
                                banksExpanded = !banksExpanded
                            }.border(
                                width = 1.5.dp,
                                color = if (isValidIFSC != null && !isValidIFSC) referralErrorUPIBorder else activityCardBorder,
                                shape = RoundedCornerShape(10.dp)
                            )
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    // Gaining focus asks the caller to scroll down, so the lower
                                    // part of the form, with this field and Proceed, can be
                                    // brought into view.
                                    scrollToBottom()
                                } else {
                                    // Losing focus, whether through Done or through Proceed
                                    // clearing it, runs the IFSC check.
                                    verifyIFSC()
                                }
                            },
                        placeholder = {
                            Text("Enter IFSC code")
                        },
                        trailingIcon = {
                            if ((isValidIFSC != null && isValidIFSC == true)) {
                                Icon(
                                    imageVector = Icons.Default.Check,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(20.dp),
                                    tint = Color.Green
                                )
                            } else if ((isValidIFSC != null && isValidIFSC == false)) {
                                Icon(
                                    imageVector = Icons.Default.Close,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(20.dp),
                                    tint = Color.Red
                                )
                            }
                        },
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Characters, imeAction = ImeAction.Done
                        ),
                        shape = RoundedCornerShape(10.dp),
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            cursorColor = Color.White,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.clearFocus()
                            }
                        )
                    )
                    // Show error message if IFSC is invalid
                    if (isValidIFSC == false) {
                        // Shown only for an explicit false. lineHeight sets the spacing used when
                        // this long message wraps onto more lines.
                        Text(
                            text = "It must be 4 uppercase letters, followed by '0', and then 6 letters or digits.",
                            modifier = Modifier
                                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                            color = referralInvalidUPIText,
                            lineHeight = 20.sp,
                            style = typography.bodyMedium
                        )
                    }

                    // A hand-built checkbox row: the outer 20.dp box is the tap target and the
                    // outline, and the animated dot inside it is the checked mark.
                    Row(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 10.dp, end = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // A tap only asks the caller to toggle. The mark changes when saveSecurely
                        // comes back changed, which restarts the circleSize animation.
                        Box(
                            modifier = Modifier
                                .size(20.dp)
                                .clickable(true, onClick = { toggleSaveSecurely.invoke() })
                                .border(
                                    width = 1.dp,
                                    color = lightPurple,
                                    shape = RoundedCornerShape(6.dp)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // Sized by circleSize, so at 0.dp the dot takes no space and the box
                            // looks empty.
                            Box(
                                modifier = Modifier
                                    .size(circleSize)
                                    .background(
                                        lightPurple,
                                        shape = CircleShape
                                    )
                            )
                        }
                        // The label itself is not clickable; only the small box toggles saving.
                        Text(
                            "Securely save details for future use",
                            color = Color.White,
                            style = typography.bodyMedium
                        )
                    }
                    SpacerHeight20()
                    // Proceed is always clickable, whatever its color. Its click clears focus
                    // first so the field still being edited runs its verify callback, then sets
                    // proceedRequested, leaving the LaunchedEffect above to decide whether
                    // proceedWithBank is called.
                    LevelButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        onClick = {
                            focusManager.clearFocus()
                            proceedRequested = true
                        },
                        backgroundColor = if (isValidName == true && isValidAccountNumber == true && isValidIFSC == true) {
                            // Purple only when all three flags are exactly true. Any null or false
                            // gives the unselected color, so true, true and null still shows as
                            // unselected.
                            purpleIconColor
                        } else {
                            tabUnselectedColor
                        },
                        text = "Proceed",
                        style = typography.bodyMedium,
                        border = BorderStroke(0.dp, Color.Transparent)
                    )
                }
                // Emitted inside the AnimatedVisibility content, so it is shown and removed
                // together with the form.
                SpacerHeight20()

            }

        }
    }
}
