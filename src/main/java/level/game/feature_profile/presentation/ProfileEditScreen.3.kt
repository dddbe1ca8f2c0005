package level.game.feature_profile.presentation

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_profile.events.ProfileEvents
import level.game.feature_profile.events.ProfileState
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

// Profile picture section of the edit screen: shows the user's photo or a placeholder
// and lets the user pick a new one.
@Composable
fun ProfilePicEdit(
    imageSize: Dp,
    headerHeight: Dp,
    userProfileData: ProfileAnalyticsResponse,
    typography: Typography = levelCompactTypography,
    onEvent: (ProfileEvents) -> Unit,
    onBack: () -> Unit,
    state: ProfileState,
) {
    // Captured once so the picker callback can hand it to the event and use it for toasts.
    val context = LocalContext.current
    // The photo picker returns null when the user backs out without choosing, so no event is sent
    // in that case.
    val photoPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            // The event carries the context and a callback that shows any message as a short
            // toast. `toString()` lets a message of any type be shown.
            onEvent(ProfileEvents.ImagePicked(uri, context) { message ->
                Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show()
            })
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(headerHeight),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first so the column below is laid over the header image and gradient.
        HeaderWithGradient(
            painterResource = R.drawable.profile_header,
            gradientBottomBackground = darkBackground,
            headerHeight = headerHeight
        )
        // Fills the header height and centres the picture and label vertically within it.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The whole row, the image and the edit icon each launch the same image-only picker,
            // so a tap on any of them opens it.
            Box(
                modifier = Modifier
                    .bounceClick(onClick = {
                        photoPicker.launch(
                            PickVisualMediaRequest(
                                ActivityResultContracts.PickVisualMedia.ImageOnly
                            )
                        )
                    })
                    .height(imageSize)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Null and empty URLs both count as no picture. The else branch depends on this
                // check for its `!!` on `image_url`.
                if (userProfileData.userData?.image_url.isNullOrEmpty()) {
                    Image(
                        painter = painterResource(R.drawable.profile_placeholder),
                        contentDescription = "",
                        modifier = Modifier
                            .size(imageSize)
                            .background(Color.White, CircleShape)
                            .clip(CircleShape)
                            .align(Alignment.Center)
                            .bounceClick(onClick = {
                                photoPicker.launch(
                                    PickVisualMediaRequest(
                                        ActivityResultContracts.PickVisualMedia.ImageOnly
                                    )
                                )
                            }))
                } else {
                    // The picked image is previewed only when the changed flag is set and a URI is
                    // present. Otherwise the stored URL is loaded. This preview sits inside the
                    // branch where a stored URL exists.
                    if (state.isProfilePhotoChanged && state.changedProfilePictureUri != null) {
                        loadImageForThisUrl(
                            url = state.changedProfilePictureUri.toString(),
                            modifier = Modifier
                                .clip(CircleShape)
                                .align(Alignment.Center),
                            imageSize, imageSize,
                        )
                    } else
                        loadImageForThisUrl(
                            url = userProfileData.userData!!.image_url!!,
                            modifier = Modifier
                                .clip(CircleShape).align(Alignment.Center).bounceClick(onClick = {
                                    photoPicker.launch(
                                        PickVisualMediaRequest(
                                            ActivityResultContracts.PickVisualMedia.ImageOnly
                                        )
                                    )
                                }), imageSize, imageSize
                        )
                }
                // Declared after the image so that, in this Box, the icon is drawn on top of the
                // picture at the centre.
                Icon(
                    painter = painterResource(R.drawable.ic_edit),
                    contentDescription = "Edit Profile Pic",
                    modifier = Modifier
                        .size(40.dp)
                        .bounceClick(onClick = {
                            photoPicker.launch(
                                PickVisualMediaRequest(
                                    ActivityResultContracts.PickVisualMedia.ImageOnly
                                )
                            )
                        }),
                    tint = Color.White
                )
            }
            SpacerHeight20()
            Text(
                "Change Picture",
                color = Color.White,
                style = typography.bodyMedium
            )
            SpacerHeight30()
        }
    }
}
