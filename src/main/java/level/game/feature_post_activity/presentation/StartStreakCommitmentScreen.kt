/*
 * Shows a full-screen prompt that asks the user to commit to a streak of 7, 14, 21 or 28 days,
 * with an animated fire image above the options and two buttons at the bottom. Selection is not
 * held here. Each option sends its day label through onSelected, and the caller returns a state
 * whose selectedCommitment decides which option is highlighted. The two buttons only invoke
 * startCommitment or commitmentSkipped with no arguments, so the caller must keep the chosen value
 * itself.
 */
package level.game.feature_post_activity.presentation

import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelPlayerActiveTrackColor
import level.game.level_core.ui.onboardingProgressColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * The highlighted option comes only from state.selectedCommitment, and every tap is sent to
 * onSelected as the option's label, such as "14 days". When isFromPerformance is false, the
 * BackHandler below is enabled with an empty body, so system back does nothing. When it is true,
 * the handler is disabled and back passes to other handlers.
 */
@Composable
fun StartStreakCommitmentScreen(
    isFromPerformance: Boolean = false,
    xp: String = "10XP",
    state: PostActivityState = PostActivityState(),
    onSelected:(String)->Unit={},
    startCommitment:()->Unit={},
    commitmentSkipped:()->Unit={}
){
    //handle back press block
    BackHandler(!isFromPerformance){}

    // screenHeight and typography are read from this context object rather than from Compose
    // locals.
    val context = levelContext()
    val screenHeight = context.screenHeight

    // Taller screens get a larger image: a screenHeight of 850.dp gives 250.dp, while exactly
    // 800.dp or less gives 150.dp.
    val imageSize = if(screenHeight > 800.dp) 250.dp else 150.dp

    // Falls back to the compact typography when the context supplies none. The option tiles use
    // the compact set either way, because no typography is passed to them.
    val typography = context.typography ?: levelCompactTypography

    Box(modifier = Modifier
        .fillMaxSize()
        .background(color = darkBackground)){
        // The Android context is needed to build both the image loader and the image request
        // below.
        val localContext = LocalContext.current
        // animated GIF support needs a decoder that depends on the platform version
        val imageLoader = ImageLoader.Builder(localContext).components {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            }else{
                add(GifDecoder.Factory())
            }
        }.build()
        // Padding comes after the status and navigation bar insets, so the 20.dp margin sits
        // inside the area left by the system bars.
        Column(modifier = Modifier
            .align(Alignment.Center)
            .statusBarsPadding()
            .navigationBarsPadding()
            .fillMaxSize()
            .fillMaxHeight()
            .background(color = darkBackground)
            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center) {

            // The GIF is decoded at 700 by 700 pixels and then scaled into the imageSize box. A
            // null contentDescription marks it as decorative for accessibility services.
            Image(painter = rememberAsyncImagePainter(
                    model = ImageRequest
                        .Builder(localContext).data(data = R.drawable.streak_fire_gif)
                        .size(Size(700, 700)).build(),
                    imageLoader = imageLoader
                )
                , contentDescription = null, modifier = Modifier.size(imageSize))
            SpacerHeight10()
            Text("Build your streak", style = typography.headlineSmall, color = Color.White)
            SpacerHeight40()
            SpacerHeight10()
            Text("Commit to the number of days you’d like to maintain streak.", style = typography.headlineSmall, color = Color.White, textAlign = TextAlign.Center)
            SpacerHeight30()
            // With equal weights of 1f, each tile gets half the row width minus the 10.dp gap.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                // Each label is both the displayed text and the value checked against
                // selectedCommitment, so changing a string here also changes what the caller must
                // store.
                CommitmentItem(modifier = Modifier.weight(1f), days = "7 days", isSelected= state.selectedCommitment.contains("7 days"), onSelected = onSelected)
                CommitmentItem(modifier = Modifier.weight(1f), days = "14 days", isSelected= state.selectedCommitment.contains("14 days"), onSelected = onSelected)
            }
            SpacerHeight20()
            // Weights are relative, so 0.5f and 0.5f still split the row evenly, and these tiles
            // match the widths of the row above.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                CommitmentItem(modifier = Modifier.weight(0.5f), days = "21 days",  isSelected= state.selectedCommitment.contains("21 days"), onSelected = onSelected)
                CommitmentItem(modifier = Modifier.weight(0.5f), days = "28 days",  isSelected= state.selectedCommitment.contains("28 days"), onSelected = onSelected)
            }
            SpacerHeight20()

            // Inside the Column, fillMaxHeight takes the height left after the elements above. The
            // nested BottomStart and BottomCenter alignments then push the buttons to the bottom
            // of that space.
            Box(modifier = Modifier.fillMaxHeight()) {
                Box(modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxHeight()) {
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .navigationBarsPadding()
                            .padding(bottom = 10.dp)
                            .fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(
                            space = 10.dp
                        ), horizontalAlignment = Alignment.Start
                    ) {

                        // Skipping only calls commitmentSkipped and does not report which option
                        // is highlighted.
                        LevelButton(
                            onClick = commitmentSkipped,
                            borderStroke = BorderStroke(width = 1.dp, color = onboardingProgressColor),
                            modifier = Modifier
                                .fillMaxWidth(),
                            shape = RoundedCornerShape(20.dp),
                            text = "Maybe later",
                            containerColor = darkBackground,
                            textStyle = typography.titleSmall,
                            elevation = 8.dp
                        )
                        // startCommitment takes no arguments, so the caller must already hold the
                        // chosen days from earlier onSelected calls.
                        LevelButton(
                            onClick = startCommitment,
                            borderStroke = BorderStroke(width = 1.dp, color = Color.Transparent),
                            modifier = Modifier
                                .fillMaxWidth(),
                            shape = RoundedCornerShape(20.dp),
                            text = "Start My Streak",
                            containerColor = purpleIconColor,
                            textStyle = typography.titleSmall,
                            elevation = 8.dp
                        )
                    }

                }

            }
        }
    }

}

/**
 * Draws one selectable tile that keeps no state and shows selection purely from isSelected.
 */
@Composable
private fun CommitmentItem(
    modifier: Modifier = Modifier,
    days:String = "7 days",
    isSelected: Boolean = true,
    onSelected: (String) -> Unit = {},
    typography: Typography =  levelCompactTypography
){
    // Modifier order matters here. clip comes before background, so the highlight fill gets the
    // same 15.dp rounded corners as the border. padding comes last, so it adds 20.dp of inner
    // space above and below the label.
    Box(modifier = modifier
        .clickable {
            onSelected(days) //onSelected is a lambda with parameter of type string
        }
        .clip(RoundedCornerShape(15.dp))
        .border(
            width = 1.dp,
            color = onboardingProgressColor,
            shape = RoundedCornerShape(
                15.dp
            )
        )
        .background(
            color =  if(isSelected)  levelPlayerActiveTrackColor else darkBackground
        )
        .padding(vertical = 20.dp)){

        // The label is centered in the tile and is the same string passed to onSelected.
        Text(modifier = Modifier.align(Alignment.Center), text = days, style = typography.titleSmall, color = Color.White)

    }
}
