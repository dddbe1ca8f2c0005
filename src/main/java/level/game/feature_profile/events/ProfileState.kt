/*
 * Keeps the profile screen's state in one data class, covering the loaded user analytics,
 * appreciations, OTP contact verification, dialog visibility, field validity and a replaced
 * profile photo.
 */
package level.game.feature_profile.events

import android.net.Uri
import level.game.ccp.data.CountryData
import level.game.level_core.domain.ProfileAnalyticsResponse

/**
 * Every field has a default, so ProfileState() starts with no user details, India selected, the
 * pause dialog shown and the delete dialog hidden. Only verifyType and errorMsg are var; other
 * fields change only in a new instance, such as one made with copy.
 */
data class ProfileState(
    val userDetails: ProfileAnalyticsResponse? = null,
    val isUserAppreciatedByCurrentUser: Boolean = false,
    val usersAppreciationCount: Int = 0,
    val selectedReason: String = "",
    val loggedOut: Boolean = false,
    val onContactVerified: Boolean = false,
    var verifyType: String = "",
    val selectedCountryData: CountryData = CountryData.India,
    val otp: String = "",
    val startCountDown: Boolean = false,
    val sessionId: String = "",
    val pauseDialogVisible: Boolean = true,
    val deleteDialogVisible: Boolean = false,
    val isEmailValid: Boolean = false,
    val isPhoneValid: Boolean = false,
    val isNameValid: Boolean = false,
    var errorMsg: String = "",
    val isProfilePhotoChanged: Boolean = false,
    val changedProfilePictureUri: Uri? = null,
    val isLoading: Boolean = false
)
