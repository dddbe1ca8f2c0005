/*
 * Draws a full-screen payment failure page in Compose, with a root Box stacking four layers in the
 * order declared: a stretched background image, a raised card with an emoji and the failure
 * message, a column with a refund note and a "Contact us" link, and a bottom bar with Cancel and
 * Try Again buttons. Tapping the link builds a plain-text support message from currentUser fields
 * and Build values and passes it to sendEmailToLevel. The two button callbacks are passed straight
 * through.
 */
package level.game.feature_payments.presentation

import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.domain.User
import level.game.level_core.extensions.sendEmailToLevel
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun PaymentUnSuccessfulScreen(onCancel: () -> Unit = {}, onTryAgain: () -> Unit = {}, currentUser: User = User()) {
    // Uses levelCompactTypography when levelContext() gives a null typography.
    val typography = levelContext().typography ?: levelCompactTypography
    // Children of this Box draw in declaration order, so the bottom bar declared last sits on top
    // of anything it overlaps.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(darkBackground)) {
        // FillBounds scales width and height separately to fill the screen, so the image may be
        // distorted rather than cropped.
        Image(
            painterResource(id = R.drawable.payment_success_screen_background),
            contentDescription = "background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // The card takes 38% of the available height and is then moved up 100dp by offset, which
        // shifts only its drawing and not its layout slot. The border is listed before the
        // background so it is drawn over the filled shape and stays visible.
        Box(modifier = Modifier
            .align(Alignment.Center)
            .padding(horizontal = 20.dp)
            .fillMaxHeight(0.38f)
            .fillMaxWidth()
            .offset(0.dp, (-100).dp)
            .border(
                1.5.dp, darkBorder, RoundedCornerShape(20.dp)
            )
            .background(
                activityCardBackgroundColor, RoundedCornerShape(20.dp)
            )) {
            // spacedBy puts 10dp between each pair of children, and this adds to any explicit
            // spacers placed between them.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.oops_emoji),
                    contentDescription = "logo",
                    modifier = Modifier.size(110.dp),
                    contentScale = ContentScale.FillBounds
                )

                SpacerHeight10()
                // The colour literal is ARGB with an alpha of FF, so the red is fully opaque.
                Text("Payment failed.", color = Color(0xFFE63838), style = typography.headlineMedium)


                Text(
                    "Please try again",
                    color = Color.White,
                    style = typography.titleSmall
                )
                // This trailing spacer, plus the 10dp gap before it, adds empty space below the
                // last text inside the card.
                Spacer(modifier = Modifier.height(20.dp))

            }

        }

        // This column is placed by a fixed 230dp bottom padding, not by measuring the button bar
        // below it.
        Column(
            Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 230.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Only "Contact us" falls inside the annotation. The prefix "Have queries?   " is 16
            // characters, so the tagged range covers offsets 16 to 25, and a tap at offset 5 finds
            // nothing.
            val contactUsText = buildAnnotatedString {
                withStyle(style = SpanStyle(color = Color.White)) {
                    append("Have queries?   ")
                }
                // The annotation value is empty; the click handler checks only the tag.
                pushStringAnnotation(tag = "contactus", annotation = "")
                withStyle(
                    style = SpanStyle(
                        color = purpleIconColor, textDecoration = TextDecoration.Underline
                    )
                ) {
                    append("Contact us")
                }
                // Closes the annotated range opened by pushStringAnnotation.
                pop()

            }
            // Read here during composition because a composition local cannot be read inside the
            // onClick callback, which captures this value instead.
            val context = LocalContext.current
            Text(
                text = "If any funds were deducted, they will\nbe refunded to your bank account\nwithin 24 hours", Modifier.fillMaxWidth(), Color.White, style = typography.titleSmall, textAlign = TextAlign.Center
            )
            SpacerHeight10()
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // onClick receives the character offset that was tapped. Passing it as both start
                // and end returns only annotations that cover that one position.
                ClickableText(
                    text = contactUsText, modifier = Modifier.align(Alignment.Center), style = typography.titleSmall, onClick = { offset ->
                        // Opens a support e-mail prefilled with the user's and device's details
                        contactUsText.getStringAnnotations(tag = "contactus", start = offset, end = offset).firstOrNull()?.let { annotation ->
                            val email = currentUser.email
                            val name = currentUser.name
                            val userNumber = currentUser.contact_number
                            val uuid = currentUser.uuid
                            // The Build values are read when the link is tapped.
                            val device = Build.MANUFACTURER
                            val modal = Build.MODEL
                            val version = Build.VERSION.RELEASE
                            val androidSdk = Build.VERSION.SDK_INT
                            // The fields are inserted with string templates, so a null field
                            // appears as the text null in the message.
                            val emailDetailTemplate = buildString {
                                append("Here are my details ")
                                append("Name : $name ")
                                append("\nEmail : $email ")
                                append("\nNumber : $userNumber ")
                                append("\nUUID : $uuid ")
                                append("\n\n Device Details: \n")
                                append(" Manufacturer :$device ")
                                append("\nModel :$modal ")
                                append("\nVersion :$version ")
                                append("\nSdkVersion  :$androidSdk ")
                                // The body ends with this heading so the user can describe the
                                // issue below it.
                                append("\n\n Issue I'm facing: \n")
                            }
                            // Passes the recipient list, the subject "Support" and the built body.
                            sendEmailToLevel(context, listOf("support@company.example"), "Support", emailDetailTemplate)
                        }

                    })
            }
        }

        // This bar has its own dark background, which hides the background image behind it.
        // navigationBarsPadding keeps the buttons above the system navigation bar.
        Column(
            Modifier
                .background(darkBackground)
                .navigationBarsPadding()
                .padding(bottom = 20.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        ) {
            HorizontalDivider(Modifier.fillMaxWidth(), 1.dp, color = Color.Gray.copy(alpha = 0.5f))
            Spacer(modifier = Modifier.height(10.dp))
            // onCancel is wrapped in a lambda, while Try Again passes onTryAgain directly; both
            // call the callback once per click.
            LevelButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp), shape = RoundedCornerShape(20.dp), containerColor = darkBackground, onClick = { onCancel() }, elevation = 8.dp, text = "Cancel", borderStroke = BorderStroke(
                    2.dp, purpleIconColor
                ), textStyle = typography.headlineSmall
            )
            SpacerHeight10()
            // The border has zero width and is transparent, so this filled button shows no
            // outline.
            LevelButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp), shape = RoundedCornerShape(20.dp), containerColor = purpleIconColor, onClick = onTryAgain, elevation = 8.dp, text = "Try Again", borderStroke = BorderStroke(
                    0.dp, Color.Transparent
                ), textStyle = typography.headlineSmall
            )
        }
    }
}
