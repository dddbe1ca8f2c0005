/*
 * Draws a static, scrollable introduction screen in Jetpack Compose. Its only outside effect is
 * the onBackPressed callback. IntroPage stacks these sections in one vertically scrolling Column:
 * a purple header with a back icon, preview images, the tab benefits list, three feature rows, a
 * streak sample and a closing banner. Apart from the scroll position it keeps no state. IntroPage
 * reads typography from levelContext(), but it never passes that value to the private helpers. So
 * WelcomeTabsBenefitsSection and FeatureDescItems always render with their default
 * levelCompactTypography.
 */
package level.game.utils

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import level.game.level_core.components.LevelMadeMindfullyBannerBox
import level.game.level_core.components.Shapes
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.extensions.coloredShadow
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkPurple
import level.game.level_core.ui.exploreAffirmationsBackground
import level.game.level_core.ui.exploreJournalBackground
import level.game.level_core.ui.hallOfFameCard1Background
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelWhite
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.purplePurple

import level.game.level_resources.R

import unnamed.levelContext

/**
 * Lays out one feature row: a circle badge holding a coloured icon tile with the feature name
 * under it, and a title and description to its right. The default arguments give a complete sample
 * Diary row, so a bare call renders something sensible.
 */
@Composable
private fun FeatureDescItem(
    typography : Typography = levelCompactTypography,
    iconId: Int = R.drawable.explore_journal,
    feature: String = "Diary",
    title: String = "Know yourself better :",
    description: String = "Daily journaling boosts self-awareness, reduces stress, improves memory, and enhances communication skills",
    color: Color = Color(0xFFF66CFA),
    iconColor: Color = contentColor,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Modifier order sets the visible size. The 95dp box is clipped to a circle, and then
            // the 8dp padding is applied before the background. So the filled disc is 95 - 2×8 =
            // 79dp across, centred in a 95dp slot.
            Box(
                modifier = Modifier
                    .size(95.dp)
                    .clip(CircleShape)
                    .padding(8.dp)
                    .background(activityCardBackgroundColor ,CircleShape ),
                contentAlignment = Alignment.Center
            ){
                // The 45dp rounded tile uses the same colour for its fill and for coloredShadow
                // (alpha 0.3, 15dp radius), so tile and glow always match.
                Box(
                    modifier = Modifier
                        .size(45.dp)
                        .background(color ,RoundedCornerShape(15.dp) )
                        .coloredShadow(
                            color = color,
                            borderRadius = 15.dp,
                            blurRadius = 5f,
                            spread = 3f,
                            alpha = 0.3f
                        ),
                    contentAlignment = Alignment.Center
                ){
                    // The icon is 20dp inside the 45dp tile and tinted with iconColor. The feature
                    // name doubles as its accessibility description.
                    Icon(
                        painter = painterResource(iconId),
                        contentDescription = feature,
                        modifier = Modifier.size(20.dp),
                        tint =iconColor
                    )
                }
            }
            // The feature name is drawn in the feature colour, directly under the badge in the
            // same centred column.
            Text(text = feature , color = color ,lineHeight = 20.sp , style = typography.displayMedium)
        }
        SpacerWidth20()
        // The row uses Alignment.Top, so this 15dp top padding is the only thing that moves the
        // title down toward the badge's middle. Changing the badge size means retuning this value.
        Column(
            modifier = Modifier.padding(top = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = title , color = Color.White , style = typography.labelMedium )
            SpacerHeight5()
            Text(text = description , color = levelWhite , lineHeight = 19.sp , style = typography.bodyLarge )
        }
    }

}
/**
 * Builds the three fixed feature rows (Diary, Music, Affirmations) 20dp apart. Titles and
 * descriptions come from string resources, but the feature labels are literal English strings.
 */
@Composable
private fun FeatureDescItems(){
    Column(
        modifier = Modifier.padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        FeatureDescItem(
            iconId = R.drawable.explore_journal,
            feature = "Diary",
            title = stringResource(R.string.intro_feature_title1),
            description = stringResource( R.string.intro_feature_desc1),
            color = exploreJournalBackground,
            iconColor = Color(0xFF93039B)
        )
        FeatureDescItem(
            iconId = R.drawable.explore_music_icon,
            feature = "Music",
            title = stringResource(id = R.string.intro_feature_title2),
            description = stringResource(id = R.string.intro_feature_desc2),
            color = purplePurple, iconColor = hallOfFameCard1Background
        )
        FeatureDescItem(
            iconId = R.drawable.explore_affirmation,
            feature = "Affirmations",
            title = stringResource(id = R.string.intro_feature_title3),
            description = stringResource(id = R.string.intro_feature_desc3),
            color = exploreAffirmationsBackground, iconColor = Color(0xFF07039B)
        )
    }
}

/**
 * A composable that displays an introductory page with various sections and promotional content
 *
 * @param modifier Optional Modifier for customizing the layout of the page
 * @param onBackPressed Callback for when the back button is pressed
 *
 * Sections included:
 * - Header with title and description
 * - App preview images
 * - Welcome benefits tabs
 * - Feature items (diary, music, affirmations)
 * - Streak overview
 * - Footer with credits
 */
@Composable
fun IntroPage(modifier: Modifier = Modifier, onBackPressed: () -> Unit = {}) {
    // Falls back to levelCompactTypography when the context has no typography. This value is used
    // only by the Text calls written directly in IntroPage.
    val typography = levelContext().typography?: levelCompactTypography
    // The outer Box paints darkBackground over the whole screen. This keeps the area behind the
    // scrolled content dark even when the content is shorter than the screen.
    Box(modifier = modifier
        .fillMaxSize()
        .background(darkBackground), contentAlignment = Alignment.TopStart) {
        // verticalScroll comes before fillMaxSize, so everything after it is measured with
        // unbounded height. The column therefore grows to its content and scrolls.
        // navigationBarsPadding plus the extra 20dp keep the last banner above the system
        // navigation bar.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())  // Make content scrollable
                .fillMaxSize()
                .navigationBarsPadding()
                .padding(bottom = 20.dp)
                .background(darkBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){

            Box(
                modifier = Modifier.fillMaxHeight(0.4f)
                    .fillMaxWidth()
                    .background(darkPurple),
                contentAlignment = Alignment.TopStart
            ) {
                // statusBarsPadding sits on the inner column, not the purple Box. The purple fill
                // therefore reaches under the status bar while the icon and text start below it.
                Column(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 30.dp)
                        .statusBarsPadding(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // padding(top = 50.dp) comes before size and clickable, so only the 18dp icon
                    // itself reacts to taps. The 50dp gap above it does not.
                    Icon(
                        painter = painterResource(R.drawable.back_btn_toolbar),
                        contentDescription = "Back",
                        modifier = Modifier
                            .padding(top = 50.dp)
                            .size(18.dp)
                            .clickable(
                                onClick = onBackPressed
                            ),
                        tint = Color.White
                    )
                    SpacerHeight20()
                    Shapes(size = 30.dp)
                    SpacerHeight20()
                    // The greeting title and the description beneath it both come from string
                    // resources and use the resolved typography.
                    Text(text = stringResource(R.string.hellothere), color = Color.White , style = typography.displayLarge)
                    SpacerHeight15()
                    Text(text = stringResource(R.string.hellotheredesc), color = levelWhite , lineHeight = 20.sp , style = typography.bodyLarge)
                    SpacerHeight20()
                }
            }
            SpacerHeight40()
            // The Row holds a single image. With fillMaxWidth and 20dp side padding, the picture
            // gets the screen width minus 40dp and a 250dp height. ContentScale.Fit keeps its
            // aspect ratio inside that box.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.app_intro_img_1),
                    contentDescription = "app_intro_img1",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .height(250.dp),
                    contentScale = ContentScale.Fit
                )
            }
            SpacerHeight40()

            // Inserts the five bottom-tab benefit rows.
            WelcomeTabsBenefitsSection()
            SpacerHeight40()
            // The divider drawable is stretched with FillBounds to full width × 2dp. The 10dp
            // vertical padding makes each divider take 22dp of height. The same block repeats
            // twice more below.
            Image(
                painter = painterResource(R.drawable.divider_line),
                contentDescription ="",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp)
                    .height(2.dp),
                contentScale = ContentScale.FillBounds)
            SpacerHeight40()
            // Preview image at 260dp height. Here fillMaxWidth comes before padding, while the
            // next two images apply padding first. Both orders end with a content width of screen
            // width minus 40dp.
            Image(
                painter = painterResource(R.drawable.app_tour_img_2),
                contentDescription = "modile_image",
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).height(260.dp),
                contentScale = ContentScale.Fit
            )
            SpacerHeight40()
            // Inserts the Diary, Music and Affirmations feature rows.
            FeatureDescItems()
            SpacerHeight40()
            Image(
                painter = painterResource(R.drawable.divider_line),
                contentDescription ="",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp)
                    .height(2.dp),
                contentScale = ContentScale.FillBounds)
            SpacerHeight40()
            Image(
                painter = painterResource(R.drawable.app_tour_img_3),
                contentDescription = "modile_image",
                modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth().height(260.dp),
                contentScale = ContentScale.Fit
            )
            SpacerHeight40()
            Image(
                painter = painterResource(R.drawable.divider_line),
                contentDescription ="",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp)
                    .height(2.dp),
                contentScale = ContentScale.FillBounds)
            SpacerHeight40()
            Image(
                painter = painterResource(R.drawable.app_intro_img_9),
                contentDescription = "modile_image",
                modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth().height(260.dp),
                contentScale = ContentScale.Fit
            )
            SpacerHeight40()
            // The two images split the row by weight, 0.8 to 1. On a 400dp-wide screen the row
            // content is 360dp, giving about 160dp and 200dp. The row is as tall as its taller
            // child, which is the 200dp image.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // scale and offset change only where this image is drawn, not its measured slot.
                // The 1.25×/1.34× enlargement and the (5dp, 15dp) shift can overlap the
                // neighbouring image without pushing it aside.
                Image(
                    painter = painterResource(R.drawable.app_intro_img_5),
                    contentDescription = "app_intro_img4",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .weight(0.8f)
                        .scale(1.25f, 1.34f)
                        .height(80.dp).offset(x = 5.dp , y= 15.dp),
                    contentScale = ContentScale.Fit
                )
                Image(
                    painter = painterResource(R.drawable.app_intro_img_6),
                    contentDescription = "app_intro_img4",
                    modifier = Modifier
                        .weight(1f)
                        .height(200.dp),
                )
            }
            SpacerHeight40()
            // The image takes half the row's width and the text column gets what remains after the
            // 10dp gap. zIndex(2f) draws the image above its sibling wherever they overlap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.app_intro_img_8),
                    contentDescription = "app_intro_img4",
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .height(200.dp)
                        .zIndex(2f),
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The streak heading and freeze count are literal sample text, not string
                    // resources, so they never reflect real user data.
                    Text(text = "Streak", color = Color.White,style = typography.displayMedium)
                    SpacerHeight5()
                    Text(
                        text = "You have 2 out of 2 streak freeze left",
                        color = purpleIconColor,
                        lineHeight = 15.sp,
                        style = typography.labelSmall
                    )
                }
            }
            SpacerHeight20()
            // Ends the scrolling content with the shared banner component.
            LevelMadeMindfullyBannerBox()
        }



    }
}



/**
 * A welcome tab item: the tab's icon and name in a circle, with a description of the tab's benefit beside it
 */

@Composable
private fun WelcomeTabItem(tabIcon : Int = R.drawable.bottom_nav_today , text : String = stringResource( R.string.what_new_benefit_today) ,  typography : Typography  = levelCompactTypography ,  tabName : String = "Today"){
    // The default text argument calls stringResource. That works because default values of a
    // composable are evaluated in composable context. The 75dp badge keeps a fixed width, and the
    // description text takes the rest of the row and wraps.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge is clipped to a circle before its background, so the darkPurple fill is a full
        // 75dp disc. The icon, the 5dp spacer and the label must fit inside it.
        Box(
            modifier = Modifier
                .size(75.dp)
                .clip(CircleShape)
                .background(darkPurple),
            contentAlignment = Alignment.Center
        ){
            Column(
                verticalArrangement = Arrangement.Top ,
                horizontalAlignment = Alignment.Start
            ) {
                // The tab name is used as the icon's accessibility description. Each child is
                // centred on its own, even though the column's default alignment is Start.
                Icon(
                    painter = painterResource(tabIcon),
                    contentDescription = "$tabName",
                    modifier = Modifier.size(27.dp).align(Alignment.CenterHorizontally),
                    tint = Color.White
                )
                SpacerHeight5()
                Text(
                    text = tabName, modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color.White,
                    style = typography.displayMedium
                )
            }
        }
        // The benefit text is white-toned body copy with a 20dp line height, set beside the badge.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = levelWhite ,
            lineHeight = 20.sp,
            style = typography.bodyLarge
        )

    }
}
/**
 * Shows all the welcome Tab benefits
 */
@Composable
private fun WelcomeTabsBenefitsSection() {
    // Lists the five bottom-tab benefits, 27dp apart, in fixed order: Today, Sleep, Body, Mind,
    // Insights. Benefit texts come from resources, while tab names are literal strings. No
    // typography is passed, so each row uses the default.
    Column(
        modifier = Modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(27.dp),
        horizontalAlignment = Alignment.Start
    ) {
        WelcomeTabItem(
            tabIcon = R.drawable.bottom_nav_today,
            text = stringResource( R.string.what_new_benefit_today),
            tabName = "Today",
        )
        WelcomeTabItem(
            tabIcon = R.drawable.bottom_nav_sleep,
            text = stringResource( R.string.what_new_benefit_sleep),
            tabName = "Sleep",
        )
        WelcomeTabItem(
            tabIcon = R.drawable.bottom_nav_body,
            text = stringResource( R.string.what_new_benefit_body),
            tabName = "Body",
        )
        WelcomeTabItem(
            tabIcon = R.drawable.bottom_nav_mind,
            text = stringResource( R.string.what_new_benefit_mind),
            tabName = "Mind",
        )
        WelcomeTabItem(
            tabIcon = R.drawable.bottom_nav_insights,
            text = stringResource( R.string.what_new_benefit_insight),
            tabName = "Insights",
        )
    }
}
