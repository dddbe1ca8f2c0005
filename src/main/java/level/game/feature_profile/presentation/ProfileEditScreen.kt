/*
 * Builds the profile edit screen in Compose. State flows down as a ProfileState, and every change
 * goes back up as a ProfileEvents value through onEvent. ProfileEditScreen asks for the profile
 * data once when it is missing. It then renders the edit content and a Save button inside a
 * scaffold, and covers everything with a loader while state.isLoading is set.
 * ProfileGenderSelection turns the stored gender code into one of four labels and reports a tap as
 * OnGenderChanged. ProfilePicEdit opens the system photo picker and reports the chosen URI as
 * ImagePicked. getCountryFromPhoneCode resolves a dial code string to a CountryData entry.
 */
package level.game.feature_profile.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import level.game.feature_profile.events.ProfileEvents
import level.game.feature_profile.events.ProfileState
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.constants.Screens
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import unnamed.levelContext
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.ui.profileGenderSelectionColor
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_resources.R
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.shape.RoundedCornerShape
import android.content.Context
import level.game.ccp.data.CountryData

@Composable
fun ProfileEditScreen(
    onBack: () -> Unit = {},
    onNavigate: (Screens) -> Unit,
    state: ProfileState = ProfileState(),
    onEvent: (ProfileEvents) -> Unit = {}
) {
    // The Unit key runs this effect once each time the screen enters composition. If userDetails
    // becomes null later, the effect does not run again and nothing is reloaded.
    LaunchedEffect(Unit) {
        // The load event is skipped when the state already carries details, so returning to an
        // already filled screen does not fetch again.
        if (state.userDetails == null) {
            onEvent(ProfileEvents.LoadProfileData)
        }
    }
    val levelContext = levelContext()
    // Falls back to the compact typography when the context supplies none. That typography is used
    // for the content and the Save button text.
    val typography = levelContext.typography ?: levelCompactTypography

    // The width and height are passed on below as their raw float values through .value, not as
    // Dp.
    val screenWidth = levelContext.screenWidth
    val screenHeight = levelContext.screenHeight

    // The Box stacks its children, so the loader added after the scaffold is drawn on top of it.
    Box {
        val lazyState = rememberLazyListState()

        LevelScaffold(
            backgroundColor = darkBackground,
            backButtonColor = Color.White,
            toolbarColor = darkBackground,
            onBack = onBack,
            lazyState = lazyState,
            bottomPadding = 0.dp,
            actions = {},
            content = { paddingValues ->
                state.userDetails?.let {
                    // The whole edit form is one lazy item. Until userDetails is non-null the list
                    // stays empty, and only the toolbar and the Save button show.
                    item {
                        // Builds a ProfileEditItemContent from the details, the screen size, the
                        // state and the callbacks. with makes it the receiver for the Content()
                        // call.
                        with(ProfileEditItemContent(
                            it,
                            screenHeight.value, screenWidth.value,
                            state, typography, onEvent,
                            onBack = onBack,
                            onNavigate = onNavigate
                        )) { Content() }
                    }
                }
            },
            extraContent = {
                val ctx = LocalContext.current
                LevelButton(
                    modifier = it.fillMaxWidth().background(darkBackground)
                        .padding(horizontal = 20.dp, vertical = 10.dp).navigationBarsPadding(),
                    onClick = ProfileEditUpdateClick(onEvent, ctx),
                    containerColor = purpleIconColor,
                    text = "Save",
                    shape = RoundedCornerShape(10.dp),
                    borderStroke = BorderStroke(0.dp, color = Color.Transparent),
                    textStyle = typography.titleSmall
                )
            }
        )

        // This is drawn last inside the Box, so while loading it covers both the form and the Save
        // button.
        if (state.isLoading) {
            ApiLoader()
        }

    }
}

// Gender picker: a wrapping row of selectable gender options, each with a
// marker dot that shows the current choice.
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProfileGenderSelection(userProfileData: ProfileAnalyticsResponse, typography: Typography, onEvent: (ProfileEvents) -> Unit) {
    // List order sets display order. With two items per row this gives Male and Female on the
    // first row, and Other and Prefer not to say on the second.
    val genderList = listOf("Male", "Female", "Other", "Prefer not to say")
    // The negative y offset draws the column 90dp higher than its layout slot. The offset does not
    // shrink the measured size, so the original space below remains.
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
                // Maps the stored code to a label: "1" gives Male, "2" gives Female and "4" gives
                // Other. Any other value, including null, missing userData or "3", gives Prefer
                // not to say. So exactly one option is always marked.
                val userGender = when(userProfileData.userData?.gender){
                    "1" -> "Male"
                    "2" -> "Female"
                    "4" -> "Other"
                    else -> "Prefer not to say"
                }
                val isSelected = it == userGender
                // Each option keeps its own animated size. When an option becomes selected its dot
                // grows from 0dp to 10dp.
                val animatedFillSize by animateDpAsState(
                    targetValue = if (isSelected) 10.dp else 0.dp,
                    label = ""
                )
                // weight(1f) splits each row's width evenly between its two options, so the
                // markers line up in columns.
                Row(
                    modifier = Modifier
                        .clickable { onEvent(ProfileEvents.OnGenderChanged(it)) }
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
                        // The inner dot exists only for the selected option. Its size is the
                        // animated value, so it grows in on selection and vanishes at once on
                        // deselection.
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
    val context = LocalContext.current
    // Registers a system photo picker launcher. A null URI means the picker was closed without a
    // choice, and then no event is sent.
    val photoPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            // The event carries the URI, the context and a callback. The callback shows any
            // message it receives as a short toast.
            onEvent(ProfileEvents.ImagePicked(uri, context) { message ->
                Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show()
            })
        }
    }
    // The header height fixes the section's size. The gradient header image and the picture column
    // are layered inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(headerHeight),
        contentAlignment = Alignment.TopStart
    ) {
        HeaderWithGradient(
            image = R.drawable.profile_header,
            gradientColor = darkBackground,
            height = headerHeight
        )
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The whole strip at image height is tappable, and opens the picker limited to images
            // only. The image and the icon inside it launch the same request.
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
                // The placeholder shows only when there is no stored URL (null or empty) and no
                // picked image, meaning the changed flag and URI are not both set. Example: a
                // stored URL is empty, but the flag is set and a URI exists. The test fails, and
                // the else branch previews the picked image.
                if (userProfileData.userData?.image_url.isNullOrEmpty() &&
                    !(state.isProfilePhotoChanged && state.changedProfilePictureUri != null)) {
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
                    // present. Otherwise the stored URL is loaded. This branch is also taken for a
                    // picked image when no stored URL exists.
                    if (state.isProfilePhotoChanged && state.changedProfilePictureUri != null) {
                        // The picked URI is passed as a string to the same loader used for the
                        // stored URL, at the same square size.
                        loadImageForThisUrl(
                            imageUrl = state.changedProfilePictureUri.toString(),
                            modifier = Modifier
                                .clip(CircleShape)
                                .align(Alignment.Center),
                            imageSize, imageSize,
                        )
                    } else
                        loadImageForThisUrl(
                            imageUrl = userProfileData.userData!!.image_url!!,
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
                // The edit icon comes after the image in the centered Box, so it is drawn on top
                // of the picture's center.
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
            // The label only describes the action. The tappable areas are the image strip and the
            // icon above it.
            Text(
                "Change Picture",
                color = Color.White,
                style = typography.bodyMedium
            )
            SpacerHeight30()
        }
    }
}

/**
 * Resolves a dial code to a country.
 */
fun getCountryFromPhoneCode(code: String, context: Context): CountryData? {
    // Matching is exact string equality on countryPhoneCode. The code must therefore be written
    // the same way as the entries, for example with the leading plus, as "+91" is.
    val ec = CountryData.entries.filter { it.countryPhoneCode == code }
    // No match gives null. A single match gives that entry. Several matches give India for "+91",
    // and otherwise the first match in CountryData.entries declaration order.
    return when (ec.size) {
        0 -> null
        1 -> {
            ec.firstOrNull()
        }
        else -> {
            // Several countries share this code; "+91" always maps to India
            when (code) {
                "+91" -> CountryData.India
                else -> ec.firstOrNull()
            }
        }
    }
}
