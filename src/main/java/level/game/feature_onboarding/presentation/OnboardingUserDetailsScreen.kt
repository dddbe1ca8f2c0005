package level.game.feature_onboarding.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_onboarding.domain.AnswerItem
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

/*
 * Draws one answer option in either its selected style, with a background
 * image and a title and subtitle, or its plain style.
 */

@Composable
private fun OnboardingAnswerItem(
    currentQuestion: String,
    isSelected: Boolean,
    option: AnswerItem,
    onEvent: (OnboardingEvents) -> Unit,
    typography: Typography,
    boxColor: Color = Color.Transparent,
    borderColor: Color = purpleIconColor,
) {
    // The selected style has a fixed height of 120dp so the cropped image has a known area to
    // fill. The plain style sizes itself to its padded title.
    if (isSelected) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .clip(RoundedCornerShape(25.dp))
                .background(boxColor)
                .border(1.5.dp, borderColor, RoundedCornerShape(25.dp))
                .bounceClick {
                    // Sends the same event as the plain style below, with the third argument false
                    // in both.
                    onEvent(
                        OnboardingEvents.OnExpandableOptionSelected(
                            currentQuestion,
                            option.option,
                            false
                        )
                    )
                }
        ) {
            // Placed first in the Box so it is drawn underneath the text Row. BoxWithConstraints
            // supplies the 120dp-high, full-width bounds that loadImageForThisUrl needs, and Crop
            // fills them without distortion.
            BoxWithConstraints(Modifier
                .fillMaxWidth()
                .height(120.dp)) {
                loadImageForThisUrl(
                    url = option.img,
                    modifier = Modifier
                    .align(Alignment.Center),
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                    contentScale = ContentScale.Crop
                )
            }
            // With only one child, SpaceBetween has no effect. The Column's weight makes it take
            // the full width, less 20dp of start padding.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        option.title,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.medium))
                    )
                    Text(
                        option.subTitle,
                        color = Color.White,
                        lineHeight = 16.sp,
                        style = typography.titleSmall
                    )
                }
            }
        }
    } else {
        // clip comes before background so the fill follows the 15dp rounded corners. The border is
        // drawn on the same shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(15.dp))
                .background(diaryAudioBg)
                .border(1.dp, purpleIconColor, RoundedCornerShape(15.dp))
                .padding(20.dp)
                .bounceClick {
                    onEvent(
                        OnboardingEvents.OnExpandableOptionSelected(
                            currentQuestion,
                            option.option,
                            false
                        )
                    )
                }
        ) {
            // Its background matches the Box fill, so the title sits on one uniform colour.
            Text(
                option.title,
                modifier = Modifier.background(diaryAudioBg),
                color = Color.White,
                style = typography.displayMedium
            )
        }
    }
}

/**
 * This is a top-level variable, so it is shared across this file and kept for the life of the
 * process, not for a single composition.
 */
private var previousScreen = -1
