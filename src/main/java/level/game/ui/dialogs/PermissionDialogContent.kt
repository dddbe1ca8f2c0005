/*
 * Lays out a permission prompt with a padded title and a centred description above a row of two
 * equal-width buttons, Cancel and Allow. The class holds the texts, the typography and two
 * callbacks. Content builds the tree, wrapping each callback in PermissionDeniedClick or
 * PermissionRequestClick and filling each button with CancelButtonLabel or AllowButtonLabel.
 * Pressing Cancel runs permissionDenied and pressing Allow runs requestPermissions. The class
 * keeps no state of its own.
 */
package level.game.ui.dialogs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.level_core.ui.submitButtonColor
import level.game.ui.theme.contentColor
import level.game.ui.theme.levelGray

/**
 * The texts and callbacks are fixed when the object is built, and the caller decides what each
 * button does; this class only routes clicks to them.
 */
internal class PermissionDialogContent(
    private val typography: Typography,
    private val titleText: String,
    private val descriptionText: String,
    private val permissionDenied: () -> Unit,
    private val requestPermissions: () -> Unit,
) {
    @Composable
    fun ColumnScope.Content() {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The inner column gives the texts 30dp of side padding and 35dp above and below,
            // apart from the button row's own padding.
            Column(
                Modifier
                    .padding(horizontal = 30.dp, vertical = 35.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = titleText,
                    color = contentColor,
                    style = typography.titleLarge
                )

                Spacer(Modifier.height(12.dp))

                // The description is centred and given an explicit 20sp line height, so this value
                // takes precedence over any line height in the bodyMedium style.
                Text(
                    text = descriptionText,
                    color = levelGray,
                    lineHeight = 20.sp,
                    textAlign = TextAlign.Center,
                    style = typography.bodyMedium
                )
            }

            // fillMaxWidth together with weight(1f) on both buttons gives each button half of the
            // width left after the 15dp gap. Each onClick wrapper is remembered with its callback
            // as the key, so a new wrapper is built only when that callback changes.
            Row(
                Modifier
                    .padding(start = 10.dp, end = 10.dp, bottom = 25.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Deny Button
                Button(
                    onClick = remember(permissionDenied) { PermissionDeniedClick(permissionDenied) },
                    modifier = Modifier.weight(1f),
                    border = BorderStroke(1.dp, Color.White),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = levelGray)
                ) {
                    with(CancelButtonLabel(typography)) {
                        Content()
                    }
                }
                // Allow Button
                Button(
                    onClick = remember(requestPermissions) { PermissionRequestClick(requestPermissions) },
                    modifier = Modifier.weight(1f),
                    border = BorderStroke(1.dp, Color.White),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = submitButtonColor)
                ) {
                    with(AllowButtonLabel(typography)) {
                        Content()
                    }
                }
            }
        }
    }
}
