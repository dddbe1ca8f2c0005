/*
 * Renders an editable account-details screen in Jetpack Compose: a scaffold holds a column with a
 * profile image header, labeled fields and a delete button. Data flows down from
 * MyAccDetailsState, and edits flow back up as MyAccountDetailEvents through onEvent. The delete
 * button only calls onDeleteButtonClicked. Each field row picks its extra boxes from its title
 * string and its verification flag. The image header starts an image picker by wrapping the
 * picker's Intent in an IntentSenderRequest and launching it through an activity-result launcher.
 */
package level.game.feature_my_account.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.github.dhaval2404.imagepicker.ImagePicker

import level.game.feature_my_account.ui.events.MyAccDetailsState
import level.game.feature_my_account.ui.events.MyAccountDetailEvents
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelOutLinedTextField
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

//it would contain the account details change screen.
@Composable
fun MyAccount(
    onEvent: (MyAccountDetailEvents) -> Unit = {},
    state: MyAccDetailsState = MyAccDetailsState(),
    onBack: () -> Unit = {},
    onDeleteButtonClicked: () -> Unit = {}
) {

    // Uses levelCompactTypography when levelContext().typography is null, so every child below
    // always receives a non-null Typography.
    val typography = levelContext().typography ?: levelCompactTypography

    // The scaffold supplies the back handling and title colour, and the content lambda draws the
    // details body on a white background.
    LevelScaffoldWithoutFade(
        backgroundColor = Color.White,
        onBack = onBack,
        titleColor = contentColor,
        content = {
            MyAccountDetailsUI(typography, state, onEvent, onDeleteButtonClicked)
        }
    )
}

@Composable
private fun MyAccountDetailsUI(
    typography: Typography,
    state: MyAccDetailsState,
    onEvent: (MyAccountDetailEvents) -> Unit,
    onDeleteButtonClicked: () -> Unit = {},
) {
    // 20dp horizontal padding and top arrangement; CenterHorizontally centres the image header,
    // while the field column below sets its own Start alignment.
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //image header
        AccountImageHeader()
        // Leaves room for the edit card, which is offset 25dp below the image without taking
        // layout space.
        SpacerHeight30()
        //user account details in editable format
        UserDetails(state, typography, onEvent, onDeleteButtonClicked)
    }
}

@Composable
private fun UserDetails(
    state: MyAccDetailsState,
    typography: Typography,
    onEvent: (MyAccountDetailEvents) -> Unit,
    onDeleteButtonClicked: () -> Unit
) {
    // spacedBy(20.dp) puts 20dp between each field row and before the spacer and button.
    Column(verticalArrangement = Arrangement.spacedBy(20.dp), horizontalAlignment = Alignment.Start) {
        // Name passes isVerified = false, but the title check in UserDetailsTextWithTitle still
        // keeps the verify box off this row.
        UserDetailsTextWithTitle(
            modifier = Modifier,
            title = "Name",
            typography = typography,
            isVerified = false,
            value = state.name,
            onValueChange = { onEvent(MyAccountDetailEvents.OnNameChanged(it)) }
        )
        // Email shows a verify box only while state.isEmailVerified is false.
        UserDetailsTextWithTitle(
            modifier = Modifier,
            title = "Email",
            typography = typography,
            isVerified = state.isEmailVerified,
            value = state.email,
            onValueChange = { onEvent(MyAccountDetailEvents.OnEmailChanged(it)) }
        )
        // An unverified phone number gets both the picker box on the left and the verify box on
        // the right.
        UserDetailsTextWithTitle(
            modifier = Modifier,
            title = "Phone number",
            typography = typography,
            isVerified = state.isPhoneNumberVerified,
            value = state.phoneNumber,
            onValueChange = { onEvent(MyAccountDetailEvents.OnPhoneNumberChanged(it)) }
        )
        // onValueChange ignores input, so typing raises no event and the field keeps showing
        // state.premiumTill on the next recomposition.
        UserDetailsTextWithTitle(
            modifier = Modifier,
            title = "My Plan",
            typography = typography,
            isVerified = false,
            value = state.premiumTill,
            onValueChange = {}
        )
        SpacerHeight30()
        // The 50dp bottom padding keeps the outlined button clear of the screen edge.
        LevelButton(
            modifier = Modifier
                .padding(bottom = 50.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            onClick = { onDeleteButtonClicked() },
            backgroundColor = Color.White,
            verticalPadding = 8.dp,
            text = "Delete Account",
            border = BorderStroke(width = 2.dp, color = purpleIconColor),
            textStyle = typography.titleSmall,
            textColor = contentColor,
        )
    }

}

/**
 * Chooses extras by comparing title with the literal strings "Phone number", "Email", "My Plan"
 * and "Name", so renaming a title in UserDetails changes which boxes appear. Widths come from
 * weights: an unverified phone row splits 0.3 : 1 : 0.3, giving the text field 1/1.6, about 62%,
 * of the width left after the 10dp spacer. An unverified email row splits 1 : 0.3, about 77% for
 * the field. A verified field also stops being single-line.
 */
@Composable
private fun UserDetailsTextWithTitle(
    modifier: Modifier,
    title: String,
    isVerified: Boolean,
    typography: Typography,
    value: String,
    onValueChange: (String) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.Start,

        ) {

        Text(
            text = title,
            style = typography.bodyMedium
        )
        SpacerHeight5()
        // IntrinsicSize.Max sizes the row to its tallest child, so the side boxes using
        // fillMaxHeight match the text field's height.
        Row(modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)) {

            //phone picker
            if (title == "Phone number" && !isVerified) {
                // Weight 0.3 next to the field's weight 1; clip, then border, then background, all
                // with the same 10dp corner radius.
                Box(
                    modifier = Modifier
                        .weight(0.3f)
                        .testTag("aandu_paandu")
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(10.dp))
                        .border(1.dp, contentColor, RoundedCornerShape(10.dp))
                        .background(Color.White)
                ) {

                    Text(
                        text = "PHONE PICKER HERE",
                        style = typography.bodySmall,
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }

            //edit TextField
            LevelOutLinedTextField(
                modifier = Modifier
                    .semantics {
                        // Only the Email row's field gets this semantics test tag; the other
                        // fields get none.
                        if (title == "Email") testTag =
                            "ulululul"
                    }
                    .weight(1f),
                value = value,
                onValueChange = onValueChange,
                label = { },
                singleLine = !isVerified,
            )
            // Shown only when the row is unverified and its title is Email or Phone number.
            if (!isVerified && title != "My Plan" && title != "Name") {
                // Separates the text field from the verify box; rows without that box get no
                // trailing gap.
                SpacerWidth10()
                Box(
                    modifier = Modifier
                        .weight(0.3f)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(10.dp))
                        .border(1.dp, contentColor, RoundedCornerShape(10.dp))
                        .background(Color.White)
                ) {

                    Text(
                        text = "VERIFY",
                        style = typography.bodySmall,
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
        }


    }
}


/**
 * The image fills a box capped at imageSize (100dp by default), and an edit card sits over its
 * bottom edge. Tapping the edit icon opens the picker.
 */
@Composable
private fun AccountImageHeader(
    imageSize: Dp = 100.dp
) {
    // The click handler casts this to AppCompatActivity, so the screen has to be hosted in one or
    // the cast throws, and it is also reused to build the PendingIntent.
    val context = LocalContext.current


    // The launcher is remembered across recompositions, so each tap launches through the same
    // registration.
    val imagePickerLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartIntentSenderForResult(),
            onResult = {
            },
        )


    // sizeIn only caps width and height at imageSize, so fillMaxSize on the image takes up to
    // 100dp by 100dp.
    Box(
        modifier = Modifier.sizeIn(maxWidth = imageSize, maxHeight = imageSize),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.image_for_testing),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.FillBounds
        )
        // The 13dp padding insets the card, then offset moves it 25dp down without changing
        // layout, so it overlaps the image's lower edge.
        Card(
            modifier = Modifier
                .padding(13.dp)
                .align(Alignment.BottomCenter)
                .offset(y = 25.dp),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(purpleIconColor)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = "",
                modifier = Modifier
                    .size(30.dp)
                    .bounceClick {
                        // createIntent hands the picker's prepared Intent to the callback, where
                        // it is wrapped and launched instead of being started directly.
                        ImagePicker.with(context as AppCompatActivity)
                            .compress(1024)            //Final image size will be less than 1 MB(Optional)
                            .maxResultSize(1080, 1080)    //Final image resolution will be less than 1080 x 1080(Optional)
                            .createIntent {
                                imagePickerLauncher.launch(buildSenderRequestFromIntent(context, it))
                            }
                    },
                tint = Color.White
            )
        }
    }
}

/**
 * StartIntentSenderForResult accepts only an IntentSenderRequest. The plain Intent is therefore
 * wrapped in a PendingIntent, here with request code 0 and FLAG_IMMUTABLE, and its IntentSender is
 * turned into the request. Android 12 and later require a mutability flag on every PendingIntent.
 */
private fun buildSenderRequestFromIntent(
    context: Context,
    intent: Intent
): IntentSenderRequest {
    return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        .intentSender
        .run { IntentSenderRequest.Builder(this).build() }
}
