/*
 * Shows a modal dialog where the user types a daily step target, then hands that target back as a
 * digit string. StepsTargetDialog seeds a local text state from steps. The text field edits that
 * state, and the confirm button filters it to digits before calling onTargetSet. Back press, a tap
 * outside the card and the secondary button all call onClose. Confirming does not call onClose, so
 * the caller must stop showing the dialog after handling the target.
 */
package level.game.ui.dialogs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

/**
 * steps is read only when the text state is first created. The target is passed on as a String and
 * never parsed to a number here, so leading zeros such as "0500" reach onTargetSet unchanged.
 */
@Composable
fun StepsTargetDialog(
    steps: String = "",
    onClose: () -> Unit = {},
    onTargetSet: (String) -> Unit = {},
    typography: Typography = levelCompactTypography
) {
    // onDismissRequest fires on back press and on outside taps, as the two DialogProperties flags
    // allow. Both paths reach the same onClose that the "later" button calls.
    Dialog(
        onDismissRequest = { onClose() },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        // remember has no key, so if the caller recomposes with a different steps value while the
        // dialog stays shown, the typed text is kept and the new value is ignored. An empty steps
        // starts the field empty.
        var targetSteps by remember {
            mutableStateOf(
                if (steps.isEmpty())
                    ""
                else
                    steps
            )
        }
        // One interaction source is shared by the full-screen backdrop and the card. With
        // indication null, neither shows a ripple or press highlight.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        // Fills the dialog window, so a tap anywhere off the card reaches this clickable and calls
        // onClose.
        androidx.compose.foundation.layout.BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    onClose()
                },
        ) {
            val parentOuterWidth = maxWidth

            Box(
                modifier = Modifier.align(Alignment.Center),
            ) {
                // The empty clickable on the card consumes taps made on the card itself. Without
                // it, those taps would fall through to the backdrop handler and close the dialog.
                Card(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {},
                    colors = CardDefaults.cardColors(
                        containerColor = activityCardBackgroundColor
                    ),
                    border = BorderStroke(1.5.dp, darkBorder)
                ) {
                    Box() {
                        Column(
                            modifier = Modifier.padding(25.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The 25dp padding, this 40dp spacer and the 10dp column spacing start
                            // the title 75dp below the card's top edge. That keeps the title clear
                            // of the circular image, whose lower 40dp hangs over the card (see the
                            // offset image box below).
                            SpacerHeight40()
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                color = Color.White,
                                text = "Set your daily target",
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(resId = R.font.bold)),
                                textAlign = TextAlign.Center
                            )
                            Text(
                                text = stringResource(R.string.steps_target_desc),
                                modifier = Modifier.fillMaxWidth(),
                                color = Color.White,
                                style = typography.titleSmall,
                                textAlign = TextAlign.Center
                            )
                            SpacerHeight10()
                            // The field shows only the digits of targetSteps. onValueChange stores
                            // the raw new text only when it has at most 6 characters, so any
                            // longer edit is dropped and the previous text is kept. For example,
                            // with "123456" entered, typing 7 would give "1234567", which is
                            // rejected, and the field stays "123456". The Number keyboard only
                            // hints at digits; any other character that arrives still counts
                            // toward the six but is hidden by the filter.
                            TextField(
                                value = targetSteps.filter { it.isDigit() },
                                onValueChange = {
                                    if (it.length <= 6) targetSteps = it
                                },
                                modifier = Modifier
                                    .fillMaxWidth(),
                                textStyle = TextStyle(
                                    color = Color.White,
                                    fontSize = 20.sp,
                                    fontFamily = FontFamily(Font(resId = R.font.bold)),
                                    textAlign = TextAlign.Center,
                                ),
                                placeholder = {},
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                singleLine = true,
                                shape = RoundedCornerShape(15.dp),
                                colors = TextFieldDefaults.colors(
                                    focusedTextColor = Color.White,
                                    unfocusedTextColor = Color.White,
                                    focusedContainerColor = Color(0xFF0F0622),
                                    unfocusedContainerColor = Color(0xFF0F0622),
                                    disabledContainerColor = Color(0xFF0F0622),
                                    cursorColor = contentColor,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent
                                )
                            )
                            SpacerHeight10()

                            // The target is the digits of the current text: stored text "12a3"
                            // sends "123". Text with no digits, including an empty field, sends
                            // "1000". A lone "0" has a digit, so it is sent as "0".
                            Button(
                                onClick = {
                                    // An empty entry falls back to the default target
                                    if (targetSteps.filter { it.isDigit() }.length > 0)
                                        onTargetSet(targetSteps.filter { it.isDigit() })
                                    else
                                        onTargetSet("1000")
                                },
                                Modifier.fillMaxWidth(),
                                shape = RoundedCornerShape(20.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = purpleIconColor,
                                )

                            ) {
                                Text(
                                    text = "Let\u2019s Walk",
                                    color = Color.White,
                                    style = typography.bodyMedium
                                )
                            }
                            // Only calls onClose and passes nothing on. The typed text lives only
                            // in this dialog's remembered state.
                            Button(
                                onClick = { onClose() },
                                Modifier.fillMaxWidth(),
                                shape = RoundedCornerShape(20.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = activityCardBackgroundColor,
                                ),
                                border = BorderStroke(1.5.dp, purpleIconColor)
                            ) {
                                Text(
                                    text = "I'll do it later",
                                    color = Color.White,
                                    style = typography.bodyMedium
                                )
                            }
                        }
                    }
                }
                // Aligned to the top centre of the Box that wraps the card, then moved up 55dp. Of
                // its 95dp height, 55dp sit above the card and 40dp overlap it. offset does not
                // change layout size, so the wrapping Box is not enlarged by it. The background is
                // drawn in CircleShape and clip follows, so both the fill and the image are
                // circular.
                Box(
                    modifier = Modifier
                        .size(95.dp)
                        .align(Alignment.TopCenter)
                        .offset(y = (-55).dp)
                        .background(
                            color = Color(0xFF35646F),
                            CircleShape
                        )
                        .clip(CircleShape)
                ) {
                    // The 10dp padding inside the 95dp size leaves a 75dp area for the drawable,
                    // so a ring of the circle's background shows around it.
                    Image(
                        painter = painterResource(R.drawable.dialog_happy),
                        contentDescription = "step_tracking_image",
                        modifier = Modifier
                            .size(95.dp)
                            .align(Alignment.Center)
                            .padding(10.dp)
                    )
                }
            }

        }
    }
}
