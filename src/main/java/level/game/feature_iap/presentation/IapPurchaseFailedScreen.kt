/*
 * Renders a full-screen notice that stacks a header image, a close icon, an emoji and a title from
 * the iap_purchase_failed string, followed by explanatory texts, a contact link and a bottom
 * button. The close icon and the bottom button both call goBack, so the caller owns navigation.
 * The contact link reads the given User and the device's Build fields when tapped, builds a
 * plain-text body from them and hands it to sendEmailToLevel.
 */
package level.game.feature_iap.presentation

import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight50
import level.game.level_core.domain.User
import level.game.level_core.extensions.sendEmailToLevel
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Both parameters have defaults, so the screen can be called with no arguments; with the default
 * goBack, the close icon and the button do nothing.
 */
@Composable
fun IapPurchaseFailedScreen(
    user: User = User(),
    goBack: () -> Unit = {}
) {

    // The Android Context is read here, during composition, because the clickable lambda below is
    // not composable and cannot read LocalContext itself.
    val context = LocalContext.current
    val ctx = levelContext()
    // Uses levelCompactTypography whenever the levelContext holds no typography, so every text
    // style below always has a value.
    val typography = ctx.typography ?: levelCompactTypography
    // The close icon and the bottom button share this inset, so both line up with the same
    // distance from the screen edges.
    val edgePadding = 20.dp

    // The outer Box lets the button be pinned to the bottom, separate from the Column's content
    // height.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // This inner Box layers the header, the close icon and the emoji column over the same
            // area.
            Box {
                // The height scales with the screen: with a screenHeight of 800, the header is
                // 0.48 × 800 = 384 tall.
                HeaderWithGradient(
                    image = R.drawable.payment_page_header_2,
                    gradientColor = darkBackground,
                    height = ctx.screenHeight * 0.48f,
                    contentScale = ContentScale.FillBounds
                )
                // clickable comes before statusBarsPadding and padding, so the tappable area also
                // covers the status bar inset and the 20.dp padding around the icon.
                Icon(painterResource(id = R.drawable.ic_close),
                    "",
                    modifier = Modifier
                        .clickable {
                            goBack.invoke()
                        }
                        .align(Alignment.TopEnd)
                        .statusBarsPadding()
                        .padding(top = edgePadding, end = edgePadding)
                )
                // The negative offset lifts the emoji and title 15.dp above the header's bottom
                // edge, so they sit over the gradient.
                Column(
                    modifier = Modifier
                        .offset(y = -15.dp)
                        .align(Alignment.BottomCenter),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.oops_emoji),
                        contentScale = ContentScale.FillBounds,
                        contentDescription = "",
                        modifier = Modifier.size(95.dp)
                    )
                    SpacerHeight15()
                    Text(
                        text = stringResource(id = R.string.iap_purchase_failed),
                        style = typography.headlineMedium,
                        color = levelPinkColor,
                        textAlign = TextAlign.Center
                    )
                }
            }

            SpacerHeight50()
            Text(
                text = stringResource(id = R.string.please_try_again),
                style = typography.bodyLarge,
                color = Color.White,
                textAlign = TextAlign.Center
            )

            SpacerHeight40()
            Text(
                text = stringResource(id = R.string.funds),
                style = typography.bodyMedium,
                color = Color.White,
                modifier = Modifier.padding(horizontal = 30.dp),
                textAlign = TextAlign.Center
            )

            SpacerHeight40()
            Text(
                text = stringResource(id = R.string.have_queries),
                style = typography.bodyLarge,
                color = Color.White
            )

            SpacerHeight10()
            // The whole underlined text acts as the contact link. The user and device values are
            // read only at tap time, not during composition.
            Text(text = stringResource(id = R.string.contact),
                style = typography.bodySmall,
                color = purpleIconColor,
                textDecoration = TextDecoration.Underline,
                modifier = Modifier.clickable {
                    // clicked on contact us

                    val name = user.name
                    val email = user.email
                    val contact_number = user.contact_number
                    val uuid = user.uuid
                    val manufacturer = Build.MANUFACTURER
                    val model = Build.MODEL
                    val version = Build.VERSION.RELEASE
                    val sdkVersion = Build.VERSION.SDK_INT

                    val body = "Here are my details Name : $name \n" +
                            "Email : $email \n" +
                            "Number : $contact_number \n" +
                            "UUID : $uuid \n\n" +
                            " Device Details: \n" +
                            " Manufacturer :$manufacturer \n" +
                            "Model :$model \n" +
                            "Version :$version \n" +
                            "SdkVersion  :$sdkVersion \n\n" +
                            " Issue I'm facing: \n"

                    // Passes the captured Context, a one-element recipient list, the text
                    // "Support" and the assembled body.
                    sendEmailToLevel(
                        context,
                        listOf("support@app.example"),
                        "Support",
                        body
                    )
                }
            )
        }

        // The button is aligned to the outer Box's bottom, and navigationBarsPadding keeps it
        // above the system navigation bar. Its zero-width transparent border means no outline is
        // drawn.
        LevelButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .fillMaxWidth()
                .padding(start = edgePadding, end = edgePadding, bottom = 10.dp),
            onClick = {
                goBack.invoke()
            },
            text = "Go back",
            backgroundColor = purpleIconColor,
            textStyle = typography.labelMedium,
            borderStroke = BorderStroke(0.dp, Color.Transparent)
        )
    }
}
