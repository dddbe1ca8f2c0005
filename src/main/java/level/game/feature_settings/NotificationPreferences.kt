/*
 * Renders the notification settings page as a LazyColumn whose two switches show
 * SettingsViewModel's settingsState. On first composition it logs a page visit and asks the view
 * model to load data with the current context. Each switch change first logs a click event with
 * "On" or "Off" and then calls the view model. The device switch also opens the system's
 * notification settings for this app, while the e-mail switch only toggles through the view model.
 */
package level.game.feature_settings

import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R

/**
 * Settings' notification page: device notifications (the system's app notification settings) and
 * promotional e-mails (saved on the server).
 */
@Composable
fun NotificationPreferences(eventHelper: EventHelper, backHandler: () -> Unit, viewModel: SettingsViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val state by viewModel.settingsState.collectAsState()
    // Keyed on Unit, so the visit event and getData run once each time the page enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        eventHelper.pageVisitEvent("Notification Preferences", "Settings")
        viewModel.getData(context)
    }
    // System back and the toolbar back icon both end in the same backHandler.
    BackHandler(onBack = backHandler)
    LazyColumn(Modifier.fillMaxSize().background(darkBackground).padding(20.dp)) {
        item(content = lambda2)
        item {
            Icon(painterResource(R.drawable.back_btn_toolbar), "Back", Modifier.bounceClick { backHandler() }, tint = Color.White)
        }
        item(content = lambda3)
        item {
            PreferenceRow("Device notifications", state.isDeviceNotificationEnabled) {
                eventHelper.buttonClickedEvent("Device Notifications", "Notification Preferences", if (it) "On" else "Off")
                viewModel.toggleDeviceNotification(it)
                // The user changes the real notification setting on the system screen;
                // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the context is not an
                // Activity.
                context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        item {
            PreferenceRow("Promotional e-mails", state.isEmailNotificationEnabled) {
                eventHelper.buttonClickedEvent("Email Notifications", "Notification Preferences", if (it) "On" else "Off")
                // toggleEmailNotification takes no argument, so the new value is decided inside
                // the view model, not by the switch's it.
                viewModel.toggleEmailNotification()
            }
        }
        item(content = lambda1)
    }
}

/**
 * A full-width row where weight(1f) gives the title all remaining space, which pushes the Switch
 * to the end, vertically centred.
 */
@Composable
private fun PreferenceRow(title: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), color = Color.White)
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
