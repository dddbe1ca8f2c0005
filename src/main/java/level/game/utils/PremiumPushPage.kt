/*
 * Builds one scrolling promotional screen that greets the user by name, mixes styled text with
 * layered images, and offers two call-to-action buttons. All content sits in one vertically
 * scrolling column over a full-screen dark background, so the whole page scrolls as a unit while
 * keeping clear of the system bars. Control leaves the screen only through the callbacks: the back
 * icon calls onBack, and both buttons call navigateToPayments. The only state kept is the scroll
 * position; text comes from string resources, and colours and type come from shared theme values.
 */
package level.game.utils

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.level_core.components.LevelButton
import level.game.level_core.components.Shapes
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.purpleIconColor

import level.game.level_resources.R

import unnamed.levelContext

/**
 * Holds no state, so the caller owns navigation. With the defaults it renders with no arguments,
 * showing the placeholder name, and both callbacks do nothing.
 */
@Composable
fun PremiumPushPage(
    modifier: Modifier = Modifier,
    userName: String = "USER NAME",
    navigateToPayments: () -> Unit = {},
    onBack: () -> Unit = {}
){
    // Despite its name, this value also sets the outer column's vertical padding, the spacing
    // between the two stacked image cards and the start padding of several text blocks. Changing
    // it shifts spacing in many places at once.
    val horizontalPadding = 20f
    // Sets the side padding of the header block and the buttons, and also the downward offset of
    // the lower headline column, so changing it moves that headline vertically too.
    val horizontalPadding_2 = 30f
    // Shared by both coloured bands and by the image inside the second band, which keeps all three
    // the same height.
    val bottomBoxHeight = 110f
    val appTheme = levelContext()
    // Falls back to the compact typography when the context supplies none, so the typography.*
    // styles used below always resolve.
    val typography = appTheme.typography ?: levelCompactTypography
    Box(modifier = modifier
        .fillMaxSize()
        .background(darkBackground)
    ){
        // Two spans with the same size and colour that differ only in font weight. The space
        // appended after the bold part separates it from the regular part, since append adds no
        // separator of its own.
        val itsAnAd_2 = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = lightPurple,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.bold))
                )) {
                append(stringResource(R.string.its_an_ad_3) +" ")
            }
            withStyle(
                style = SpanStyle(
                color = lightPurple,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.regular))
            )) {
                append(stringResource(R.string.its_an_ad_4))
            }
        }
        // verticalScroll comes before the inset and padding modifiers, so the insets and padding
        // scroll with the content rather than staying as fixed margins around the viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(vertical = horizontalPadding.dp),
        ){
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding_2.dp)
            ){
                Box(modifier = Modifier.fillMaxWidth()) {
                    // Only the 18dp icon itself is clickable, so the touch target is just that
                    // small area at the top-left.
                    Icon(
                        painter = painterResource(R.drawable.back_btn_toolbar),
                        contentDescription = "close",
                        modifier = Modifier
                            .size(18.dp)
                            .clickable {
                                onBack()
                            }
                            .align(Alignment.TopStart),
                        tint = Color.White
                    )
                }
                SpacerHeight30()
                Shapes(40.dp,10.dp)
                SpacerHeight20()
                // The name is inserted as given after a line break. An empty userName renders
                // "Dear" with a lone comma on the second line.
                Text(
                    text = "Dear\n${userName},",
                    color = Color.White,
                    fontSize = 45.sp,
                    fontFamily = FontFamily(Font(R.font.bold)),
                    lineHeight = 45.sp
                )
                SpacerHeight10()
                Text(
                    text = stringResource(R.string.premium_push_text1),
                    color = Color.White,
                    fontSize = 22.sp,
                    fontFamily = FontFamily(Font(R.font.regular)),
                    lineHeight = 26.sp
                )
                SpacerHeight20()
                Text(
                    text = stringResource(R.string.this_is_an_ad),
                    color = purpleIconColor,
                    fontSize = 25.sp,
                    fontFamily = FontFamily(Font(R.font.semi_bold)),
                    lineHeight = 23.sp
                )
            }
            SpacerHeight20()
            // Under verticalScroll the column gives its children an unbounded height, so the 0.35
            // fraction cannot apply. This yellow band takes its height from the 400dp image, which
            // is pinned to its bottom edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.35f)
                    .background(levelYellow)){
                Image(
                    painterResource(R.drawable.premium_push_img_1),
                    contentDescription = "image",
                    modifier = Modifier
                        .height(400.dp)
                        .align(Alignment.BottomCenter),
                    contentScale = ContentScale.FillBounds
                )
            }
            SpacerHeight40()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding.dp),
            ){
                Text(
                    text = stringResource(R.string.you_scrolled),
                    color = Color.White,
                    fontSize = 53.sp,
                    fontFamily = FontFamily(Font(R.font.light)),
                    lineHeight = 55.sp
                )
                SpacerHeight10()
                // Size and weight come from the theme's displaySmall style, and the explicit
                // colour overrides the style's colour.
                Text(
                    text = stringResource(R.string.bad_ads),
                    color = levelYellow,
                    style = typography.displaySmall
                )
            }
            SpacerHeight40()
            // The text column is given 52% of the row width, and the image box after it fills
            // whatever width remains.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ){
                Column(
                    modifier = Modifier.fillMaxWidth(0.52f)
                ) {
                    Text(
                        text = stringResource(R.string.its_an_ad_but),
                        modifier = Modifier.padding(start = horizontalPadding.dp),
                        color = lightPurple,
                        lineHeight = 23.sp,
                        style = typography.headlineSmall
                    )
                    SpacerHeight20()
                    Text(
                        text = stringResource(R.string.its_an_ad_2),
                        modifier = Modifier.padding(start = horizontalPadding.dp),
                        color = lightPurple,
                        lineHeight = 23.sp,
                        style = typography.headlineSmall
                    )
                    // The annotated spans already set colour and size. The colour passed here
                    // applies only to text without a span colour, and in this case it is the same
                    // value.
                    Text(
                        itsAnAd_2,
                        modifier = Modifier.padding(start = horizontalPadding.dp),
                        color = lightPurple
                    )
                }
                // A Box draws its children in order, so the ellipse is painted first and the
                // second image lands on top of it. Both are pinned to the bottom-end corner, so
                // their bottom and right edges line up.
                Box(modifier = Modifier.fillMaxWidth()){

                    Image(
                        painterResource(R.drawable.ellipse),
                        contentDescription = "image",
                        modifier = Modifier
                            .height(370.dp)
                            .width(120.dp)
                            .align(Alignment.BottomEnd),
                        contentScale = ContentScale.FillBounds
                    )
                    Image(
                        painterResource(R.drawable.premium_push_img_2),
                        contentDescription = "image",
                        modifier = Modifier
                            .height(310.dp)
                            .width(300.dp)
                            .align(Alignment.BottomEnd),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
            SpacerHeight40()
            // The zero-width transparent BorderStroke leaves the button with no visible outline.
            // The lambda forwards to navigateToPayments, the same target as the last button.
            LevelButton(modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding_2.dp),
                text = stringResource(R.string.payment_push_cta_1),
                textStyle = typography.labelMedium,
                onClick = { navigateToPayments() },
                backgroundColor = purpleIconColor,
                border = BorderStroke(0.dp, Color.Transparent))
            SpacerHeight40()
            // The 46sp lineHeight is smaller than the 55sp font size, so wrapped lines of this
            // heading sit tighter than the glyph height.
            Text(
                text = stringResource(R.string.still_not_convinced),
                modifier = Modifier.padding(horizontal = horizontalPadding_2.dp),
                color = Color.White,
                fontSize = 55.sp,
                fontFamily = FontFamily(Font(R.font.light)),
                lineHeight = 46.sp
            )
            SpacerHeight10()
            Text(
                text = stringResource(R.string.got_you_at_ex),
                modifier = Modifier.padding(start = horizontalPadding_2.dp),
                color = levelYellow,
                style = typography.labelMedium
            )
            SpacerHeight10()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = horizontalPadding_2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ){
                // offset draws the column 50dp higher without changing the space it takes in
                // layout. The image cards therefore overlap the content above them while the row's
                // height stays the same.
                Column(
                    verticalArrangement = Arrangement.spacedBy(horizontalPadding.dp),
                    modifier = Modifier.offset(y = (-50).dp)
                ){
                    // Each card stacks an image on top of a coloured band pinned to the
                    // bottom-start corner. The band is 110dp tall, so under the 200dp image it
                    // covers only the lower part of the picture.
                    Box(){
                        Box(
                            modifier = Modifier
                                .background(levelYellow)
                                .height(bottomBoxHeight.dp)
                                .fillMaxWidth(0.43f)
                                .align(Alignment.BottomStart)
                        ){}
                        Image(
                            painterResource(R.drawable.payment_push_img_3),
                            contentDescription = "image",
                            modifier = Modifier.size(200.dp),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                    // Same card structure with a purple band. Here the image takes the band's
                    // height and width fraction and is centred, so it sits inside the band, inset
                    // by the horizontal padding.
                    Box(){
                        Box(
                            modifier = Modifier
                                .background(lightPurple)
                                .height(bottomBoxHeight.dp)
                                .fillMaxWidth(0.43f)
                                .align(Alignment.BottomStart)
                        ){}
                        Image(
                            painterResource(R.drawable.payment_push_img_4),
                            contentDescription = "image",
                            modifier = Modifier
                                .height(bottomBoxHeight.dp)
                                .fillMaxWidth(0.43f)
                                .padding(horizontal = horizontalPadding.dp)
                                .align(Alignment.Center),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }
                SpacerWidth10()
                // fillMaxWidth takes the width left after the cards and the spacer. The negative x
                // offset then draws the text 23dp further left, over that gap, without changing
                // its measured width.
                Text(
                    text = stringResource(R.string.if_you_think),
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(x = (-23).dp),
                    color = purpleIconColor,
                    style = typography.bodyLarge
                )
            }
            // Unweighted children are measured first, so the headline column takes its width
            // before the weighted image gets what is left.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxWidth()
                    .padding(start = horizontalPadding.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ){
                // The 30dp offset moves the headline down visually, while the row still aligns
                // children by their unshifted tops.
                Column(
                    modifier = Modifier.offset(y = horizontalPadding_2.dp)
                ) {
                    Text(
                        text = stringResource(R.string.premium_premium),
                        color = Color.White,
                        fontSize = 43.sp,
                        fontFamily = FontFamily(Font(R.font.light)),
                        lineHeight = 53.sp
                    )
                    SpacerHeight20()
                    Text(
                        text = stringResource(R.string.catchy_line),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.semi_bold)),
                        lineHeight = 25.sp
                    )
                }
                // weight(1f) gives the image all the remaining row width, and FillBounds stretches
                // it to that width and the fixed 240dp height, so its aspect ratio changes with
                // screen width.
                Image(
                    painterResource(R.drawable.ungli),
                    modifier = Modifier.weight(1f).height(240.dp),
                    contentDescription = "image",
                    contentScale = ContentScale.FillBounds
                )
            }
            SpacerHeight40()
            // The second call-to-action, at the end of the scroll, shares its style and callback
            // with the first, so the payment flow can be reached from either point.
            LevelButton(modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding_2.dp),
                text = stringResource(R.string.just_buy_premium),
                textStyle = typography.labelMedium,
                onClick = { navigateToPayments() },
                backgroundColor = purpleIconColor,
                border = BorderStroke(0.dp, Color.Transparent))
        }
    }
}
