/*
 * Renders one collapsible FAQ entry. Tapping anywhere in the rounded box flips a remembered
 * boolean, which highlights the question row, swaps the arrow icon and animates the answer in or
 * out. Each call keeps its own flag, so every entry opens and closes on its own, and the flag
 * starts over as collapsed if the item leaves composition. A divider follows every entry except
 * the one marked last.
 */
package level.game.feature_payments.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_payments.data.PaymentFAQsListItem
import level.game.level_core.components.SpacerHeight20
import level.game.level_resources.R

// One payment FAQ entry: a question that expands to show its answer,
// with a divider unless it is the last entry.
@Composable
internal fun PaymentFAQsListItem(item: PaymentFAQsListItem, typography: Typography, isLast: Boolean) {
    // remember keeps the flag across recompositions; without it every recomposition would recreate
    // it as false and the entry could never stay open.
    val isExpanded = remember {
        mutableStateOf(false)
    }
    // clip comes before clickable, so the touch ripple stays inside the 15dp rounded corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(15.dp))
            .fillMaxWidth()
            .clickable {
                // The whole box is the click target, so tapping the shown answer also collapses
                // the entry.
                isExpanded.value =
                    isExpanded.value.not()
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
        ) {
            // The background is applied before the padding, so the highlight fills the padded area
            // as well as the text.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .background(if (isExpanded.value) Color(0xFF190F2C) else Color.Transparent)
                    .padding(
                        horizontal = 20.dp,
                        vertical = 15.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The question takes 75% of the row, and the Box after it fills the remaining
                // width. Aligning the icon to CenterEnd pins the arrow to the right edge whatever
                // the question's length.
                Text(
                    text = item.question,
                    modifier = Modifier.fillMaxWidth(0.75f),
                    color = Color.White,
                    fontSize = 18.sp,
                    style = typography.bodyMedium
                )
                Box(modifier = Modifier.fillMaxWidth()) {
                    Icon(
                        imageVector = if (isExpanded.value.not()) Icons.Default.KeyboardArrowDown else Icons.Default.KeyboardArrowUp,
                        contentDescription = "",
                        modifier = Modifier.align(Alignment.CenterEnd)
                            .padding(end = 20.dp)
                            .size(30.dp),
                        tint = Color.White
                    )
                }
            }

            // The answer is in the layout only while expanded, and AnimatedVisibility animates it
            // in and out instead of letting it jump.
            AnimatedVisibility(visible = isExpanded.value) {
                Text(
                    text = item.answer,
                    modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
                    color = Color(0xFFCDCDCD),
                    fontSize = 19.sp,
                    style = typography.titleSmall
                )
            }
            SpacerHeight20()
            // The spacer is always added, but the last entry gets no divider, so the list does not
            // end on a line.
            if (isLast.not()) {
                Image(
                    painter = painterResource(R.drawable.divider_line),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(5.dp)
                )
            }
        }

    }
}
