/*
 * Renders one payment-page testimonial as a fixed-size, clickable card from a
 * PaymentVoiceOfLevelItems record. The top section shows the reviewer's avatar, a short summary,
 * one star per rating point and the first word of the name. The bottom section shows the review
 * text. The card keeps no state of its own: the caller passes isExpanded, gets every tap through
 * onTestimonialClicked, and recomposes with a new isExpanded value to switch between the truncated
 * and the full review.
 */
package level.game.feature_payments.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.text.split
import level.game.feature_payments.domain.PaymentVoiceOfLevelItems
import level.game.level_core.components.ExpandableText
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.paymentPageBackgroundColor
import level.game.level_resources.R
import unnamed.levelContext

// Testimonial card: lays out a reviewer's avatar, summary, rating stars, name and review text.
@Composable
internal fun TestimonialItem(
    items: PaymentVoiceOfLevelItems,
    typography: Typography,
    cardHeight: Dp,
    cardWidth: Dp,
    onTestimonialClicked: () -> Unit,
    isExpanded: Boolean
) {
    // The whole card is a bounceClick target, so a tap anywhere reaches the same callback as the
    // review's "read more" link. Width and height are fixed by the caller and the card is clipped,
    // so an expanded review longer than cardHeight is cut off rather than growing the card.
    Card(
        modifier = Modifier
            .clip(
                RoundedCornerShape(20.dp)
            )
            .border(
                2.dp,
                darkBorder,
                RoundedCornerShape(20.dp)
            )
            .width(cardWidth)
            .height(cardHeight)
            .background(activityCardBackgroundColor, RoundedCornerShape(20.dp))
            .bounceClick {
                onTestimonialClicked()
            },
        colors = CardDefaults.cardColors(
            containerColor = activityCardBackgroundColor
        )
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Top section with image and stats
            Column(
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {

                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // An empty URL string selects the bundled settings_profile drawable instead of
                    // a network load.
                    if (items.avatarImage.url.isNotEmpty()) {
                        // Avatar size scales with the card: for a 300dp by 400dp card it is 90dp
                        // wide (30%) and 100dp tall (25%).
                        loadImageForThisUrl(
                            imageUrl = items.avatarImage.url,
                            modifier = Modifier
                                .clip(RoundedCornerShape(10.dp)),

                            width = (cardWidth * 0.30f),
                            height = (cardHeight * 0.25f)
                        )

                    } else {
                        // If empty, load local image from resources
                        Image(
                            painter = painterResource(R.drawable.settings_profile),
                            contentDescription = "",
                            modifier = Modifier
                                .background(paymentPageBackgroundColor, RoundedCornerShape(10.dp))
                                .width((cardHeight * 0.24f))
                                .height((cardWidth * 0.35f))
                                .clip(
                                    RoundedCornerShape(10.dp)
                                )
                        )
                    }
                    // Horizontal padding of 20dp separates the summary and stars from the avatar
                    // on the left and from the card edge on the right.
                    Column(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The summary is capped at two lines and ends with an ellipsis when it is
                        // longer.
                        Text(
                            text = items.summary,
                            color = Color.White,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = typography.headlineSmall
                        )

                        // Stats
                        SpacerHeight10()
                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                            // Draws one star per rating point, and a rating of 0 or below draws
                            // none. With a rating of 4, four icons appear and only the first
                            // carries "Rated 4 stars", so a screen reader announces the rating
                            // once instead of once per star.
                            for (i in 0 until items.rating) {
                                Icon(
                                    painter = painterResource(R.drawable.star_image),
                                    contentDescription = if (i == 0) "Rated ${items.rating} stars" else null,
                                    modifier = Modifier.size(20.dp),

                                    tint = levelYellow
                                )
                            }
                        }
                    }
                }
                // This spacer sits between two 5dp spacedBy gaps, so the name starts 15dp below
                // the avatar row.
                Spacer(modifier = Modifier.height(5.dp))
                // Shows only the text before the first space, so "first second" becomes "first".
                // An empty name yields an empty string rather than an error, because split always
                // returns at least one element.
                Text(
                    text = items.name.split(" ")[0],
                    color = Color.White,
                    style = typography.titleMedium
                )

            }

            levelContext()

            // Bottom section with testimonial

            Column(
                modifier = Modifier
                    .padding(20.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                val text = items.review
                // The caller owns the expanded flag. When it is true, the full review is shown
                // with no line limit; otherwise ExpandableText trims it.
                if (isExpanded) {
                    Text(
                        text = text,
                        color = Color.White,
                        fontSize = 16.sp,
                        lineHeight = 20.sp,
                        style = typography.bodyMedium,
                    )
                } else {
                    // The collapsed view keeps three lines with a "...read more" overflow label.
                    // Its onclicked handler forwards to onTestimonialClicked, the same callback as
                    // the card tap. Font size and line height match the expanded Text (16sp and
                    // 20sp), so switching modes keeps the line spacing unchanged.
                    ExpandableText(
                        style = typography.bodyMedium,
                        text = text,
                        textColor = Color.White,
                        expandableTextOverflow = "...read more",
                        minimiseLineCount = 3,
                        fontsize = 16.sp,
                        lineheight = 20.sp,
                        onclicked = {
                            onTestimonialClicked()
                        })
                }
            }
        }
    }
}
