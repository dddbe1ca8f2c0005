/*
 * Renders the premium upsell page: a loader until a priced recommended plan exists, then a
 * scrolling offer page with a purchase button pinned to the bottom. Plan data, FAQs and the
 * selected product id arrive as parameters. User actions leave through onEvent as
 * PaymentPageEvents (product selection and buy) or through onBack. The only local state is whether
 * the other plans are expanded and which recommended plan is displayed. The countdown comes from
 * levelContext: the screen starts the upsell timer once and splits the collected countdown text
 * into three TimerComponent boxes. Legal links are opened by matching tap offsets against string
 * annotations and handing the URL to an ACTION_VIEW intent.
 */
package level.game.feature_payments.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import level.game.feature_payments.data.PaymentFAQsResponse
import level.game.feature_payments.domain.ProductCardDetails
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.GlowingCard
import level.game.level_core.components.LevelMadeMindfullyBannerBox
import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.RotatingBorder
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.levelWhite
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Chooses between two layouts: while recommendedDisplayingPlan is null it shows only ApiLoader,
 * otherwise the full offer page. selectedProductId is compared with each plan's productId to
 * decide which card is drawn as selected. The screen never changes it itself, so a selection
 * change shows only once the caller passes a new id back after OnProductSelected.
 */
@Composable
fun UpsellPremiumScreen(
    recommendedPlan: ProductCardDetails?,
    faqs: PaymentFAQsResponse? = null,
    onEvent: (PaymentPageEvents) -> Unit,
    otherPlans: List<ProductCardDetails>? = emptyList(),
    selectedProductId: String = "",
    onBack: () -> Unit,
) {
    // Only the Show Other Plans link flips this, and once it is true the link is no longer
    // composed, so nothing in this screen collapses the list again.
    var areAllPlansVisible by remember {
        mutableStateOf(false)
    }
    val levelContext = levelContext()
    // One eighth of the screen width; for example, a 400 dp wide screen gives 50 dp circles for
    // the decorative row below the plans.
    val circleSize = levelContext.screenWidth / 8
    // Each pushStringAnnotation is closed by pop() right after its purple text, so only the two
    // link phrases carry a tag and the white text around them maps to no link when tapped.
    val termsAndConditions = buildAnnotatedString {
        withStyle(SpanStyle(color = Color.White)) {
            append("By proceeding to purchase our plan, you agree to our\n")
        }
        pushStringAnnotation(
            tag = "terms",
            annotation = "https://www.app.example/terms-and-conditions?source=app"
        )
        withStyle(SpanStyle(color = purpleIconColor)) {
            append("Terms and conditions")
        }
        pop()
        withStyle(SpanStyle(color = Color.White)) {
            append(" and ")
        }
        pushStringAnnotation(
            tag = "policy",
            annotation = "https://www.app.example/privacy-policy?source=app"
        )
        withStyle(SpanStyle(color = purpleIconColor)) {
            append("privacy policy")
        }
        pop()
    }

    // Derived from the screen height for the PAYMENT_PRODUCT_CARD type and passed unchanged to
    // every other-plan card.
    val productCardHeight = getHeightFor(
        screenHeight = levelContext.screenHeight,
        type = ActivityCardType.PAYMENT_PRODUCT_CARD
    )
    val context = LocalContext.current
    // The common header height for this screen height plus 70 dp, leaving room for the badge image
    // that is pulled up over the header's bottom edge.
    val headerHeight = getHeaderHeight(levelContext.screenHeight) + 70.dp
    // Falls back to the compact typography when levelContext supplies none.
    val typography = levelContext.typography ?: levelCompactTypography
    // Plans without a valid price are not shown as the recommended offer
    var recommendedDisplayingPlan by remember(recommendedPlan) {
        // Keyed on recommendedPlan, so a new plan object from the caller re-runs the price check.
        // Example: discountPrice 0 with realPrice 999 yields null and the loader stays up. A null
        // plan also yields null, since both safe-call comparisons are false and the plan itself is
        // returned.
        mutableStateOf(if (recommendedPlan?.discountPrice == 0 || recommendedPlan?.realPrice == 0) null else recommendedPlan)
    }

    // Nothing in the else branch runs while the loader shows, so the timer is not started and no
    // events can be sent until a priced plan arrives.
    if (recommendedDisplayingPlan == null) {
        ApiLoader()
    } else {
        // Price line for the recommended card. For example, priceSymbol "$", discountPrice 49 and
        // realPrice 99 give "at $49  $99", with the discount in 20 sp bold and the real price in
        // 15 sp regular, struck through. The two trailing spaces separate the prices.
        val offerAt =
            buildAnnotatedString {
                withStyle(
                    style = typography.bodySmall.toSpanStyle().copy(
                        color = Color.White,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.bold))
                    )
                ) {
                    append("at ")
                }

                withStyle(
                    style = typography.bodySmall.toSpanStyle().copy(
                        color = Color.White,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.bold)),
                    )
                ) {
                    // Reads recommendedPlan, which is the same plan object shown in the card
                    // whenever this branch runs.
                    append("${recommendedPlan?.priceSymbol}${recommendedPlan?.discountPrice}  ")
                }
                withStyle(
                    style = typography.bodySmall.toSpanStyle().copy(
                        color = levelWhite,
                        fontSize = 15.sp,
                        fontFamily = FontFamily(Font(R.font.regular)),
                        textDecoration = TextDecoration.LineThrough,
                    )
                ) {
                    append("${recommendedPlan?.priceSymbol}${recommendedPlan?.realPrice}")
                }
            }

        // Keyed on Unit, so the timer is started once when the offer layout first enters
        // composition, not on every recomposition. Leaving the layout and composing it again
        // starts it again.
        LaunchedEffect(Unit) {
            levelContext.startUpsellTimer()
        }

        // Collecting the flow as state makes each new countdown value recompose the timer row.
        val countDown by levelContext.countDown.collectAsState()
        // Count-down text is split into its hour, minute and second parts
        val hours by remember(countDown) {
            // Example: "02:15:09" gives hours "02", minutes "15" and seconds "09"; an empty value
            // leaves all three boxes blank. Each part is remembered against countDown, so it is
            // recomputed only when the text changes.
            mutableStateOf(if (countDown.isNotEmpty()) countDown.split(":")[0] else "")
        }
        val minutes by remember(countDown) {
            mutableStateOf(if (countDown.isNotEmpty()) countDown.split(":")[1] else "")
        }
        val seconds by remember(countDown) {
            mutableStateOf(if (countDown.isNotEmpty()) countDown.split(":")[2] else "")
        }

        // stringResource can be called inside the builder because buildAnnotatedString runs inline
        // in this composable. The middle phrase is set larger, bold and gold between two grey
        // medium-weight parts, and a space is appended after each of the first two.
        val premiumText = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    fontSize = 17.sp,
                    color = Color(0xffcdcdcd),
                    fontFamily = FontFamily(Font(R.font.medium))
                )
            ) {
                append(stringResource(id = R.string.premiumTxt1) + " ")
            }

            withStyle(
                style = SpanStyle(
                    fontSize = 19.sp,
                    color = Color(0xfff5bc2b),
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(stringResource(id = R.string.premiumTxt2) + " ")
            }

            withStyle(
                style = SpanStyle(
                    fontSize = 17.sp,
                    color = Color(0xffcdcdcd),
                    fontFamily = FontFamily(Font(R.font.medium))
                )
            ) {
                append(stringResource(id = R.string.premiumTxt3))
            }
        }
        // Two layers: the scrolling column first, then the purchase column aligned to the bottom,
        // which is drawn on top of the scrolled content because it is the later child.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)) {
            // The 40 dp bottom padding adds scroll room after the last content, under the pinned
            // button column.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
                    .navigationBarsPadding()
                    .padding(bottom = 40.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Header stack: the gradient image, the badge image pulled up 20 dp at the bottom
                // center, and the back arrow kept below the status bar by statusBarsPadding.
                Box {
                    HeaderWithGradient(
                        image = R.drawable.payment_page_header,
                        gradientColor = darkBackground,
                        height = headerHeight
                    )
                    Image(
                        painter = painterResource(id = R.drawable.best_app_header),
                        contentDescription = "Streak Freeze Icon",
                        modifier = Modifier
                            .offset(y = (-20).dp)
                            .align(Alignment.BottomCenter)
                            .height(105.dp)
                            .width(210.dp),
                        contentScale = ContentScale.FillBounds
                    )
                    // Tapping the arrow only calls onBack; navigation is left to the caller.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                        modifier = Modifier
                            .statusBarsPadding()
                            .padding(
                                start = 20.dp,
                                top = 20.dp
                            )
                            .size(28.dp)
                            .clickable {
                                onBack()
                            },
                        tint = Color.White
                    )
                }
                SpacerHeight10()
                // Countdown row: a label followed by the hours, minutes and seconds boxes,
                // separated by bold colons with a 5 dp gap on each side.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = stringResource(R.string.limited_offer_ends_in),
                        color = Color.White,
                        textAlign = TextAlign.Center
                    )
                    SpacerWidth10()
                    TimerComponent(hours, typography)
                    Spacer(Modifier.width(5.dp))
                    Text(
                        ":", color = Color.White,
                        fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.bold))
                    )
                    Spacer(Modifier.width(5.dp))

                    TimerComponent(minutes, typography)
                    Spacer(Modifier.width(5.dp))
                    Text(
                        ":", color = Color.White,
                        fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.bold))
                    )
                    Spacer(Modifier.width(5.dp))

                    TimerComponent(seconds, typography)

                }
                SpacerHeight40()

                // The card and the discount badge share this Box so the badge can be aligned to
                // the card's top center and offset to overlap it.
                Box {
                    // The non-null assertion holds because this branch runs only when
                    // recommendedDisplayingPlan is not null.
                    val bestPlan = recommendedDisplayingPlan!!
                    // selectedPadding is 13 dp only when this plan's productId equals
                    // selectedProductId; otherwise it is 0 dp.
                    GlowingCard(
                        gradient = levelYellow,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                        selectedPadding = (if (selectedProductId == bestPlan.productId) 13 else 0).dp,
                        cornerRadius = 21.dp
                    ) {

                        // The selected state also swaps the fill from the plain card color to a
                        // purple vertical gradient. The clip keeps that background inside the same
                        // 21 dp corner radius given to GlowingCard.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(21.dp))
                                .then(
                                    if (selectedProductId == recommendedDisplayingPlan!!.productId)
                                        Modifier.background(
                                            Brush.verticalGradient(
                                                listOf(
                                                    Color(0xff9d77ee),
                                                    Color(0xff44199a)
                                                )
                                            )
                                        )
                                    else
                                        Modifier.background(activityCardBackgroundColor)
                                )
                                .clickable {
                                    // The tap reports the selection through onEvent with the
                                    // plan's productId. The highlight changes only once the caller
                                    // passes that id back as selectedProductId.
                                    recommendedDisplayingPlan = bestPlan
                                    onEvent(PaymentPageEvents.OnProductSelected(bestPlan.productId))
                                }
                        ) {
                            Column(
                                modifier = Modifier
                                    .padding(vertical = 30.dp)
                                    .fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(15.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = "Annual Premium Subscription",
                                    color = Color.White,
                                    style = typography.displaySmall,
                                )
                                Text(
                                    text = offerAt,
                                    color = Color.White
                                )

                            }

                        }
                    }
                    // The badge is aligned to the Box's top center and lifted 20 dp so it overlaps
                    // the card's upper edge. Its text uses offerDiscount; for example, 15 gives
                    // "EXTRA 15% OFF".
                    RotatingBorder(
                        Modifier
                            .offset(y = (-20).dp)
                            .align(Alignment.TopCenter)
                            .clip(RoundedCornerShape(5.dp)),
                        shape = RoundedCornerShape(10.dp),
                        2.dp
                    ) {
                        Box(
                            modifier = Modifier
                                .background(levelPinkColor),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "EXTRA ${recommendedDisplayingPlan!!.offerDiscount}% OFF", color = Color.White,
                                style = typography.bodySmall,
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 7.dp)
                            )

                        }
                    }
                }

                SpacerHeight30()
                // The link is composed only while the list is hidden; tapping it expands the other
                // plans below.
                Box {
                    if (!areAllPlansVisible)
                        Text(
                            text = "Show Other Plans",
                            color = levelWhite,
                            modifier = Modifier
                                .clickable {
                                    areAllPlansVisible = !areAllPlansVisible
                                }
                                .fillMaxWidth()
                                .padding(start = 20.dp),
                            textAlign = TextAlign.Center,
                            textDecoration = TextDecoration.Underline,
                        )
                }

                // AnimatedVisibility animates the list in when the flag turns true.
                AnimatedVisibility(visible = areAllPlansVisible) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(20.dp)
                    ) {
                        // A null otherPlans list renders no cards. Each card is marked selected
                        // when its productId equals selectedProductId and receives onEvent so it
                        // can report its own selection.
                        otherPlans?.forEachIndexed { _, details ->
                            ProductPaymentDetailsCardVariant1(
                                typography,
                                productCardHeight,
                                details,
                                details.productId == selectedProductId,
                                onEvent,
                                0.dp,
                                true
                            )
                        }
                    }
                }
                // The decorative circle row is moved 10 dp down and given zIndex 10, so it draws
                // over the top edge of the purple benefits box that follows.
                HalfFullCirclesRow(circleSize,
                    Modifier
                        .fillMaxWidth()
                        .offset(y = 10.dp)
                        .zIndex(10f))

                Box(modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xff24173e)),
                ) {
                    Column(
                        modifier = Modifier
                            .padding(bottom = 20.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        SpacerHeight60()
                        Text(
                            text = "Get access to",
                            color = Color.White,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.bold)),
                            modifier = Modifier
                                .padding(start = 20.dp)
                        )
                        SpacerHeight20()
                        Column(
                            modifier = Modifier
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(20.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {

                            // Benefit rows are rendered from premiumBenefits with the screen's
                            // typography.
                            PaymentPageBenefitsVariant1(
                                premiumBenefits,
                                typography
                            )
                            SpacerWidth20()
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth()
                ) {
                    // The tap offset is a character index into termsAndConditions. Each lookup
                    // returns the annotations covering that single index, so a tap on a link
                    // phrase matches only its own tag and a tap on plain text matches neither.
                    ClickableText(
                        text = termsAndConditions,
                        onClick = { offset: Int ->
                            termsAndConditions.getStringAnnotations("terms", offset, offset)
                                .firstOrNull()?.let { annotation ->
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(annotation.item))
                                    val packageManager = context.packageManager
                                    // resolveActivity returns null when no installed app can
                                    // handle ACTION_VIEW for the URL. In that case the tap is
                                    // ignored instead of startActivity throwing
                                    // ActivityNotFoundException.
                                    if (intent.resolveActivity(packageManager) != null) {
                                        context.startActivity(intent)
                                    }
                                }
                            termsAndConditions.getStringAnnotations("policy", offset, offset)
                                .firstOrNull()?.let { annotation ->
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(annotation.item))
                                    val packageManager = context.packageManager
                                    // Same guard for the privacy policy link. The "policy" tag
                                    // looked up here must match the tag pushed when
                                    // termsAndConditions was built.
                                    if (intent.resolveActivity(packageManager) != null) {
                                        context.startActivity(intent)
                                    }
                                }
                        },
                        style = typography.titleSmall,
                        modifier = Modifier.padding(start = 20.dp)
                    )
                }

                SpacerHeight40()
                // MeditatingSection receives the three-part premiumText built above.
                MeditatingSection(premiumText, typography)
                SpacerHeight40()

                // The FAQ section is left out entirely when the caller passes no FAQs.
                if (faqs != null)
                    FAQsSection(faqs, typography)
                SpacerHeight10()

                LevelMadeMindfullyBannerBox(
                    modifier = Modifier.fillMaxWidth(),
                    typography = typography
                )


            }

            // Pinned purchase area; its dark background hides the scrolled content passing beneath
            // it.
            Column(
                modifier = Modifier.align(Alignment.BottomCenter).background(darkBackground),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Buy sends OnBuyClicked with the current context cast to Activity, so this screen
                // must be hosted in an Activity context or the cast throws ClassCastException.
                LevelButton(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp),
                    shape = RoundedCornerShape(20.dp),
                    onClick = {
                        onEvent(PaymentPageEvents.OnBuyClicked(context as Activity, true))
                    },
                    backgroundColor = purpleIconColor,
                    text = "Upgrade to Premium",
                    textColor = Color.White,
                    textStyle = typography.titleSmall,
                    borderStroke = BorderStroke(
                        20.dp,
                        color = Color.Transparent
                    )
                )
                SpacerHeight10()
                // Navigation bar padding on this last text keeps the pinned column above the
                // system navigation bar.
                Text(
                    text = "Pay now. Cancel anytime.",
                    color = Color.White,
                    style = typography.bodySmall,
                    modifier = Modifier.navigationBarsPadding()
                )
                SpacerHeight20()
            }
        }
    }
}


/**
 * Draws one countdown segment, such as "15", centred in a 30 dp dark purple square with 2 dp
 * corners. UpsellPremiumScreen uses it three times, for the hours, minutes and seconds parts of
 * the countdown.
 */
@Composable
internal fun TimerComponent(
    timerText: String = "60",
    typography: Typography = levelCompactTypography
) =
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(30.dp)
                .background(
                    Color(0xff290f5e),
                    shape = RoundedCornerShape(2.dp)
                )
        ) {
            Text(
                timerText,
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.semi_bold))
            )
        }
    }
