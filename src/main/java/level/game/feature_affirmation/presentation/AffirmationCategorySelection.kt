/*
 * Builds the affirmation category picker screen in Compose. AffirmationCategorySelection reads
 * typography and screen size from levelContext, computes one card size for the whole screen, and
 * lays out a two-column grid of category cards under a header bar from CategoryScreenAppBar.
 * Tapping a card passes that category's name string to onCategorySelected, and the header's close
 * icon calls goBack. AffirmationCategoryItem is a separate image tile that reports taps the same
 * way and shows its selected state from a flag the caller supplies.
 */
package level.game.feature_affirmation.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import unnamed.levelContext

import level.game.level_core.components.BoxCardWithoutFillImage
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.AffirmationCategory
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.transparentBg20
import level.game.level_resources.R

/**
 * Holds no state of its own. The caller owns the selection and must recompose with a new
 * isSelected after onCategorySelected fires, or the border and tick will not change.
 */
@Composable
fun AffirmationCategoryItem(
    category: String,
    onCategorySelected: ((String) -> Unit),
    isSelected: Boolean,
    imgUrl: String,
    typography: Typography
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        // Clips to 8dp rounded corners and uses the same shape for the border. The border is 6dp
        // wide only when selected and 0dp otherwise, so the unselected tile shows no frame.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .border(
                    width = if (isSelected) (6.dp) else (0.dp),
                    color = transparentBg20,
                    shape = RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The tap handler is attached only to the 150x130dp image. Tapping the label text
            // below it selects nothing.
            imgUrl.loadImageForThisUrl(
                width = 150.dp,
                height = 130.dp,
                onClick = {
                    onCategorySelected(category)
                }
            )
            if (isSelected) {
                // Declared after the image inside the Box, so it draws on top of it. It overrides
                // the Box's TopStart alignment to sit at the top-right corner. Padding comes after
                // size, so the tick is inset within the 32dp area rather than enlarging it.
                Image(
                    painter = painterResource(R.drawable.onb_set_mood_goal_tick),
                    contentDescription = "",
                    modifier = Modifier
                        .size(32.dp)
                        .align(Alignment.TopEnd)
                        .padding(end = 10.dp, top = 10.dp)
                )
            }
        }
        Text(
            text = category,
            modifier = Modifier.padding(top = 10.dp),
            color = contentColor,
            style = typography.titleSmall
        )
    }
}

@Composable
fun AffirmationCategorySelection(
    categoriesList: List<AffirmationCategory>,
    onCategorySelected: ((String) -> Unit),
    category: String,
    events: ((AffirmationEvents) -> Unit),
    goBack: (() -> Unit)
) {

    // Typography falls back to levelCompactTypography when the context provides none. Card width
    // and height are computed once from the screen dimensions and shared by every card in the
    // grid.
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography
    val cardWidth = getWidthFor(levelContext.screenWidth, ActivityCardType.CATEGORY_CARD)
    val cardHeight = getHeightFor(levelContext.screenHeight, ActivityCardType.CATEGORY_CARD)
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CategoryScreenAppBar(typography, goBack)
        },
        containerColor = darkBackground,
    ) {
        SpacerHeight10()
        // Top padding comes from the Scaffold's inner padding, which keeps the grid below the app
        // bar. The 40dp horizontal content padding matches the header's side padding.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .padding(top = it.calculateTopPadding())
                .background(darkBackground)
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(bottom = 20.dp),
            contentPadding = PaddingValues(horizontal = 40.dp),
            verticalArrangement = Arrangement.spacedBy(25.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // The count-based overload passes the position as it. Each card reads its entry with
            // categoriesList[it], so that index must stay within the list that was captured.
            items(
                categoriesList.size,
            ) {
                // The colour changes per row of two, not per card. Since the row is it / 2,
                // indices 0 and 1 get the first colour, 2 and 3 the second, and 4 and 5 the first
                // again.
                BoxCardWithoutFillImage(
                    onCardClicked = {
                        onCategorySelected.invoke(categoriesList[it].category)
                    },
                    cardWidth = cardWidth,
                    cardHeight = cardHeight,
                    thumbnailUrl = categoriesList[it].categoryImgUrl,
                    title = categoriesList[it].category,
                    typography =typography,
                    backgroundColor = if ((it / 2) % 2 == 0) Color(0xFF44199A) else Color(0xFFFFC607),
                )
            }
        }
    }
}

@Composable
private fun CategoryScreenAppBar(
    typography: Typography,
    goBack: (() -> Unit)
) {
    // SpaceBetween pushes the title column to the start and the close icon to the end. The
    // vertical padding is 40.dp / 2, which is 20dp.
    Row(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .padding(horizontal = 40.dp, vertical = 40.dp / 2),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Built from R.font.bold on every composition of this bar. It applies only to the
            // title, while the subtitle uses typography.titleSmall.
            val regular = FontFamily(
                Font(R.font.bold)
            )
            Text(
                text = "Affirmations",
                color = Color.White,
                fontSize = 22.sp,
                fontFamily = regular

            )
            SpacerHeight20()
            Text(
                text = "Pick a category",
                color = Color.White,
                style=typography.titleSmall
            )
        }
        // The bounceClick handler is applied before size, so it wraps the 40dp icon. The empty
        // contentDescription gives accessibility services no label for this close action.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "",
            Modifier
                .bounceClick {
                    goBack()
                }
                .size(40.dp),
            tint = Color.White
        )
    }
}
