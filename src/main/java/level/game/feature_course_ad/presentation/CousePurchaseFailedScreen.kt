/*
 * Shows a full-screen "payment failed" message for a course purchase and leaves every follow-up
 * action to its caller. A background image fills the screen, a bordered card shows an emoji and
 * the failure text, a refund note with a "Contact us" link sits above a bottom bar with Cancel and
 * Try Again buttons. The buttons only invoke the navigateToToday and onTryAgain callbacks. The
 * link builds an e-mail body from currentUser and device fields and hands it to sendEmailToLevel.
 * The screen keeps no state of its own, so what it shows depends only on its parameters.
 */
package level.game.feature_course_ad.presentation

import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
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
fun CoursePurchaseFailedScreen(
    modifier: Modifier = Modifier,
    navigateToToday: () -> Unit,
    onTryAgain: () -> Unit,
    currentUser : User = User(),
) {
    // Uses the typography from levelContext() when it is set and falls back to
    // levelCompactTypography when it is null, so every text style below has a value.
    val typography = levelContext().typography?:levelCompactTypography

    // Box children are stacked in declaration order, so the bottom button column declared last is
    // drawn over anything else near the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
    ) {

        // FillBounds stretches the image to the screen's exact width and height and ignores its
        // aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.payment_success_screen_background),
            contentDescription = "background",
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // Modifier order matters here. fillMaxHeight(0.38f) takes 38% of the parent height, for
        // example 304dp on an 800dp screen. The offset then moves the card up 100dp without
        // changing the space it takes in layout. Because border and background come after the
        // offset, they move with the card.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 20.dp, vertical = 0.dp)
                .fillMaxHeight(0.38f)
                .fillMaxWidth()
                .offset(x = 0.dp, y = (-100).dp)
                .border(
                    width = 1.5.dp,
                    color = darkBorder,
                    shape = RoundedCornerShape(20.dp)
                )
                .background(
                    color = activityCardBackgroundColor,
                    shape = RoundedCornerShape(20.dp)
                ),
        ) {
            // spacedBy adds 10dp between every pair of children, and the spacer children count as
            // children too.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.oops_emoji),
                    contentDescription = "logo",
                    modifier = Modifier
                        .size(110.dp),
                    contentScale = ContentScale.FillBounds
                )

                SpacerHeight10()
                Text(
                    text = "Payment failed.",
                    style = typography.headlineMedium,
                    color = Color(0xFFE63838)
                )
                Text(
                    text = "Please try again",
                    style = typography.titleSmall,
                    color = Color.White
                )

                // The Column has only top padding, so this trailing spacer gives the card contents
                // some room at the bottom.
                Spacer(modifier = Modifier.height(20.dp))
            }

        }
        // The fixed 230dp bottom padding places the refund note above the button bar. It does not
        // depend on the bar's measured height, so a taller bar could overlap this text.
        Column(
            modifier = Modifier
                .align(
                    Alignment.BottomCenter
                )

                .padding(bottom = 230.dp)
                ,
            horizontalAlignment = Alignment.CenterHorizontally,

            verticalArrangement = Arrangement.spacedBy(10.dp)
        )
        {

            // Builds the link text so that only "Contact us" carries the "contactus" annotation,
            // and the click handler looks up only that tag. The annotation value is empty because
            // only the tag is checked.
            val clickableText = buildAnnotatedString {
                withStyle(SpanStyle(Color.White)) {
                    append("Have queries?   ")
                }


                // The annotation opened here covers everything appended until the pop() below.
                pushStringAnnotation(
                    "contactus",
                    ""
                )
                withStyle(
                    SpanStyle(
                        textDecoration = TextDecoration.Underline,
                        color = purpleIconColor
                    )
                ) {
                    append("Contact us")
                }
                // Closes the annotation range. Text appended after this point would not respond to
                // taps.
                pop()

            }
            // Read during composition because LocalContext.current can only be read in a
            // composable, and the onClick lambda below is not one.
            val context= LocalContext.current
            // The explicit line breaks fix the wrapping, and TextAlign.Center centres each of the
            // three lines.
            Text(

                text ="If any funds were deducted, they will\nbe refunded to your bank account\nwithin 24 hours",
                modifier = Modifier
                    .fillMaxWidth(),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = typography.titleSmall
            )
            SpacerHeight10()

            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // onClick receives the tapped character offset. Querying annotations from that
                // offset to the same offset returns only annotations covering it. A tap on "Have
                // queries?" therefore yields an empty list, firstOrNull() returns null, and
                // nothing happens.
                ClickableText(
                    text = clickableText, onClick = {

                        // Tapping "Contact us" opens a support e-mail prefilled with user and device details
                        clickableText.getStringAnnotations(
                            "contactus",
                            it,
                            it
                        )
                            .firstOrNull()?.let { annotation ->
                                val name = currentUser.name
                                // The user fields are read at click time from currentUser. If the
                                // caller omits it, the default User() instance supplies them.
                                val email = currentUser.email
                                val number = currentUser.contact_number
                                val uuid = currentUser.uuid
                                // The Build values describe the device and OS release the app is
                                // running on.
                                val manufacturer: String = Build.MANUFACTURER
                                val model: String = Build.MODEL
                                val version = Build.VERSION.RELEASE
                                val sdkVersion = Build.VERSION.SDK_INT

                                val emailBody =
                                    "Here are my details Name : $name \nEmail : $email \nNumber : $number \nUUID : $uuid \n\n Device Details: \n Manufacturer :$manufacturer \nModel :$model \nVersion :$version \nSdkVersion  :$sdkVersion \n\n Issue I'm facing: \n"
                                // Passes a single recipient, the subject "Support" and the
                                // prefilled body, together with the context captured during
                                // composition.
                                sendEmailToLevel(
                                    context,
                                    listOf(
                                        "support@vendor.example"
                                    ),
                                    "Support",
                                    emailBody
                                )

                            }
                    },
                    modifier = Modifier
                        .align(
                            Alignment.Center
                        ),
                    style = typography.titleSmall
                )
            }
        }

        // Because background comes before navigationBarsPadding, the dark fill extends under the
        // navigation bar inset while the buttons sit above it. The fill also hides the stretched
        // background image behind the bar.
        Column(
            modifier = Modifier
                .background(darkBackground)
                .navigationBarsPadding()
                .padding(bottom = 20.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // A half-transparent grey line separates the button bar from the content above it.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth(),
                thickness = 1.dp,
                color = Color.Gray.copy(alpha = 0.5f)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Cancel wraps navigateToToday in a lambda while Try Again passes onTryAgain directly,
            // and both simply invoke the callback on click.
            LevelButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 0.dp),
                shape = RoundedCornerShape(20.dp),
                onClick = { navigateToToday() },
                containerColor = darkBackground,
                elevation = 8.dp,
                text = "Cancel",
                style = typography.headlineSmall,
                borderStroke = BorderStroke(2.dp, purpleIconColor)
            )


            SpacerHeight10()


            // Try Again is filled with purpleIconColor, while Cancel has a dark fill with a purple
            // outline.
            LevelButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 0.dp),
                shape = RoundedCornerShape(20.dp),
                onClick = onTryAgain,
                containerColor = purpleIconColor,
                elevation = 8.dp,
                text = "Try Again",
                style = typography.headlineSmall,
                borderStroke = BorderStroke(0.dp, Color.Transparent)
            )
        }

    }
}
