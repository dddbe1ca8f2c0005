/*
 * Renders the subscription screen. MySubscriptionScreen reads window size, typography and premium
 * status from levelContext() and builds a scaffold whose list content comes from the LazyListScope
 * extension SubscriptionPageUI. That extension shows one of two cards. Users with PREMIUM status
 * get a membership card with the renewal date and price. Everyone else gets a card with trial days
 * or an end date, followed by a benefits section. The bottom buttons are chosen separately from
 * the same userPremiumStatus, and all navigation goes through caller callbacks, each invoked with
 * an empty string. getPlanType turns a plan type string into the period word shown after the
 * price.
 */
package level.game.feature_payments.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass

import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.LevelSubscriptionDescription
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.data.SubsDetail
import level.game.level_core.domain.User
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.getDifferenceBetweenDates
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.getLevelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.paymentCardBorderColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

/**
 * The caller supplies the user, the optional subscription details and the navigation callbacks.
 * Premium state is not read from currentUser; both the list content and the bottom buttons read it
 * from context.userPremiumStatus, so the two stay in step as that state changes.
 */
@Composable
fun MySubscriptionScreen(
    onCancelSubscription: (String) -> Unit,
    onBack: () -> Unit,
    currentUser: User,
    navigateToPaymentPage: (String) -> Unit,
    userSubscriptionDetails: SubsDetail?,
    isFromCourseAd: Boolean
) {
    val context = levelContext()
    // Only the Compact width class gets the 40 dp icon. Medium, Expanded or a null size class all
    // fail the equality test and get 65 dp.
    val logoSize = if (context.currentSizeClass?.widthSizeClass == WindowWidthSizeClass.Compact) 40.dp else 65.dp
    // Falls back to the compact typography when the context provides none, so the styles read from
    // typography below are always available.
    val typography = context.typography ?: getLevelCompactTypography()


    // The same list state goes to the scaffold as lazyState. The content lambda calls a
    // LazyListScope extension, so that lambda runs with a LazyListScope receiver.
    val listState = rememberLazyListState()


    // bottomPadding is zero here because each branch of extraContent applies navigationBarsPadding
    // and its own bottom spacing.
    LevelScaffold(
        backgroundColor = darkBackground,
        title = { Text(text = "My Subscription", color = Color.White, style = typography.titleMedium) },
        backButtonColor = Color.White,
        toolbarColor = darkBackground,
        onBack = onBack,
        lazyState = listState,
        bottomPadding = 0.dp,
        content = {
            SubscriptionPageUI(
                typography = typography,
                logoSize = logoSize,
                paddingValues = it,
                currentUser = currentUser,
                userSubscriptionDetails = userSubscriptionDetails,
                isCurrentUserPremium = context.isCurrentUserPremium.value,
                currentUserType = context.userPremiumStatus.value,
                isFromCourseAd = isFromCourseAd
            )
        },
        extraContent = {
            if (context.userPremiumStatus.value != LevelUserType.FREE && context.userPremiumStatus.value != LevelUserType.TRIAL) {
                // Applies to every status except FREE and TRIAL. The list content tests only for
                // PREMIUM, so this button column and the membership card agree for PREMIUM, FREE
                // and TRIAL.
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = it
                        .navigationBarsPadding()
                        .padding(bottom = 20.dp)
                ) {
                    // Upgrade calls the same navigateToPaymentPage callback with the same empty
                    // string as Buy Subscription, so the caller cannot tell the two buttons apart
                    // from the argument.
                    LevelButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        text = "Upgrade plan",
                        onClick = { navigateToPaymentPage("") },
                        backgroundColor = purpleIconColor,
                        textColor = Color.White,
                        border = BorderStroke(1.5.dp, Color.Transparent),
                        textStyle = typography.labelSmall
                    )
                    // The cancel callback gets an empty string; nothing from
                    // userSubscriptionDetails is forwarded here.
                    LevelButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        text = "Cancel Subscription",
                        onClick = { onCancelSubscription("") },
                        backgroundColor = darkBackground,
                        textColor = Color.White,
                        border = BorderStroke(1.5.dp, purpleIconColor),
                        textStyle = typography.labelSmall
                    )
                }
            } else {
                // The scaffold-supplied modifier is extended with navigation bar padding so the
                // single button sits above the system bar.
                LevelButton(
                    modifier = it
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(horizontal = 20.dp, vertical = 20.dp),
                    text = "Buy Subscription",
                    onClick = { navigateToPaymentPage("") },
                    backgroundColor = purpleIconColor,
                    textColor = Color.White,
                    border = BorderStroke(1.5.dp, Color.Transparent),
                    textStyle = typography.labelSmall
                )
            }
        }
    )

}

/**
 * This single-parameter overload builds the whole benefits section. The call inside the loop
 * resolves to a different BenefitsItem overload that takes a title and an image id, so it is not
 * recursive.
 */
@Composable
private fun BenefitsItem(typography: Typography) {
    val context = levelContext()
    // The circle diameter is one eighth of the screen width, so a width of 360 gives 45.
    val logoSize = context.screenWidth / 8


    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(darkBackground)
    ) {


        Column(
            modifier = Modifier.padding(bottom = 20.dp)
        ) {

            // The 20 dp downward offset makes the circles overlap the top of the purple column
            // below. zIndex 10 draws them on top of it, and the 40 dp spacer that follows keeps
            // the heading clear of the overlap.
            HalfFullCirclesRow(circleDiameter = logoSize, modifier = Modifier.offset(y = 20.dp).zIndex(10f))

            Column(
                modifier = Modifier.background(
                    color = Color(0xFF24173E)
                )
            )
            {
                SpacerHeight40()
                Text(
                    text = "Benefits of premium subscription",
                    color = Color.White,
                    style = typography.displaySmall,
                    modifier = Modifier.padding(start = 20.dp)
                )

                SpacerHeight20()
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp)
                ) {
                    // Emits one row per premiumBenefits entry in list order, spaced 10 dp apart by
                    // the enclosing column.
                    premiumBenefits.forEach {
                        BenefitsItem(title = it.titleID, imageId = it.imageId, typography = typography)

                    }
                }
            }
        }
    }
}


/**
 * Shown for every non-PREMIUM status. premiumTill arrives as an empty string when the user's
 * premium_till is null, and that value goes straight into the date helpers below.
 */
@Composable
private fun NoMembershipCard(
    typography: Typography,
    currentUserType: LevelUserType,
    premiumTill : String,
    isFromCourseAd: Boolean
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Subscription Details",
            color = Color.White,
            style = typography.headlineSmall,
            modifier = Modifier.padding(
                start = 18.dp
            )
        )
        SpacerHeight20()

        Box(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
                .background(
                    color = Color(0xFF461C9B),
                    shape = RoundedCornerShape(20.dp)
                )
                .clip(RoundedCornerShape(20.dp))
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(18.dp)
            ) {

                // The day count is computed once per premiumTill value. Because remember is keyed
                // only on premiumTill, the count is not refreshed if the day changes while the
                // screen stays composed. Today is formatted as yyyy/MM/dd before being compared
                // with premiumTill.
                val daysState = remember(premiumTill) {
                    mutableIntStateOf(
                        getDifferenceBetweenDates(
                            startDate = getTodaysDate("yyyy/MM/dd"),
                            endDate = premiumTill
                        )
                    )
                }

                // The block reads no snapshot state, so its value changes only when a new
                // premiumTill recreates it through the remember key.
                val subscriptionEndDate = remember(premiumTill) {
                    derivedStateOf {
                        premiumTill.getDateAsYouWant(currentSourceFormat = "yyyy/mm/dd", currentTargetFormat = "dd/mm/yyyy")
                    }
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.offset(y = 5.dp)
                ) {
                    Text(
                        text = "Current Plan:",
                        color = Color.White,
                        style = typography.titleSmall
                    )
                    Spacer(modifier = Modifier.height(9.dp))
                    // For a trial user the day count is prefixed to the resource text, so 5 days
                    // renders "5 " followed by that string. Other users see the trial-ended text
                    // unless they arrived from a course ad, in which case this first line is
                    // omitted.
                    if (currentUserType == LevelUserType.TRIAL) {
                        Text(
                            text = daysState.value.toString() + " " + stringResource(R.string.seven_day_free_trial),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.semi_bold))
                        )
                    } else if(!isFromCourseAd){
                        Text(
                            text = stringResource(R.string.free_trial_ended),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.semi_bold))
                        )
                    }
                    // The second line resolves in order. FREE from a course ad shows the free
                    // membership label. TRIAL shows "Ends on". Every other case, including FREE
                    // without a course ad, shows "Ended on" with the reformatted premiumTill. The
                    // small negative offsets nudge these lines up toward the line above.
                    if (currentUserType == LevelUserType.FREE && isFromCourseAd) {
                        Text(
                            text = "Level Free Membership",
                            color = Color.White,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.semi_bold))
                        )
                    } else if (currentUserType == LevelUserType.TRIAL) {
                        Text(
                            text = "Ends on: " + subscriptionEndDate.value,
                            color = Color.White,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.semi_bold)),
                            modifier = Modifier.offset(y = (-1).dp)
                        )
                    } else {
                        Text(
                            text = "Ended on: " + subscriptionEndDate.value,
                            color = Color.White,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.semi_bold)),
                            modifier = Modifier.offset(y = (-3).dp)
                        )
                    }

                }

                // A decorative smiley with an empty content description, sized 40 dp regardless of
                // the screen's logoSize.
                Icon(
                    painter = painterResource(id = R.drawable.smiley),
                    contentDescription = "",
                    tint = levelYellow,
                    modifier = Modifier.size(40.dp)
                )


            }
        }

    }

}

/**
 * A white rounded row with a bordered outline, holding a label on the left and an image plus arrow
 * on the right. No click handling is attached within this function.
 */
@Composable
fun ReferToYourFriend(
    typography: Typography = getLevelCompactTypography(),
    iconSize: Dp = 30.dp
) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
    ) {
        // Icon Row
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(10.dp))
                .border(1.dp, paymentCardBorderColor, RoundedCornerShape(10.dp))
                .padding(horizontal = 20.dp, vertical = 10.dp)
        ) {
            Text(
                text = "Refer to your friend",
                style = typography.bodyMedium
            )
            // This Box fills the width left over after the label. Aligning the inner row to
            // CenterEnd therefore pins the image and arrow to the card's right edge.
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.drawer_partner_with_us),
                        contentDescription = "", // Provide a proper description for better accessibility
                        modifier = Modifier.size(iconSize)
                    )
                    SpacerWidth5()
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = "",
                        modifier = Modifier.size(25.dp)
                    )
                }
            }
        }
    }
}


/**
 * A thin wrapper that passes the list to LevelSubscriptionDescription under a fixed title. With
 * the default empty list, only what that component draws for an empty list appears.
 */
@Composable
private fun SubscriptionDetailsSection(
    list: List<String> = listOf(),
    typography: Typography = getLevelCompactTypography()
) {

    LevelSubscriptionDescription(
        title = "You've Access to",
        subList = list,
        typography = typography
    )

}

/**
 * Emits lazy items in a fixed order: a top spacer, then the status card, then benefits for
 * non-PREMIUM users, then a 40 dp bottom spacer. isCurrentUserPremium is accepted but not read
 * here; the choice depends on currentUserType alone.
 */
private fun LazyListScope.SubscriptionPageUI(
    typography: Typography,
    logoSize: Dp,
    paddingValues: PaddingValues,
    currentUser: User,
    userSubscriptionDetails: SubsDetail?,
    isCurrentUserPremium: Boolean,
    currentUserType: LevelUserType,
    isFromCourseAd: Boolean
) {
    item {
        // The scaffold's top padding is added as a leading spacer item rather than as list content
        // padding, so it scrolls away with the list.
        Spacer(modifier = Modifier.height(paddingValues.calculateTopPadding()))
    }
    if (currentUserType == LevelUserType.PREMIUM) {
        item {
            YourMemberShipCard(
                typography = typography,
                logoSize = logoSize,
                user = currentUser,
                detail = userSubscriptionDetails
            )
        }
    } else if(currentUserType!= LevelUserType.PREMIUM){
        // Reached for every status other than PREMIUM, which means FREE, TRIAL and any other value
        // share this card.
        item {
            NoMembershipCard(
                typography = typography,
                currentUserType = currentUserType,
                premiumTill = currentUser.premium_till ?: "",
                isFromCourseAd = isFromCourseAd
            )
        }
    }

    if (currentUserType != LevelUserType.PREMIUM) {



        item {
            // Non-PREMIUM users see the benefits section under their card; PREMIUM users do not.
            BenefitsItem(typography = typography)
        }
    }

    item {
        SpacerHeight40()
    }
}

/**
 * Shown only when the status is PREMIUM. Its plan label reads context.isCurrentUserPremium
 * independently, so that flag decides between the premium and free wording.
 */
@Composable
private fun YourMemberShipCard(
    typography: Typography = getLevelCompactTypography(),
    logoSize: Dp = 50.dp,
    user: User,
    detail: SubsDetail?
) {

    // Holds the billing period word rather than an amount; for example, planType "Monthly" gives
    // "month". It is an empty string when detail is null and is recomputed whenever detail
    // changes.
    val price = remember(detail) {
        mutableStateOf(if(detail!=null) getPlanType(detail.planType) else "")
    }

    val context = levelContext()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Subscription Details",
            color = Color.White,
            style = typography.headlineSmall,
            modifier = Modifier.padding(
                start = 20.dp
            )
        )
        SpacerHeight20()
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .clip(shape = RoundedCornerShape(20.dp))
                .background(brush = Brush.verticalGradient(listOf(Color(0xFF44199A), lightPurple)))
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth()
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start, modifier = Modifier.padding(20.dp)
                ) {
                    Text(
                        text = "Current Plan:",
                        color = Color.White,
                        style = typography.titleSmall
                    )
                    SpacerHeight5()
                    Text(
                        text = if (context.isCurrentUserPremium.value) "Level Premium Membership" else "Level Free Membership",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.bold))
                    )
                    SpacerHeight20()
                    // The renewal line reformats premium_till from slash-separated year-first text
                    // to day-first text. When premium_till is null, a fixed literal is reformatted
                    // instead.
                    Text(
                        text = "Renewal Date: " + (user.premium_till
                            ?: "2024/01/01").getDateAsYouWant(
                            currentSourceFormat = "yyyy/mm/dd",
                            currentTargetFormat = "dd/mm/yyyy"
                        ),
                        color = Color.White,
                        style = typography.titleSmall
                    )
                    SpacerHeight15()
                    // The price line appears only when detail is present. For example, amount 199
                    // with planType "Yearly" renders "Price: 199/year". A plan type that matches
                    // no keyword leaves the text ending in a bare slash.
                    if(detail!=null && price.value != null) Text(text = "Price: ${detail.amount}/${price.value}", color = Color.White, style = typography.titleSmall)

                }
                // Card Icon
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // The enclosing Box fills the width left after the text column, so TopEnd
                    // alignment places the premium icon at the card's top right, inset 15 dp and
                    // sized by logoSize.
                    Icon(
                        painter = painterResource(id = R.drawable.premium_icon),
                        contentDescription = "",
                        tint = levelYellow,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 15.dp, end = 15.dp)
                            .size(logoSize)
                    )
                }
            }
        }
    }
}

/**
 * Matches case-insensitively, and the first keyword found wins in the order month, year, half. So
 * "MONTHLY" gives "month", "Annual Yearly" gives "year", "HALF" gives "six months", and an empty
 * or unmatched string gives an empty string.
 */
fun getPlanType(plan : String): String {
    return when {
        plan.contains("month", ignoreCase = true) -> "month"

        plan.contains("year", ignoreCase = true) -> "year"

        plan.contains("half", ignoreCase = true) -> "six months"
        else -> ""
    }

}
