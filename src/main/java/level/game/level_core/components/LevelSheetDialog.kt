/*
 * Draws a modal notification-permission prompt as a bottom sheet over a dimmed full-screen
 * backdrop that consumes taps. The sheet slides up once after first composition, driven by a
 * visibility flag that a launched effect flips to true. The title, description and both button
 * labels fall back to string resources when the caller passes empty strings. The avatar above the
 * sheet is chosen from the coach notification data read from the level context. The buttons only
 * call the caller's lambdas, and nothing here sets the flag back to false.
 */
package level.game.level_core.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkGreen
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * An empty string selects the built-in text for that slot, so a caller cannot show a truly empty
 * title, description or label. The modifier goes only on the inner sheet box, not on the backdrop.
 */
@Composable
fun LevelBottomSheet(
  button1: String = "",
  button2: String = "",
  askForPermission: () -> Unit = {},
  cancel: () -> Unit = {},
  modifier: Modifier = Modifier,
  customTitle: String = "",
  description: String = ""
) {
  // Starts false so the first frame has the sheet hidden. The later change to true is what makes
  // AnimatedVisibility play its enter slide; starting at true would show the sheet without
  // animating.
  var isVisible by remember { mutableStateOf(false) }
  val context = levelContext()
  // Sheet height comes from the screen height via the extension for the bottom-sheet card type,
  // while the paddings inside stay fixed in dp.
  val bottomSheetHeight = getHeightFor(context.screenHeight, ActivityCardType.BOTTOM_SHEET)
  // Remembered so the same source survives recompositions; with indication = null below, the
  // backdrop takes clicks without showing a ripple.
  val interactionSource = remember { MutableInteractionSource() }

  // Keyed on Unit, so it runs once each time this composable enters composition; recompositions do
  // not replay the slide.
  LaunchedEffect(Unit) {
    isVisible = true
  }

  // Falls back to compact typography when the context has none; only the button label style is
  // taken from it.
  val type = context.typography ?: levelCompactTypography
  // Read from .value during composition; the coach name feeds the default title and the avatar
  // branch below.
  val brainyNotification = context.coachNotificationData.value

  Box(
    modifier = Modifier
      .fillMaxSize()
      .navigationBarsPadding()
      // swallows taps on the dimmed backdrop
      .clickable(interactionSource, indication = null, onClick = {  })
      .background(Color.Black.copy(alpha = 0.4f))
  ) {
    // The enter lambda returns fullHeight, so the sheet starts one full height below its resting
    // place and moves linearly for 500 ms with no delay. Exit uses the default slide.
    AnimatedVisibility(
      modifier = Modifier.align(Alignment.BottomCenter),
      visible = isVisible,
      enter = slideInVertically(animationSpec = tween(500, 0, LinearEasing)) { fullHeight -> fullHeight },
      exit = slideOutVertically()
    ) {
      Box(modifier = Modifier.align(Alignment.BottomCenter)) {
        Box(
          modifier = modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(bottomSheetHeight)
            .clip(RoundedCornerShape(30.dp, 30.dp))
            .background(activityCardBackgroundColor)
        ) {
          // The 70.dp top padding leaves room for the avatar, which overhangs the sheet's top edge
          // by 50.dp.
          Column(Modifier.padding(horizontal = 30.dp, vertical = 70.dp)) {
            if (customTitle.isNotEmpty()) {
              Text(
                modifier = Modifier.fillMaxWidth(),
                text = customTitle,
                color = Color.White,
                fontSize = 24.sp,
                fontFamily = FontFamily(Font(R.font.bold)),
                textAlign = TextAlign.Center
              )
            } else {
              // With a null notification or null coachName this yields the title resource, then "
              // Brainy ", then the joint resource.
              Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.brainy_notification_title) + " ${brainyNotification?.coachName ?: "Brainy"} ${stringResource(R.string.brainy_notification_title_joint)}",
                color = Color.White,
                fontSize = 24.sp,
                fontFamily = FontFamily(Font(R.font.bold)),
                textAlign = TextAlign.Center
              )
            }
            SpacerHeight30()
            if (description.isEmpty()) {
              Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.brainy_notification_desc),
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.regular)),
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
              )
            } else {
              Text(
                modifier = Modifier.fillMaxWidth(),
                text = description,
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.regular)),
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
              )
            }
          }
          // Aligned to the sheet's bottom end independently of the text column, 40.dp above the
          // sheet's bottom edge.
          Column(
            modifier = Modifier
              .align(Alignment.BottomEnd)
              .padding(start = 30.dp, end = 30.dp, bottom = 40.dp)
          ) {
            LevelButton(
              modifier = Modifier.fillMaxWidth(),
              containerColor = purpleIconColor,
              text = button1.ifEmpty { stringResource(R.string.turn_on_notification) },
              onClick = { askForPermission() },
              textStyle = type.labelMedium,
              border = BorderStroke(0.dp, Color.Transparent),
            )
            SpacerHeight10()
            LevelButton(
              modifier = Modifier.fillMaxWidth(),
              containerColor = darkBackground,
              text = button2.ifEmpty { stringResource(R.string.cancel) },
              onClick = { cancel() },
              textStyle = type.labelMedium,
              border = BorderStroke(2.dp, purpleIconColor),
            )
          }
        }
        // Remote avatar only when the URL is non-null and non-empty and the coach name is neither
        // "Brainy" nor "Level Voices". The -50.dp offset on a 100.dp image places half of it above
        // the top of the box.
        if (brainyNotification?.coachImageUrl != null && brainyNotification.coachImageUrl.isNotEmpty() && brainyNotification.coachName != "Brainy" && brainyNotification.coachName != "Level Voices") {
          loadImageForThisUrl(
            imageUrl = brainyNotification.coachImageUrl,
            modifier = Modifier
              .offset(y = (-50).dp)
              .align(Alignment.TopCenter)
              .clip(CircleShape),
            width = 100.dp,
            height = 100.dp
          )
        } else if (brainyNotification?.coachName == "Level Voices" || brainyNotification?.coachName == "Brainy" || brainyNotification?.coachName?.isEmpty() == true || brainyNotification == null) {
          Box(
            modifier = Modifier
              .offset(y = (-50).dp)
              .align(Alignment.TopCenter)
              .background(darkGreen, CircleShape)
          ) {
            // The 7.dp padding sits inside the 100.dp size, so the emoji is inset within the green
            // circle drawn by the surrounding box.
            Image(
              painter = painterResource(R.drawable.streak_emoji_smiling),
              contentDescription = "streak_emoji",
              modifier = Modifier.size(100.dp)
                .padding(7.dp)
            )
          }
        }
      }
    }
  }
}
