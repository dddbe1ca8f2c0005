/*
 * Draws the group meditation waiting room: a toolbar with a chat action, a scrollable card listing
 * the room's members, and bottom buttons for inviting and starting. GroupMeditationWaitingRoom
 * picks the typography, captures the Android context and works out whether the current user is the
 * host. It then hands these to GroupListScreen, which draws one GroupMemberItem per member.
 * Callbacks pass upward unchanged, except the share callback, which is bound to the context and
 * room id before it goes down. The system back press and the toolbar back button both call the
 * same onBack.
 */
package level.game.feature_group_meditation.presentation

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.feature_group_meditation.data.GroupMeditationUser
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.domain.User
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Holds no state of its own: typography and the host flag arrive already worked out, and each
 * button forwards its callback directly.
 */
@Composable
fun GroupListScreen(
    typography: Typography,
    members: List<GroupMeditationUser>,
    isCurrentUserHost: Boolean,
    navigateToChats : () -> Unit,
    onStartMeditation: () -> Unit,
    onShareLink: () -> Unit
) {

    // The outer column stacks the scrolling member section above a box that takes the leftover
    // height, so the buttons stay below the list instead of scrolling with it.
    Column(modifier = Modifier
        .background(darkBackground)
        .fillMaxSize()) {
        Column(Modifier
            .background(darkBackground)
            .verticalScroll(rememberScrollState())) {
            Text(
                text = "Waiting Room",
                modifier = Modifier.padding(start = 20.dp),
                fontFamily = FontFamily(Font(R.font.bold)),
                fontSize = 18.sp,
                color = Color.White,
            )
            SpacerHeight10()
            Text(
                modifier = Modifier.padding(start = 20.dp),
                style = typography.bodyMedium,
                color = Color.White,
                text = "Get ready to harness your tribe's energy"
            )
            SpacerHeight40()
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(activityCardBackgroundColor)
            ) {
                Column(
                    Modifier.padding(20.dp)
                ) {
                    // A divider goes after every member except the last, so three members give two
                    // dividers. An empty list leaves only the card's padding.
                    members.forEachIndexed { index, item ->
                        GroupMemberItem(item, typography)
                        if (index != members.lastIndex) {
                            Icon(
                                painter = painterResource(id = R.drawable.divider_line),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(vertical = 10.dp)
                                    .height(10.dp)
                                    .fillMaxWidth(),
                                tint = Color(0xFF7356E8)
                            )
                        }
                    }
                }

            }
        }

        // fillMaxHeight takes whatever height the list section leaves. BottomCenter then pins the
        // buttons to the bottom edge, and navigationBarsPadding keeps them above the system
        // navigation bar.
        Box(Modifier.fillMaxHeight()) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Every member sees the invite button.
                LevelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    text = "Invite a friend",
                    onClick = onShareLink,
                    containerColor = darkBackground,
                    textStyle = typography.headlineSmall,
                    border = BorderStroke(1.5.dp, purpleIconColor)
                )
                // Only the host sees the start button, which uses the filled purple style with a
                // transparent border so it stays the same size as the outlined invite button.
                if (isCurrentUserHost) {
                    LevelButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        text = "Start Meditation",
                        onClick = onStartMeditation,
                        containerColor = purpleIconColor,
                        textStyle = typography.headlineSmall,
                        border = BorderStroke(1.5.dp, Color.Transparent)
                    )
                }

            }

        }
    }
}


@Composable
fun GroupMeditationWaitingRoom(
    roomId : String,
    onBack: () -> Unit,
    currentUserDetails: User,
    groupMembers : List<GroupMeditationUser>,
    hostId : String,
    navigateToChats : () -> Unit,
    onStartMeditation: () -> Unit,
    onShareLink: (Context,String) -> Unit,
    removeUserFromRoom : () -> Unit
) {
    // Catches the system back press and sends it to the same onBack the toolbar uses, so both
    // exits behave the same way.
    BackHandler(onBack = onBack)
    // Uses levelCompactTypography when levelContext supplies no typography.
    val typography = levelContext().typography ?: levelCompactTypography
    // The context is read during composition because the share lambda runs later, from a click,
    // where LocalContext cannot be read.
    val context = LocalContext.current
    LevelScaffoldWithoutFade(
        backgroundColor = darkBackground,
        title = {
            Text(
                text = "Meditate with Friends",
                color = Color.White,
                style = typography.titleMedium
            )
        },
        titleColor = Color.White,
        toolbarColor = darkBackground,
        onBack = onBack,
        actions = {
            Icon(painter = painterResource(id = R.drawable.ic_group_meditation_chat),
                contentDescription = "",
                modifier = Modifier
                    .bounceClick {
                        // Tapping the chat icon goes through bounceClick, which calls
                        // navigateToChats.
                        navigateToChats()
                    }
                    .size(50.dp)
                    .padding(end = 20.dp), tint = Color.White)
        },
        content = {
            GroupListScreen(
                typography = typography,
                members = groupMembers,
                isCurrentUserHost = currentUserDetails.uuid.toString() == hostId,
                navigateToChats = navigateToChats,
                onStartMeditation = onStartMeditation,
                onShareLink = {
                    onShareLink(context,roomId)
                }
            )
        }
    )

}

/**
 * Draws one member row: an avatar, the name (shortened if long) and a host tag when it applies.
 */
@Composable
fun GroupMemberItem(
    groupMeditationUser: GroupMeditationUser,
    typography: Typography,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // When the image URL is empty, a placeholder icon is shown in a white circle of the same
        // 50dp size, so rows with and without photos stay lined up.
        if (groupMeditationUser.user_img_url.isNotEmpty()) {
            loadImageForThisUrl(
                imageUrl = groupMeditationUser.user_img_url,
                modifier = Modifier.clip(CircleShape),
                width = 50.dp,
                height = 50.dp
            )
        } else {
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .clip(CircleShape)
                    .background(Color.White),
                contentAlignment = Alignment.Center
            ) {
                Image(painter = painterResource(id = R.drawable.settings_profile), contentDescription = "")
            }
        }
        SpacerWidth10()
        // Names longer than 20 characters keep their first 20 characters plus "...", so a
        // 25-character name shows as 23 characters. Shorter names get a trailing space appended
        // instead.
        val truncatedString = if (groupMeditationUser.user_name.length > 20) {
            groupMeditationUser.user_name.substring(0, 20) + "..."
        } else {
            "${groupMeditationUser.user_name} "
        }
        Text(
            text = truncatedString,
            color = Color.White,
            style = typography.bodyMedium
        )

        // Only a value of exactly true shows the host tag; any other value hides it.
        if (groupMeditationUser.host == true) {
            Text(
                text = " (Host)", color = Color.Gray, style = typography.bodyMedium
            )
        }
    }

}
