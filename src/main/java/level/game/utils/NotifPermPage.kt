/*
 * Shows a scrolling screen that asks the user to turn on notifications, with two request buttons
 * placed around four illustrated example cards. NotiificationsPermPage keeps a remembered granted
 * flag and builds a permission helper. The helper's grant and deny callbacks re-check the system
 * permission, log the outcome through EventHelper and set that flag. The flag then relabels and
 * disables both buttons. Each button either asks through the helper or, when canAskForPermissions
 * is false, opens this app's page in system settings. NotifInfoCard draws a dashed-border card
 * with a caption and overlays a NotifItem, which renders a mock phone screen with a clock and one
 * sample notification.
 */
package level.game.utils

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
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
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import kotlin.Unit
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.data.EventHelper
import level.game.level_core.data.rememberPermissionHelper
import level.game.level_core.extensions.fadingEdge
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.ekdumLightGray
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelLightWhite
import level.game.level_core.ui.purple
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * canAskForPermissions chooses between the in-app request and the settings screen for both
 * buttons. onBack is invoked only by the back icon. eventHelper receives every click and
 * permission event logged here.
 */
@Composable
fun NotiificationsPermPage(
    canAskForPermissions: Boolean = true,
    onBack: () -> Unit = {},
    eventHelper: EventHelper,

){
    // Screen metrics and an optional typography come from levelContext(). When that typography is
    // null, the compact set is used for the header, description and button styles.
    val level = levelContext()
    val typography = level.typography ?: levelCompactTypography
    // Both heights are fractions of the screen height. For example, an 800dp screen gives a 184dp
    // phone height for each card and a 168dp header image.
    val intercardHeight = level.screenHeight*0.23f
    val headerHeight = level.screenHeight*0.21f
    // The gradient keeps full alpha over the top half and ramps to zero alpha at the bottom. It is
    // handed to fadingEdge for the header image below.
    val fadeBrush = Brush.verticalGradient(
        0.5f to Color.Red,
        1.0f to Color.Transparent
    )
    val context = LocalContext.current


    // Read once when the composable first enters composition. Afterwards it changes only inside
    // onPermissionsGranted. It drives the labels and enabled state of both buttons, so once it is
    // true both show the "on" text and stop responding.
    var isPermissionGranted by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        )}

    // The notification permission only exists from Android 13 on
    val perms = remember {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            emptyList()
        }
    }
    // Neither callback relies on the request result alone: each re-checks every permission in
    // perms before logging. With an empty perms list the loops do nothing, so no Allow or Deny
    // event is logged and the flag stays false. The grant callback still calls the event helper's
    // channel-creating method after its loop. The trailing empty lambda is passed as the helper's
    // last argument.
    val notificationPermissionHelper = rememberPermissionHelper(
        permissions = perms,
        onPermissionsGranted = {
            perms.forEach {
                // Only a permission the system now reports as granted sets the flag and logs an
                // Allow event, one event per granted permission.
                if (ActivityCompat.checkSelfPermission(
                        context,
                        it
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    isPermissionGranted= true
                    eventHelper.permissionEvent("Notification Permission","Notification",EventHelper.PermissionStatus.Allow)
                }
            }
            eventHelper.createClevertapNotificationChannel()
        },
        onPermissionsDenied = {
            perms.forEach {
                // Logs Deny only for permissions still reported as denied once the request has
                // finished.
                if (ActivityCompat.checkSelfPermission(
                        context,
                        it
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    eventHelper.permissionEvent("Notification Permission","Notification",EventHelper.PermissionStatus.Deny)

                }
            }
        }
    ) {}
    // gap is the side padding of the page and the top padding of each button and card. largeGap is
    // the page's top padding and the side padding of the heading. cardHeight is passed to each
    // card as imageSize.
    val gap = 20.dp
    val largeGap = 50.dp
    val cardHeight = 100.dp
    Box(modifier = Modifier.fillMaxSize().background(darkBackground)){
        // verticalScroll comes before the inset and padding modifiers, so the status bar padding,
        // the navigation bar padding and the 50dp top gap scroll away with the content instead of
        // staying fixed.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(start = gap, top = largeGap, end = gap, bottom = 30.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            // align(Alignment.Start) overrides the column's centered alignment for this icon only.
            // The clickable area is just the 18dp icon.
            Icon(
                painter = painterResource(id = R.drawable.back_btn_toolbar),
                contentDescription = "back arrow",
                modifier = Modifier
                    .size(18.dp)
                    .align(Alignment.Start)
                    .clickable { onBack() },

                tint = Color.White
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start ,
                verticalAlignment = Alignment.Top

            ) {
                // Offscreen compositing renders the image into its own layer first, so the
                // fadingEdge drawing with fadeBrush acts on this image before it is composited
                // over the dark background. FillBounds stretches the drawable to exactly 64% of
                // the row width by headerHeight, ignoring its aspect ratio.
                Image(
                    painter = painterResource(id = R.drawable.notif_page_header),
                    contentDescription ="header image",
                    modifier = Modifier
                        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                        .fadingEdge(fadeBrush)
                        .height(headerHeight)
                        .fillMaxWidth(0.64f),
                    contentScale = ContentScale.FillBounds,

                    )
                SpacerWidth20()
                // The title takes the width left after the image and the 20dp spacer. The top
                // padding pushes it down from the image's top edge.
                Text(
                    stringResource(id = R.string.notif_perm_title),
                    color = Color.White,
                    style = typography.displaySmall,
                    modifier= Modifier.padding(top = gap)
                )
            }

            // Two spacers stacked give a 30dp gap before the description.
            SpacerHeight20()
            SpacerHeight10()
            Text(
                stringResource(id = R.string.notif_page_desc),
                color = Color.White,
                style = typography.bodyMedium,
                modifier= Modifier.padding(horizontal = 25.dp),
                lineHeight = 18.sp,
                textAlign = TextAlign.Center
            )
            val txt = if(isPermissionGranted) {
                stringResource(R.string.notifications_are_On)
            }
            else{
                stringResource(R.string.turn_on_notif)
            }
            // Top button: it logs a click event first. It then either launches the in-app request
            // or, when asking is not allowed, sends the user to the app's details page in system
            // settings. Because enabled is !isPermissionGranted, neither path can run once the
            // flag is true.
            LevelButton(
                text = txt,
                modifier = Modifier
                    .padding(top = gap)
                    .fillMaxWidth(),
                onClick = {
                    eventHelper.buttonClickedEvent("Turn On Notifications","Notification Permission")
                    if(canAskForPermissions) {
                        notificationPermissionHelper.requestPermissions()
                    }else{
                        // The package URI built from this app's package name targets this app's
                        // own details page. Without it as intent data, the settings action has no
                        // app to show.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", context.packageName, null)
                        intent.data = uri
                        context.startActivity(intent)

                    }
                },
                style = typography.labelMedium,
                backgroundColor = purpleIconColor,
                border = BorderStroke(0.dp, Color.Transparent),
                enabled = !isPermissionGranted,
            )
            SpacerHeight30()
            // Uses a fixed 20sp bold font instead of a typography style. The wide side padding
            // narrows the heading so it wraps toward the center.
            Text(
                stringResource(R.string.but_why),
                color = Color.White,
                modifier = Modifier.padding(horizontal = largeGap),
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.bold)),
                textAlign = TextAlign.Center
            )
            SpacerHeight30()
            // The four cards alternate sides. The first and third put the mock phone at the bottom
            // end and a start-aligned caption at the start. The second and fourth mirror that. All
            // four get intercardHeight as the phone height and the compact typography, not the
            // context typography.
            NotifInfoCard(
                imageId = R.drawable.notif_img_1,
                text = stringResource(R.string.notif_perm_1),
                boxHeight = intercardHeight,
                imageSize = cardHeight,
                imageAlignment = Alignment.BottomEnd,
                textAlignment = Alignment.CenterStart,
                modifier = Modifier.padding(top = gap),
                textAlign = TextAlign.Start,
                typography = levelCompactTypography,
                date = "Tuesday, 23 June",
                notifTitle = stringResource(R.string.notif_1_title_1),
                notifDesc = stringResource(R.string.notif_1_desc_1),
                time = "09:41"
            )
            SpacerHeight20()
            // Mirrored layout: the phone sits at the bottom start and the caption is right-aligned
            // at the center end.
            NotifInfoCard(
                imageId = R.drawable.notif_img_2,
                text = stringResource(R.string.notif_perm_2),
                boxHeight = intercardHeight,
                imageSize = cardHeight,
                imageAlignment = Alignment.BottomStart,
                textAlignment = Alignment.CenterEnd,
                modifier = Modifier.padding(top = gap),
                textAlign = TextAlign.End,
                typography = levelCompactTypography,
                date = "Tuesday, 23 June",
                notifTitle = stringResource(R.string.notif_1_title_2),
                notifDesc = stringResource(R.string.notif_1_desc_2),
                time = "09:45"
            )
            SpacerHeight20()
            NotifInfoCard(
                imageId = R.drawable.notif_img_3,
                text = stringResource(R.string.notif_perm_3),
                boxHeight = intercardHeight,
                imageSize = cardHeight,
                imageAlignment = Alignment.BottomEnd,
                textAlignment = Alignment.CenterStart,
                modifier = Modifier.padding(top = gap),
                textAlign = TextAlign.Start,
                typography = levelCompactTypography,
                date = "Tuesday, 23 June",
                notifTitle = stringResource(R.string.notif_1_title_3),
                notifDesc = stringResource(R.string.notif_1_desc_3),
                time = "02:30"
            )
            SpacerHeight20()
            NotifInfoCard(
                imageId = R.drawable.notif_img_4,
                text = stringResource(R.string.notif_perm_4),
                boxHeight = intercardHeight,
                imageSize = cardHeight,
                imageAlignment = Alignment.BottomStart,
                textAlignment = Alignment.CenterEnd,
                modifier = Modifier.padding(top = gap),
                textAlign = TextAlign.End,
                typography = levelCompactTypography,
                date = "Tuesday, 23 June",
                notifTitle = stringResource(R.string.notif_1_title_4),
                notifDesc = stringResource(R.string.notif_1_desc_4),
                time = "22:30"
            )
            SpacerHeight20()
            // Same label rule as the top button, read from the same flag.
            val bottomTxt = if(isPermissionGranted) {
                stringResource(R.string.notifications_are_On)
            }
            else{
                stringResource(R.string.turn_on_notif)
            }
            // Behaves like the top button except that it sends no buttonClickedEvent, so click
            // events come only from the top button.
            LevelButton(
                text = bottomTxt,
                modifier = Modifier
                    .padding(top = gap)
                    .fillMaxWidth(),
                onClick = {
                    if(canAskForPermissions) {
                        notificationPermissionHelper.requestPermissions()
                    }else{
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", context.packageName, null)
                        intent.data = uri
                        context.startActivity(intent)

                    }
                },
                style = typography.labelMedium,
                backgroundColor = purpleIconColor,
                border = BorderStroke(0.dp, Color.Transparent),
                enabled = !isPermissionGranted,
            )
        }
    }
}

/**
 * Stacks a 150dp dashed card at the bottom of a full-width Box and overlays a NotifItem aligned to
 * imageAlignment. The outer Box takes the height of its taller child, so a phone taller than 150dp
 * rises above the card. For example, a 184dp boxHeight plus the caller's 20dp top padding makes
 * the Box 204dp tall. The phone then starts 20dp down and the card starts 54dp down, so the phone
 * stands 34dp above the dashed border.
 */
@Composable
private fun NotifInfoCard(
    imageId: Int,
    text: String,
    boxHeight: Dp,
    imageSize: Dp,
    imageAlignment: Alignment,
    textAlignment: Alignment,
    modifier: Modifier,
    textAlign: TextAlign,
    typography: Typography,
    date:String,
    notifTitle:String,
    notifDesc:String,
    time: String
) {
    // Dashes are 10px drawn and 10px blank, starting at phase 0. The 2f stroke width is also in
    // pixels, not dp.
    val dashPathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
    val stroke = Stroke(width = 2f, pathEffect = dashPathEffect)

    Box(modifier = Modifier.fillMaxWidth()) {

        // drawContent runs first, so the dashed outline is painted over the caption. drawRoundRect
        // with no size argument covers the whole 150dp box, with 20dp corners converted to pixels.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter) // Stick to bottom
                .fillMaxWidth()
                .height(150.dp)
                .drawWithContent {
                    drawContent()

                    // Dashed border around the card
                    drawRoundRect(
                        color = Color.White.copy(0.6f),
                        // Border color
                        cornerRadius = CornerRadius(20.dp.toPx()), // Keep corners rounded

                        style = stroke
                    )
                }
        ){

            // In the CenterEnd case an extra 10dp end padding is added before the shared padding,
            // giving 13dp at the end instead of 3dp. fillMaxWidth(0.3f) comes after the padding,
            // so it takes 30% of the width left inside it. For example, a 320dp card with the
            // caption at the start gets (320 − 21) × 0.3 ≈ 90dp of text width.
            Text(
                text = text,
                modifier = Modifier
                    .then(if (textAlignment == Alignment.CenterEnd) Modifier.padding(end = 10.dp) else Modifier)
                    .padding(start = 18.dp, end = 3.dp)
                    .fillMaxWidth(0.3f)
                    .align(textAlignment),
                color = Color.White,
                textAlign = textAlign,
                style = typography.bodyMedium
            )

        }
        // Heights under 100dp are replaced by a fixed 200dp, while 100dp and above pass through
        // unchanged. For example, a 400dp screen gives 92dp, so that phone is drawn 200dp tall.
        val notifHeight = if(boxHeight < 100.dp) 200.dp else boxHeight
        // The caller's modifier, with its top padding, comes first. Then the phone is nudged 5dp
        // toward its aligned side: right for BottomEnd, left otherwise. The 1dp drop pushes its
        // bottom just past the Box's bottom edge, over the dashed line. It spans 67% of the card
        // width, leaving the other side for the 30% caption.
        NotifItem(
            brainyImage = imageId,
            modifier = modifier.then(
                if(imageAlignment == Alignment.BottomEnd) Modifier.offset(x=5.dp) else Modifier.offset(x = (-5).dp)
            ).offset(y=1.dp).align(imageAlignment).fillMaxWidth(0.67f)   ,
            notifTitle = notifTitle,
            notifDesc = notifDesc,
            date = date,
            time = time,
            boxHeight = notifHeight
        )

    }

}

/**
 * Draws a purple mock phone screen of height boxHeight with only the top corners rounded, so its
 * square bottom sits on the card's lower edge. Inside, a row with two round icons around a clock
 * and date sits above a 100dp notification bubble. NotifInfoCard passes every parameter except
 * typography, which keeps its compact default.
 */
@Composable
private fun NotifItem(
    modifier: Modifier = Modifier.fillMaxWidth(),
    brainyImage: Int = R.drawable.widget_loading,
    time: String = "9:45",
    date: String = "Tuesday, 12th October",
    notifTitle: String = "Listen",
    notifDesc: String = "Listen to your favourite meditation",
    typography: Typography = levelCompactTypography,
    boxHeight: Dp = 300.dp,
) {

    val internalGap = 20.dp
    val internalMin = 10.dp
    val iconSize = 15.dp
    // background gets the same shape as clip, so the fill is rounded too. The clip after it
    // applies to the children, so any content taller than boxHeight is cut off at the bottom.
    Box(
        modifier = modifier
            .height(boxHeight)
            .background(
                purple,
                RoundedCornerShape(topStart = internalGap, topEnd = internalGap)
            ).clip(RoundedCornerShape(topStart = internalGap, topEnd = internalGap))
    ) {
        Column(
            modifier = Modifier.padding(vertical = internalGap).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(internalGap),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // spacedBy puts 20dp between the torch icon, the clock column and the camera icon.
            // Each icon is 15dp with 10dp padding on every side, so each circle is 35dp across.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(internalGap)) {
                // A half-transparent black circle behind the icon. The camera circle below repeats
                // this so the clock is framed symmetrically.
                Box(modifier = Modifier
                    .background(
                        Color.Black.copy(
                            alpha = 0.5f
                        ),
                        CircleShape
                    )
                    .clip(CircleShape)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.torch),
                        contentDescription = "torch icon",
                        modifier = Modifier
                            .padding(internalMin)
                            .size(iconSize),
                        tint = Color.White
                    )
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The large 40sp thin-font time over a 10sp date mimics a lock-screen clock.
                    Text(
                        text = time,
                        color = Color.White,
                        fontSize = 40.sp,
                        fontFamily = FontFamily(Font(R.font.thin))
                    )
                    Text(
                        text = date,
                        color = Color.White,
                        fontSize = 10.sp,
                        fontFamily = FontFamily(Font(R.font.medium))
                    )
                }
                Box(modifier = Modifier
                    .background(
                        Color.Black.copy(
                            alpha = 0.5f
                        ),
                        CircleShape
                    )
                    .clip(CircleShape)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.camera),
                        contentDescription = "camera icon",
                        modifier = Modifier
                            .padding(internalMin)
                            .size(iconSize),
                        tint = Color.White
                    )
                }
            }


            // Padding before clip insets the bubble 10dp from each side. The clip then rounds it
            // with a 15dp radius (iconSize reused), and the light background is painted inside
            // that shape. The bubble is a Box so the "now" label can overlay the row at its top
            // end.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .padding(horizontal = internalMin)
                    .clip(RoundedCornerShape(iconSize))
                    .background(levelLightWhite)
            ) {
                // 10dp of inner padding around a 50dp image, a 5dp spacer and the title and
                // description column, all vertically centered in the 100dp bubble.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = internalMin, vertical=internalMin)
                    ,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = brainyImage),
                        contentDescription = "brainy emoji",
                        modifier = Modifier.size(50.dp)
                    )
                    SpacerWidth5()
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A line height equal to the 10sp font size keeps the title tight. The
                        // description below uses 11sp, so its wrapped lines get slightly more
                        // room.
                        Text(
                            text = notifTitle,
                            color = Color(0xFF222222),
                            style = typography.bodyMedium.copy(
                                fontSize = 10.sp,
                                fontFamily = FontFamily(Font(R.font.bold)),
                                lineHeight = 10.sp
                            ),
                        )
                        SpacerHeight5()
                        Text(
                            text = notifDesc,
                            color = Color(0xFF3F3F3F),
                            style = typography.bodyMedium.copy(fontSize = 10.sp, lineHeight = 11.sp),
                            )
                    }
                }
                // Placed after the row inside the Box, so it draws on top, pinned 7dp down and
                // 10dp in from the top-right corner regardless of the row's content.
                Text(
                    text = "now",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(end = internalMin, top = 7.dp),
                    color = ekdumLightGray,
                    style = typography.bodySmall.copy(
                        fontSize = 10.sp,
                        fontFamily = FontFamily(Font(R.font.medium)),
                        lineHeight = 11.sp
                    ),
                )
            }
        }
    }
}
