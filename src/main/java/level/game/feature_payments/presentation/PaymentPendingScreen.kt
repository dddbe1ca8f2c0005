/*
 * Shows a full-screen notice that a payment is still being processed, built as one Compose
 * function that keeps no state of its own. A root Box stacks its children in drawing order: a
 * stretched background image, a bordered card with the pending message, a bottom column with
 * refund text and a contact link, and a bottom bar with a button. There are only two actions. The
 * contact link hands user and device details to sendEmailToLevel, and the button calls
 * navigateToToday.
 */
package level.game.feature_payments.presentation

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.LevelButton
import level.game.level_core.domain.User
import level.game.level_core.extensions.sendEmailToLevel
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Both parameters have defaults. With them, the button does nothing and the support text is filled
 * from a freshly built User(). Callers must pass both to get working navigation and real user
 * details.
 */
@Composable
fun PaymentPendingScreen(
    navigateToToday: () -> Unit = {},
    currentUser: User = User()
) {

    val level = levelContext()
    // levelContext may supply no typography. In that case levelCompactTypography is used for every
    // text style on this screen.
    val typography = level.typography ?: levelCompactTypography

    // Builds the link text. The "contactus" tag set here is what the click handler below looks up,
    // so the tag string must match in both places.
    val annotatedString =  buildAnnotatedString {
        withStyle(style = SpanStyle(color = Color.White)) {
            append("Have queries?   ")
        }

        // Characters appended between this push and pop() carry the tag. "Have queries?   " is 16
        // characters long, so the tagged range covers offsets 16 to 25, exactly the ten characters
        // of "Contact us".
        pushStringAnnotation(
            tag = "contactus",
            annotation = ""
        )
        withStyle(style = SpanStyle(color = purpleIconColor, textDecoration = TextDecoration.Underline)) {
            append("Contact us")
        }

        pop()
    }
    // Read here, during composition, because the onClick lambda runs later, outside composition,
    // where LocalContext cannot be read.
    val context = LocalContext.current
    Box(modifier = Modifier
        .fillMaxSize()
        .background(darkBackground)) {
        // Drawn first, so everything after it paints on top. FillBounds stretches the image to the
        // screen without keeping its aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.payment_success_screen_background),
            contentDescription = "background",
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize()
        )

        // The top padding is applied before fillMaxHeight, so the card takes half of what remains.
        // On an 800dp tall screen that is half of 600dp: a 300dp card starting 200dp down. The
        // horizontal padding comes after the width is set, so the border and fill sit 20dp in from
        // each side.
        Box(
            modifier = Modifier
                .padding(
                    top = 200.dp
                )
                .fillMaxHeight(0.5f)
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .border(
                    width = 2.dp,
                    color = activityCardBorder,
                    RoundedCornerShape(
                        20.dp
                    )
                )
                .background(
                    activityCardBackgroundColor, RoundedCornerShape(20.dp)
                ),
            contentAlignment = Alignment.TopStart) {

            // align(Center) overrides the Box's TopStart alignment, so the emoji and text block is
            // centred within the card.
            Column(modifier = Modifier.align(Alignment.Center), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Box(modifier = Modifier) {

                    Image(
                        painter = painterResource(id = R.drawable.payment_pending_emoji),
                        contentDescription = "logo",
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier
                            .padding(10.dp)
                            .size(150.dp)
                    )
                }
                androidx.compose.material3.Text(
                    "Processing your payment...",
                    color = Color(0xFFF5BC2B),
                    style = typography.titleLarge,
                )

                androidx.compose.material3.Text(
                    "Sorry for the delay",
                    color = Color.White,
                    style = typography.headlineSmall,
                )

                // Adds to the 10dp spacedBy gaps on either side. The headline and the description
                // therefore end up about 30dp apart, against 10dp between the other items.
                Spacer(modifier = Modifier.height(10.dp))

                androidx.compose.material3.Text(
                    stringResource(id = R.string.payment_pending_desc),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                    style = typography.bodyMedium,
                )
            }

        }


        // Positioned from the bottom edge, independently of the card above. Its 150dp bottom
        // padding lifts it away from the bar that is drawn at the very bottom.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 150.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(
                modifier = Modifier.height(10.dp)
            )

            androidx.compose.material3.Text(
                "If any funds were deducted, they will\nbe refunded to your bank account\nwithin 24 hours",
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = typography.titleMedium,
            )

            SpacerHeight20()
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // offset is the index of the tapped character. Only taps inside the tagged range
                // find an annotation. A tap at offset 3, inside "Have queries?", gets an empty
                // list, firstOrNull yields null, and nothing is sent.
                ClickableText(
                    text = annotatedString,
                    modifier = Modifier.align(Alignment.Center),
                    style = typography.bodyMedium,
                    onClick = { offset ->
                        annotatedString.getStringAnnotations(
                            tag = "contactus",
                            start = offset,
                            end = offset,
                        ).firstOrNull()?.let { annotation ->
                            sendEmailToLevel(
                                context = context,
                                emails = listOf("support@app.example"),
                                "Support", "Here are my details Name : ${currentUser?.name} \n" +
                                        "Email : ${currentUser?.email} \n" +
                                        "Number : ${currentUser?.contact_number} \n" +
                                        "UUID : ${currentUser?.uuid} \n" +

                                        "\n Device Details: \n" +
                                        " Manufacturer :${Build.MANUFACTURER} \n" +
                                        "Model :${Build.MODEL} \n" +
                                        "Version :${Build.VERSION.RELEASE} \n" +
                                        "SdkVersion  :${Build.VERSION.SDK_INT} \n" +
                                        "\n Issue I'm facing: \n"
                            )
                        }
                    }
                )
            }

            SpacerHeight30()

            androidx.compose.material3.Text(
                "Please check back with us in 24 hours",
                color = Color.White,
                style = typography.bodyMedium,
            )

        }

        // Declared last, so it is drawn over the earlier children wherever they overlap. Its own
        // dark background hides what lies beneath it, and navigationBarsPadding keeps the button
        // clear of the system navigation bar.
        Column(
            modifier = Modifier
                .background(darkBackground)
                .navigationBarsPadding()
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // A half-transparent gray line marks the top edge of the bottom bar.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = Color.Gray.copy(
                    alpha = 0.5f
                )
            )

            Spacer(
                modifier = Modifier.height(10.dp)
            )

            // navigateToToday, the colour, 8.dp and the label are matched to LevelButton's
            // parameters by position. A change to that parameter order would change what each
            // value means here. The zero-width transparent border leaves no visible outline.
            LevelButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                shape = RoundedCornerShape(20.dp),
                navigateToToday,
                purpleIconColor,
                8.dp,
                "Start Now",
                style = typography.headlineSmall,
                border = BorderStroke(0.dp, Color.Transparent)
            )
        }
    }
}
