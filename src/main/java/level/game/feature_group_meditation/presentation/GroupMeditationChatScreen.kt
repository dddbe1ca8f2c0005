/*
 * Renders a group meditation chat room in Jetpack Compose: a header with the host and member
 * count, then either the message list or the member list, plus a text field and a send button. The
 * caller owns all data and the draft text. The screen only reports edits, sends, back presses and
 * header taps through callbacks. Tapping the header flips one local flag, which swaps the chat and
 * member views with a fade and hides the input row. Effects keyed on caller state and on a flag in
 * levelContext trigger navigation to the audio player and removal from the room.
 */
package level.game.feature_group_meditation.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.text.style.TextAlign
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.purpleIconColor
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import level.game.feature_group_meditation.data.GroupMeditationChat
import level.game.feature_group_meditation.data.GroupMeditationUser
import level.game.level_core.components.OutlinedShadowedTextField
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.clearFocusOnKeyboardDismiss
import level.game.level_core.extensions.keyboardAsState
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Stateless entry point: every value shown comes from parameters, except the members-list flag,
 * the scroll position and the focus objects it remembers itself. The caller must update
 * currentChat from onChatChanged, or typed text is not shown. onSendClicked receives no text, so
 * the caller sends its own copy of currentChat.
 */
@Composable
fun GroupMeditationChatScreen(
    hostUser: GroupMeditationUser,
    groupMembers: List<GroupMeditationUser>,
    onBack: () -> Unit,
    chats: List<GroupMeditationChat>,
    onChatChanged: (String) -> Unit,
    currentChat: String,
    currentUserId: String,
    onSendClicked: () -> Unit,
    hasMeditationStarted: Boolean,
    navigateToAudioPlayer:()->Unit,
    removeUserFromTheRoom:()->Unit
) {

    // Keyed on hasMeditationStarted, so the block reruns only when the flag changes. If the flag
    // is already true on first composition, navigation happens at once. Going from true to false
    // does nothing.
    LaunchedEffect(key1 = hasMeditationStarted) {
        if(hasMeditationStarted){
            navigateToAudioPlayer()
        }
    }

    val levelContext = levelContext()
    val removeUserFromRoom = levelContext.removeUserFromRoom
    // Keyed on the value of the shared removal flag, and acts only when that value is true.
    LaunchedEffect(key1 = removeUserFromRoom.value) {
        if(removeUserFromRoom.value == true){
            removeUserFromTheRoom()
            // Resetting the flag to false changes the key, so the effect reruns and does nothing,
            // and a later true counts as a new value. If the flag stayed true, a second request
            // would not relaunch the effect.
            levelContext.toggleRemoveFromRoomListener(false)
        }
    }
    // Falls back to levelCompactTypography when levelContext supplies none, so every Text below
    // has a style.
    val typography = levelContext.typography ?: levelCompactTypography
    val scrollState = rememberLazyListState()
    // Starts false, so the chat view is shown first. The header row toggles it, and the back icon
    // clears it.
    val areGroupMembersVisible = remember {
        mutableStateOf(false)
    }
    val focusManager = LocalFocusManager.current
    val focusRequester = remember {
        FocusRequester()
    }
    val keyboardVisibility = keyboardAsState()
    // Reruns when the keyboard opens or closes and whenever the message count changes, so a new
    // message or a keyboard-shrunk viewport brings the last message into view.
    LaunchedEffect(key1 = keyboardVisibility.value, key2 = chats.size) {
        // The empty check keeps the index chats.size - 1 from being -1; with 5 chats it scrolls to
        // index 4. The 200 ms wait lets a keyboard-driven layout change apply before the animated
        // scroll.
        if (shouldScrollToBottom(chats.isEmpty())) {
            delay(100 * 2)
            scrollState.animateScrollToItem(chats.size - 1)
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // FillBounds stretches the drawable over the whole screen without keeping its aspect
        // ratio, behind the Scaffold.
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(id = R.drawable.chat_background),
            contentDescription = "",
            contentScale = ContentScale.FillBounds
        )

        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            topBar = {
                GroupMeditationChatHeader(
                    hostDetails = hostUser,
                    numberOfUsers = groupMembers.size,
                    onBack = onBack,
                    typography = typography,
                    toggleMembersListVisibility = {
                        focusManager.clearFocus()
                        areGroupMembersVisible.value = !areGroupMembersVisible.value
                    },
                    hideMembers = {
                        areGroupMembersVisible.value = false
                    },
                    areMembersVisible = areGroupMembersVisible.value
                )
            },
            content = { padding ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Transparent),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The same drawable again, filling the content area under the header.
                    Image(
                        modifier = Modifier.fillMaxSize(),
                        painter = painterResource(id = R.drawable.chat_background),
                        contentDescription = "",
                        contentScale = ContentScale.FillBounds
                    )

                    // The two AnimatedVisibility blocks use opposite conditions, so during a
                    // toggle one view fades out as the other fades in. Each block passes its own
                    // scope to the extension function it calls.
                    AnimatedVisibility(
                        visible = !areGroupMembersVisible.value,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        ChatMessages(
                            padding = padding,
                            scrollState = scrollState,
                            chats = chats,
                            currentUserId = currentUserId,
                            typography = typography,
                        )
                    }
                    AnimatedVisibility(
                        visible = areGroupMembersVisible.value,
                        enter = fadeIn(),
                        exit = fadeOut(),
                    ) {
                        MembersList(
                            padding = padding,
                            groupMembers = groupMembers,
                            typography = typography
                        )
                    }
                    // The input row is removed at once, not faded, while members are shown.
                    // imePadding keeps it above the soft keyboard, navigationBarsPadding keeps it
                    // above the system bar, and it is aligned to the bottom over the list.
                    if(!areGroupMembersVisible.value){
                        Row(
                            modifier = Modifier
                                .padding(start = 15.dp, end = 15.dp, bottom = 20.dp)
                                .imePadding()
                                .fillMaxWidth()
                                .navigationBarsPadding()
                                .align(Alignment.BottomCenter),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // weight(1f) gives the field all the width the send button leaves. The
                            // text shown is always currentChat, so an edit appears only once the
                            // caller passes the new value back.
                            OutlinedShadowedTextField(
                                modifier = Modifier
                                    .focusRequester(focusRequester)
                                    .clearFocusOnKeyboardDismiss()
                                    .weight(1f),
                                value = currentChat,
                                onValueChange = {
                                    onChatChanged(it)
                                },
                                shape = RoundedCornerShape(20.dp),
                                placeholder = "Type your messsage here",
                                typography = typography
                            )
                            // Circular send button. It calls onSendClicked with no argument and
                            // does not clear the field itself.
                            Box(
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .background(Color(0xFF17C3CE))
                                    .bounceClick {
                                        onSendClicked()
                                    }
                            ) {
                                Icon(
                                    modifier = Modifier
                                        .padding(10.dp)
                                        .size(30.dp),
                                    painter = painterResource(id = R.drawable.chat_send_button),
                                    contentDescription = "",
                                    tint = Color.White
                                )
                            }
                        }
                    }
                }
            }
        )
    }
}


/**
 * Top bar with a back icon, the host image, "<name>'s Room" and a member count. A tap on the row
 * calls toggleMembersListVisibility. The back icon closes the member list when it is open and
 * calls onBack only when it is closed, so back from the members view returns to the chat instead
 * of leaving.
 */
@Composable
private fun GroupMeditationChatHeader(
    hostDetails:GroupMeditationUser,
    numberOfUsers:Int,
    onBack: () -> Unit,
    typography: Typography,
    toggleMembersListVisibility:()->Unit,
    hideMembers:()->Unit,
    areMembersVisible:Boolean
){
    Row(
        modifier = Modifier
            .clickable {
                // The toggle passed in by the screen clears focus first, dropping the text field's
                // focus before the chat view is swapped out.
                toggleMembersListVisibility()
            }
            .fillMaxWidth()
            .background(darkBackground)
            .padding(start = 20.dp, top = 10.dp, bottom = 10.dp)
            .statusBarsPadding(),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Icon(
            modifier = Modifier
                .size(18.dp)
                .bounceClick {
                    if(areMembersVisible) hideMembers() else onBack()
                },
            painter = painterResource(id = R.drawable.back_btn_toolbar),
            contentDescription = "",
            tint = Color.White
        )
        SpacerWidth10()
        // Host picture loaded from user_img_url at 50 by 50 dp, clipped to rounded corners.
        loadImageForThisUrl(
            hostDetails.user_img_url, Modifier
                .clip(
                    RoundedCornerShape(15.dp)
                ), 50.dp, 50.dp
        )

        SpacerWidth10()
        Column {
            Text(
                hostDetails.user_name + "'s Room",
                color = Color.White,
                style = typography.headlineMedium
            )
            SpacerHeight10()
            // Plural only above 1: a count of 3 gives "3 members", 1 gives "1 member", and 0 gives
            // "0 member".
            Text(
                if (numberOfUsers > 1) numberOfUsers.toString() + " members" else numberOfUsers.toString() + " member",
                style = typography.bodyMedium,
                color = Color(0xFF9D77EE)
            )
        }

    }
}

/**
 * True when there is at least one message. The caller passes chats.isEmpty(), so an empty list
 * gives false and no scroll.
 */
private fun shouldScrollToBottom(isChatListEmpty:Boolean):Boolean{
    return !isChatListEmpty
}

/**
 * Calls ChatListAnimatedContent with the same arguments and invokes the result with this
 * AnimatedVisibilityScope. It can therefore be called only inside AnimatedVisibility content.
 */
@Composable
private fun AnimatedVisibilityScope.ChatMessages(
    padding: PaddingValues,
    scrollState: LazyListState,
    chats: List<GroupMeditationChat>,
    currentUserId: String,
    typography: Typography,
) = ChatListAnimatedContent(padding, scrollState, chats, currentUserId, typography)(this)

/**
 * Same pattern as ChatMessages, for the member list through MembersListAnimatedContent.
 */
@Composable
private fun AnimatedVisibilityScope.MembersList(padding: PaddingValues, groupMembers: List<GroupMeditationUser>, typography: Typography) =
    MembersListAnimatedContent(padding, groupMembers, typography)(this)

/** The chat: who joined as a centred line, each message in a bubble, the user's own on the right. */
internal fun ChatMessagesContent(chats: List<GroupMeditationChat>, currentUserId: String, typography: Typography): LazyListScope.() -> Unit = {
    items(chats) { chat ->
        if (chat.type == "USER_STATUS") {
            // Entries of type USER_STATUS get no bubble, only a centred white line across the full
            // width.
            Text(chat.message, Modifier.fillMaxWidth(), Color.White, textAlign = TextAlign.Center, style = typography.bodySmall)
        } else {
            // A message counts as the user's own when its id equals currentUserId, so here id is
            // compared as the sender's user id.
            val own = chat.id == currentUserId
            // The outer column spans the full width only so that it can push the bubble right for
            // own messages and left for others.
            Column(Modifier.fillMaxWidth(), horizontalAlignment = if (own) Alignment.End else Alignment.Start) {
                // background comes before padding, so the colour and the rounded shape also cover
                // the 10 dp inner space around the texts.
                Column(Modifier.background(if (own) purpleIconColor else activityCardBackgroundColor, RoundedCornerShape(15.dp)).padding(10.dp)) {
                    // The sender name is shown only on others' messages; own messages are marked
                    // by their side and colour.
                    if (!own) Text(chat.name, color = Color.White, style = typography.labelSmall)
                    Text(chat.message, color = Color.White, style = typography.bodyMedium)
                    // The time is shown in white at 60% alpha, under the message text.
                    Text(chat.time, color = Color.White.copy(alpha = 0.6f), style = typography.labelSmall)
                }
            }
        }
    }
}
