/*
 * Renders the scrollable payment screen from a PaymentPageState and sends user actions back
 * through callbacks. Product choices go out as PaymentPageEvents through onEvent, while the back
 * tap and testimonial taps go to onBack and onTestimonialClicked. The caller owns which
 * testimonial is expanded. Only two pieces of state are local: whether the full plan list is open,
 * and which card is the recommended plan. When a recommended plan exists, it is selected
 * automatically and the other plans stay hidden until the user opens them. Below the plans come
 * the terms links, the benefits, testimonials, the meditating section, the FAQs and a closing
 * banner, in that fixed order.
 */
package level.game.feature_payments.presentation

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.launch
import level.game.level_core.components.GlowingCard
import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.components.LevelMadeMindfullyBannerBox
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_dynamic_rendering.data.RenderType
import level.game.level_resources.R
import unnamed.levelContext

/**
 * The caller supplies every size (card heights and widths, header height, screenHeigt), so this
 * function does no measuring of its own; expandedTestimonial is only passed through to the
 * testimonials section.
 */
@Composable
internal fun PaymentPageUI(
    productCardHeight: Dp,
    state: PaymentPageState,
    typography: Typography,
    onEvent: (PaymentPageEvents) -> Unit,
    testimonialCardHeight: Dp,
    testimonialCardWidth: Dp,
    headerImageHeight: Dp,
    onBack: () -> Unit,
    onTestimonialClicked: (Int) -> Unit,
    screenHeigt: Dp,
    expandedTestimonial: Int,
) {
    // This flag only ever goes from false to true in this code, at the "View other plans" tap. It
    // survives recomposition but is not saved across configuration changes.
    val allPlansVisible = remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    // The recommended plan is recomputed whenever productCardDetails changes by equality. It takes
    // the first card flagged isRecommendedPlan, so with cards [A, R, B] where R is flagged it
    // holds R. It is null when the list is empty or nothing is flagged.
    val recommendedPlan = remember(state.productCardDetails) {
        mutableStateOf(state.productCardDetails.firstOrNull {
            it.isRecommendedPlan
        })
    }

    // The effect is keyed on the recommended plan, so it runs on first composition and again
    // whenever a different recommended card appears. Each time it pushes that card's productId as
    // the selection, which can replace a choice the user already made. With no recommended plan
    // nothing is sent, and selectedProductId stays whatever the state holds.
    LaunchedEffect(recommendedPlan.value) {
        if (recommendedPlan.value != null) {
            onEvent(PaymentPageEvents.OnProductSelected(recommendedPlan.value!!.productId))
        }
    }

    // The promo line is built from three string resources; only the middle span gets the larger
    // bold highlight style. The appended spaces are what keep the spans from running together.
    val premiumTextString = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = Color(0xFFCDCDCD),
                fontSize = 17.sp,
                fontFamily = FontFamily(Font(R.font.medium)),
            )
        ) {
            append(stringResource(R.string.premiumTxt1) + " ")
        }
        withStyle(
            style = SpanStyle(
                color = Color(0xFFF5BC2B),
                fontSize = 19.sp,
                fontWeight = FontWeight.Bold,
            )
        ) {
            append(stringResource(R.string.premiumTxt2) + " ")
        }
        withStyle(
            style = SpanStyle(
                color = Color(0xFFCDCDCD),
                fontSize = 17.sp,
                fontFamily = FontFamily(Font(R.font.medium)),
            )
        ) {
            append(stringResource(R.string.premiumTxt3))
        }
    }
    // The bottom padding comes after verticalScroll, so its 100 dp becomes extra space at the end
    // of the scrolled content rather than a fixed inset around the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(darkBackground)
            .verticalScroll(scrollState)
            .padding(bottom = 100.dp)
    ) {
        PaymentPageHeader(
            headerImageHeight = headerImageHeight,
            typography = typography,
            onBack = onBack,
            validTill = state.validTill,
            state = state
        )

        SpacerHeight10()

        // The "Select your plan" header with the benefits link appears when there is no
        // recommended plan or after the full list is opened; otherwise only the recommended-plan
        // heading shows.
        if (recommendedPlan.value == null || allPlansVisible.value) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.padding(start = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.payment_top_image),
                        contentDescription = "image_crown",
                        modifier = Modifier.size(30.dp),
                        contentScale = ContentScale.FillBounds
                    )

                    Text(
                        text = "Select your plan",
                        color = Color.White,
                        style = typography.displaySmall,
                    )
                }
                // The scroll target is an absolute offset from the top, not a relative step, so
                // repeated taps land in the same place. ScrollState stops at its maximum if the
                // target is past the end; for example, screenHeigt 800 dp at density 2.75 targets
                // 2200 px.
                Text(
                    text = stringResource(R.string.show_benefits),
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .clickable {
                            coroutineScope.launch {
                                // screenHeigt is converted to pixels with the current density
                                // and used as the target of the scroll.
                                scrollState.animateScrollTo(with(density) { screenHeigt.roundToPx() })
                            }
                        },
                    color = levelYellow,
                    style = typography.titleSmall,
                    textDecoration = TextDecoration.Underline
                )
            }
        } else {
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = stringResource(R.string.recommended_plan),
                    color = Color.White,
                    style = typography.displaySmall,
                    modifier = Modifier.padding(start = 20.dp)
                )
            }
        }

        // A recommended card gets 30 dp of space above it, while the plain list gets 10 dp plus
        // its own 15 dp top padding.
        if (recommendedPlan.value != null) {
            SpacerHeight30()
        } else SpacerHeight10()

        if (recommendedPlan.value != null) {
            Column {
                // GlowingCard receives 11 dp of selectedPadding only while the recommended product
                // is the selected one, and 0 dp otherwise.
                GlowingCard(
                    gradient = levelYellow,
                    modifier = Modifier
                        .height(productCardHeight)
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    cornerRadius = 20.dp,
                    selectedPadding = if (state.selectedProductId == recommendedPlan.value!!.productId) 11.dp else 0.dp,
                ) {
                    // horizontalPadding is 0 here because the GlowingCard modifier already applies
                    // the 20 dp side padding.
                    ProductPaymentDetailsCardVariant1(
                        typography = typography,
                        cardHeight = productCardHeight,
                        productDetails = recommendedPlan.value!!,
                        isSelected = state.selectedProductId == recommendedPlan.value!!.productId,
                        onEvent = onEvent,
                        horizontalPadding = 0.dp
                    )
                }

                // This link exists only while the list is closed. Tapping it opens the list and
                // removes the link, and nothing on this screen closes the list again.
                if (!allPlansVisible.value) {
                    SpacerHeight20()
                    Text(
                        text = "View other plans >",
                        modifier = Modifier
                            .clickable {
                                allPlansVisible.value = true
                            }
                            .padding(start = 25.dp),
                        color = purpleIconColor,
                        style = typography.bodyLarge
                    )
                }

                // On entry the other plans slide in from a full width off the right edge
                // (initialOffsetX returns the full width) over 1000 ms. Exit uses the default
                // horizontal slide.
                AnimatedVisibility(
                    allPlansVisible.value,
                    enter = slideInHorizontally(
                        animationSpec = tween(durationMillis = 1000),
                        initialOffsetX = { it }
                    ),
                    exit = slideOutHorizontally()
                ) {
                    Column(
                        modifier = Modifier.padding(top = 30.dp),
                        verticalArrangement = Arrangement.spacedBy(30.dp)
                    ) {
                        // The filter compares whole card objects with !=, not productIds. So [A,
                        // R, B] gives [A, B], and any other entry equal to R would be dropped as
                        // well.
                        for (productCardDetail in state.productCardDetails.filter {
                            it != recommendedPlan.value
                        }) {
                            ProductPaymentDetailsCardVariant1(
                                typography = typography,
                                cardHeight = productCardHeight,
                                productDetails = productCardDetail,
                                isSelected = productCardDetail.productId == state.selectedProductId,
                                onEvent = onEvent
                            )
                        }
                    }
                }
            }

        } else {
            // Without a recommended plan, every card is listed in state order and none is wrapped
            // in a GlowingCard. Selection then depends only on selectedProductId from the state.
            Column(
                modifier = Modifier.padding(top = 15.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp)
            ) {
                for (productCardDetail in state.productCardDetails) {
                    ProductPaymentDetailsCardVariant1(
                        typography = typography,
                        cardHeight = productCardHeight,
                        productDetails = productCardDetail,
                        isSelected = productCardDetail.productId == state.selectedProductId,
                        onEvent = onEvent
                    )
                }
            }
        }

        SpacerHeight20()
        // Each pushStringAnnotation is popped right after its styled link text. This keeps the
        // "terms" and "policy" tags covering only the link words, not the white connecting text.
        val annotatedString = buildAnnotatedString {
            withStyle(style = SpanStyle(color = Color.White)) {
                append("By proceeding to purchase our plan, you agree to our\n")
            }
            pushStringAnnotation(
                tag = "terms",
                annotation = "https://www.app.example/terms-and-conditions?source=app"
            )
            withStyle(style = SpanStyle(color = purpleIconColor)) {
                append("Terms and conditions")
            }
            pop()

            withStyle(style = SpanStyle(color = Color.White)) {
                append(" and ")
            }

            pushStringAnnotation(
                tag = "policy",
                annotation = "https://www.app.example/privacy-policy?source=app"
            )
            withStyle(style = SpanStyle(color = purpleIconColor)) {
                append("privacy policy")
            }
            pop()
        }
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(), contentAlignment = Alignment.TopStart
        ) {
            // onClick receives the character offset of the tap. Querying each tag with start and
            // end equal to that offset returns an annotation only when the tap falls inside that
            // link's range; taps elsewhere match nothing.
            ClickableText(
                text = annotatedString,
                modifier = Modifier.padding(start = 20.dp),
                softWrap = false,
                onClick = { offset ->
                    annotatedString.getStringAnnotations(
                        tag = "terms",
                        start = offset,
                        end = offset
                    ).firstOrNull()?.let { annotation ->
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(annotation.item))
                        // resolveActivity returning null means no activity can handle the VIEW
                        // intent. In that case the tap does nothing instead of calling
                        // startActivity, which would otherwise throw ActivityNotFoundException.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                    }

                    annotatedString.getStringAnnotations(
                        tag = "policy",
                        start = offset,
                        end = offset
                    ).firstOrNull()?.let { annotation ->
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(annotation.item))
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                    }
                },
                style = typography.titleSmall
            )
        }

        // The row's first argument is an eighth of the screen width. The 20 dp offset shifts it
        // down without changing the layout, and zIndex 10 makes it draw above the following
        // benefits box where they overlap.
        HalfFullCirclesRow(
            levelContext().screenWidth / 8,
            Modifier
                .offset(y = 20.dp)
                .zIndex(10f)
        )

        Box(
            Modifier
                .fillMaxWidth()
                .background(Color(0xFF24173E)), contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .padding(bottom = 20.dp),
            ) {
                SpacerHeight60()

                Text(
                    text = "Benefits of premium",
                    modifier = Modifier.padding(start = 20.dp),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.bold)),
                )

                SpacerHeight20()

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    // The benefits variant to show is picked by the dynamic UI config
                    val paymentPageBenefits =
                        state.dynamicUiList.firstOrNull { it.render == RenderType.PAYMENT_PAGE_BENEFIT.value }

                    // The benefits block renders only when dynamicUiList has an entry whose render
                    // equals PAYMENT_PAGE_BENEFIT's value. Only indexId 1 or 2 picks a variant;
                    // any other indexId, or no matching entry, leaves the block empty. Both
                    // variants are given the same premiumBenefits list.
                    if (paymentPageBenefits != null) {
                        when (paymentPageBenefits.indexId) {
                            1 -> PaymentPageBenefitsVariant1(
                                typography = typography,
                                list = premiumBenefits
                            )

                            2 -> PaymentPageBenefitsVariant2(
                                typography = typography,
                                list = premiumBenefits
                            )
                        }
                    }

                    SpacerWidth20()
                }
            }
        }

        SpacerHeight40()

        Text(
            text = "Our Success Stories",
            modifier = Modifier.padding(start = 20.dp),
            color = Color.White,
            style = typography.titleLarge
        )

        SpacerHeight20()

        // The testimonials section is skipped when the list is empty. The card sizes are passed as
        // raw Float values through Dp.value. Taps are reported through onTestimonialClicked, and
        // the caller decides which index comes back as expandedTestimonial.
        val testimonials = state.testimonials
        if (testimonials.isNotEmpty()) TestimonialsSection(
            cardsTypography = typography,
            testimonialWidth = testimonialCardWidth.value,
            testimonialsHeight = testimonialCardHeight.value,
            testimonialsList = testimonials,
            clickedTestimonial = expandedTestimonial,
            onClickTestimonial = onTestimonialClicked,
        )

        SpacerHeight40()

        // The annotated promo text built at the top of this function is used only here.
        MeditatingSection(premiumTextString, typography)
        SpacerHeight40()

        // FAQs Section
        state.faqs?.let { faqsResponse ->
            FAQsSection(faqsResponse, typography)
        }

        // The FAQs section is drawn only when state.faqs is non-null, but this spacer is added
        // either way.
        SpacerHeight40()

        // The banner is the last item in the scrolling column, followed only by its 100 dp bottom
        // padding.
        LevelMadeMindfullyBannerBox(typography = typography)
    }
}
