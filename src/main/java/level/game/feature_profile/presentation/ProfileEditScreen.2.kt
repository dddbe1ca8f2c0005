package level.game.feature_profile.presentation

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.feature_profile.events.ProfileEvents
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.ui.profileGenderSelectionColor

// Gender picker: a wrapping row of selectable gender options, each with a
// marker dot that shows the current choice.
@Composable
fun ProfileGenderSelection(userProfileData: ProfileAnalyticsResponse, typography: Typography, onEvent: (ProfileEvents) -> Unit) {
    val genderList = listOf("Male", "Female", "Other", "Prefer not to say")
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 20.dp, vertical = 20.dp)
            .offset(y = (-90).dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Select your gender",
            color = Color.White,
            style = typography.bodyMedium
        )
        SpacerHeight20()
        FlowRow(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            maxItemsInEachRow = 2
        ) {
            genderList.forEach {
                // The stored gender is a code string. "1", "2" and "4" map to labels, and any
                // other value, including null userData, shows "Prefer not to say" as selected.
                val userGender = when(userProfileData.userData?.gender){
                    "1" -> "Male"
                    "2" -> "Female"
                    "4" -> "Other"
                    else -> "Prefer not to say"
                }
                // Each mapped label must match a genderList entry exactly, so exactly one option
                // is ever marked.
                val isSelected = it == userGender
                // Each option gets its own animation state, held by its place in the loop. Keep
                // the list order stable.
                val animatedFillSize by animateDpAsState(
                    targetValue = if (isSelected) 10.dp else 0.dp,
                    label = ""
                )
                // The click sends the display label, such as "Male", rather than the numeric code.
                // weight(1f) with maxItemsInEachRow = 2 gives each option half a row, so the four
                // options form two rows of two.
                Row(
                    modifier = Modifier
                        .clickable { onEvent(ProfileEvents.UpdateGender(it)) }
                        .weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .border(
                                width = 2.dp,
                                color = profileGenderSelectionColor,
                                shape = CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        val userGender = when(userProfileData.userData?.gender){
                            "1" -> "Male"
                            "2" -> "Female"
                            "4" -> "Other"
                            else -> "Prefer not to say"
                        }
                        val isSelected = it == userGender
                        // The inner dot grows from 0 to 10 dp inside the 20 dp ring when its
                        // option becomes the selected one.
                        if (isSelected)
                            Box(
                                Modifier
                                    .size(animatedFillSize)
                                    .background(
                                        color = profileGenderSelectionColor,
                                        shape = CircleShape
                                    )
                            )
                    }
                    Text(
                        text = it,
                        color = Color.White,
                        style = typography.bodyMedium
                    )
                }
            }
        }
    }
}
