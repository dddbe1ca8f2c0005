/*
 * Shows the reward screen after an activity. It displays an XP or coin reward over a dark
 * background, using either a passed-in gained value or a randomly picked amount. XpScratchCard
 * builds the reward string once and parses its leading digits into an int. The back gesture, the
 * close icon and the Continue button all pass that int to navigateToHome. Flags on
 * PostActivityState pick at most one extra bottom button and at most one notice line. The private
 * toolbar and ToolBarActivityCard show an avatar next to an XP badge on a coloured bar.
 */
package level.game.feature_post_activity.presentation

import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import level.game.level_core.components.AnimatedText
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.paymentCardBorderColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Shows a white rounded card with the text on the left and a 30dp image on the right, in one row.
 * imageId must be a drawable resource id, because it is loaded with painterResource.
 */
@Composable
fun ToolBarActivityCard(
    modifier: Modifier=Modifier,
    imageId:Int,
    data:String,
    typography: Typography
){

    // The shadow uses the same 20dp rounded shape as the card, so the shadow's outline follows the
    // card's corners.
    Card(modifier = modifier
        .shadow(9.dp, RoundedCornerShape(20.dp)),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(Color.White)
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 7.dp, vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = data, style = typography.bodyMedium)
            Image(
                painterResource(id = imageId),
                "",
                modifier = Modifier
                    .size(30.dp),
            )
        }
    }
}

/**
 * Lays out the profile picture at the start of the bar and pushes the XP badge to the far end.
 */
@Composable
private fun XpAnimationScreenToolbar(
    modifier: Modifier,
    imageUrl:String,
    typography: Typography,
    xp: String,
) {
    // statusBarsPadding comes before background, so the coloured bar starts below the status bar
    // rather than behind it.
    Row(
        modifier = modifier
            .statusBarsPadding()
            .background(paymentCardBorderColor)
            .padding(horizontal = 20.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // An empty imageUrl falls back to the bundled profile drawable on a white circle. Any
        // other value is loaded through loadImageForThisUrl at 45dp and clipped to a circle.
        when(imageUrl.isNotEmpty()){
            true->{
                loadImageForThisUrl(
                    imageUrl = imageUrl,
                    modifier = Modifier
                        .clip(CircleShape),
                    width = 45.dp,
                    height = 45.dp)
            }else-> Image(
            painter = painterResource(id = R.drawable.settings_profile),
            contentDescription = "",
            modifier = Modifier
                .size(40.dp)
                .background(color = Color.White, shape = CircleShape)
                .padding(5.dp),
        )
        }
        // This Box fills the remaining width so the inner Row can align to CenterEnd, which moves
        // the badge to the right edge.
        Box(modifier = Modifier.fillMaxWidth()){
        Row(modifier= Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically){
            ToolBarActivityCard(imageId = R.drawable.xp, data = xp, typography = typography)
        }}
    }

}
/**
 * Shows the reward, a headline and the action buttons. It reports the numeric reward back through
 * navigateToHome whenever the screen is left.
 */
@Composable
fun XpScratchCard(
    isFromTodayTasks:Boolean=false,
    daysOfCommitment:Int=10,
    navigateToHome: (Int) -> Unit={},
    gainedXp: String = "",
    goToLeaderboard: () -> Unit = {},
    state: PostActivityState,
    navigateToXpShop: () -> Unit={}
) {
    // Without a gained value, a random reward (capped at 30) is picked for the commitment length
    val gifXp=remember {
        // The random branch runs only when gainedXp is empty or exactly "0". Every value in the
        // 28, 21 and 14 day lists is above 30, so those always give "30XP". The 7-day and default
        // list can also give "25XP". remember has no keys, so later changes to gainedXp or
        // daysOfCommitment do not recompute this.
        if(gainedXp.isEmpty() || gainedXp=="0"){
        // Any commitment length other than 28, 21, 14 or 7 falls back to the 7-day list.
        when(daysOfCommitment){
            28-> listOf(400,280,95,135,150,190)
            21-> listOf(300,235,90,105,150,170)
            14-> listOf(115,55,200,95,70,150)
            7-> listOf(100,25,55,30,85,70)
            else-> listOf(100,25,55,30,85,70)

        }.random().coerceAtMost(30).toString()+"XP"}
       else gainedXp
    }
    // Takes the leading digits of the reward, so "30XP" gives 30 and "5 coins" gives 5. The string
    // must start with a digit, because an empty digit run makes toInt throw.
    val gifXpInInteger= remember { mutableIntStateOf(
        if (gifXp.isNotEmpty())gifXp.takeWhile { it.isDigit() }.toInt()
        else 0
    ) }

    // Shadows the parameter with a no-argument wrapper. The back gesture, Continue and the close
    // icon can then all share one handler that forwards the parsed amount.
    val navigateToHome={navigateToHome(gifXpInInteger.intValue)}
    BackHandler(onBack = navigateToHome)
    val context= LocalContext.current
    // Uses the typography from levelContext when it is set, otherwise levelCompactTypography.
    val typography= levelContext().typography?: levelCompactTypography
    // On API 28 and above, the ImageDecoder-based decoder is registered; below that, GifDecoder is
    // used. Either way the coins GIF plays as an animation.
    val imageLoader = ImageLoader.Builder(context)
        .components {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    Box(modifier = Modifier
        .fillMaxSize()
        .background(darkBackground)) {
        Column(modifier = Modifier
            .systemBarsPadding()
            .fillMaxSize()
            .background(darkBackground)
            , horizontalAlignment = Alignment.CenterHorizontally){
            // The reward visual takes the top 60 percent of the screen.
            Box(modifier=Modifier.fillMaxSize(0.6f)){
                // Any reward string containing "coins" shows the coins GIF instead of the animated
                // reward text.
                if(gifXp.contains("coins")){
                    Image(painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(context).data(data = level.game.level_resources.R.drawable.coins_gif)
                            .size(width = 700, height = 700)
                            .build(), imageLoader = imageLoader
                    ),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(300.dp))}else AnimatedText(
                    Modifier
                        .fillMaxSize(0.8f)
                        .align(Alignment.BottomCenter)
                        .padding(top = 20.dp),text=gifXp)


            }
            SpacerHeight40()
            Column(
                horizontalAlignment=Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "Great Job",
                    color = Color.White,
                    fontSize = 23.sp,
                    fontFamily = FontFamily(Font(level.game.level_resources.R.font.semi_bold))
                )
                SpacerHeight20()
                // The singular form is used only for exactly one coin, so "1 coins" becomes "You
                // won 1 coin!". All other rewards are shown as their raw string.
                if(gifXpInInteger.intValue==1 && gifXp.contains("coins"))
            Text(text = "You won ${gifXpInInteger.intValue} coin!", color = Color.White, style = typography.headlineSmall)
                 else Text(text = "You won $gifXp!", color = Color.White, style = typography.headlineSmall)
                SpacerHeight10()
                // Coin rewards get an extra "+10 XP" line under the amount.
                if(gifXp.contains("coins"))
                Text(text = "+10 XP", color = Color.White, style = typography.headlineSmall)
            }
        }
        // This overlay fills the screen so the button column can sit at the bottom, above the
        // navigation bar.
        Box(Modifier.fillMaxSize()){
            Column(modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .fillMaxWidth()
                .padding(bottom = 20.dp)
            ) {
                // At most one extra button is shown, checked in this order: newUserFirstCoin, then
                // isGoToLsmShopVisible, then the leaderboard case. The first two both open the XP
                // shop.
                if(state.newUserFirstCoin){
                    LevelButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 10.dp),
                        backgroundColor = darkBackground,
                        text = "Learn More",
                        border = BorderStroke(2.dp, purpleIconColor),
                        onClick = navigateToXpShop,
                        textStyle = typography.labelMedium
                    )
                }
               else if(state.isGoToLsmShopVisible){
                    LevelButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 10.dp),
                        backgroundColor = darkBackground,
                        text = "Go to LSM Shop",
                        border = BorderStroke(2.dp, purpleIconColor),
                        onClick = navigateToXpShop,
                        textStyle = typography.labelMedium
                    )
                }
               else if(gainedXp.isNotEmpty() && gifXpInInteger.intValue<=10 ){
                    LevelButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 10.dp),
                        backgroundColor = darkBackground,
                        text = "Go to Leaderboard",
                        border = BorderStroke(2.dp, purpleIconColor),
                        onClick = goToLeaderboard,
                        textStyle = typography.labelMedium
                    )
                }
                // Continue is always shown, whichever extra button appears above it.
                LevelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    backgroundColor = purpleIconColor,
                    text = "Continue",
                    border = BorderStroke(0.dp, Color.Transparent),
                    onClick = navigateToHome,
                    textStyle = typography.labelMedium
                )
            }
        }
            // Notices apply only to non-coin rewards. The daily coin limit message takes
            // precedence. The skipped-activity message needs both wasActivitySkipped and an amount
            // of 10 or less. Both are placed at the top centre, 120dp down.
            if(!gifXp.contains("coins"))
            if(state.dailyCoinsEarned)
                Text(
                    text = stringResource(id = R.string.coins_limit_reached),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(start = 20.dp, top = 120.dp, end = 20.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(level.game.level_resources.R.font.semi_bold)),
                    textAlign = TextAlign.Center)
            else if(state.wasActivitySkipped && (gifXpInInteger.intValue<=10))Text(
            text =
                stringResource(id = R.string.nocoinsifskip),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(start = 20.dp, top = 120.dp, end = 20.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(level.game.level_resources.R.font.semi_bold)),
            textAlign = TextAlign.Center)
        // The close icon leaves through the same navigateToHome wrapper, so closing reports the
        // same amount as Continue or back.
        Icon(imageVector = Icons.Default.Close, contentDescription ="" ,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 30.dp, end = 20.dp)
                .statusBarsPadding()
                .size(35.dp)
                .clickable(onClick = navigateToHome),
            tint = Color.White)

    }

}
