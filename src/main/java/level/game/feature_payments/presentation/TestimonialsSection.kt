/*
 * Renders a sideways-scrolling row of testimonial cards that snaps into place, with the selection
 * owned by the caller. A tap reports the card's position through the callback, and the card whose
 * position matches the index passed back in is drawn as selected. Also draws a timer badge: a
 * large value over two stacked purple bars, with a smaller label beneath. Neither composable keeps
 * any state except the remembered scroll position of the row.
 */
package level.game.feature_payments.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_payments.domain.PaymentVoiceOfLevelItems
import level.game.level_core.ui.lightestPurpleColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

// Two composables: the horizontal row of testimonial cards with its snapping
// scroll, and a small timer label made of a coloured stack of bars with text
// on top.
@Composable
internal fun TestimonialsSection(
    cardsTypography: Typography,
    testimonialWidth: Float,
    testimonialsHeight: Float,
    testimonialsList: List<PaymentVoiceOfLevelItems>,
    onClickTestimonial: (Int)->Unit,
    clickedTestimonial: Int,
) {
    // One list state drives both the row and the snap behaviour, so a fling always settles on an
    // item boundary instead of stopping part-way between cards.
    val snappingState =
        rememberLazyListState()

    val fling =
        rememberSnapFlingBehavior(
            snappingState
        )

    LazyRow(
        state = snappingState,
        contentPadding = PaddingValues(
            horizontal = 20.dp
        ),
        horizontalArrangement =
            Arrangement.spacedBy(
                10.dp
            ),
        flingBehavior = fling
    ) {
        // Keys come from each item's hashCode, so the row's scroll position follows an item, not a
        // slot, when the list changes.
        items(
            testimonialsList,
            key = { it.hashCode() }
        ) { testimonial ->
            val cardIndex = testimonialsList.indexOf(testimonial)
            // The position comes from indexOf, which returns the first equal item. For a list [a,
            // b, c], tapping b calls onClickTestimonial(1), and b is shown as selected only while
            // clickedTestimonial is 1. A value such as -1 selects no card.
            TestimonialItem(
                testimonial,
                cardsTypography,
                testimonialsHeight.dp,
                testimonialWidth.dp,
                { onClickTestimonial(cardIndex) },
                clickedTestimonial == cardIndex
            )
        }
    }
}

/**
 * With no arguments it shows "60" above "min" in the compact typography.
 */
@Composable
internal fun TimerComponent(
    timerValue: String = "60",
    timerLabel: String = "min",
    typography: Typography = levelCompactTypography
) {

    // The column fixes the badge's size. The value text is then centred in that box and raised 8dp
    // so it sits over the bars, not over the label.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Upper bar, 20dp tall. Together with the 15dp lower bar and the 2dp gap, it forms the
            // backdrop for the value text.
            Box(
                Modifier
                    .height(20.dp)
                    .width(50.dp)
                    .background(
                        lightestPurpleColor,
                        RoundedCornerShape(0.dp)
                    )

            )

            Spacer(Modifier.height(2.dp))



            Box(
                Modifier
                    .width(50.dp)
                    .height(15.dp)
                    .background(
                        lightestPurpleColor,
                        RoundedCornerShape(0.dp)
                    )
            )
            // Keeps the label 4dp below the lower bar.
            Spacer(Modifier.height(4.dp))
            Text(
                text = timerLabel,
                color = Color.White,
                style = typography.bodyMedium
            )
        }
        // Declared after the column, so it is drawn on top of the bars.
        Text(
            text = timerValue,
            modifier = Modifier
                .offset(y = (-8).dp)
                .align(Alignment.Center),
            color = Color.White,
            fontSize = 24.sp,
            fontFamily = FontFamily(
                Font(R.font.semi_bold)
            )
        )
    }
}
