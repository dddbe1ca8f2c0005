/*
 * Closed set of account-detail events, each carrying either the edited field value or callbacks
 * the sender supplies.
 */
package level.game.feature_my_account.ui.events

import level.game.level_core.domain.CommonResponseOTP

/**
 * Being sealed, a `when` over these events can be exhaustive without an else branch, so adding a
 * subtype forces every such `when` to handle it.
 */
sealed interface MyAccountDetailEvents {
    data class OnNameChanged(val name: String) : MyAccountDetailEvents
    data class OnEmailChanged(val email: String) : MyAccountDetailEvents
    data class OnPhoneNumberChanged(val phoneNumber: String) : MyAccountDetailEvents
    data class OnImageUriChanged(val imageUri: String) : MyAccountDetailEvents
    data object OnSave : MyAccountDetailEvents
    /**
     * Data-class equality includes this lambda, which usually compares by reference.
     */
    data class OnPauseAccount(val onSuccess: () -> Unit) : MyAccountDetailEvents
    data class OnDeleteAccount(val onSuccess: () -> Unit) : MyAccountDetailEvents
    data class OnWrittenReasonChanged(val reason: String) : MyAccountDetailEvents
    data class OnSelectedDeleteReasonChanged(val reason: String) : MyAccountDetailEvents
    /**
     * Unlike the pause and delete callbacks, this one receives a CommonResponseOTP argument.
     */
    data class OnVerifyPhoneClicked(val onSuccess: (commonResponseOTP: CommonResponseOTP) -> Unit) : MyAccountDetailEvents
    data class OnVerifyEmailClicked(val onSuccess: (commonResponseOTP: CommonResponseOTP) -> Unit) : MyAccountDetailEvents

}
