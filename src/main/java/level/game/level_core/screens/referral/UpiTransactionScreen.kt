package level.game.level_core.screens.referral

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.foundation.BorderStroke
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.data.EventHelper
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.levelGray
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.referralErrorUPIBorder
import level.game.level_core.ui.referralInvalidUPIText
import level.game.level_resources.R

// This part of the UPI section shows the UPIOption composable: the expandable card
// with the UPI ID field, verify button and save-securely checkbox.

@Composable
fun UPIOption(
    upiText: String,
    saveSecurely: Boolean,
    isValidUPI: Boolean?,
    typography: Typography,
    onUpiChange: (String) -> Unit,
    onVerifyUPIClicked: (onSuccess: (Boolean) -> Unit) -> Unit,
    proceedWithUPI: () -> Unit,
    isExpanded: Boolean,
    toggleUPIExpanded: (Boolean) -> Unit,
    toggleSaveSecurely: () -> Unit,
    eventHelper: EventHelper,
) {
    val textFieldSize = remember { mutableStateOf(Size.Zero) }
    val expanded = remember { mutableStateOf(false) }

    // The inner dot of the checkbox grows from 0dp to 10dp over 100 ms when saveSecurely becomes
    // true and shrinks back when it is cleared. At 0dp nothing is drawn.
    val circleSize by animateDpAsState(
        targetValue = if (saveSecurely) 10.dp else 0.dp,
        animationSpec = tween(durationMillis = 100),
        label = ""
    )
    val focusManager = LocalFocusManager.current

    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(color = activityCardBackgroundColor)
            .fillMaxWidth()
            .clickable {
                // Expansion state is owned by the caller; this only asks it to flip isExpanded.
                // Any tap on the card that no child consumes reaches here, including taps on the
                // labels inside the expanded section.
                toggleUPIExpanded(!isExpanded)
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(activityCardBackgroundColor)
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The horizontal padding sits inside the 26dp size, so the image is drawn in a
                // 12dp-wide area (26 - 2 × 7).
                Image(
                    painter = painterResource(R.drawable.refer_rupee),
                    contentDescription = "",
                    modifier = Modifier
                        .size(26.dp)
                        .padding(horizontal = 7.dp, vertical = 0.dp),
                    alignment = Alignment.CenterStart
                )
                SpacerWidth10()
                Text(
                    modifier = Modifier.fillMaxWidth(0.75f),
                    text = "UPI",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.medium))
                )

                // The label takes 75% of the row width, and this box fills what is left so the
                // arrow sits at the far end.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Icon(
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.CenterEnd)
                            .padding(horizontal = 0.dp, vertical = 0.dp),
                        imageVector = if (!isExpanded) Icons.Default.KeyboardArrowDown else Icons.Default.KeyboardArrowUp,
                        tint = Color.White,
                        contentDescription = ""
                    )
                }
            }

            // The field, button and checkbox are composed only while isExpanded is true. They
            // animate in and out with the default enter and exit transitions.
            AnimatedVisibility(isExpanded) {
                Column {
                    Text(
                        text = "Enter UPI ID",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.bold)),
                        modifier = Modifier
                            .padding(start = 20.dp, end = 20.dp, top = 20.dp)
                    )
                    Row(
                        modifier = Modifier
                            .padding(start = 20.dp, end = 20.dp, top = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The border and trailing icon read isValidUPI as three states: null means
                        // not yet checked (normal border, no icon), true shows the check icon, and
                        // false switches to the error border and error icon. The value-change
                        // lambda is remembered against onUpiChange, so a new callback from the
                        // caller replaces it.
                        OutlinedTextField(
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                            shape = RoundedCornerShape(10.dp),
                            modifier = Modifier
                                .clip(RoundedCornerShape(10.dp))
                                .weight(1f)
                                .fillMaxWidth()
                                .onGloballyPositioned { layoutCoordinates ->
                                    textFieldSize.value = layoutCoordinates.size
                                        .toSize()
                                }
                                .clickable(
                                    onClick = remember {
                                        {
                                            expanded.value = !expanded.value
                                        }
                                    }
                                )
                                .border(
                                    1.5.dp,
                                    color = if (isValidUPI == null || isValidUPI) activityCardBorder else referralErrorUPIBorder,

                                    shape = RoundedCornerShape(10.dp)
                                ),
                            singleLine = true,
                            value = upiText,
                            onValueChange = remember(onUpiChange) {
                                { value: String -> onUpiChange(value) }
                            },
                            placeholder = {
                                Text(
                                    text = "example@bankname",
                                    color = levelGray,
                                    style = typography.bodyMedium
                                )
                            },
                            trailingIcon = {
                                if (isValidUPI != null) {
                                    if (isValidUPI) Image(
                                        painter = painterResource(R.drawable.check),
                                        contentDescription = ""
                                    ) else Image(
                                        painter = painterResource(R.drawable.valid_toast),
                                        contentDescription = ""
                                    )
                                }
                            },
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                focusedTextColor = Color.White,
                                unfocusedTextColor = Color.White,
                                cursorColor = Color.White,
                            )
                        )
                        SpacerWidth10()
                        // The click order is: log the tap, clear focus so the field stops editing
                        // before the result returns, then verify. proceedWithUPI runs only when
                        // the callback reports true. An empty ID only dims the label colour; the
                        // click path is the same.
                        LevelButton(
                            modifier = Modifier.height(53.dp),
                            text = "Proceed",
                            shape = RoundedCornerShape(15.dp),
                            onClick = {
                                eventHelper.logEvent(ADD_UPI_VALIDATE_LIMIT)
                                focusManager.clearFocus()
                                onVerifyUPIClicked { isUPIValid ->
                                    if (isUPIValid) {
                                        println("Proceed")
                                        proceedWithUPI()
                                    } else {
                                        // A failed check logs ADD_UPI_VALIDATE_LIMIT a second
                                        // time, through the logEvent helper with an "error" /
                                        // "invalid_format" pair. So an invalid attempt produces
                                        // two events under one name.
                                        logEvent(
                                            eventHelper,
                                            ADD_UPI_VALIDATE_LIMIT,
                                            "error",
                                            "invalid_format"
                                        )
                                    }
                                }
                            },
                            textColor = if (upiText == "") levelGray else purpleIconColor,
                            textStyle = typography.titleSmall,
                            border = BorderStroke(0.dp, Color.Transparent)
                        )
                    }
                    SpacerHeight15()
                    // "Invalid UPI" appears only when isValidUPI is false. Both null and true
                    // leave this space empty.
                    if (isValidUPI != null) {
                        if (!isValidUPI)
                            Text(
                                text = "Invalid UPI",
                                color = referralInvalidUPIText,
                                modifier = Modifier.padding(start = 20.dp, bottom = 20.dp),
                                style = typography.bodyMedium
                            )
                    }
                    Row(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        Box(
                            modifier = Modifier
                                .clickable(
                                    onClick = {
                                        if (!saveSecurely) {
                                            // The event is picked from the value before
                                            // toggleSaveSecurely runs: an unchecked box logs
                                            // SELECT and a checked box logs UNSELECT.
                                            eventHelper.logEvent(ADD_UPI_SAVE_SELECT)
                                        } else {
                                            eventHelper.logEvent(ADD_UPI_SAVE_UNSELECT)
                                        }
                                        toggleSaveSecurely()
                                    }
                                )
                                .size(20.dp)
                                .border(1.dp, lightPurple, RoundedCornerShape(6.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            // The dot is centred in the 20dp bordered box, so at its full 10dp it
                            // leaves a 5dp margin on each side.
                            Box(
                                modifier = Modifier
                                    .size(circleSize)
                                    .background(lightPurple, CircleShape)
                            )
                        }
                        Text(
                            text = "Securely save details for future use",
                            color = Color.White,
                            style = typography.bodyMedium
                        )
                    }
                    SpacerHeight20()
                }
            }
        }

    }
}
