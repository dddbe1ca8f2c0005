package level.game.feature_profile.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight50
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.DarkBackground
import level.game.level_core.ui.DiaryIconBgColor
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_core.ui.PerformanceTabSelectedBg
import level.game.level_resources.R
import unnamed.levelContext

// Profile header: cover image, avatar, name, level and a free/premium badge.
@Composable
fun ProfileScreenHeader(
    imageSize: Dp,
    headerHeight: Dp,
    userProfileData: ProfileAnalyticsResponse,
    typography: Typography =  LevelCompactTypography
) {


    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(headerHeight),
        contentAlignment = Alignment.TopStart

    ) {
        // Drawn first so the Column below paints on top of the header image.
        HeaderWithGradient(
            imageResId = R.drawable.profile_header,
            gradientEnd = DarkBackground,
            headerHeight = headerHeight
        )
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // These two spacers add 110 dp above the avatar; changing them moves the avatar, name
            // and badge together.
            SpacerHeight60()
            SpacerHeight50()
            // With no userData, the avatar slot is dropped entirely rather than shown as a
            // placeholder; the name and level lines below are skipped too.
            if (userProfileData.userData != null) {
                // The !! below relies on this check; a null or empty URL falls through to the
                // placeholder image.
                if (!userProfileData.userData?.image_url.isNullOrEmpty()) {
                    loadImageForThisUrl(
                        userProfileData.userData?.image_url!!,

                        Modifier.clip(CircleShape),
                        imageSize,
                        imageSize
                    )
                }
                else {
                    Image(
                        painter = painterResource(id = R.drawable.profile_placeholder),
                        contentDescription = "",
                        modifier = Modifier
                            .size(imageSize)
                            .background(Color.White, CircleShape)
                            .clip(CircleShape),

                        )
                }
            }
            SpacerHeight20()
            userProfileData.userData?.name?.let {
                Text(
                    text = it,
                    color = Color.White,
                    style = typography.titleLarge
                )
            }
            SpacerHeight10()
            userProfileData.userData?.level?.let{levelVal->
                if (levelVal != "") {
                    val size = 14.sp
                    Text(
                        text = "Level: $levelVal",
                        color = Color.White,
                        fontSize = size,
                        fontFamily = FontFamily(
                            Font(
                                R.font.semi_bold,
                                FontWeight.Normal
                            )
                        )
                    )
                }
            }
            var premium by remember {mutableStateOf(false) }
            // The remembered false is overwritten on every recomposition, so the badge always
            // follows whatever isCurrentUserPremium() returns at that moment, and the initial
            // false is never what gets drawn.
            premium = levelContext().isCurrentUserPremium().value
            // fillMaxSize takes whatever height the Column has left inside headerHeight, so the
            // badge aligned to BottomCenter sits at the bottom of that leftover space.
            Box(modifier = Modifier.fillMaxSize())
            {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        if (premium) {
                            PerformanceTabSelectedBg
                        } else {
                            DiaryIconBgColor
                        })
                    .align(Alignment.BottomCenter)
                    .padding(vertical = 7.dp),
                contentAlignment = Alignment.Center
                )
                {

                    Row (horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically){
                        // Only the height is fixed at 30 dp. The 3 dp padding comes after the
                        // background, so the icon sits inset inside the dark circle.
                        Image(
                            painter = painterResource(id = if (premium) R.drawable.premium_crown else R.drawable.free_emoji),
                            contentDescription = "Free or premium icon",
                            modifier = Modifier.height(30.dp).clip(CircleShape).background(DarkBackground, CircleShape).padding(3.dp)
                        )

                        Text(
                            text = if (premium) "Level SuperMind Premium" else "Level Free User",
                            color = Color.White,
                            style = typography.titleSmall
                        )
                    }

                }
            }

        }
    }


}
