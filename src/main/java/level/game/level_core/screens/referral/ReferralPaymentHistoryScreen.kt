/*
 * Builds the referral rewards history page: a scaffold with a header image, then one payout card
 * per referred user, or an empty-state message when there are none. ReferralPaymentHistoryScreen
 * puts ReferralPaymentHistoryContent into the scaffold as a single list item and overlays a loader
 * while state.isLoading is true. ReferralPaymentUsers turns each ReferralHistoryUser's flags and
 * dates into the label, dot colour, subtitle and progress value that ReferralPaymentUserCard
 * draws. Both the bottom Contact Support button and the per-card button send the same support
 * email, built from the current user's details and the device's Build fields.
 */
package level.game.level_core.screens.referral

import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.HeaderWithGradient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.data.EventHelper
import level.game.level_core.data.ReferralHistoryUser
import level.game.level_core.domain.User
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.getDifferenceBetweenDates
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.extensions.sendEmailToLevel
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryWriteButtonBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.performanceCoinsYellowColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.referralPremiumStatsColor
import level.game.level_core.ui.referralTextHaltColor
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_core.ui.exploreMeditationBackground
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Empty-state view shown when the history list is empty and loading has finished; it draws a fixed
 * message, an illustration and a promotional line, and reads nothing from the screen state.
 */
@Composable
fun EmptyCashback(modifier: Modifier, typography: Typography) {
    val semiBold = FontFamily(Font(R.font.semi_bold))
    val regular = FontFamily(Font(R.font.regular))
    // The 50dp offset shifts the whole column down when drawn without changing its measured size,
    // and the 100dp bottom padding adds scrollable space after the promotional text.
    Column(
        modifier
            .background(darkBackground)
            .offset(y = 50.dp)
            .padding(bottom = 100.dp), Arrangement.Center, Alignment.CenterHorizontally) {
        Text(
            "You have no cash back\nrewards yet.",
            color = Color.White,
            modifier = Modifier.padding(horizontal = 30.dp),
            fontSize = 16.sp,
            fontFamily = semiBold,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
        SpacerHeight40()
        Image(
            painterResource(R.drawable.empty_referral_illustrations),
            "",
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            contentScale = ContentScale.FillWidth
        )
        SpacerHeight60()
        // The promotional line is assembled from five spans in order, and the reward amounts sit
        // in performanceCoinsYellowColor so they stand out from the white filler words around
        // them.
        Text(
            buildAnnotatedString {
                withStyle(SpanStyle(color = Color.White, fontSize = 16.sp, fontFamily = regular)) {
                    append("Get ")
                }
                withStyle(
                    SpanStyle(
                        color = performanceCoinsYellowColor,
                        fontSize = 16.sp,
                        fontFamily = regular
                    )
                ) {
                    append("₹50 ")
                }
                withStyle(SpanStyle(color = Color.White, fontSize = 16.sp, fontFamily = regular)) {
                    append("and ")
                }
                withStyle(
                    SpanStyle(
                        color = performanceCoinsYellowColor,
                        fontSize = 16.sp,
                        fontFamily = regular
                    )
                ) {
                    append("5% ")
                }
                withStyle(SpanStyle(color = Color.White, fontSize = 16.sp, fontFamily = regular)) {
                    append("recurring amount \nevery time your friend pays.")
                }
            }, textAlign = TextAlign.Center
        )
    }
}

/**
 * Entry point for the history page: the caller supplies the screen state, a back handler and
 * referralShared, which is called with true when Invite a friend is tapped.
 */
@Composable
fun ReferralPaymentHistoryScreen(
    onBack: () -> Unit,
    state: ReferralScreenState, referralShared: (Boolean) -> Unit,
    eventHelper: EventHelper
) {
    // The header height is derived from the screen height once here and passed down, so the header
    // image and the top padding of the content below it use the same value.
    val headerHeight = getHeaderHeight(levelContext().screenHeight)
    val typography = levelCompactTypography
    val currentUser = state.currentUser
    val context = LocalContext.current
    Box(contentAlignment = Alignment.TopStart) {
        // The list state is remembered across recompositions and given to the scaffold, so the
        // scroll position survives state updates such as loading finishing.
        val lazyListState = rememberLazyListState()
        LevelScaffold(
            backgroundColor = darkBackground,
            title = { Text("Rewards history", color = Color.White, style = typography.titleMedium) },
            backButtonColor = Color.White,
            toolbarColor = darkBackground.copy(0.9f),
            onBack = onBack,
            content = {
                item {
                    ReferralPaymentHistoryContent(
                        headerHeight,
                        state,
                        typography,
                        currentUser,
                        eventHelper
                    )
                }
            },
            lazyState = lazyListState,
            bottomPadding = 0.dp,
            extraContent = { bottomModifier ->
                Column(
                    bottomModifier
                        .fillMaxWidth()
                        .background(darkBackground)
                        .navigationBarsPadding()
                        .padding(20.dp), Arrangement.Top, Alignment.Start
                ) {
                    // The support button appears only when there is at least one history entry;
                    // with an empty list the bottom area shows Invite a friend alone.
                    if(state.referralPaymentHistoryUsers.isNotEmpty())
                    {
                        LevelButton(
                            Modifier.fillMaxWidth(),
                            RoundedCornerShape(20.dp),
                            {
                                // The click event is logged before the email intent is built, so
                                // it is recorded even if sending the email fails.
                                eventHelper.buttonClickedEvent("Contact Support", "Referral History")
                                // The body embeds the user's name, email, contact number and UUID
                                // plus manufacturer, model, OS release and SDK level, followed by
                                // a blank section for the user to describe the issue.
                                sendEmailToLevel(
                                    context = context,
                                    emails = listOf("support@app.example"),
                                    subject = "Support",
                                    body = "Here are my details Name : ${currentUser.name} \nEmail : ${currentUser.email} \nNumber : ${currentUser.contact_number} \nUUID : ${currentUser.uuid} \n\n Device Details: \n Manufacturer :${Build.MANUFACTURER} \nModel :${Build.MODEL} \nVersion :${Build.VERSION.RELEASE} \nSdkVersion  :${Build.VERSION.SDK_INT} \n\n Issue I'm facing: \n"
                                )
                            },
                            diaryAudioBg,
                            text = "Contact Support",
                            textColor = Color.White,
                            style = typography.bodyMedium,
                            border = BorderStroke(1.5.dp, purpleIconColor)
                        )
                        SpacerHeight10()
                    }
                    LevelButton(
                        Modifier.fillMaxWidth(),
                        RoundedCornerShape(20.dp), { referralShared(true) }, purpleIconColor,
                        text = "Invite a friend",
                        textColor = Color.White,
                        style = typography.bodyMedium,
                        border = BorderStroke(0.dp, Color.Transparent)
                    )
                }
            }
        )

        // The loader is the Box's last child, so it draws over the scaffold rather than replacing
        // it.
        if (state.isLoading) {
            ApiLoader()
        }
    }
}
/**
 * Draws one payout row: an avatar, a shortened name with date, a coloured status dot with its
 * label, either a subtitle or a support button, and a progress bar below. isHalted is an Int flag,
 * and only the value 1 switches the card into its error layout.
 */
@Composable
fun ReferralPaymentUserCard(
    colorFilter: ColorFilter? = null,
    index: Int, topText: String, onCardClicked: () -> Unit, typography: Typography, name: String,
    imgUrl: String,
    date: String,
    buttonText: String = "will reflect in 5-7 days",
    buttonColor: Color = levelYellow,
    textColor: Color,
    progress: Float,
    isHalted: Int
) {
    Box(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(
                    activityCardBackgroundColor,
                    RoundedCornerShape(15.dp)
                ).padding(vertical = 12.5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With an empty URL a placeholder is picked by index % 3, so index 0 is blue,
                    // 1 green, 2 yellow, and index 4 wraps back to green.
                    if(imgUrl.isNotEmpty()) {
                        loadImageForThisUrl(imgUrl, Modifier.clip(CircleShape),40.dp,40.dp, colorFilter = colorFilter)
                    }else {
                        // Placeholder avatar colour rotates with the card position
                        Image(
                            painterResource(
                                listOf(
                                    R.drawable.no_user_image_blue,
                                    R.drawable.no_user_image_green,
                                    R.drawable.no_user_image_yellow
                                )[index % 3]
                            ),
                            contentDescription = "Signed Up Avatar",
                            modifier = Modifier.size(40.dp), colorFilter = colorFilter
                        )
                    }
                    // The name column takes 30% of the row's width, and the marquee modifier
                    // scrolls any name too long to fit on one line.
                    Column(Modifier.fillMaxWidth(0.3f)) {
                        // The name is cut to the first word plus the next word's initial and a
                        // dot: "John Doe Smith" becomes "John D." A single word like "Sam" becomes
                        // "Sam " with a trailing space and no dot, because the part after the
                        // space is empty.
                        Text(
                            "${name.substringBefore(" ")} ${name.substringAfter(" ", "").take(1)}${if (name.substringAfter(" ", "").isNotEmpty()) "." else ""}",
                            modifier = Modifier.basicMarquee(),
                            color = Color.White,
                            fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.medium)),
                            maxLines = 1
                        )
                        Text(
                            date, color = referralPremiumStatsColor,
                            fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.regular)),
                        )
                    }
                }
                Column(
                    Modifier.padding(end = 20.dp),
                    horizontalAlignment = Alignment.End,
                    verticalArrangement = Arrangement.Top
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // buttonColor fills this 10dp status dot, not a button; the caller chooses
                        // it from the same status order as topText.
                        Box(
                            Modifier
                                .size(10.dp)
                                .background(buttonColor, CircleShape)
                        )
                        SpacerWidth5()
                        Text(
                            topText, color = textColor,
                            fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.medium))
                        )
                    }
                    // A halted payout replaces the subtitle text with a Contact Support button
                    // wired to onCardClicked, so buttonText is never shown for a halted entry.
                    if(isHalted == 1) {
                        LevelButton(
                            onClick = { onCardClicked() },
                            backgroundColor = darkBackground,
                            text = "Contact Support",
                            textColor = diaryWriteButtonBg, style = typography.bodyMedium,
                            border = BorderStroke(0.dp, Color.Transparent)
                        )
                    }else {
                        Text(
                            buttonText, color = referralPremiumStatsColor,
                            fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.regular)),
                        )
                    }
                }
            }
            SpacerHeight10()
            Box(Modifier.padding(horizontal = 15.dp)) {
                // The bar's fill comes from progress, which the caller sets to 0.5 or 1.
                GradientLinearProgressIndicator(progress)
            }
            SpacerHeight5()
        }
    }
}

/**
 * Maps each referral history record to a card, deriving its texts, colours and progress from
 * isHalted, isProcessed and how long ago processedAt was.
 */
@Composable
fun ReferralPaymentUsers(users: List<ReferralHistoryUser>, typography: Typography,currentUser: User,
                         eventHelper: EventHelper) {
    val context = LocalContext.current
    // The 200dp bottom padding leaves empty space below the last card, and spacedBy puts 20dp
    // between cards.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 200.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The loop index is passed as the card index, which only drives the placeholder avatar
        // colour.
        users.forEachIndexed { i, user ->
            val createdAt = getDateAsYouWant(
                user.createdAt,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "dd/MM/yyyy"
            )
            // A null result from getDateAsYouWant becomes an empty string, which still goes into
            // the date difference and into the "Completed on" text.
            val processedAt = getDateAsYouWant(
                user.processedAt,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "dd/MM/yyyy"
            ) ?: ""

            // Both dates are compared in the same dd/MM/yyyy format, and the result is tested
            // against 7 to choose between the initiated and in-progress states.
            val differenceBetweenProcessedAtAndToday =
                getDifferenceBetweenDates("dd/MM/yyyy", processedAt,getTodaysDate("dd/MM/yyyy"))
            ReferralPaymentUserCard(
                index = i,
                topText = when {
                    // The branches are tested in order, so halted wins over processed: a record
                    // with isHalted = 1 and isProcessed = 1 is labelled "Cash back error".
                    user.isHalted == 1 -> "Cash back error"
                    user.isProcessed == 1 -> "Cash back processed"
                    // Example: isHalted = 0, isProcessed = 0 and a difference of 3 gives "Cash
                    // back initiated", the subtitle "Will reflect in 2-14 days", an
                    // exploreMeditationBackground dot and a half-filled bar; a difference of 10
                    // gives "Cash back in progress" with a levelYellow dot.
                    differenceBetweenProcessedAtAndToday < 7 -> "Cash back initiated"
                    else -> "Cash back in progress"
                },
                onCardClicked = {
                    eventHelper.buttonClickedEvent("Contact Support","Referral History")
                    sendEmailToLevel(
                        context = context,
                        emails = listOf("support@app.example"),
                        subject = "Support",
                        body = "Here are my details Name : ${currentUser.name} \nEmail : ${currentUser.email} \nNumber : ${currentUser.contact_number} \nUUID : ${currentUser.uuid} \n\n Device Details: \n Manufacturer :${Build.MANUFACTURER} \nModel :${Build.MODEL} \nVersion :${Build.VERSION.RELEASE} \nSdkVersion  :${Build.VERSION.SDK_INT} \n\n Issue I'm facing: \n"
                    )
                             },
                typography = typography,
                name = user.name,
                imgUrl = user.imgUrl,
                date = createdAt ?: "",
                buttonText = when {
                    // This text has no halted branch, because the card shows a button instead of
                    // the subtitle when isHalted is 1.
                    user.isProcessed == 1 -> "Completed on ${processedAt}"
                    differenceBetweenProcessedAtAndToday < 7 -> "Will reflect in 2-14 days"
                    else -> "will reflect in 5-7 days"
                },
                buttonColor = when {
                    user.isHalted == 1 -> referralTextHaltColor
                    user.isProcessed == 1 -> diaryHistoryItemCardBorder
                    differenceBetweenProcessedAtAndToday < 7 -> exploreMeditationBackground
                    else -> levelYellow
                },
                textColor = when {
                    // Only halted records change the label colour; every other state keeps white
                    // text and shows its status only through the dot colour.
                    user.isHalted == 1 -> referralTextHaltColor
                    else -> Color.White
                },
                progress = if(user.isProcessed == 0) 0.5f else 1f,
                isHalted = user.isHalted
            )
        }
    }
}

// The history page's body: the header, then a card per referred user's payout, or the empty state.
@Composable
private fun ReferralPaymentHistoryContent(
    headerHeight: Dp,
    state: ReferralScreenState,
    typography: Typography,
    currentUser: User,
    eventHelper: EventHelper
) {
    // The header and the column share this Box, so the header is drawn behind the content, and the
    // column's top padding of headerHeight starts the cards below it.
    Box(modifier = Modifier.fillMaxWidth().background(darkBackground), contentAlignment = Alignment.TopStart) {
        HeaderWithGradient(R.drawable.referral_header, darkBackground, headerHeight)
        Column(modifier = Modifier.padding(top = headerHeight)) {
            // The empty state needs both an empty list and no load in progress. While loading with
            // no data, ReferralPaymentUsers renders an empty padded column under the loader.
            if (state.referralPaymentHistoryUsers.isEmpty() && !state.isLoading) {
                EmptyCashback(Modifier.fillMaxWidth(), typography)
            } else {
                ReferralPaymentUsers(state.referralPaymentHistoryUsers, typography, currentUser, eventHelper)
            }
        }
    }
}

// A payout's progress bar, filled yellow to green.
@Composable
private fun GradientLinearProgressIndicator(progress: Float) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(6.dp)
            .clip(RoundedCornerShape(3.dp))
            .background(Color.DarkGray)
    ) {
        // The fill width is clamped to 0..1, so values outside that range cannot overflow the
        // track or go negative. The gradient spans the filled box only, so at 0.5 the whole
        // yellow-to-green range is squeezed into half the track.
        Box(
            modifier = Modifier
                .fillMaxWidth(progress.coerceIn(0f, 1f))
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(Brush.horizontalGradient(listOf(levelYellow, Color(0xFF27AE60))))
        )
    }
}
