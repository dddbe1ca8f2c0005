/*
 * Builds the Jetpack Compose screens for the affirmation feature: a full-screen intro with a
 * header image, explanatory text, a "Learn more" link and a "Start Now" button; a centred dialog
 * card with an image overlapping its top edge; an info section; and a pair of record buttons. None
 * of these composables keeps state of its own. Every user action leaves through a lambda
 * parameter, so callers decide navigation and whether the dialog is shown. The main screen takes
 * typography from levelContext() and falls back to levelCompactTypography, the dialog always uses
 * levelCompactTypography, and the other two composables receive typography from their caller.
 */
package level.game.feature_affirmation.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.ui.affirmationBorderColor
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelGrayColor
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.submitButtonColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Lays out the intro screen from top to bottom and forwards the link and button clicks to the
 * three callbacks without handling them itself.
 */
@Composable
fun AffirmationMainScreen(
    onStartNowClicked: () -> Unit,
    goBack: () -> Unit,
    onLearnNowClicked: () -> Unit
) {
    // levelContext() supplies both the typography and the screen height used below; when it has no
    // typography, the compact set is used so the text styles are never null.
    val levelContext = levelContext()
    val typography = levelContext.typography
        ?: levelCompactTypography
    // The header takes half of the reported screen height, so a screen height of 800 gives a
    // header of 400.
    val headerHeight = levelContext.screenHeight.times(0.50f)

    // systemBarsPadding keeps all content clear of the status and navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground)
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The column centres each child horizontally and stacks them from the top, so the header
        // image sits directly under the status bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
                HeaderWithGradient(R.drawable.affirmtion_main_screen_header, darkBackground, headerHeight)
                SpacerHeight40()
                Text(
                    text = "What are affirmations?",
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                    style = typography.headlineSmall,
                )
                SpacerHeight20()
                Text(
                    text = stringResource(R.string.affirmationDescription),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                    style = typography.titleSmall,
                )
                SpacerHeight20()
                // The whole row is clickable, so tapping either the text or the arrow calls
                // onLearnNowClicked.
                Row(modifier = Modifier.clickable { onLearnNowClicked() }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Learn more",
                        color = levelYellow,
                        style = typography.bodyMedium
                    )
                    // An auto-mirrored arrow flips direction in right-to-left layouts.
                    Icon(
                        Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                        tint = levelYellow,
                    )
                }
                // Taking the remaining height of the column lets the button below align to the
                // bottom of the screen instead of following the link directly.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                ) {
                    // Modifier order matters here: the horizontal padding comes after
                    // fillMaxWidth, so the button spans the width minus 20dp on each side, and the
                    // bottom padding keeps it 20dp above the navigation bar inset.
                    LevelButton(
                        backgroundColor = Color(0xFF151516),
                        text = "Start Now",
                        border = BorderStroke(1.5.dp, purpleIconColor),
                        textStyle = typography.headlineSmall,
                        modifier = Modifier.navigationBarsPadding().padding(bottom = 20.dp).align(Alignment.BottomCenter).fillMaxWidth().padding(horizontal = 20.dp),
                        onClick = onStartNowClicked
                    )
                }
        }
    }
}

/**
 * Shows a white card in a dialog; both a dismiss request (back press or an outside tap) and the
 * card's button call closeDialog, which the caller must use to stop showing the dialog.
 */
@Composable
fun AffirmationsInfoDialog(
    closeDialog: () -> Unit,
) {
    Dialog(onDismissRequest = { closeDialog() }) {
        // The inner box wraps only the card, so the image's TopCenter alignment is measured
        // against the card and not the whole window.
        Box(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.align(Alignment.Center)) {
                // The card's background and container colour are both white, and both use a 12dp
                // corner radius, so no other colour shows at the rounded corners.
                Card(
                    modifier = Modifier.background(Color.White, RoundedCornerShape(12.dp)),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = Color.White
                    ),
                    border = BorderStroke(2.dp, levelYellow),
                ) {
                    // Padding is applied before the background, so the 20dp margin shows the
                    // card's own white container around the content.
                    Column(modifier = Modifier.padding(20.dp).background(Color.White), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                        // With the image raised 80dp, 20dp of its 100dp height overlaps the card;
                        // the 20dp padding plus this 13dp spacer puts the title 33dp below the
                        // card's edge, clear of the image.
                        Spacer(modifier = Modifier.height(13.dp))
                        Text(
                            text = stringResource(R.string.newAffirmation4),
                            color = contentColor,
                            style = levelCompactTypography.titleMedium,
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = stringResource(R.string.newAffirmation5),
                            color = levelGrayColor,
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp,
                            style = levelCompactTypography.bodyMedium
                        )
                        Spacer(modifier = Modifier.height(15.dp))
                        // The button fills the whole row, so SpaceBetween has no effect with only
                        // this one child.
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                            Button(
                                onClick = { closeDialog() },
                                modifier = Modifier.fillMaxWidth(),
                                shape = RoundedCornerShape(8.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = submitButtonColor
                                ),
                                border = BorderStroke(width = 2.dp, color = affirmationBorderColor),
                            ) {
                            }
                        }
                    }
                }
                // The image is declared after the card, so it is drawn on top of the card's border
                // where they overlap.
                Image(
                    painter = painterResource(R.drawable.affirmation_man_mirror),
                    contentDescription = "",
                    modifier = Modifier
                        .size(100.dp)
                        .align(Alignment.TopCenter)
                        .offset(y = (-80).dp),
                )
            }
        }
    }
}

/**
 * Shows a heart image above a centred title in a column that is shifted up by 50dp.
 */
@Composable
private fun InfoSection(
    modifier: Modifier,
    typography: Typography
) {
    // offset moves the drawing only and not the measured size, so the column still takes its full
    // height in the parent, leaving 50dp of empty space below it.
    Column(modifier = modifier.padding(horizontal = 30.dp).offset(y = (-50).dp), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {

        // The 10dp spacing between children comes from Arrangement.spacedBy on the column.
        Image(painter = painterResource(R.drawable.affirmation_message_heart), contentDescription = "affirmation_message", modifier = Modifier.size(180.dp))

            Text(
                text = stringResource(R.string.newAffirmation1),
                color = contentColor,
                textAlign = TextAlign.Center,
                style = typography.titleMedium
            )
    }
}


/**
 * Stacks two full-width recording buttons 5dp apart; each button only calls its navigation
 * callback.
 */
@Composable
fun StartAffirmations(
    modifier: Modifier,
    onNavigateToAffirmationVideo: () -> Unit,
    onNavigateToAffirmationAudio: () -> Unit,
    typography: Typography
) {
    // The shared radius and border width keep both buttons the same shape, so they differ only in
    // colour.
    val buttonRadius = 8.dp
    val borderWidth = 2.dp
    Column(
        modifier = modifier.fillMaxWidth().padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 7.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The video button has a purple fill and a border in affirmationBorderColor.
        LevelButton(
            shape = RoundedCornerShape(buttonRadius),
            backgroundColor = purpleIconColor,
            text = "Record Video",
            border = BorderStroke(borderWidth, affirmationBorderColor),
            textStyle = typography.titleSmall,
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                onNavigateToAffirmationVideo()
            }
        )
        // The audio button swaps to a white fill with a purple border and sets textColor to
        // contentColor, so its label contrasts with the white background.
        LevelButton(
            shape = RoundedCornerShape(buttonRadius),
            backgroundColor = Color.White,
            text = "Record Audio",
            textColor = contentColor,
            border = BorderStroke(borderWidth, purpleIconColor),
            textStyle = typography.titleSmall,
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                onNavigateToAffirmationAudio()
            }
        )
    }
}
