/*
 * Builds the full-screen navigation drawer in Compose: a back icon, a profile header, three fixed
 * shortcut tiles, a scrolling list of the supplied items and a footer pinned to the bottom. Apart
 * from the back icon, every tappable element reports through the single navigateToOption callback
 * by passing a NavigationItem. The tiles and profile controls build their own items with iconId 0
 * and a title string, so the receiver must tell them apart by title alone. Sizes come from the
 * screen metrics, size class and bottom bar height in levelContext(). ProfileSection also scores
 * how complete the user's profile is and shows that as an animated ring and a percentage.
 */
package level.game.utils

import android.view.animation.OvershootInterpolator
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerWidth15
import level.game.level_core.domain.User
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBorder
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.grayProgressTrackColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.performanceHighestStreakTextColor
import level.game.level_resources.R
import unnamed.levelContext

@Composable
fun NavDrawer(
    navItems: List<NavigationItem>,
    onBack: () -> Unit,
    navigateToOption: (NavigationItem) -> Unit,
    user: User
) {
    // The context is read once here, and its typography is passed down to every child. The compact
    // typography set is used when the context supplies none.
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography
    val windowSize = levelContext.currentSizeClass?.widthSizeClass
    // Only a Compact width gets the 60dp avatar. When the size class is null the comparison fails,
    // so the larger 80dp size is used.
    val profileImgSize = if (windowSize == WindowWidthSizeClass.Compact) 60.dp else 80.dp
    val defaultIconSize = 20.dp
    // Each of the three tiles takes 28% of the screen width. On a 400dp screen that is 3 × 112 =
    // 336dp, plus two 15dp gaps and 30dp of row padding, for 396dp in total. Raising the factor
    // can push the third tile past the edge.
    val optionsBoxWidth = (levelContext.screenWidth * 0.28f)
    // Taller screens use a smaller fraction. A 900dp screen gives tiles 153dp high, while a 700dp
    // screen gives 140dp.
    val optionsBoxHeight = if (levelContext.screenHeight > 800.dp) {
        levelContext.screenHeight * 0.17f
    } else levelContext.screenHeight * 0.20f
    // The outer Box stacks the scrolling column and the footer. The footer is declared second, so
    // it draws over the bottom of the column.
    Box(modifier = Modifier.fillMaxSize().background(darkBackground)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground)
                .padding(top = 40.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back icon is the only control that calls onBack instead of navigateToOption.
            Icon(
                painter = painterResource(R.drawable.back_btn_toolbar),
                contentDescription = "Back",
                modifier = Modifier
                    .padding(start = 20.dp)
                    .size(15.dp)
                    .bounceClick { onBack() },
                tint = Color.White
            )
            SpacerHeight20()
            ProfileSection(
                navigateToOption = { navigateToOption(it) },
                typography = typography,
                profileImage = profileImgSize,
                user = user
            )//User Profile Row

            SpacerHeight40()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // trimMargin strips the indentation and the bar, leaving the title "Manage", a
                // newline, then "Subscription". That exact string, newline included, becomes the
                // title the handler receives, so any match on it must include the line break.
                OptionsBox(
                    title = """Manage
                    |Subscription""".trimMargin(),
                    backgroundColor = Color(0xFF35646F),
                    typography = typography,
                    onClick = { navigateToOption(it) },
                    boxHeight = optionsBoxHeight,
                    boxWidth = optionsBoxWidth,
                    imageId = R.drawable.drawer_header_subs
                )
                SpacerWidth15()
                OptionsBox(
                    title = "Favorites",
                    backgroundColor = Color(0xFF6826EA),
                    typography = typography,
                    onClick = { navigateToOption(it) },
                    boxHeight = optionsBoxHeight,
                    boxWidth = optionsBoxWidth,
                    imageId = R.drawable.drawer_header_favorites
                )
                SpacerWidth15()
                OptionsBox(
                    title = "Downloads",
                    backgroundColor = Color(0xFF07039B),
                    typography = typography,
                    onClick = { navigateToOption(it) },
                    boxHeight = optionsBoxHeight,
                    boxWidth = optionsBoxWidth,
                    imageId = R.drawable.drawer_header_downloads,
                )
            }

            SpacerHeight40()

            Box(modifier = Modifier.fillMaxHeight()) {
                Column(
                    modifier = Modifier.padding(bottom = levelContext.bottomNavHeight.dp + defaultIconSize),
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // One row is drawn per entry, in list order. An empty list leaves this area
                    // blank.
                    navItems.forEach { item ->
                        NavigationItems(
                            item = item,
                            iconSize = defaultIconSize,
                            typography = typography,
                            navigateToOption = { navigateToOption(it) }
                        )
                    }
                }
                SpacerHeight20()
            }//navigation items view
        }
        // Aligned to the bottom of the outer Box, outside the scroll, so the footer stays fixed
        // while the list scrolls under it.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(darkBackground),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 1.5.dp,
                    color = darkBorder
                )
                SpacerHeight20()
                Text(
                    text = "V 3.0.113",
                    color = Color.White,
                    style = typography.bodySmall,
                )
                SpacerHeight10()
                // The year is read from the device calendar whenever this text is recomposed.
                Text(
                    text = "© " + Calendar.getInstance()[Calendar.YEAR] + " Example Studio. All rights reserved",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = typography.bodySmall,
                )
                SpacerHeight20()
            }
        }
    }
}

@Composable
private fun NavigationItems(
    item: NavigationItem,
    iconSize: Dp,
    typography: Typography,
    navigateToOption: (NavigationItem) -> Unit
) {
    // clickable comes before padding, so the padded edges are tappable too. The row hands back the
    // very item it was given.
    Row(
        modifier = Modifier
            .clickable { navigateToOption(item) }
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(item.iconId),
            contentDescription = "",
            modifier = Modifier.size(iconSize)
        )
        SpacerWidth15()
        Text(
            text = item.title.takeUnless { it == "Rate Us" } ?: "🍁 By: sample_user 👻 🍁",
            color = Color.White,
            style = typography.titleSmall
        )
        // This Box fills whatever width the title leaves, so the arrow always sits at the row's
        // right edge, however long the title is.
        Box(modifier = Modifier.fillMaxWidth()) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(30.dp),
                tint = Color.White
            )
        }
    }
}

@Composable
private fun OptionsBox(
    title: String,
    backgroundColor: Color,
    typography: Typography,
    onClick: (NavigationItem) -> Unit,
    boxHeight: Dp,
    boxWidth: Dp,
    imageId: Int
) {
    // The background, clip and border share the same 20dp corner shape. clip comes before border
    // and clickable, so the ripple is cut to the rounded outline.
    Box(
        modifier = Modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(20.dp)
            )
            .height(boxHeight)
            .width(boxWidth)
            .clip(RoundedCornerShape(20.dp))
            .border(1.5.dp, activityCardBorder, RoundedCornerShape(20.dp))
            .clickable {
                // The tile has no item of its own. It reports a new NavigationItem with iconId 0
                // and its title as the only identifying value.
                onClick(
                    NavigationItem(
                        iconId = 0,
                        title = title
                    )
                )
            }
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Box {
                // The 37dp right offset and the 1.3 scale push the picture partly beyond the tile.
                // The clip on the parent crops it to the rounded box.
                Image(
                    painter = painterResource(imageId),
                    contentDescription = "",
                    modifier = Modifier
                        .offset(x = 37.dp)
                        .align(Alignment.CenterEnd)
                        .padding(top = 30.dp)
                        .scale(1.3f)
                )
            }
            // The title sits in a 50dp strip at the bottom. The explicit 20sp fontSize overrides
            // the size in the titleSmall style.
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(start = 15.dp, bottom = 10.dp),
                color = Color.White,
                fontSize = 20.sp,
                style = typography.titleSmall,
            )
        }
    }
}

@Composable
private fun ProfileSection(
    navigateToOption: (NavigationItem) -> Unit,
    typography: Typography,
    profileImage: Dp,
    user: User
) {
    // The remembered state is reassigned on every composition from the user's fields, so it always
    // mirrors the current user.
    val profileProgress = remember { mutableFloatStateOf(0f) }
    // Scoring works as follows. A name is worth 10 points. An email is worth 10 if email_checked
    // is the string "true", otherwise 5. A phone number is worth 10 if phone_verified is 1,
    // otherwise 5. Possible totals run from 0 to 30 in steps of 5.
    var points = 0
    if (!user.name.isNullOrEmpty()) {
        points += 10
    }
    if (!user.email.isNullOrEmpty()) {
        points += if (user.email_checked == "true") 10
        else 5
    }
    if (!user.contact_number.isNullOrEmpty()) {
        points += if (user.phone_verified == 1) 10
        else 5
    }
    // Dividing by the 30-point maximum gives a 0–1 fraction. A name plus an unverified email gives
    // 15 / 30 = 0.5.
    profileProgress.floatValue = points / 30f
    // A tension of 5 makes the easing run past the end value before settling. The ring can
    // therefore briefly show more than the target.
    val interpolator = remember { OvershootInterpolator(5f) } // tension = 5f
    val levelContext = levelContext()

    // animateFloatAsState starts at its first target, so the ring animates only when the computed
    // fraction changes on a later composition. Each change takes 3000ms.
    val animatedProgress = animateFloatAsState(
        targetValue = profileProgress.floatValue,
        animationSpec = tween(
            durationMillis = 3000,
            easing = { progress ->
                interpolator.getInterpolation(progress)
            }
        ),
        label = "animate the progress loader"
    )
    Row(
        modifier = Modifier.padding(start = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box( modifier = Modifier
            .size(profileImage)
            .alignByBaseline()
        ) {
            // A null or empty URL falls through to the placeholder image. Both branches open "Edit
            // Account" when tapped.
            if (!user.image_url.isNullOrEmpty()) {
                user.image_url?.let { imageUrl ->
                    loadImageForThisUrl(
                        imageUrl = imageUrl,
                        modifier = Modifier.clip(CircleShape),
                        width = profileImage,
                        height = profileImage.minus(1.5.dp),
                        onClick = { navigateToOption(NavigationItem(iconId = 0, title = "Edit Account")) }
                    )
                }
            } else {
                Image(
                    painter = painterResource(R.drawable.profile_placeholder),
                    contentDescription = "",
                    modifier = Modifier
                        .size(profileImage)
                        .clickable {
                            navigateToOption(NavigationItem(iconId = 0, title = "Edit Account"))
                        }
                )
            }
            // The ring is drawn only while the profile is incomplete, so it disappears at the full
            // 30 points, where the fraction is exactly 1.
            if (profileProgress.floatValue < 1) {
                CircularProgressIndicator(
                    progress = { animatedProgress.value },
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center),
                    color = performanceHighestStreakTextColor,
                    strokeWidth = 3.dp,
                    trackColor = grayProgressTrackColor.copy(alpha = 0.5f),
                    strokeCap = StrokeCap.Round
                )
            }
        }
        SpacerWidth15()
        Column(
            modifier = Modifier
                .height(profileImage)
                .fillMaxWidth(0.6f)
                .bounceClick {
                    // Here the title is passed positionally as the first argument, with iconId
                    // named.
                    navigateToOption(NavigationItem(
                        "Edit Account",
                        iconId = 0
                    ))
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = user.name ?: "User Name",
                color = Color.White,
                style = typography.bodyMedium,
                maxLines = 2
            )
            SpacerHeight5()
            // Shows the id of the current premium status held in levelContext.
            Text(
                text = levelContext.userPremiumStatus.value.id,
                color = Color.White,
                style = typography.bodySmall
            )
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.BottomStart
            ) {
                if (profileProgress.floatValue < 1) {
                    Text(
                        text = "Profile : " + (profileProgress.floatValue * 100).toInt() + "% complete",
                        modifier = Modifier
                            .align(Alignment.BottomStart),
                        color = performanceHighestStreakTextColor,
                        style = typography.labelSmall,
                    )
                }
            }

        }
        Box(
            modifier = Modifier
                .alignByBaseline()
                .fillMaxWidth()
                .padding(end = 15.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .border(1.dp, Color.White, RoundedCornerShape(5.dp))
            ) {
                Row(
                    modifier = Modifier
                        .padding(start = 7.dp, top = 3.dp, bottom = 3.dp)
                        .bounceClick { navigateToOption(NavigationItem("My Account", 0)) },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "View Profile",
                        color = Color.White,
                        style = typography.bodySmall
                    )
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}
