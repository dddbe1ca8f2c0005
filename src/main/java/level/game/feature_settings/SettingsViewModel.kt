/*
 * Manages the notification settings screen state and keeps it matched to the device permission,
 * the stored user record and the server. getData should run first so the state shows real values
 * instead of the defaults. toggleEmailNotification works out the new value from the current flag,
 * sends it to the server, saves it locally, and flips the state only after all of that succeeds.
 * The device toggle changes only the in-memory state.
 */
package level.game.feature_settings

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val userDataRepository: UserDataRepository,
    private val settingsRepository: SettingsRepository,
    private val jwtBuilder: JwtBuilder
) : ViewModel() {
    /**
     * Starts from the defaults until getData replaces both fields.
     */
    val settingsState = MutableStateFlow(SettingsState())

    fun getData(context: Context) {
        viewModelScope.launch {
            // Device notifications count as enabled only when the runtime permission is granted
            val isDeviceEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
                        PackageManager.PERMISSION_GRANTED
            } else {
                // Below API 33 no runtime permission exists, so the system setting is read.
                context.getSystemService(NotificationManager::class.java)
                    ?.areNotificationsEnabled() == true
            }
            // Takes only the first emission of the stored user, so later changes to the user are
            // not seen here.
            val user = userDataRepository.getData().first()
            // Any value other than 1, including 0, shows email notifications as off.
            val isPromotionEnabled = user.promotion_enabled == 1
            settingsState.update {
                it.copy(
                    isDeviceNotificationEnabled = isDeviceEnabled,
                    isEmailNotificationEnabled = isPromotionEnabled
                )
            }
        }
    }

    /**
     * Changes only the in-memory state; nothing here requests the permission or saves the choice.
     */
    fun toggleDeviceNotification(toggledTo: Boolean) {
        viewModelScope.launch {
            settingsState.update {
                it.copy(
                    isDeviceNotificationEnabled = toggledTo
                )
            }
        }
    }

    fun toggleEmailNotification() {
        viewModelScope.launch {
            // The value sent is the opposite of the current flag: if it is true now, 0 is sent; if
            // it is false, 1 is sent.
            val promotionMap = mapOf(
                "promotion_enabled" to if(!settingsState.value.isEmailNotificationEnabled) 1 else 0
            )
            try {
                val jwt = jwtBuilder.createJwt(promotionMap)
                settingsRepository.togglePromotionPreference(jwt)
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still cancels; any other failure
                // returns early and leaves both the state and the stored user unchanged.
                if (e is CancellationException) throw e
                return@launch
            }
            val user = userDataRepository.getData().first()
            // The new value is worked out the same way as the one sent, from the flag that has not
            // been flipped yet.
            val updatedUser = user.copy(
                promotion_enabled = if(!settingsState.value.isEmailNotificationEnabled) 1 else 0
            )
            userDataRepository.updateData(updatedUser)
            // The flag is flipped last, only after the server call and the local save have both
            // finished.
            settingsState.update {
                it.copy(
                    isEmailNotificationEnabled = !it.isEmailNotificationEnabled
                )
            }
        }
    }
}
