/*
 * Shows the group's members inside a rounded card, with a tinted divider between each pair of
 * entries. The constructor captures the scaffold padding, the member list and the typography. The
 * composable invoke builds a Box card with an inner Column that holds one GroupMemberItem per
 * member. With three members, that makes three items and two dividers.
 */
package level.game.feature_group_meditation.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.feature_group_meditation.data.GroupMeditationUser
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_resources.R

/**
 * Only the top of the padding is read; it positions the card below the bar above it.
 */
internal class MembersListAnimatedContent(
    private val padding: PaddingValues,
    private val groupMembers: List<GroupMeditationUser>,
    private val typography: Typography,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The card starts 40dp below the top padding. The clip comes before the background so that
        // the fill gets the rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = padding.calculateTopPadding() + 40.dp,
                    end = 20.dp,
                )
                .clip(RoundedCornerShape(size = 20.dp))
                .background(color = activityCardBackgroundColor),
        ) {
            // Gives 20dp of inner spacing inside the card. An empty member list still leaves a
            // card 40dp tall.
            Column(
                modifier = androidx.compose.ui.Modifier.padding(20.dp)
            ) {
                // The index is needed only to skip the divider after the last member.
                groupMembers.forEachIndexed { index, groupMeditationUser ->
                    GroupMemberItem(
                        groupMeditationUser = groupMeditationUser,
                        typography = typography,
                    )

                    // Divider between members, not after the last one
                    if (index != groupMembers.lastIndex) {
                        // Each divider is an image 10dp tall with 10dp of padding above and below,
                        // so consecutive members sit 30dp apart. The empty contentDescription adds
                        // no spoken label.
                        Icon(
                            modifier = Modifier
                                .padding(vertical = 10.dp)
                                .height(10.dp)
                                .fillMaxWidth(),
                            painter = painterResource(id = R.drawable.divider_line),
                            tint = Color(0xFF7356E8),
                            contentDescription = "",
                        )
                    }
                }
            }
        }
    }
}
