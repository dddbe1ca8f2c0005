/*
 * Draws picture and option cards for lists and banners. ActivityCard, CategoryCard and DfadBanner
 * map their data onto PictureCard, which stacks three layers in one rounded Box: the picture
 * loaded by Coil, a dark gradient, and the title with a footer slot that callers can fill. The
 * wrappers also wrap the tap so it carries the tapped item. ActivityOvalCard, TextOptionCard and
 * StartCommitmentBanner build their own layouts.
 */
package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import level.game.feature_body.data.WorkoutCategoryItem
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.purpleIconColor

// A picture card with its title at the bottom over a dark fade; the base of the cards below.
@Composable
internal fun PictureCard(imageUrl: String?, title: String, width: Dp, height: Dp, typography: Typography, onClick: () -> Unit, footer: @Composable () -> Unit = {}) {
    // clip comes before background and border, so the fill, the picture and the click ripple all
    // stay inside the 15dp corners.
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .clip(RoundedCornerShape(15.dp))
            .background(activityCardBackgroundColor)
            .border(1.dp, darkBorder, RoundedCornerShape(15.dp))
            .clickable { onClick() }
    ) {
        // Crop fills the whole card whatever the picture's aspect ratio and cuts off the overflow.
        AsyncImage(model = imageUrl, contentDescription = title, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // The gradient is clear over the top half and darkens to 80% black at the bottom edge, so
        // the white title stays readable on light pictures. Box draws its children in order, so
        // this layer must sit between the picture and the text.
        Box(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(0.5f to Color.Transparent, 1f to Color.Black.copy(alpha = 0.8f))))
        Column(modifier = Modifier.align(Alignment.BottomStart).padding(10.dp)) {
            Text(text = title, color = Color.White, style = typography.bodyMedium, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // The footer is empty by default. DfadBanner and InProgressCard use it for extra text
            // and a progress bar under the title.
            footer()
        }
    }
}

// An activity of a list (the sleep pages' recently added and played).
@Composable
fun ActivityCard(activity: ActivityResponse, height: Dp, width: Dp, typography: Typography, onClick: () -> Unit) {
    // A null name becomes an empty title, and the medium thumbnail is shown.
    PictureCard(activity.thumbnailMdUrl, activity.name.orEmpty(), width, height, typography, onClick)
}

// A workout category of the Body page; tapping it opens the category.
@Composable
fun CategoryCard(category: WorkoutCategoryItem, onSingleTap: (WorkoutCategoryItem) -> Unit, width: Dp, height: Dp, typography: Typography) {
    // The tap is wrapped so the caller learns which category was tapped.
    PictureCard(category.categoryUrl, category.category, width, height, typography, { onSingleTap(category) })
}

// An activity as the language page lists it: an oval picture over its name.
@Composable
fun ActivityOvalCard(
    modifier: Modifier?,
    onArticleClicked: (ActivityResponse) -> Unit,
    item: ActivityResponse,
    height: Dp,
    activityCardWidth: Dp,
    typography: Typography
) {
    // A null modifier falls back to a fresh Modifier. clickable covers the whole column, so a tap
    // on the picture or on the name reports the item.
    Column(
        modifier = (modifier ?: Modifier).width(activityCardWidth).clickable { onArticleClicked(item) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // RoundedCornerShape(50) makes each corner 50% of the shorter side. Equal width and height
        // give a circle. 100 by 120 dp gives 50dp corners, a capsule with 20dp of straight side.
        AsyncImage(
            model = item.thumbnailMdUrl,
            contentDescription = item.name,
            modifier = Modifier.width(activityCardWidth).height(height).clip(RoundedCornerShape(50)),
            contentScale = ContentScale.Crop
        )
        SpacerHeight5()
        Text(text = item.name.orEmpty(), color = Color.White, style = typography.bodySmall, textAlign = TextAlign.Center, maxLines = 2)
    }
}

// One choice of a single-choice list; the chosen one is filled purple.
@Composable
fun TextOptionCard(text: String, isSelected: Boolean, onClick: (String) -> Unit) {
    // Padding comes after background, border and clickable, so the purple fill and the tap area
    // cover the whole padded pill. The callback gets the option's own text, so two options with
    // the same text report the same value.
    Text(
        text = text,
        color = Color.White,
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(if (isSelected) purpleIconColor else Color.Transparent)
            .border(1.dp, if (isSelected) purpleIconColor else darkBorder, RoundedCornerShape(20.dp))
            .clickable { onClick(text) }
            .padding(horizontal = 15.dp, vertical = 8.dp)
    )
}

// The banner that offers the first activity of the day ("DFAD") after onboarding.
@Composable
fun DfadBanner(
    modifier: Modifier = Modifier,
    activityResponse: ActivityResponse,
    dfadHeight: Dp,
    dfadBannerTypeof: Typography,
    onActivityClicked: (ActivityResponse) -> Unit,
    dfadDescription: String,
    isDownLoaded: Boolean
) {
    // The outer Box spans the width minus 20dp on each side. The card below is given
    // Dp.Unspecified as its width, which leaves the width to these constraints, and its full-size
    // layers make it fill them.
    Box(modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        PictureCard(activityResponse.thumbnailLgUrl, activityResponse.name.orEmpty(), Dp.Unspecified, dfadHeight, dfadBannerTypeof, { onActivityClicked(activityResponse) }) {
            Text(text = dfadDescription, color = Color.White, style = dfadBannerTypeof.bodySmall)
            if (isDownLoaded) Text(text = "Downloaded", color = Color.White, style = dfadBannerTypeof.labelSmall)
        }
    }
}

// The invitation to start a streak commitment, on the Performance page.
@Composable
fun StartCommitmentBanner(height: Dp, contentColor: Color, typography: Typography, onClick: () -> Unit, caption: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .clip(RoundedCornerShape(20.dp))
            .background(Brush.horizontalGradient(listOf(purpleIconColor, Color(0xFF974BCE))))
            .clickable { onClick() }
            .padding(20.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // Colours with luminance below 0.3 are swapped for white so the text stays visible on the
        // purple gradient. Color.Black (luminance 0) shows as white, while Color.Yellow (about
        // 0.93) stays yellow.
        Text(text = caption, color = if (contentColor.luminance() < 0.3f) Color.White else contentColor, style = typography.titleMedium)
    }
}

