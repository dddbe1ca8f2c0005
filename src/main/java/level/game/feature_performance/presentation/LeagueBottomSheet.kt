/*
 * Draws a league result sheet whose text, badge and button depend on three inputs: whether the
 * league changed (leagueChange sign), whether it was entered (enteredLeague with a non-zero
 * lastLeague), and the tier index. The sheet box reports its measured height into remembered
 * state. That height then positions a round status badge so it straddles the sheet's top edge. A
 * page-visit event is sent once on entry, and a button-click event is sent from the main button,
 * both under the same sheet label. The main button and the close icon each end by calling
 * closeTheSheet.
 */
package level.game.feature_performance.presentation

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import kotlin.math.max
import level.game.feature_performance.data.Stats
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.crossIconBg
import level.game.level_core.ui.hallOfFameCard5Background
import level.game.level_core.ui.leagueBottomSheetBg
import level.game.level_core.ui.leagueDemotedBadgeBorder
import level.game.level_core.ui.leaguePromotedBadgeBorder
import level.game.level_core.ui.performanceHighestStreakTextColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

// League bottom sheet: promotion, demotion or entry text, the league badge,
// the action button and a close icon.
@Composable
fun ColumnScope.LeagueBottomSheet(
    lastLeague: Int,
    enteredLeague: Boolean,
    userName: String,
    currentTierIndex: Int,
    leagueList: List<Stats>?,
    leagueChange: Int,
    closeTheSheet: () -> Unit,
    typography: Typography,
    remainingActivities: Int,
    eventHelper: EventHelper,
) {
    // Holds the sheet's measured height in dp, not half of it. It is 0.dp until the first layout
    // pass, so the badge padding below starts at 0.
    val halfScreenHeight = remember { mutableStateOf(0.dp) }

    val sp = LocalDensity.current

    var hmm = remember { mutableFloatStateOf(0f) }


    // The entered-league check runs before leagueChange is looked at. So with enteredLeague true,
    // lastLeague 2 and leagueChange 1, the label is "Entered League Sheet" even though the heading
    // shows the promotion text.
    val cardValue = if(enteredLeague && lastLeague!=0) "Entered League Sheet" else if (leagueChange==0) "Demotion Warning Sheet" else if(leagueChange<0) "Demotion Sheet" else "Promotion Sheet"

    // Keyed on Unit, so the visit is logged once per entry into composition with the label
    // computed then. Later recompositions with new inputs do not log it again.
    LaunchedEffect(Unit) {
        eventHelper.pageVisitEvent(cardValue,"Leagues")
    }


    // weight(1f) needs the ColumnScope receiver and fills the parent column's remaining space. The
    // empty clickable takes taps on the whole area so they are not handled by anything beneath it.
    Box(
        modifier = Modifier.weight(1f).fillMaxSize().imePadding()
            .clickable {

            },
        contentAlignment = Alignment.BottomCenter
    ){
        // The 50dp top padding gives the sheet room below the top of the area, so the close icon
        // and badge can be placed relative to the sheet.
        Box(

            modifier = Modifier
                .padding(
                    top = 50.dp
                )
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.TopCenter
        ) {
            // Only the top corners are rounded, since the sheet rests on the bottom edge.
            val cornerRadius = 30.dp

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = cornerRadius,
                            topEnd = cornerRadius
                        )
                    )
                    .background(leagueBottomSheetBg).onGloballyPositioned { coordinates ->
                        hmm.floatValue = coordinates.size.height.toFloat()
                        // Converts the pixel height to dp with the current density. The badge's
                        // bottom padding is derived from this value, so a change in sheet height
                        // moves the badge.
                        halfScreenHeight.value = with(sp) { coordinates.size.height.toDp() }
                    },
                contentAlignment = Alignment.TopStart
            ) {

                // Drawn first inside the TopStart box, so the column and button that follow are
                // laid over this header image.
                Image(
                    painter = painterResource(id = R.drawable.league_bottom_sheet_bg),
                    contentDescription = "League background header",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop,
                )




                // This empty clickable takes taps on the content column before they reach the
                // outer box's handler.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp).clickable {

                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // These two spacers push the heading down, leaving space for the status badge
                    // that overlaps the sheet's upper part.
                    SpacerHeight60()


                    SpacerHeight20()
                    // Only the text before the first space of userName is used; "Ana Lee" gives
                    // "Ana", and a name with no space is used whole. A positive change with tier 0
                    // is greeted as a first entry.
                    Text(
                        text = if(leagueChange>0) if(currentTierIndex==0) "Woohoo ${userName.substringBefore(" ")}" else  "Good Job ${userName.substringBefore(" ")}!" else if(leagueChange<0) "Sorry ${userName.substringBefore(" ")}!" else{
                            // Logs the two flags that decide between the retained-league and
                            // demotion-warning headings.
                            Log.i("mjhbg","$enteredLeague $lastLeague")
                            if(enteredLeague && lastLeague!=0){
                                "Congratulations!"
                            }
                            else{
                                // max(0, …) keeps the index from going negative. Tier 3 names the
                                // league at index 2, while tier 0 names index 0 itself. A null
                                // leagueList prints "null" inside the quotes.
                                if(currentTierIndex==0) "Oh no, you will be demoted \nfrom '${leagueList?.get(max(0, currentTierIndex))?.name}'" else "Oh no, you will be demoted \nto '${leagueList?.get(max(0, currentTierIndex - 1))?.name}'"
                            }

                                                    },
                        color = Color.White,
                        fontSize = 22.sp,
                        fontFamily = FontFamily(Font(R.font.bold)),
                        textAlign = TextAlign.Center,
                        lineHeight = 28.sp
                    )

                    SpacerHeight10()
                    SpacerHeight5()
                    // Follows the same branch order as the heading. The entered-league wording is
                    // only reached when leagueChange is 0.
                    Text(
                        text = if(leagueChange>0) if(currentTierIndex==0) "You have entered the" else "You have been promoted to" else if(leagueChange<0) "You have been demoted to" else if(enteredLeague && lastLeague!=0)"You have successfully retained your place\nin the " else "Stay in the safe zone by completing\nactivity now.",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.light)),
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp
                    )
                    // A promotion or demotion shows the league name and badge only for a
                    // non-negative tier. leagueList.get still throws if currentTierIndex is not
                    // below the list size.
                    if ((leagueChange != 0) && currentTierIndex >= 0){

                        SpacerHeight5()

                        // A null list yields an empty name through the elvis operator, giving "\"
                        // League\"".
                        Text(
                            text = "\"${leagueList?.get(currentTierIndex)?.name ?: ""} League\"",
                            color = Color.White,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.regular)),
                            textAlign = TextAlign.Center,
                        )

                        SpacerHeight20()


                        // Passes the image URL of the current tier's league with fixed flags true,
                        // false, false.
                        LeagueBadge(leagueList?.get(currentTierIndex)?.imageUrl, true ,false,false)

                        SpacerHeight20()

                        // The reminder appears only while activities remain. A promotion names the
                        // target league, while a demotion uses the stay-in-league wording.
                        if (remainingActivities > 0) {

                            Text(
                                text = if (leagueChange > 0)
                                    "Complete $remainingActivities activity to enter the \n${leagueList?.get(currentTierIndex)?.name ?: ""} league"
                                else
                                    "Complete $remainingActivities activity to stay in the league",
                                color = Color.White,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.light)),
                                textAlign = TextAlign.Center,
                                lineHeight = 18.sp
                            )

                        }

                        // The trailing spacers lengthen the column, so the bottom-aligned button
                        // overlays empty space rather than the text.
                        SpacerHeight40()
                        SpacerHeight60()
                    }
                    else{

                        // The retained-league case repeats the name and badge, but without the
                        // non-negative tier check used above. currentTierIndex must be a valid
                        // index here.
                        if(enteredLeague && lastLeague!=0){

                            SpacerHeight5()

                            Text(
                                text = "\"${leagueList?.get(currentTierIndex)?.name ?: ""} League\"",
                                color = Color.White,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.regular)),
                                textAlign = TextAlign.Center,
                            )

                            SpacerHeight20()


                            LeagueBadge(leagueList?.get(currentTierIndex)?.imageUrl, true ,false,false)

                            SpacerHeight20()

                        }

                        // These spacers are kept in every else case so the button has the same
                        // clearance.
                        SpacerHeight40()
                        SpacerHeight60()

                    }

                }

                // The button is aligned to the bottom of the sheet box and lifted above the
                // navigation bar. A click logs "Start" under the sheet label before closing.
                LevelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter).navigationBarsPadding()
                        .padding(horizontal = 20.dp, vertical = 10.dp),
                    onClick = {
                        eventHelper.buttonClickedEvent("Start",cardValue)
                        closeTheSheet()
                    },
                    backgroundColor = purpleIconColor,
                    text = if (leagueChange == 0) "Enter safe zone" else if (leagueChange < 0) "Complete activity" else "Enter the ${leagueList?.get(currentTierIndex)?.name?:""} league",
                    textStyle = typography.bodySmall,
                    border = BorderStroke(1.dp, purpleIconColor)
                )

            }


            // The close button is placed 20dp inside the sheet's top-right corner, because it
            // shares the 50dp-padded parent with the sheet.
            Box(
                modifier = Modifier.padding(
                    top = 20.dp,
                    end = 20.dp
                ).clip(CircleShape).background(crossIconBg).align(Alignment.TopEnd),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = "close",
                    modifier = Modifier
                        .padding(5.dp)
                        .bounceClick() {
                            // Closing through the icon sends no click event, unlike the main
                            // button.
                            closeTheSheet()
                        }
                        .size(25.dp),
                    tint = Color.White
                )

            }

        }

        // Status badge sits just above the top edge of the measured sheet.
        if(leagueChange!=0 || !enteredLeague || lastLeague==0)

        // The badge is skipped only in the retained-league case, where leagueChange is 0,
        // enteredLeague is true and lastLeague is non-zero. The badge box's bottom edge ends up
        // 60dp below the sheet's top edge: for a 500dp sheet the padding is 440dp. max keeps the
        // padding at zero when the sheet is shorter than 60dp or not yet measured.
        Box(
            modifier = Modifier.padding(bottom = max(0.dp,halfScreenHeight.value- 60.dp)),
            contentAlignment = Alignment.Center
        ) {

            // A 110dp radial glow drawn first, so the ring and icon sit centred on top of it.
            Box(
                modifier = Modifier
                    .size(110.dp)
                    .background(
                        Brush.radialGradient(
                            listOf(
                                performanceHighestStreakTextColor,
                                performanceHighestStreakTextColor,
                                Color.Transparent
                            )
                        )
                    )
            )

            // The ring colour follows leagueChange. A zero change fades one colour to 10% alpha,
            // while promotion and demotion fade their colour to transparent.
            Box(
                modifier = Modifier
                    .border(
                        2.dp,
                        Brush.verticalGradient(
                            colors = if (leagueChange == 0) listOf(hallOfFameCard5Background, hallOfFameCard5Background.copy(alpha = 0.1f)) else if (leagueChange > 0) listOf(
                                leaguePromotedBadgeBorder,
                                leaguePromotedBadgeBorder,
                                Color.Transparent
                            ) else listOf(
                                leagueDemotedBadgeBorder,
                                leagueDemotedBadgeBorder,
                                Color.Transparent
                            )
                        ),
                        CircleShape
                    )
                    .padding(5.dp).background(crossIconBg, CircleShape),
                contentAlignment = Alignment.TopStart
            ) {

                // The icon is chosen by the same three-way split on leagueChange. The 15dp padding
                // inside the 80dp size leaves 50dp for the drawing.
                Image(
                    painter = painterResource(
                        id = if (leagueChange == 0) R.drawable.league_demote_warn else if (leagueChange > 0) R.drawable.league_promoted else R.drawable.league_demoted
                    ),
                    contentDescription = "profile",
                    modifier = Modifier
                        .size(80.dp).padding(15.dp)
                )

            }
        }

    }


}
