/*
 * Builds the body of a dialog prompting the user to connect Google Fit: a centered column stacking
 * a white headline, a grey explanatory line and a full-width purple button carrying a white-tinted
 * Google Fit icon. Because it extends ColumnScope, it can only be called from inside a Column. The
 * caller supplies the outer modifier, the typography used for the body text and button label, and
 * the click callback. The button's onClick is wired straight to closeDialog, so whatever that
 * callback does is the button's only effect.
 */
package level.game.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import level.game.ui.theme.purpleIconColor

@Composable
internal fun ColumnScope.GoogleFitPermissionDialogContent(
    modifier: Modifier,
    typography: Typography,
    closeDialog: () -> Unit,
) {
    // Padding comes before fillMaxWidth, so the content spans the parent width minus 40dp of
    // horizontal padding. No bottom padding is set; the trailing SpacerHeight30 gives the bottom
    // gap instead.
    Column(
        modifier = modifier
            .padding(
                start = 20.dp,
                top = 30.dp,
                end = 20.dp,
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Added to the 30dp top padding, this leaves 60dp above the headline.
        Spacer(modifier = Modifier.height(30.dp))
        // The headline takes its style from levelCompactTypography, not the passed typography. The
        // explicit 19.sp fontSize overrides the style's size.
        Text(
            text = stringResource(id = R.string.google_fit_dialog_text1),
            color = Color.White,
            fontSize = 19.sp,
            textAlign = TextAlign.Center,
            style = levelCompactTypography.headlineLarge
        )
        SpacerHeight15()
        // This line uses the caller's bodyLarge style, but its size is still forced to 19.sp, so
        // only the other style attributes differ from the headline.
        Text(
            text = stringResource(id = R.string.google_fit_dialog_text2),
            color = Color(0xFFCDCDCD),
            fontSize = 19.sp,
            textAlign = TextAlign.Center,
            style = typography.bodyLarge
        )
        SpacerHeight20()
        LevelButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = closeDialog,
            text = stringResource(id = R.string.connect_google_fit),
            backgroundColor = purpleIconColor,
            textStyle = typography.labelMedium,
            border = BorderStroke(0.dp, Color.Transparent),
        ){
            // A null contentDescription makes accessibility services skip the icon, since the
            // button text already names the action. ColorFilter.tint paints it white whatever
            // colours the drawable has.
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_google_fit),
                contentDescription = null, colorFilter = ColorFilter.tint(color = Color.White)
            )
        }
        SpacerHeight30()
    }
}
