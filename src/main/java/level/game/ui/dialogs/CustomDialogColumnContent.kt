/*
 * Draws the body of a custom dialog inside a caller-supplied ColumnScope. The top block shows a
 * title and a description over the dialog background. Below it, a button column shows optional
 * extra content, a filled confirm button and, when allowed, an outlined cancel button. All text,
 * styling and callbacks are fixed when the object is built, and invoke only reads them. Each click
 * callback is wrapped in CustomDialogConfirmAction or CustomDialogCancelAction inside remember,
 * keyed on that callback, so a new wrapper is made only when the callback instance changes.
 */
package level.game.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer
import level.game.level_core.components.LevelButton
import level.game.level_core.ui.levelDialogBg
import level.game.level_resources.R
import level.game.ui.theme.purpleIconColor

/**
 * canCancel alone decides whether the cancel button exists. cancelButtonText is read only in that
 * case, and a null value falls back to "Cancel".
 */
internal class CustomDialogColumnContent(
    private val modifier: Modifier,
    private val extraContent: (@Composable () -> Unit)?,
    private val titleText: String,
    private val typography: Typography,
    private val descriptionText: String,
    private val onConfirmPressed: () -> Unit,
    private val confirmButtonText: String,
    private val canCancel: Boolean,
    private val cancelButtonText: String?,
    private val closeDialog: () -> Unit,
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Makes the caller's ColumnScope the receiver for the content below.
        with(columnScope) {
            // The caller's modifier sizes and places the whole body, and its children are centred
            // on both axes.
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Padding is applied before background, so the padding stays outside the dialog
                // background colour and the background fills only the inner area.
                Column(
                    modifier = Modifier
                        .then(
                            if (extraContent == null) {
                                Modifier.padding(20.dp, 50.dp, 20.dp, 20.dp)
                            } else {
                                Modifier.padding(start = 20.dp, top = 50.dp, end = 20.dp)
                            },
                        )
                        .background(levelDialogBg),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The title uses the bold font resource at 20sp with a 24sp line height.
                    Text(
                        text = titleText,
                        color = Color.White,
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center,
                        fontFamily = FontFamily(Font(R.font.bold)),
                        lineHeight = 24.sp,
                    )

                    Spacer(Modifier.height(18.dp))

                    // The explicit colour, alignment and line height given here override those
                    // values from typography.titleSmall.
                    Text(
                        text = descriptionText,
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.sp,
                        style = typography.titleSmall,
                    )
                }

                // Leaves a fixed 40dp gap between the text block and the buttons.
                Spacer(Modifier.height(40.dp))

                // Every child here, including any extra content, is spaced 10dp apart, inset 10dp
                // at the sides and lifted 25dp from the bottom.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, end = 10.dp, bottom = 25.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // When extraContent is present it is drawn above the confirm button; when it
                    // is null, the confirm button comes first.
                    extraContent?.let {
                        it()
                    }

                    // The confirm button is filled purple with a zero-width transparent border, so
                    // it shows no visible outline.
                    LevelButton(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(20.dp),
                        backgroundColor = purpleIconColor,
                        textColor = Color.White,
                        text = confirmButtonText,
                        textStyle = typography.bodyMedium,
                        border = BorderStroke(0.dp, Color.Transparent),
                        onClick = remember(onConfirmPressed) { CustomDialogConfirmAction(onConfirmPressed) },
                    )

                    // When canCancel is false, no cancel button is drawn and closeDialog is never
                    // wired to a click here.
                    if (canCancel) {
                        // This button has a transparent fill with a 1dp purple border, which sets
                        // it apart from the filled confirm button.
                        LevelButton(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(20.dp),
                            backgroundColor = Color.Transparent,
                            textColor = Color.White,
                            text = cancelButtonText ?: "Cancel",
                            textStyle = typography.bodyMedium,
                            border = BorderStroke(1.dp, purpleIconColor),
                            onClick = remember(closeDialog) { CustomDialogCancelAction(closeDialog) },
                        )
                    }
                }
            }
        }
    }
}
