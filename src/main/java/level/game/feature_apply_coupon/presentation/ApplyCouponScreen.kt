/*
 * Builds a coupon-entry screen in Compose. It shows a header image sized from the screen height, a
 * "Your Coupon" title, a single-line bordered code field with an "Apply" label beside it, and a
 * divider. ApplyCouponScreen reads the typography and screen height from levelContext and passes
 * them, with the callbacks, down to the child composables. It then draws a white back icon that
 * calls onBack when tapped. The typed code lives only in remembered state inside
 * ApplyCouponMainScreen.
 */
package level.game.feature_apply_coupon.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_apply_coupon.events.ApplyCouponEvents
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.ui.cardBackgroundColor
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.seriesPageBg
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun ApplyCouponInvalidScreen(
    onNavigate: () -> Unit,
    onEvent: (ApplyCouponEvents) -> Unit,
    typography: Typography
){
}


/**
 * Fills the whole screen with the series background and stacks the header, title, input row and
 * divider from top to bottom, all aligned to the start edge.
 */
@Composable
fun ApplyCouponMainScreen(
    onNavigate: () -> Unit,
    onEvent: (ApplyCouponEvents) -> Unit,
    typography: Typography,
    imageHeaderHeight: Dp,
){
    // Survives recomposition and starts empty, so the "Enter Code Here" placeholder shows until
    // the user types.
    var applyCouponText by remember {
        mutableStateOf("")
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(seriesPageBg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The height comes from the caller; with an 800dp screen, ApplyCouponScreen passes 320dp.
        HeaderWithGradient(image = R.drawable.apply_coupon_image, gradientColor = seriesPageBg, height = imageHeaderHeight)
        SpacerHeight30()
        Text(
            text = "Your Coupon",
            modifier = Modifier.padding(horizontal = 20.dp),
            color = contentColor,
            style = typography.titleMedium
        )
        SpacerHeight10()

        Row (
            Modifier.padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            // The same 5dp radius is used for the field's shape, its border and the Apply box, so
            // their corners match.
            val shape = RoundedCornerShape(5.dp)
            // The container and indicator colors are transparent, so the field is outlined only by
            // the purple border drawn in its modifier.
            val colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                cursorColor = contentColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            )
            // Each keystroke replaces applyCouponText, which recomposes the field with the new
            // value. weight(1f) gives the field all the row width left after the Apply box is
            // measured.
            OutlinedTextField(
                value = applyCouponText,
                onValueChange = {
                    applyCouponText = it
                },
                modifier = Modifier
                    .weight(1f)
                    .border(1.dp, purpleIconColor, RoundedCornerShape(5.dp)),
                placeholder = {
                    Text(text = "Enter Code Here", color = contentColor.copy(alpha = 0.5f), style = typography.bodyMedium)
                },
                maxLines = 1,
                shape = shape,
                colors = colors
            )
            // Padding comes before clip and background, so the 10dp gap to the field stays outside
            // the purple fill.
            Box (
                Modifier.padding(start = 10.dp).clip(RoundedCornerShape(5.dp)).background(purpleIconColor),
                contentAlignment = Alignment.TopStart
            ){
                // The 20dp padding on every side sets the box's size around the label.
                Text(text = "Apply", Modifier.padding(20.dp), color = Color.White, style = typography.bodyMedium)
            }
        }
        SpacerHeight30()
        // A 4dp line in the card color, inset 20dp like the row above it, closes the input
        // section.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 20.dp),
            thickness = 4.dp,
            color = cardBackgroundColor
        )
    }

}


@Composable
fun ApplyCouponValidScreen(
    onNavigate: () -> Unit,
    onEvent: (ApplyCouponEvents) -> Unit,
    typography: Typography
){
}


/**
 * Every callback defaults to a no-op, so the screen can be shown without wiring any of them.
 */
@Composable
fun ApplyCouponScreen(
    onBack: () -> Unit = {},
    onNavigate: () -> Unit = {},
    onEvent: (ApplyCouponEvents) -> Unit = {}
){
    val context = levelContext()
    // Falls back to the compact typography when the context supplies none.
    val typography = context.typography?:levelCompactTypography
    // Forty percent of the screen height; for example, 800dp gives a 320dp header.
    val imageHeaderHeight = context.screenHeight*0.4f
    // Each child receives the same callbacks and typography; only the main screen also takes the
    // header height.
    ApplyCouponInvalidScreen(onNavigate, onEvent, typography)
    ApplyCouponValidScreen(onNavigate,onEvent, typography)
    ApplyCouponMainScreen(onNavigate,onEvent, typography, imageHeaderHeight)

    val painter = painterResource(R.drawable.back_btn_toolbar)


    Icon(
        painter,
        contentDescription = "Back Arrow",
        modifier = Modifier.clickable{
            onBack()
        }.padding(horizontal = 20.dp, vertical = 40.dp).size(40.dp),
        tint = Color.White
    )
}
