package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_mind.data.PreviousPlayedSeries
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.inverseLerp
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.exploreWorkoutBackground
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.likeButtonColor
import level.game.level_resources.R
import unnamed.levelContext

// This part of the screen file holds the card that shows a series the user is continuing.

@Composable
private fun ContinuePlayingSeriesBoxCard(
    series:PreviousPlayedSeries,
    type:String,
    typeColor:Color,
    cardHeight: Dp,
    cardWidth: Dp,
    typography: Typography,
    description:@Composable ()->Unit,
    navigateToDetails: (activityResponse: ActivityResponse, numberInList:String) -> Unit,
    isActivityFavorite: Boolean = false,
    onFavoriteClick:()->Unit
){
   val context = levelContext()
   // Fraction of the series done, read by the progress bar along the thumbnail's bottom edge.
   val completedPercent = remember { derivedStateOf { 0f.inverseLerp(series.totalActivities, series.userDone) }  }
   val onCardClick = remember(series, navigateToDetails) { {
      // minOf keeps a finished series on its last activity rather than one past the end: 3 of 12
      // done opens "4", and 12 of 12 opens "12".
      navigateToDetails(series.toSingleActivity(), minOf(series.totalActivities, series.userDone + 1).toString()) // number in list counts from 1, not indexed from 0
   } }
     Column(modifier = Modifier
         .clickable(onClick = onCardClick)
         .width(cardWidth)
         .height(cardHeight),
         verticalArrangement = Arrangement.spacedBy(10.dp),
         horizontalAlignment = Alignment.Start){

         val thumbnailSmUrl = series.thumbnailSmUrl
         Box(contentAlignment = Alignment.TopStart){
             // With no thumbnail URL, no image is drawn and the Box takes its size from the
             // overlays alone.
             if (thumbnailSmUrl != null)  {
                 // Memoize onImageClick for the IMAGE as well
                 val onImageClick = remember(series, navigateToDetails) { { navigateToDetails(series.toSingleActivity(), series.userDone.toString()) }}
                  // Height equals width, so the thumbnail is square. Only its top corners are
                  // rounded, so it meets the text below flush.
                  loadImageForThisUrl(url = thumbnailSmUrl, modifier = Modifier.clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomStart = 0.dp, bottomEnd = 0.dp)), height = cardWidth, width = cardWidth, onImageClick =onImageClick )
             }
             // A Box draws later children on top, so the favourite button, badges, progress bar
             // and counter sit over the thumbnail.
             Box(modifier = Modifier
                 .padding(end = 10.dp, top = 10.dp)
                 .align(Alignment.TopEnd)
                 .clip(CircleShape)
                 .background(color = Color(0xFF282829).copy(0.7f)), contentAlignment = Alignment.TopStart){
                 if(isActivityFavorite){
                     val onFavoriteIconClick = remember(onFavoriteClick) { { onFavoriteClick() }  }
                     Icon(modifier = Modifier
                         .clickable(onClick = onFavoriteIconClick)
                         .padding(5.dp)
                         .size(15.dp), painter = painterResource(R.drawable.favorite_activity), contentDescription = "", tint = likeButtonColor)
                 }
                 else{
                     val onFavoriteIconClick = remember(onFavoriteClick) { { onFavoriteClick() }  }
                     Icon(modifier = Modifier
                         .clickable(onClick = onFavoriteIconClick)
                         .padding(5.dp)
                         .size(15.dp), painter = painterResource(R.drawable.not_favorite), contentDescription = "", tint = Color.White)

                 }

             }
             // The premium icon appears only for a paid series and a non-premium user, and it
             // takes the place of the NEW tag. A null isNew counts as not new.
             if(!context.isCurrentUserPremium().value && series.isPaid == 1)
             {
                 Icon(modifier = Modifier.align(alignment = Alignment.TopStart).padding(start = 10.dp, top = 10.dp).size(25.dp), painter = painterResource(id = R.drawable.premium_icon), contentDescription ="", tint = Color.White)
             }
             else if(series.isNew == true) {
                 val tagShape = RoundedCornerShape(topStart = 0.dp, topEnd = 3.dp, bottomEnd = 3.dp, bottomStart = 0.dp)
                 // The tag spans a third of the card width and is rounded only on its right side,
                 // so it sits flush against the left edge.
                 Box(modifier = Modifier
                         .padding(top = 7.dp)
                         .fillMaxWidth(fraction = 0.33f)
                         .clip(shape = tagShape)
                         .background(color = levelPinkColor, shape = tagShape), contentAlignment = Alignment.TopStart){
                         Text(modifier = Modifier.align(Alignment.Center), text = "NEW", color = Color.White, fontSize = 9.sp, fontFamily = FontFamily(Font(R.font.bold)))
                     }
             }

             // Passing progress as a lambda reads the derived value when the bar draws.
             LinearProgressIndicator(progress = { completedPercent.value},
                 modifier = Modifier
                     .align(Alignment.BottomCenter)
                     .height(5.dp),
                 color = exploreWorkoutBackground,
                 trackColor = Color.Transparent,
                 strokeCap = StrokeCap.Round)

             // Shows the raw counts, such as "3/12", not the clamped number used for navigation.
             Text(modifier = Modifier
                 .align(alignment = Alignment.BottomEnd)
                 .padding(10.dp), text = "${series.userDone}/${series.totalActivities}", color = Color.White, style = typography.bodySmall)

         }

         Text(text = type, color = typeColor, style = typography.bodySmall)
         // A null name shows as empty, and a long name is cut to one line with an ellipsis.
         Text(modifier = Modifier.fillMaxWidth(), text = series.name?:"", color = Color.White, overflow = TextOverflow.Ellipsis, maxLines = 1, style = typography.bodyMedium)
         // Filling the remaining height pins the description to the bottom of the card.
         Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomStart){
             description()
         }

        
     }
 }
