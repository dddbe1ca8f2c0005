/*
 * Holds three shared composable lambdas. Each takes an untyped argument and casts it before
 * drawing: an image from a drawable resource id, a large centred title, or smaller centred text.
 * Callers must pass the matching type, because a wrong one makes the cast throw
 * ClassCastException.
 */
package level.game.feature_payments.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.ui.levelWhite
import level.game.level_resources.R

internal object ComposableSingletonsPaymentDynamicComponenets {
    /**
     * Expects an Int drawable resource id. FillBounds stretches the image to exactly 215 by 95 dp,
     * whatever its own aspect ratio.
     */
    val `lambda-1`: @Composable (Any) -> Unit = {
        val id = it as Int
        Image(
            painter = painterResource(id = id),
            contentDescription = "Streak Freeze Icon",
            modifier = Modifier
                .height(95.dp)
                .width(215.dp),
            contentScale = ContentScale.FillBounds
        )
    }

    /**
     * Expects a String. The 40 sp line height on the 32 sp font adds space between wrapped title
     * lines.
     */
    val `lambda-2`: @Composable (Any) -> Unit = {
        val title = it as String
        Text(
            text = title,
            style = TextStyle(
                color = Color.White,
                fontSize = 32.sp,
                fontFamily = FontFamily(Font(R.font.bold))
            ),
            textAlign = TextAlign.Center,
            lineHeight = 40.sp
        )
    }

    /**
     * Expects a String, drawn in levelWhite at 16 sp.
     */
    val `lambda-3`: @Composable (Any) -> Unit = {
        val text = it as String
        Text(
            text = text,
            style = TextStyle(
                color = levelWhite,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.bold))
            ),
            textAlign = TextAlign.Center
        )
    }
}
