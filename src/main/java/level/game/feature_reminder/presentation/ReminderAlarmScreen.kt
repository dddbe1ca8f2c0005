/*
 * Draws a full-screen Compose alarm page showing the current date and time, the reminder label, an
 * optional message and three actions. The clock is read from the device when the screen composes,
 * formatted in English, and split into hour, minute and AM/PM pieces that fill the large boxes.
 * Snooze and Stop each send an explicit broadcast to ReminderNotificationBroadcastReceiver. That
 * broadcast carries the alarm id taken from alarmDetails, and then the screen finishes its hosting
 * activity. Start only calls the lambda the caller passes in, so what it launches is decided
 * outside this screen.
 */
package level.game.feature_reminder.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import level.game.feature_reminder.data.ReminderNotificationBroadcastReceiver
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.extensions.findActivity
import level.game.level_core.ui.ActivityCardBackgroundColor
import level.game.level_core.ui.DarkBackground
import level.game.level_core.ui.DarkPurple
import level.game.level_core.ui.ExploreWorkoutBackground
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_core.ui.LevelPlayerActiveTrackColor
import level.game.level_core.ui.PurpleIconColor
import level.game.level_resources.R

/**
 * Reads only the "ReminderAlarmID" key from alarmDetails. Label appears twice, as "<label> Alarm"
 * in the title and "Start <label>" on the main button, and an empty message hides the message
 * banner.
 */
@Composable
fun ReminderAlarmScreen(
    alarmDetails: Bundle? = Bundle(),
    label: String="lavel",
    message: String="sfsngoin",
    startActivity: () -> Unit = {}
) {
    // Taken once per composition and never refreshed by a timer, so the screen shows the moment it
    // was composed rather than a running clock.
    val time = LocalDateTime.now()
    // Pattern gives the full month name, the day number, a comma and the full weekday with no
    // space after the comma.
    val formatterDate =
        DateTimeFormatter.ofPattern("MMMM d,EEEE", Locale.ENGLISH)
    // Locale.ENGLISH keeps the marker as "AM" or "PM", so the space split in meridian below always
    // finds a second piece. "hh" is the 12-hour, zero-padded hour.
    val formatterTime =
        DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)
    // Recomputed on every recomposition, unlike the remembered parts derived below.
    val formattedDate = formatterDate.format(time)
    val formattedTime = formatterTime.format(time)
    val context = LocalContext.current
    // Hour, minute and AM/PM parts of the "hh:mm a" time
    val formattedHour by remember {
        derivedStateOf {
            if (formattedTime.split(":")[0].toInt() < 10) {
                formattedTime.split(":")[0].toString()
            } else {
                formattedTime.split(":")[0]
            }
        }
    }
    // Takes the text between the colon and the space, for example "05" from "07:05 PM", and keeps
    // its leading zero. Like the hour, it is fixed at first composition.
    val formattedMinute by remember {
        derivedStateOf {
            if (formattedTime.split(":")[1].split(" ")[0].toInt() in 1 until 10) {
                formattedTime.split(":")[1].split(" ")[0].toString()
            } else {
                formattedTime.split(":")[1].split(" ")[0]
            }
        }
    }
    // Second piece after splitting the minute part on the space, for example "PM" from "07:05 PM".
    val meridian by remember {
        derivedStateOf { formattedTime.split(":")[1].split(" ")[1] }
    }

    // BoxWithConstraints exposes the available height, which sizes the alarm-clock image further
    // down.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Full screen height, later divided by four. An 800.dp-tall screen gives a 200.dp clock
        // image.
        val onBoardingImageSize = maxHeight
        // Drawn first so it sits behind the column. FillBounds stretches it to the screen without
        // keeping its aspect ratio.
        Image(
            painter = painterResource(R.drawable.alarm_screen_backgorund),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            contentScale = ContentScale.FillBounds
        )
        // Children are spaced 20.dp apart, and status-bar padding keeps the date clear of the
        // system bar.
        Column(
            modifier = Modifier.statusBarsPadding().fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            SpacerHeight60()
            Text(
                text = formattedDate,
                color = Color.White,
                fontFamily = FontFamily(Font(R.font.bold)),
                fontSize = 20.sp
            )
            // The hour box and colon align by first baseline and the minute box and meridian by
            // last baseline, which overrides the row's centre alignment for those children.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Fixed 100.dp square, so the 65.sp hour text is centred inside it rather than
                // sizing it.
                Box(
                    modifier = Modifier
                        .size(100.dp)
                        .alignByBaseline()
                        .clip(RoundedCornerShape(20.dp))
                        .background(
                            color = LevelPlayerActiveTrackColor,
                            shape = RoundedCornerShape(20.dp)
                        )
                ) {
                    Text(
                        text = formattedHour,
                        color = Color.White,
                        fontFamily = FontFamily(Font(R.font.bold)),
                        fontSize = 65.sp,
                        modifier = Modifier.align(Alignment.Center).padding(3.dp)
                    )
                }
                Text(
                    text = ":",
                    color = Color.White,
                    fontFamily = FontFamily(Font(R.font.light)),
                    fontSize = 65.sp,
                    modifier = Modifier.alignByBaseline()
                )
                // Same 100.dp square as the hour box but in a different colour.
                Box(
                    modifier = Modifier
                        .size(100.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(
                            color = DarkPurple,
                            shape = RoundedCornerShape(20.dp)
                        )
                        .alignBy(LastBaseline)
                ) {
                    Text(
                        text = formattedMinute,
                        color = Color.White,
                        fontFamily = FontFamily(Font(R.font.bold)),
                        fontSize = 65.sp,
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
                // Uses the typography style instead of the 65.sp size, so AM/PM is smaller and
                // lines up on the digits' last baseline.
                Text(
                    text = meridian,
                    color = Color.White,
                    style = LevelCompactTypography.displayMedium,
                    modifier = Modifier.alignBy(LastBaseline)
                )
            }
            Text(
                text = "$label Alarm",
                color = Color.White,
                fontSize = 20.sp,
                style = LevelCompactTypography.titleSmall
            )
            // Any non-empty message, even whitespace only, shows the full-width banner; an empty
            // string omits it.
            if (!(message.length == 0)) {
                Box(
                    modifier = Modifier.fillMaxWidth().background(ActivityCardBackgroundColor),
                ) {
                    Text(
                        text = message,
                        color = Color.White,
                        fontSize = 20.sp,
                        modifier = Modifier.align(Alignment.Center)
                            .padding(vertical = 10.dp),
                        textAlign = TextAlign.Center,
                        style = LevelCompactTypography.bodyMedium
                    )
                }
            }
            // Clip and background both use CircleShape, so the padded clock image sits in a round
            // badge.
            Box(
                modifier = Modifier.clip(CircleShape)
                    .background(
                        ExploreWorkoutBackground,
                        shape = CircleShape
                    )
            ) {
                Image(
                    painter = painterResource(R.drawable.alarm_clock),
                    contentDescription = "alarm_clock",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(onBoardingImageSize / 4)
                )
            }
            // Fills the height left in the outer column so the action column can be pinned to the
            // bottom above the navigation bar.
            Box(modifier = Modifier.fillMaxHeight()) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding()
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.snooze),
                            contentDescription = "snooze_icon",
                            modifier = Modifier.size(30.dp),
                            tint = Color.White
                        )
                        // Only the text is clickable; the snooze icon next to it has no click
                        // handler.
                        Text(
                            text = "Snooze",
                            color = Color.White,
                            fontSize = 20.sp,
                            modifier = Modifier.clickable {
                                // The toast text is fixed here; the actual snooze handling belongs
                                // to whatever the receiver does with ActionSnoozeAlarm.
                                Toast.makeText(
                                    context,
                                    "Snoozed for 5 minutes",
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Explicit intent naming the receiver class, so the broadcast is
                                // delivered to that receiver.
                                val intent = Intent(
                                    context,
                                    ReminderNotificationBroadcastReceiver::class.java
                                )
                                // Action string the receiver must match to tell snooze apart from
                                // the stop action sent by the Stop button.
                                intent.action = "level.game.ActionSnoozeAlarm"
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED

                                // Bundle.getInt gives 0 when the key is missing, and a null
                                // alarmDetails makes the extra null, so the receiver gets no real
                                // id in either case.
                                intent.putExtra(
                                    "ReminderAlarmID",
                                    alarmDetails?.getInt("ReminderAlarmID")
                                )
                                // Sent before finishing, since the broadcast only needs the
                                // context and does not depend on the activity staying alive.
                                context.sendBroadcast(intent)
                                // findActivity walks the context to its activity. If none is found
                                // the broadcast is still sent but the screen stays open.
                                val activity = context.findActivity()
                                activity?.finish()
                            },
                            style = LevelCompactTypography.titleMedium
                        )
                    }
                    // Does not send any broadcast or finish the activity; the alarm's state after
                    // Start depends entirely on the passed startActivity lambda.
                    LevelButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        shape = RoundedCornerShape(20.dp),
                        onClick = startActivity,
                        backgroundColor = PurpleIconColor,
                        text = "Start $label",
                        textColor = Color.White,
                        textStyle = LevelCompactTypography.titleMedium,
                        border = BorderStroke(2.dp, Color.Transparent),
                    )
                    // Same steps as Snooze, with the ActionStopAlarm action and no toast: build
                    // the explicit intent, attach the alarm id, broadcast, then finish the
                    // activity if one is found.
                    LevelButton(
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(20.dp),
                        onClick = {
                            val intent = Intent(
                                context,
                                ReminderNotificationBroadcastReceiver::class.java
                            )
                            intent.action = "level.game.ActionStopAlarm"
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            intent.putExtra(
                                "ReminderAlarmID",
                                alarmDetails?.getInt("ReminderAlarmID")
                            )
                            context.sendBroadcast(intent)
                            val activity = context.findActivity()
                            activity?.finish()
                        },
                        backgroundColor = DarkBackground,
                        text = "Stop",
                        textColor = Color.White,
                        border = BorderStroke(2.dp, PurpleIconColor),
                        textStyle = LevelCompactTypography.titleMedium,
                    )
                }
            }
        }
    }
}
