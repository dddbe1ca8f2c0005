/*
 * Renders parts of the premium payment screen: rotating header art and copy, rows of benefits, and
 * two versions of a selectable subscription card. Both card versions take a ProductCardDetails and
 * build a per-month price string from its priceWithSymbol and duration. They report taps as
 * PaymentPageEvents.OnProductSelected through the onEvent callback. Whether a card is drawn as
 * selected depends only on the isSelected argument, so the caller must pass the chosen product
 * back in. Each card stacks badge overlays on its body inside an outer Box, shifted upward so they
 * sit on the card's top edge.
 */
package level.game.feature_payments.presentation

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import level.game.feature_payments.domain.ProductCardDetails
import level.game.level_core.components.AnimateInfinitely
import level.game.level_core.components.RotatingBorder
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.extensions.keepNumberAndDecimal
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.levelWhite
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R

/**
 * Passes two header drawables to AnimateInfinitely. Its slot lambda gets one entry and draws it at
 * full width with ContentScale.FillWidth, so the height follows the image's aspect ratio.
 */
@Composable
fun AnimatingImage() {
    val headerImages = listOf(R.drawable.best_app_header, R.drawable.best_app_for_pg_header)
    AnimateInfinitely(Modifier, contentList = headerImages) {
        Image(
            painter = painterResource(it),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * Stacks two AnimateInfinitely blocks 14dp apart. The first gets the five premiumHeaderText
 * strings, drawn bold at 24sp. The second gets the five premiumDescText strings, centred in
 * bodySmall.
 */
@Composable
fun AnimatingText() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // The strings are resolved with stringResource on every composition, so they follow the
        // current configuration's locale.
        val headerText = listOf(
            stringResource(R.string.premiumHeaderText1),
            stringResource(R.string.premiumHeaderText2),
            stringResource(R.string.premiumHeaderText3),
            stringResource(R.string.premiumHeaderText4),
            stringResource(R.string.premiumHeaderText5),
        )
        val subHeaderText = listOf(
            stringResource(R.string.premiumDescText1),
            stringResource(R.string.premiumDescText2),
            stringResource(R.string.premiumDescText3),
            stringResource(R.string.premiumDescText4),
            stringResource(R.string.premiumDescText5),
        )
        // The two lists go to separate AnimateInfinitely calls, so any timing link between a
        // header and its description comes from AnimateInfinitely, not from this function.
        AnimateInfinitely(Modifier, contentList = headerText) {
            Text(text = it, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        }
        AnimateInfinitely(Modifier, contentList = subHeaderText) {
            Text(
                text = it,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Emits one BenefitsItem for each entry of premiumBenefits, passing its titleID, its imageId, the
 * given typography and true as the last argument.
 */
@Composable
fun PaymentPageBenefitsVariant1(list: List<PremiumBenefits>, typography: Typography) {
    for (i in premiumBenefits) {
        BenefitsItem(i.titleID, i.imageId, typography, true)
    }

}

/**
 * Same loop as Variant1; the only difference is that false is passed as BenefitsItem's last
 * argument.
 */
@Composable
fun PaymentPageBenefitsVariant2(list: List<PremiumBenefits>, typography: Typography) {
    for (i in premiumBenefits) {
        BenefitsItem(i.titleID, i.imageId, typography, false)
    }

}

/**
 * Draws a selectable plan card of height cardHeight. Tapping the card body or the square selector
 * sends OnProductSelected with the product id. isUpsellCard switches the text column to a centred
 * layout with a title picked by productId, and it hides the specialFeature badge.
 * horizontalPadding sets the card's side inset and also decides the offer badge's start padding.
 */
@Composable
fun ProductPaymentDetailsCardVariant1(
    typography: Typography,
    cardHeight: Dp,
    productDetails: ProductCardDetails,
    isSelected: Boolean,
    onEvent: (PaymentPageEvents) -> Unit,
    horizontalPadding: Dp = 20.dp,
    isUpsellCard: Boolean = false,
) {
    // Everything from the first dot onward is dropped before parsing, and the symbol is taken from
    // the front of what remains. For example, "$120.00" gives currency "$120" and currencySymbol
    // "$". A string with no dot is kept whole.
    val currency = productDetails.priceWithSymbol.substringBefore(".")
    // Leading non-digit characters form the currency symbol
    val currencySymbol = currency.takeWhile { !it.isDigit() }
    // A blank result from keepNumberAndDecimal falls back to 0f, so the card shows a zero price.
    // If it yields "120", amount is 120f. A non-blank string that is not a number makes toFloat
    // throw.
    val amount = keepNumberAndDecimal(currency).let { if (it.isBlank()) 0f else it.toFloat() }
    // Price per month, formatted with a dot as decimal separator
    val mainPrice by remember(productDetails.priceWithSymbol) {
        // Keyed on priceWithSymbol, so the cached string is rebuilt when that text changes.
        derivedStateOf {
            // amount is a Float, so this is floating-point division. 120f over a duration of 12
            // gives 10.0, and a duration of 0 gives Infinity instead of throwing.
            val value = amount / productDetails.duration
            // The span splitting below depends on this dot. Rounding is to two places: 10.0
            // becomes "10.00", and 9.996 also becomes "10.00".
            String.format(Locale.US, "%.2f", value)
        }
    }
    val fontFamily = FontFamily(Font(R.font.medium))

    // Builds the price as three spans: the symbol and whole part with its dot in white 21sp
    // titleLarge, the two decimals in white bodyMedium, then the suffix in 16sp medium font. For
    // example, "$" and "10.00" render "$10." large, then "00" smaller, then " / Month".
    val annotatedString = buildAnnotatedString {
        withStyle(
            typography.titleLarge.toSpanStyle()
                .copy(color = Color.White, fontSize = 21.sp)
        ) {
            append(currencySymbol)
            // The dot is added back by hand because substringBefore drops it.
            append(mainPrice.substringBefore(".") + ".")
        }
        // The first parameter of SpanStyle.copy is color, so this only turns the span white.
        withStyle(typography.bodyMedium.toSpanStyle().copy(Color.White)) {
            append(mainPrice.substringAfter("."))
        }
        withStyle(
            SpanStyle(
                color = levelWhite,
                fontFamily = fontFamily,
                fontSize = 16.sp
            )
        ) {
            // The suffix is added for every plan, since the amount has already been divided by
            // duration.
            append(" / Month")
        }
    }
    // Kept across recompositions and passed with a null indication, so a tap on the card body
    // shows no ripple or press highlight.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // The outer Box lets the badges below overlay the card; later children draw on top of earlier
    // ones.
    Box {
        // Modifier order matters here. clickable comes before padding, so the side inset is still
        // tappable. clip follows padding, so the rounded corners, background and border apply only
        // to the inset card.
        Box(
            modifier = Modifier
                .clickable(interactionSource, null) {
                    onEvent(
                        PaymentPageEvents.OnProductSelected(
                            productDetails.productId
                        )
                    )
                }
                .fillMaxWidth()
                .height(cardHeight)
                .padding(horizontal = horizontalPadding)
                .clip(RoundedCornerShape(20.dp))
                .then(
                    if (isSelected) {
                        // Selected cards get a vertical purple gradient; unselected cards get the
                        // flat activity-card colour.
                        Modifier.background(brush = Brush.verticalGradient(listOf(
                            Color(0xFF9D77EE),
                            Color(0xFF44199A)
                        )))
                    } else {
                        Modifier.background(activityCardBackgroundColor)
                    }
                )
                .then(
                    if (isSelected) {
                        // Selected cards draw no visible outline. Unselected cards get a 2dp
                        // darkBorder outline with the same 20dp corners.
                        Modifier.border(0.dp, Color.Transparent, RoundedCornerShape(20.dp))
                    } else {
                        Modifier.border(2.dp, darkBorder, RoundedCornerShape(20.dp))
                    }
                )
        )
        {
            // A centred row: the text column on the left, then a box that fills the remaining
            // space and pins the discount art and selector to its end.
            Row(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth()
                    .align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically
            )
            {
                SpacerWidth10()
                // For upsell cards the column fills the row width and centres its children;
                // otherwise it wraps its content and aligns to the start.
                Column(
                    modifier = Modifier
                        .then(if (isUpsellCard) Modifier.fillMaxWidth() else Modifier)
                        .padding(
                            top = 5.dp,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = if (isUpsellCard) Alignment.CenterHorizontally else Alignment.Start
                )
                {
                    // Standard card: the price line first, then the plan description in light grey
                    // at 16sp.
                    if (isUpsellCard.not()) {
                        Text(
                            text = annotatedString,
                            color = Color.White
                        )
                        Spacer(modifier = Modifier.height(1.dp))
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        )
                        {
                            Text(
                                text = productDetails.planDescription,
                                color = Color(0xFFCDCDCD),
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.regular))
                            )
                        }
                    } else {
                        // Upsell card: a title chosen from the product id comes first, then the
                        // price. Only the three listed ids produce a title; any other id leaves
                        // this row empty.
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        )
                        {
                            when (productDetails.productId) {
                                "level.game.annual" -> Text(
                                    text = "Annual Premium Subscription",
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.regular))
                                )

                                "level.game.monthly" -> Text(
                                    text = "Monthly Premium Subscription",
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.regular))
                                )

                                "level.game.halfyear" -> Text(
                                    text = "Half Yearly Premium Subscription",
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.regular))
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = annotatedString,
                            color = Color.White
                        )
                    }
                }
                // Fills whatever width and height the text column leaves, so the row inside can be
                // aligned to the card's end.
                Box(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
                    Row(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .fillMaxHeight()
                            .align(Alignment.CenterEnd),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {

                        // Only discounts of exactly 30 or 50 show save artwork; any other value,
                        // including 0, shows none. The image is moved 10dp left and 25dp up, is
                        // 35dp wide, and is stretched to 85% of the row height.
                        when (productDetails.discount) {
                            30 -> {
                                Image(
                                    painter = painterResource(R.drawable.save_30),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .offset(x = -(10).dp, y = -25.dp)
                                        .width(35.dp)
                                        .fillMaxHeight(.85f),
                                    contentScale = ContentScale.FillBounds
                                )
                            }

                            50 -> {
                                Image(
                                    painter = painterResource(R.drawable.save_50),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .offset(x = -(10).dp, y = -25.dp)
                                        .width(35.dp)
                                        .fillMaxHeight(.85f),
                                    contentScale = ContentScale.FillBounds
                                )
                            }
                        }


                        // Animates the inner dot between 0dp and 12dp whenever isSelected flips,
                        // so a change of selection shows as the dot growing or shrinking.
                        val planSize: Dp by animateDpAsState(
                            targetValue = if (isSelected) 12.dp else 0.dp,
                            label = "plan selected"
                        )
                        // A 23dp rounded selector square. Unlike the card body, it keeps
                        // clickable's default indication, and it sends the same OnProductSelected
                        // event.
                        Box(
                            modifier = Modifier
                                .background(Color(0xFF0F0622), RoundedCornerShape(5.dp))
                                .size(23.dp)
                                .clickable(
                                    onClick = {
                                        onEvent(
                                            PaymentPageEvents.OnProductSelected(
                                                productDetails.productId
                                            )
                                        )
                                    }
                                )
                        ) {
                            // At 0dp the white dot has no size, so an unselected card shows an
                            // empty square.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(planSize)
                                    .background(color = Color.White, shape = CircleShape)
                                    .clip(CircleShape)
                            )
                        }
                    }
                }
            }
        }
        // This badge appears only on non-upsell cards with no offer discount. The offer badge
        // below needs offerDiscount above 0, so the two never show together.
        if (productDetails.specialFeature.isNotEmpty() && isUpsellCard.not() && productDetails.offerDiscount == 0) {
            // Inset 38dp from the outer Box's start and shifted 17dp up, so the badge sits across
            // the card's top edge.
            Box(
                modifier = Modifier
                    .padding(start = 38.dp)
                    .offset(y = (-17).dp)
                    .align(Alignment.TopStart)
                    .clip(RoundedCornerShape(10.dp))
                    .background(darkBackground)
                    .shadow(
                        elevation = 25.dp,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .border(
                        width = 1.5.dp,
                        color = darkBorder,
                        shape = RoundedCornerShape(10.dp)
                    )
            ) {
                Text(
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 9.dp),
                    text = productDetails.specialFeature,
                    color = levelYellow,
                    style = typography.labelSmall
                )
            }
        }
        // The offer badge appears for any positive offerDiscount; zero or a negative value shows
        // nothing. Its start padding is 18dp when horizontalPadding is exactly 20dp and 28dp
        // otherwise, so a 30dp inset places the badge 10dp further in.
        if (productDetails.offerDiscount > 0) {
            RotatingBorder(
                modifier = Modifier
                    .then(
                        if (horizontalPadding == 20.dp) Modifier.padding(start = 18.dp) else Modifier.padding(
                            start = 28.dp
                        )
                    )
                    .offset(y = (-17).dp)
                    .align(Alignment.TopStart)
                    .clip(RoundedCornerShape(10.dp)),
                borderThickness = 2.dp,
                content = {
                    Box(
                        modifier = Modifier
                            .background(
                                color = levelPinkColor
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // For example, offerDiscount 10 reads "EXTRA 10% OFF".
                        Text(
                            modifier = Modifier.padding(horizontal = 15.dp, vertical = 9.dp),
                            text = "EXTRA ${productDetails.offerDiscount}% OFF",
                            color = Color.White,
                            style = typography.bodySmall
                        )
                    }
                }
            )

        }
    }
}

/**
 * The same selectable card as Variant1, but with a fixed 20dp side inset, no upsell mode, and a
 * circular product image from imageId before the price column. Its price line uses titleLarge
 * without Variant1's 21sp override. The offer badge and the specialFeature badge are checked
 * independently of each other.
 */
@Composable
fun ProductPaymentDetailsCardVariant2(
    typography: Typography,
    cardHeight: Dp,
    productDetails: ProductCardDetails,
    isSelected: Boolean,
    onEvent: (PaymentPageEvents) -> Unit
) {
    // Same parsing as Variant1: "$120.00" gives symbol "$", and gives amount 120f if
    // keepNumberAndDecimal returns "120".
    val currency = productDetails.priceWithSymbol.substringBefore(".")
    // Leading non-digit characters form the currency symbol
    val currencySymbol = currency.takeWhile { !it.isDigit() }
    val amount = keepNumberAndDecimal(currency).let { if (it.isBlank()) 0f else it.toFloat() }
    // Price per month, formatted with a dot as decimal separator
    val mainPrice by remember(productDetails.priceWithSymbol) {
        // With duration 6, 120f gives 20.0 and the cached string "20.00". The cache is keyed on
        // priceWithSymbol only.
        derivedStateOf {
            val value = amount / productDetails.duration
            String.format(Locale.US, "%.2f", value)
        }
    }
    val fontFamily = FontFamily(Font(R.font.medium))

    val annotatedString = buildAnnotatedString {
        // Unlike Variant1, titleLarge keeps its own font size here; only the colour is overridden.
        withStyle(typography.titleLarge.toSpanStyle().copy(Color.White)) {
            append(currencySymbol)
            append(mainPrice.substringBefore(".") + ".")
        }
        withStyle(typography.bodyMedium.toSpanStyle().copy(Color.White)) {
            append(mainPrice.substringAfter("."))
        }
        withStyle(
            SpanStyle(
                color = levelWhite,
                fontFamily = fontFamily,
                fontSize = 16.sp
            )
        ) {
            append(" / Month")
        }
    }
    val interactionSource = remember {
        MutableInteractionSource()
    }
    Box {
        // Same modifier chain as Variant1: the ripple-free click covers the 20dp inset, while
        // clip, background and border apply inside it.
        Box(
            modifier = Modifier
                .clickable(interactionSource, null) {
                    onEvent(
                        PaymentPageEvents.OnProductSelected(
                            productDetails.productId
                        )
                    )
                }
                .fillMaxWidth()
                .height(cardHeight)
                .padding(horizontal = 20.dp)
                .clip(RoundedCornerShape(20.dp))
                .then(
                    if (isSelected) {
                        Modifier.background(brush = Brush.verticalGradient(listOf(
                            Color(0xFF9D77EE),
                            Color(0xFF44199A)
                        )))
                    } else {
                        Modifier.background(activityCardBackgroundColor)
                    }
                )
                .then(
                    if (isSelected) {
                        Modifier.border(0.dp, Color.Transparent, RoundedCornerShape(20.dp))
                    } else {
                        Modifier.border(2.dp, darkBorder, RoundedCornerShape(20.dp))
                    }
                )
        )
        {
            Row(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth()
                    .align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // A circle holding the product image, 70dp across (a 50dp image plus 10dp padding
                // on each side). It has 15dp of space above and 10dp below, outside the clipped
                // circle.
                Box(
                    modifier = Modifier
                        .padding(
                            top = 15.dp,
                            bottom = 10.dp
                        )
                        .clip(CircleShape)
                        .background(
                            darkBackground,
                            CircleShape
                        )
                        .border(2.dp, darkBorder, CircleShape)
                ) {
                    Image(
                        painter = painterResource(productDetails.imageId),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(50.dp)
                            .align(Alignment.Center)
                    )
                }
                SpacerWidth10()
                Column(
                    modifier = Modifier
                        .padding(
                            top = 5.dp,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                )
                {
                    Text(
                        text = annotatedString,
                        color = Color.White
                    )
                    Spacer(modifier = Modifier.height(1.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    )
                    {
                        Text(
                            text = productDetails.planDescription,
                            color = Color(0xFFCDCDCD),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.regular))
                        )
                    }
                }
                // Same end-aligned trailing area as Variant1, filling the width left after the
                // image and text.
                Box(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
                    Row(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .fillMaxHeight()
                            .align(Alignment.CenterEnd),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {

                        // Same rule as Variant1: only 30 and 50 map to save artwork.
                        when (productDetails.discount) {
                            30 -> {
                                Image(
                                    painter = painterResource(R.drawable.save_30),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .offset(x = -(10).dp, y = -25.dp)
                                        .width(35.dp)
                                        .fillMaxHeight(.85f),
                                    contentScale = ContentScale.FillBounds
                                )
                            }

                            50 -> {
                                Image(
                                    painter = painterResource(R.drawable.save_50),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .offset(x = -(10).dp, y = -25.dp)
                                        .width(35.dp)
                                        .fillMaxHeight(.85f),
                                    contentScale = ContentScale.FillBounds
                                )
                            }
                        }

                        // The selector dot animates between 0dp and 12dp as in Variant1.
                        val planSize: Dp by animateDpAsState(
                            targetValue = if (isSelected) 12.dp else 0.dp,
                            label = "plan selected"
                        )
                        Box(
                            modifier = Modifier
                                .background(Color(0xFF0F0622), RoundedCornerShape(5.dp))
                                .size(23.dp)
                                .clickable(
                                    onClick = {
                                        onEvent(
                                            PaymentPageEvents.OnProductSelected(
                                                productDetails.productId
                                            )
                                        )
                                    }
                                )
                        ) {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(planSize)
                                    .background(color = Color.White, shape = CircleShape)
                                    .clip(CircleShape)
                            )
                        }
                    }
                }
            }
        }
        // Offer badge for any positive offerDiscount. It uses a fixed 38dp start inset, tighter
        // 8dp by 5dp text padding than Variant1, and an 8dp border shape.
        if (productDetails.offerDiscount > 0) {
            RotatingBorder(
                modifier = Modifier
                    .padding(start = 38.dp)
                    .offset(y = (-17).dp)
                    .align(Alignment.TopStart)
                    .clip(RoundedCornerShape(5.dp)),
                borderThickness = 2.dp,
                shape = RoundedCornerShape(8.dp),
                content = {
                    Box(
                        modifier = Modifier
                            .background(
                                color = levelPinkColor
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
                            text = "EXTRA ${productDetails.offerDiscount}% OFF",
                            color = Color.White,
                            style = typography.bodySmall
                        )
                    }
                }
            )

        }
        // Unlike Variant1, this badge shows whenever specialFeature is non-empty. As the Box's
        // last child it draws above the offer badge, which uses the same start padding and upward
        // offset.
        if (productDetails.specialFeature.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .padding(start = 38.dp)
                    .offset(y = (-17).dp)
                    .align(Alignment.TopStart)
                    .clip(RoundedCornerShape(10.dp))
                    .background(darkBackground)
                    .shadow(
                        elevation = 25.dp,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .border(
                        width = 1.5.dp,
                        color = darkBorder,
                        shape = RoundedCornerShape(10.dp)
                    )
            ) {
                Text(
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 9.dp),
                    text = productDetails.specialFeature,
                    color = levelYellow,
                    style = typography.labelSmall
                )
            }
        }
    }
}
