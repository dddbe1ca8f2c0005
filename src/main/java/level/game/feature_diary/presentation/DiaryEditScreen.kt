/*
 * Shows the diary editor: a question or title field, a category link, a body field, attached audio
 * and images, and a bottom bar with Shuffle, Record, Photo and Save, or a live timer while
 * recording. The screen owns no diary data. It renders the passed DiaryState and reports every
 * edit, pick, recording start, removal and save as a DiaryEvents value through onEvent. Navigation
 * runs through onNavigate and onBack. dataPresent decides whether leaving needs the
 * incomplete-diary dialog and whether Save may dispatch. A saved flag in the state then sends new
 * diaries to the share screen and edited ones back.
 */
package level.game.feature_diary.presentation

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import kotlinx.coroutines.delay
import level.game.feature_diary.domain.DiaryEditData
import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelCustomMultilineTextField
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.RuntimePermissionHelper
import level.game.level_core.data.rememberPermissionHelper
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_core.ui.diaryIconTintColor
import level.game.level_core.ui.grayColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelGrayColor
import level.game.level_core.ui.purpleButtonBorderColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Entry screen that joins the scaffold, the editor, the media strip, the bottom bar and the
 * permission overlay. It also owns the image picker launcher, the microphone permission helper and
 * the recording timer, and hands them to the child composables.
 */
@Composable
fun DiaryEditScreen(
    onNavigate: (Screens) -> Unit = {},
    state: DiaryState = DiaryState(),
    onEvent: (DiaryEvents) -> Unit = {},
    onBack: () -> Unit = {},
    eventHelper: EventHelper
){
    val levelManager = levelContext()
    // When the level manager supplies no typography, the compact set is used, so the children
    // always get a non-null Typography.
    val typography = levelManager.typography?: levelCompactTypography
    val context = LocalContext.current
    // Keyed on diarySaved, so it runs once per change of that flag. The flag is cleared in place
    // before navigating. isNewDiary picks the target: a new diary goes to the share screen, an
    // edited one returns through onBack.
    LaunchedEffect(state.diarySaved) {
        if (state.diarySaved){
            state.diarySaved = false
            if(state.isNewDiary){
                onNavigate(Screens.DiaryShareScreen)
            }else{
                onBack()
            }
        }
    }

    // ================= BACK =================
    BackHandler(enabled = true) {
        // Leaving with any content, an attachment or a running recording opens the
        // incomplete-diary dialog instead of going back. Only its second callback acts: it resets
        // the diary data and then leaves. An empty diary leaves at once.
        if (dataPresent(state)){
            levelManager.displayDiaryIncompleteDialog(true, {},{
                onEvent(DiaryEvents.ResetDiaryData)
                onBack()
            })
        }else {
            onBack()
        }
    }

    // The Unit key makes this dispatch once, when the screen first enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        onEvent(DiaryEvents.UpdateJournalId)
    }

    // ================= IMAGE PICKER =================
    val imagePickerLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri: Uri? ->
            onEvent(
                DiaryEvents.ImagePicked(
                    context,
                    uri
                ) { message ->
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            )
        }

    // The only runtime permission the helper asks for here; the same list is reused below to check
    // and log each result.
    val audioPermissionRequest = listOf( android.Manifest.permission.RECORD_AUDIO)
    // After a grant, each permission in the list is checked again and an Allow event is logged for
    // each one granted, then recording starts. After a denial, a Deny event is logged for each one
    // still denied, and recording is not started.
    val audioPermissionHelper = rememberPermissionHelper(
        permissions = audioPermissionRequest,
        onPermissionsGranted = {
            audioPermissionRequest.forEach { permission ->
                if (ActivityCompat.checkSelfPermission(context, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    eventHelper.permissionEvent("Diary","Record Audio", EventHelper.PermissionStatus.Allow)
                }
            }

            onEvent(DiaryEvents.DiaryRecording(true,context))
        },
        onPermissionsDenied = {
            audioPermissionRequest.forEach { permission ->
                if (ActivityCompat.checkSelfPermission(context, permission) == android.content.pm.PackageManager.PERMISSION_DENIED) {
                    eventHelper.permissionEvent("Diary","Record Audio", EventHelper.PermissionStatus.Deny)
                }
            }
        }
    ) {}

    // Milliseconds since recording began, shown by formatTime in the recording bar. It is
    // remembered, so it survives recompositions but not leaving the screen.
    var elapsedTime by remember { mutableLongStateOf(0L) }

    // Keyed on isRecording, so a change of that flag cancels the running loop and starts this
    // block again.
    LaunchedEffect(state.isRecording) {
        if (state.isRecording) {
            // Elapsed time is measured against this wall-clock start, not by counting ticks, so a
            // late delay does not add up. For example, if a tick wakes 1.3 s after start, the
            // value is 1300 ms.
            val startTime = System.currentTimeMillis()
            while (state.isRecording) {
                elapsedTime = System.currentTimeMillis() - startTime
                // The value updates at most once a second, which is enough for the mm:ss display.
                delay(1000L)
            }
        } else {
            // Resets the counter so the next recording starts from 00:00.
            elapsedTime = 0L
        }
    }

    // Scaffold without the fade. The title falls back to "Blank Page" when the diary has no type,
    // and the toolbar back arrow repeats the BackHandler logic.
    LevelScaffoldWithoutFade(
        backgroundColor = darkBackground,
        toolbarColor = darkBackground,
        titleColor = Color.White,
        title = {
            Text(
                text = state.diaryDetailData?.diaryType?:"Blank Page",
                style = typography.titleMedium,
                color = Color.White
            )
        },
        onBack = {
            if (dataPresent(state)){
                // Same dialog as the system back path: the second callback clears the draft and
                // then leaves.
                levelManager.displayDiaryIncompleteDialog(true, {},{
                    onEvent(DiaryEvents.ResetDiaryData)
                    onBack()
                })
            }else {
                onBack()
            }
        },
        content = {

            Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ){

                // Vertical split: the editor takes the leftover height and the media plus controls
                // sit below it.
                Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){

                    // weight(1f, fill = true) gives the editor every pixel the bottom section does
                    // not use, so the bottom section keeps its measured height.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .weight(1f, true),
                        contentAlignment = Alignment.TopStart,
                    ){
                        // Question or title, category and body; edits go straight out as events.
                        DiaryEditUI(state.diaryDetailData, onEvent, typography,onNavigate)
                    }

                    // imePadding lifts the media strip and the buttons above the soft keyboard
                    // when it is open.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .imePadding(),
                        contentAlignment = Alignment.TopStart,
                    ){

                        Column(
                            Modifier
                                .fillMaxWidth()
                                .padding(20.dp)
                                .align(Alignment.BottomCenter),
                            verticalArrangement = Arrangement.spacedBy(20.dp),
                            horizontalAlignment = Alignment.Start
                        ){
                            // Attached recordings and images appear above the buttons, so they
                            // stay visible while typing.
                            DiaryImageAudioUI(state.diaryDetailData, onEvent, typography)

                            // While recording, the timer bar takes the place of the action
                            // buttons, so Save and the other buttons cannot be tapped
                            // mid-recording.
                            if(state.isRecording){
                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .navigationBarsPadding()
                                        .clip(RoundedCornerShape(20.dp))
                                        .background(
                                            diaryHistoryItemCardBorder,
                                            RoundedCornerShape(20.dp)
                                        )
                                        .padding( horizontal = 10.dp, vertical = 2.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Shows elapsedTime as mm:ss, for example 65000 ms as "01:05".
                                    Text(
                                        text =  formatTime(elapsedTime),
                                        style = typography.bodyMedium,
                                        color = contentColor
                                    )

                                    // pointerInput keyed on Unit is not restarted on
                                    // recomposition, so handleSwipeToFinish keeps the onEvent and
                                    // context captured when this row first composed.
                                    Row(
                                        Modifier
                                            .pointerInput(Unit) {
                                                handleSwipeToFinish(onEvent, context)
                                            }
                                            .padding(vertical = 10.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                                    ) {
                                        SpacerWidth10()
                                        Icon(
                                            painter = painterResource(R.drawable.ic_arrow_left),
                                            contentDescription = "Swipe Icon",
                                            modifier = Modifier
                                                .size(25.dp),
                                        )
                                        Text(
                                            text = "Swipe left to finish",
                                            style = typography.bodyMedium,
                                            color = contentColor
                                        )
                                        Icon(
                                            painter = painterResource(R.drawable.diary_mic_icon),
                                            contentDescription = "Move",
                                            modifier = Modifier.size(20.dp),
                                        )
                                    }
                                }
                            } else { //Other Buttons

                                // ================= BUTTONS =================
                                DiaryEditButtons(
                                    state,
                                    audioPermissionHelper,
                                    imagePickerLauncher,
                                    state.diaryDetailData?.promptId?:0,
                                    state.diaryDetailData?.diaryType?:"",
                                    onEvent,
                                    typography,
                                    onNavigate,
                                    pickImage = { imagePickerLauncher.launchImagePicker() } ,
                                )

                            }
                        }
                    }
                }


                /* ================= Permission  Dialog ================= */
                if (state.showRequestDialog) {
                    // Dimmed full-screen overlay. A tap on the backdrop goes through
                    // hideRequestDialog.
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(diaryAudioBg.copy(alpha = 0.6f))
                            .padding(horizontal = 20.dp)
                            .clickable {
                                hideRequestDialog(onEvent, state)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The empty clickable takes taps on the card itself, so they do not reach
                        // the backdrop and close the dialog.
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(15.dp))
                                .background(grayColor, RoundedCornerShape(15.dp))
                                .padding(20.dp)
                                .clickable {

                                },
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Only PermissionType.IMAGE gets the gallery wording. Any other
                            // requestType gets the audio and microphone wording.
                            Text(
                                text = if(state.requestType == PermissionType.IMAGE) "Add Images" else "Add Audios",
                                style = typography.titleMedium,
                                color = Color.White
                            )

                            Text(
                                text = if(state.requestType == PermissionType.IMAGE) "Please allow access to your gallery." else "Please allow access to your microphone.",
                                style = typography.bodySmall,
                                color = Color.White
                            )

                            SpacerHeight20()

                            LevelButton(
                                Modifier.fillMaxWidth(),
                                onClick = {
                                    cancelRequest(onEvent, state)
                                },
                                backgroundColor = diaryAudioBg,
                                text = "Cancel",
                                style = typography.bodySmall,
                                border = BorderStroke(
                                    1.dp,
                                    purpleIconColor
                                )

                            )

                            // The Allow button is also given the audio helper, because
                            // allowRequest decides what to request from the state.
                            LevelButton(
                                Modifier.fillMaxWidth(),
                                onClick = {
                                    allowRequest(state, audioPermissionHelper, onEvent)
                                },
                                backgroundColor = purpleIconColor,
                                text = "Allow", style = typography.bodySmall,
                                border = BorderStroke(
                                    0.dp,
                                    Color.Transparent
                                )
                            )

                        }

                    }
                }
            }
        }
    )
}


/**
 * Bottom action bar. The left group holds an optional Shuffle, then Record and Photo; Save sits
 * alone on the right. Each button first clears focus so the keyboard closes before the action
 * runs.
 */
@Composable
fun DiaryEditButtons(
    state : DiaryState,
    audioPermissionHelper: RuntimePermissionHelper,
    imagePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    promptId: Int = 0,
    diaryType: String = "",
    onEvent: (DiaryEvents) -> Unit = {},
    typography: Typography = levelCompactTypography,
    onNavigate: (Screens) -> Unit,
    pickImage: () -> Unit,
){

    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val levelManager = levelContext()

    Row(
        Modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) lets the left group shrink and leaves Save its natural width at the right
        // edge.
        Row(
            Modifier
                .weight(1f)
                .padding(end = 5.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(3.dp),
        ) {

            // Shuffle appears only for typed prompts. The caller passes "" when the type is null,
            // so a null type and "Blank Page" both hide it.
            if(diaryType != "" && diaryType != "Blank Page") {
                /*Button for Shuffle*/
                Row(
                    Modifier
                        .clip(RoundedCornerShape(5.dp))
                        .border(
                            1.dp,
                            diaryHistoryItemCardBorder,
                            RoundedCornerShape(15.dp)
                        )
                        .padding(horizontal = 10.dp, vertical = 7.dp)
                        .bounceClick {
                            // Asks for a new question for the same prompt. imFrom marks the
                            // request as coming from Shuffle.
                            focusManager.clearFocus()
                            onEvent(
                                DiaryEvents.LoadQuestion(
                                    shouldLoadQuestion = true,
                                    promptId = promptId,
                                    promptName = diaryType,
                                    imFrom = "Shuffle"
                                )
                            )
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.diary_shuffle_icon),
                        contentDescription = "Shuffle Button",
                        modifier = Modifier.size(20.dp),
                        tint = diaryHistoryItemCardBorder
                    )

                    Text(
                        text = "Shuffle",
                        style = typography.bodySmall,
                        color = diaryHistoryItemCardBorder
                    )
                }
            }

            /*Button for Audio Recording*/
            Row(
                Modifier
                    .clip(RoundedCornerShape(15.dp))
                    .border(
                        1.dp,
                        diaryHistoryItemCardBorder,
                        RoundedCornerShape(15.dp)
                    )
                    .padding(horizontal = 10.dp, vertical = 7.dp)
                    .clickable {
                        focusManager.clearFocus()
                        // With the microphone already granted, recording starts at once. Otherwise
                        // the in-app explanation dialog opens with AUDIO as its type, and the
                        // system prompt is not raised from here.
                        if (audioPermissionHelper.arePermissionsGranted(context)) {
                            onEvent(DiaryEvents.DiaryRecording(true, context))
                        } else {
                            onEvent(DiaryEvents.ShowRequestDialog(true, PermissionType.AUDIO))
                        }

                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.diary_mic_icon),
                    contentDescription = "Mic Button",
                    modifier = Modifier.size(20.dp),
                    tint = diaryHistoryItemCardBorder
                )

                Text(
                    text = "Record",
                    style = typography.bodySmall,
                    color = diaryHistoryItemCardBorder
                )
            }


            /*Button for Add Image*/
            Row(
                Modifier
                    .clip(RoundedCornerShape(15.dp))
                    .border(
                        1.dp,
                        diaryHistoryItemCardBorder,
                        RoundedCornerShape(15.dp)
                    )
                    .clickable {
                        focusManager.clearFocus()
                        // Opening the picker is left to the caller's lambda. The result comes back
                        // through the launcher created in DiaryEditScreen.
                        pickImage()
                    }
                    .padding(horizontal = 10.dp, vertical = 7.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.diary_gallery_icon),
                    contentDescription = "Add Image Button",
                    modifier = Modifier.size(20.dp),
                    tint = diaryHistoryItemCardBorder
                )

                Text(
                    text = "Photo",
                    style = typography.bodySmall,
                    color = diaryHistoryItemCardBorder
                )
            }

        }


        // Save. The clickable comes after padding here, so the tap area is the inner content and
        // not the padded pill.
        Row(
            Modifier
                .clip(RoundedCornerShape(15.dp))
                .background(
                    diaryHistoryItemCardBorder
                )
                .padding(horizontal = 20.dp, vertical = 10.dp)
                .clickable {
                    // Clearing focus with force = true drops focus even if the focused field would
                    // rather keep it, so a pending edit is committed before saving.
                    focusManager.clearFocus(true)

                    if(dataPresent(state)){
                        // Saving is only dispatched when dataPresent finds content. The activities
                        // refresh is requested right away and does not wait for the save result,
                        // which later arrives through diarySaved.
                        onEvent(DiaryEvents.OnSaveDiary)
                        levelManager.toggleRefreshActivitiesData(true)
                    } else {
                        // An empty draft shows a toast and dispatches nothing.
                        Toast.makeText(
                            context,
                            "Write something to add your journal",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                text = "Save",
                style = typography.bodySmall,
                color = darkBackground
            )


        }


    }
}



/**
 * Editor body. A diary with a question shows it as read-only text in place of the title field.
 * Below come the tappable category link and a multiline body that fills the remaining height.
 */
@Composable
fun DiaryEditUI(
    diaryDetail: DiaryEditData?= null,
    onEvent: (DiaryEvents) -> Unit = {},
    typography: Typography = levelCompactTypography,
    onNavigate: (Screens) -> Unit = {}
){

    Column(
        Modifier
            .fillMaxWidth()
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {

        val diaryQuestion = diaryDetail?.diaryQuestion
        // Only an exactly empty question shows the title field. A null diary or a null question
        // makes this check true, so an empty Text is drawn and no title field appears.
        if(diaryQuestion != ""){
            Text(
                text = diaryQuestion?:"",
                modifier = Modifier.padding(horizontal = 20.dp),
                style = typography.titleSmall,
                color = Color.White,
                lineHeight = 22.sp
            )

        } else {

            /*Diary Title Text Field*/
            val title = diaryDetail?.diaryTitle?:""
            // The field is fully controlled: it shows diaryTitle and only changes once
            // OnDiaryTitleChange updates the state.
            TextField(
                value = title,
                onValueChange = { value-> onEvent(DiaryEvents.OnDiaryTitleChange(value)) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = typography.bodyMedium ,
                placeholder = {
                    Row {
                        Text(
                            text = "Title: ",
                            style = typography.titleSmall,
                            color = levelGrayColor.copy(0.7f)
                        )
                        Text(
                            text = "Best day ever, A day in my life, Day 2 of college",
                            style = typography.titleSmall,
                            color = levelGrayColor.copy(0.6f),
                            fontStyle = FontStyle.Italic
                        )
                    }
                },
                colors = TextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    // ---- Indicator (Line)
                    focusedIndicatorColor = contentColor,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent,

                    ),
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = true,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done,
                )

            )

        }

        /*Diary Category*/
        val diaryCategory = diaryDetail?.diaryCategory?:""
        // Tapping the category opens the tag screen. A missing category shows as "Category - "
        // with nothing after it.
        Text(
            text = "Category - $diaryCategory",
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .clickable {
                    onNavigate(Screens.DiaryTagScreen)
                },
            style = typography.bodyMedium,
            color = diaryIconTintColor,
            textDecoration = TextDecoration.Underline
        )

        // The body is empty when there is no diary. Each keystroke is sent as OnDiaryAnswerChange,
        // and the field shows what the state holds.
        val diaryAnswer = diaryDetail?.diaryBody?:""
        LevelCustomMultilineTextField(
            Color.White,
            {},
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
                .weight(1f),
            value = diaryAnswer,
            onValueChange = { value-> onEvent(DiaryEvents.OnDiaryAnswerChange(value)) },
            height = 20,
            typography = typography,
            placeholder = "Write your thoughts...",
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = true,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
        )

    }

}



/**
 * Attachment strip: one AudioPlayerUI per audio entry, then a horizontally scrolling row of 100 dp
 * image tiles. Each audio duration is multiplied by 1000 before it is passed, so 12 becomes 12000.
 * Each item's remove action sends its diary's journalId and its name.
 */
@Composable
fun DiaryImageAudioUI(
    diaryDetail: DiaryEditData?,
    onEvent: (DiaryEvents) -> Unit,
    typography: Typography
){

    val screenWidth = levelContext().screenWidth
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {

        /*Audios*/
        diaryDetail?.audioMeta?.forEach { audioName->
            AudioPlayerUI(
                screenWidth = screenWidth,

                url = audioName.audioName?:"",
                audioDuration = audioName.audioDuration * 1000,
                deleteAudio = {
                    diaryDetail?.let {
                        // A null audioName is sent as "", so RemoveAudio receives an empty name in
                        // that case.
                        onEvent(DiaryEvents.RemoveAudio(it.journalId, audioName.audioName?:""))
                    }
                },
                isDeleteVisible = true,
            )
        }

        // Horizontal scrolling lets any number of images fit in a single row of fixed 100 dp
        // tiles.
        Row(
            Modifier
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ){

            /*Images*/
            diaryDetail?.imageNames?.forEach { imageName ->
                Box(
                    Modifier
                        .size(100.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(purpleButtonBorderColor),
                    contentAlignment = Alignment.TopStart
                ) {

                    // The image name is passed as the URL to load, cropped to the 100 dp tile.
                    loadImageForThisUrl(
                        imageUrl = imageName,
                        width = 100.dp,
                        height = 100.dp
                    )
                    /*Remove Icon*/
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Remove Image",
                        modifier = Modifier
                            .size(20.dp)
                            .align(Alignment.TopEnd)
                            .clickable {
                                diaryDetail?.let {
                                    // Removing an image also needs the context, unlike audio
                                    // removal.
                                    onEvent(DiaryEvents.RemoveImage(it.journalId, imageName,context))
                                }
                            },
                        tint = Color.White
                    )

                }
            }

        }

    }
}


/**
 * Invisible 50 dp slider, since every color is transparent. It starts at 1f, and dragging it to 0f
 * reports the end of a recording.
 */
@Composable
fun IconSlider(
    recordingFinished:() -> Unit = {}
) {

    // Starts at the right end. It is never reset after reaching 0f, so it stays there until the
    // composable leaves composition.
    var sliderPosition by remember { mutableFloatStateOf(1f) }

    Box(
        Modifier.width(50.dp),
        contentAlignment = Alignment.CenterEnd
    ){
        Slider(
            value = sliderPosition,
            onValueChange = { value->
                sliderPosition = value
                if(value == 0f){
                    // Fires only when a change lands exactly on 0f, and again on each later change
                    // that does.
                    recordingFinished()
                }
                            },
            modifier = Modifier.align(Alignment.BottomCenter),
            valueRange = 0f..1f,
            colors = SliderDefaults.colors(
                thumbColor = Color.Transparent,
                activeTrackColor = Color.Transparent,
                activeTickColor = Color.Transparent,
                inactiveTrackColor = Color.Transparent,
                inactiveTickColor = Color.Transparent,
                disabledThumbColor = Color.Transparent,
                disabledActiveTrackColor = Color.Transparent,
                disabledActiveTickColor = Color.Transparent,
                disabledInactiveTrackColor = Color.Transparent,
                disabledInactiveTickColor = Color.Transparent
            )
        )
    }
}

/////////////////////////////////// Util Functions /////////////////////////////////////////

private fun buildSenderRequestFromIntent(context: Context, intent: Intent): IntentSenderRequest {
    // Wraps the intent in an immutable PendingIntent with request code 0, then exposes its
    // IntentSender so it can be launched through an activity-result sender request. Intents that
    // compare equal under filterEquals give back the same PendingIntent.
    val pendingIntent = PendingIntent.getActivity(
        context,
        0,
        intent,
        PendingIntent.FLAG_IMMUTABLE
    )
    return IntentSenderRequest.Builder(pendingIntent.intentSender).build()
}

/**
 * True when the draft holds anything worth keeping: a non-blank body or title, the hasFiles flag,
 * a running recording, or at least one audio or image entry. Whitespace-only text counts as empty.
 * For example, a body of "   " with no media and no recording gives false, and one attached image
 * gives true.
 */
fun dataPresent(state: DiaryState) : Boolean = (!state.diaryDetailData?.diaryBody.isNullOrBlank())
        ||(!state.diaryDetailData?.diaryTitle.isNullOrBlank())
        || (state.diaryDetailData?.hasFiles == true || state.isRecording)
        || (state.diaryDetailData?.audioMeta?.isNotEmpty() == true)
        || (state.diaryDetailData?.imageNames?.isNotEmpty() == true)

@SuppressLint("DefaultLocale")
@Composable
fun formatTime(millis: Long): String {
    val seconds = (millis / 1000) % 60
    val minutes = (millis / 60000) % 60
    // Formatting uses the default locale, which the SuppressLint above allows.
    return String.format("%02d:%02d", minutes, seconds)
}
