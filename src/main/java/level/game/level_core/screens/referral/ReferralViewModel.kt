/*
 * Drives the referral screen through one ReferralScreenState flow that the UI observes. Each
 * public method either edits that state directly or launches a coroutine in viewModelScope that
 * signs a request with JwtBuilder, calls ReferralRepository and copies a SUCCESS result into the
 * state; ERROR and LOADING leave the state as it was, except in onReferredByAdded. The stored user
 * is loaded once in init and kept in currentUser, which the stats, payment-history and sharing
 * methods read, so they rely on that load having finished. Payment details follow an edit, verify
 * and save cycle: edits reset a nullable validity flag to null, the verify methods set it, and
 * savePaymentDetails checks the flags before sending.
 */
package level.game.level_core.screens.referral

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.level_core.data.AccountPaymentDetails
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.ReferralRepository
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.domain.Validator
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status

@HiltViewModel
class ReferralViewModel @Inject constructor(
    private val jwtBuilder: JwtBuilder,
    private val referralRepository: ReferralRepository,
    private val userDataRepository: UserDataRepository,
    private val shareUrlShareHelper: UrlShareHelper
) : ViewModel() {
    /**
     * Every change goes through update with copy, so each edit replaces the whole immutable state
     * object instead of mutating it.
     */
    private val _referralScreenState = MutableStateFlow(ReferralScreenState())
    val referralScreenState: StateFlow<ReferralScreenState> = _referralScreenState.asStateFlow()
    /**
     * This is kept apart from the screen state. It holds a default User() until init replaces it
     * with the stored user, and onReferredByAdded changes and persists it.
     */
    val currentUser = MutableStateFlow(User())

    /**
     * These checks run both when saved account details are loaded and when the user presses a
     * verify action.
     */
    private val checkValidity = Validator()

    init {
        // Loads the stored user and builds the rewards web page URL for it
        viewModelScope.launch {
            // first() takes a single value from the stored-user flow and stops collecting, so
            // later changes to stored data are not reflected here.
            currentUser.update { userDataRepository.data.first() }
            val jwtForWebView = jwtBuilder.createJwt(mapOf(), encrypted = false)
            val referredBy = currentUser.value.referred_by ?: ""
            val isReferredUser = referredBy.isNotEmpty()
            Log.i("Referred User", "$referredBy $isReferredUser")
            // An empty referredBy is put in the URL as the literal text "null". This token is
            // built with encrypted = false, while the other calls here keep the default.
            _referralScreenState.update {
                it.copy(
                    isReferredUser = isReferredUser,
                    referredBy = referredBy,
                    urlToLoad = "https://invite-portal.example/rewards?token=${jwtForWebView}&isReferredUser=$isReferredUser&referredBy=${referredBy.ifEmpty { "null" }}",
                    currentUser = currentUser.value
                )
            }
        }
    }

    /**
     * Marks one referred premium user as claimed and opens the reward dialog. For example,
     * premiumUsers [A(userId "7", isClaimed 0), B(userId "9")] with claimReward("7") becomes
     * [A(isClaimed 1), B unchanged], and the totals are replaced by the server's values.
     */
    fun claimReward(userId: String) {
        viewModelScope.launch {
            val jwt = jwtBuilder.createJwt(mapOf("referred_user_id" to userId))
            val response = referralRepository.claimReward(jwt)
            when (response.status) {
                Status.SUCCESS -> {
                    // Only a response id of 1 counts as a granted claim; any other id leaves the
                    // state untouched.
                    if (response.data?.id == 1) {
                        _referralScreenState.update {
                            it.copy(
                                referralStats = it.referralStats.copy(
                                    premiumUsers = it.referralStats.premiumUsers.map { user ->
                                        if (user.userId == userId) {
                                            user.copy(isClaimed = 1)
                                        } else {
                                            user
                                        }
                                    },
                                    totalReward = response.data.totalReward,
                                    hasClaimableRewards = response.data.hasClaimableRewards,
                                    withdrawPending = response.data.withdrawPending
                                ),
                                showRewardDialog = true,
                                claimedReward = response.data.claimedReward
                            )
                        }
                    }
                }

                Status.ERROR -> {

                }

                Status.LOADING -> {

                }
                else -> {}
            }
        }
    }

    /**
     * The short link arrives through a callback from UrlShareHelper, so shortLink and
     * jwtForWebView are stored only when that callback runs. onReferralCodeShared and
     * saveDeepLinkAnalytics read that shortLink later.
     */
    fun generateReferralLink(context: Context) {
        viewModelScope.launch {
            val jwtForWebView = jwtBuilder.createJwt(mapOf())
            shareUrlShareHelper.generateReferralLink(
                currentUser.value.referal_code ?: "",
                context
            ) { shortLink ->
                _referralScreenState.update {
                    it.copy(
                        shortLink = shortLink,
                        jwtForWebView = jwtForWebView
                    )
                }
            }
            // The referral code shown on screen is read again from the stored user data here, not
            // from currentUser.
            val response = userDataRepository.data.first()
            _referralScreenState.update {
                it.copy(
                    referralCode = response.referal_code ?: ""
                )
            }
        }
    }

    /**
     * Fills the payment form with the account details saved on the server and checks each one at
     * once.
     */
    fun getAccountStats() {
        viewModelScope.launch {
            val jwt = jwtBuilder.createJwt(mapOf())
            val response = referralRepository.getAccountDetails(jwt)
            when (response.status) {
                Status.SUCCESS -> {
                    // A response with no account details falls back to a default
                    // AccountPaymentDetails(), so the fields below always get values.
                    val details = response.data?.accountDetails ?: AccountPaymentDetails()
                    // An empty field gets null, meaning not checked, so the UI can tell a blank
                    // field from an invalid one. saveSecurely is true only when the server sends
                    // 1, and a missing unprocessedPayments becomes 0.
                    _referralScreenState.update {
                        it.copy(
                            upiId = details.upiId,
                            validUPI = if (details.upiId != "") checkValidity.isValidUPI(details.upiId) else null,
                            isValidIFSC = if (details.ifsc != "") checkValidity.isValidIFSC(details.ifsc) else null,
                            isValidAccountNumber = if (details.accountNumber != "") checkValidity.isValidAccountNumber(
                                details.accountNumber
                            ) else null,
                            isValidAccountName = if (details.accountName != "") checkValidity.isValidName(
                                details.accountName
                            ) else null,
                            ifsc = details.ifsc,
                            accountNumber = details.accountNumber,
                            accountUserName = details.accountName,
                            saveSecurely = response.data?.accountDetails?.saveSecurely == 1,
                            unprocessedPayments = response.data?.unprocessedPayments ?: 0
                        )
                    }
                }

                Status.ERROR -> {

                }

                Status.LOADING -> {

                }
                else -> {}
            }
        }
    }

    /**
     * Sends nothing when the user has no referral code. Both the check and the JWT read
     * currentUser at call time, so a call made before init has loaded the user sees the default
     * User().
     */
    fun getPaymentHistory() {
        if (currentUser.value.referal_code != null) {
            viewModelScope.launch {
                val jwt = jwtBuilder.createJwt(
                    mapOf(
                        "referral_code" to (currentUser.value.referal_code ?: "")
                    )
                )
                val response = referralRepository.getPaymentHistory(jwt)
                when (response.status) {
                    Status.SUCCESS -> {
                        _referralScreenState.update {
                            it.copy(
                                referralPaymentHistoryUsers = response.data?.users ?: listOf()
                            )
                        }
                    }

                    Status.ERROR -> {
                    }

                    Status.LOADING -> {
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * platform_type is sent as the string "1", not as a number.
     */
    fun getReferralFAQs() {
        viewModelScope.launch {
            val jwt = jwtBuilder.createJwt(mapOf("platform_type" to "1"))
            val response = referralRepository.getReferralFaq(jwt)
            when (response.status) {
                Status.SUCCESS -> {
                    _referralScreenState.update {
                        it.copy(
                            referralFaqResponse = response.data!!
                        )
                    }

                }

                Status.ERROR -> {
                }

                Status.LOADING -> {
                }
                else -> {}
            }
        }
    }

    /**
     * Replaces the whole referralStats object, including the premiumUsers list that claimReward
     * later edits one entry at a time. Like getPaymentHistory, it sends nothing when currentUser
     * has no referral code.
     */
    fun getReferralStats() {
        if (currentUser.value.referal_code != null) {
            viewModelScope.launch {
                val jwt = jwtBuilder.createJwt(
                    mapOf(
                        "referral_code" to (currentUser.value.referal_code ?: "")
                    )
                )
                val response = referralRepository.getReferralStats(jwt)
                when (response.status) {
                    Status.SUCCESS -> {
                        _referralScreenState.update {
                            it.copy(
                                referralStats = response.data!!
                            )
                        }
                    }

                    Status.ERROR -> {
                    }

                    Status.LOADING -> {
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Editing resets the validity flag to null so an earlier verdict does not stay attached to
     * changed text; verifyAccountNumber sets it again.
     */
    fun onAccountNumberChange(accountNumber: String) {
        checkValidity.isValidAccountNumber(accountNumber)
        _referralScreenState.update {
            it.copy(
                isValidAccountNumber = null,
                accountNumber = accountNumber
            )
        }
    }

    /**
     * The IFSC flag is reset to null on every edit and is set only by verifyIFSC.
     */
    fun onIFSCChanged(ifsc: String) {
        _referralScreenState.update {
            it.copy(
                isValidIFSC = null,
                ifsc = ifsc
            )
        }
    }

    /**
     * The name flag is reset to null on every edit and is set only by verifyName.
     */
    fun onNameChanged(nameInAccount: String) {
        checkValidity.isValidName(nameInAccount)
        _referralScreenState.update {
            it.copy(
                isValidAccountName = null,
                accountUserName = nameInAccount
            )
        }
    }

    /**
     * The message and the link both use the shortLink held in state, so generateReferralLink has
     * to have delivered one first; a null shortLink becomes empty text. code is a nullable value
     * inserted into a string template, so a missing code appears as the text null.
     */
    fun onReferralCodeShared(context: Context, shareOnWhatsapp: Boolean = false) {
        viewModelScope.launch {
            val code = currentUser.value.referal_code
            val shortLink = _referralScreenState.value.shortLink
            val message =
                "Hey! \nI’ve been using this app recently to improve my memory, focus, creativity, and sleep!  \n\n" +
                        "Trust me! It’s really good else I wouldn’t have shared it with you 😉, " +
                        "Use my code $code so we both get FREE premium " +
                        " if you download it in the next 48 hours!! 🎉\n " +
                        "\nGet it here: \n${shortLink ?: ""}"
            shareUrlShareHelper.shareReferralLink(
                context,
                message,
                {},
                shareOnWhatsapp,
                shortLink ?: ""
            )
        }
    }

    /**
     * Redeems a referral code entered by the user and reports the outcome through toastMessage.
     * Here success is an id equal to the string "1", unlike claimReward, which compares with the
     * number 1.
     */
    fun onReferredByAdded(referredBy: String, toastMessage: (String) -> Unit) {
        viewModelScope.launch {
            val jwt = jwtBuilder.createJwt(mapOf("referred_by" to referredBy))
            val response = referralRepository.addReferredBy(jwt)
            when (response.status) {
                Status.SUCCESS -> {
                    if (response.data?.id == "1") {
                        _referralScreenState.update {
                            it.copy(isReferredUser = true, referredBy = referredBy)
                        }

                        currentUser.update {
                            it.copy(referred_by = referredBy)
                        }
                        // Persisting the updated user means the next init reads referred_by from
                        // storage and builds the rewards page URL with it.
                        userDataRepository.updateData(currentUser.value)
                        toastMessage.invoke("Code redeemed successfully")
                    } else {
                        // A non-success id shows the server's message when there is one, otherwise
                        // a generic text.
                        toastMessage.invoke(response.data?.message ?: "Something went wrong")
                    }
                }

                Status.ERROR -> {
                    toastMessage.invoke("Something went wrong")
                }

                Status.LOADING -> {
                }
                else -> {}
            }
        }
    }

    /**
     * Typed text goes into referredBy, the same field that init and onReferredByAdded set, so it
     * holds the input until a redeem succeeds.
     */
    fun onRefferralCodeChanged(referralCode: String) {
        _referralScreenState.update {
            it.copy(
                referredBy = referralCode
            )
        }
    }

    /**
     * The index is stored as given, with no range check.
     */
    fun onTabChange(tabIndex: Int) {
        _referralScreenState.update {
            it.copy(
                selectedTab = tabIndex
            )
        }
    }

    fun onUPIChange(upiId: String) {
        _referralScreenState.update {
            it.copy(
                upiId = upiId,
                validUPI = null
            )
        }
    }

    /**
     * The callback gets the result before the state is updated, so the caller can react before the
     * UI recomposes with the new flag.
     */
    fun onVerifyUPIClicked(verified: (Boolean) -> Unit) {
        val isValid = checkValidity.isValidUPI(_referralScreenState.value.upiId)
        verified(isValid)
        _referralScreenState.update {
            it.copy(
                validUPI = isValid
            )
        }
    }

    /**
     * Sends the current shortLink, which is still null if no link has been generated, along with
     * an empty activity_id. The response is not read.
     */
    fun saveDeepLinkAnalytics() {
        viewModelScope.launch {
            val jwt = jwtBuilder.createJwt(
                mapOf(
                    "deep_link" to _referralScreenState.value.shortLink,
                    "activity_type" to "Referral",
                    "activity_id" to "",
                )
            )
            referralRepository.saveDeepLinkAnalysis(jwt)
        }
    }

    /**
     * && binds tighter than ||, so a UPI flag of true is enough on its own; otherwise all three
     * bank flags must be true. A null flag, meaning unchecked, counts as failing.
     */
    fun savePaymentDetails() {
        // Either a verified UPI id or a fully verified bank account is required
        if (_referralScreenState.value.validUPI == true || _referralScreenState.value.isValidAccountNumber == true && _referralScreenState.value.isValidIFSC == true && _referralScreenState.value.isValidAccountName == true) {
            viewModelScope.launch {
                val jwt = jwtBuilder.createJwt(
                    mapOf(
                        "upi_id" to _referralScreenState.value.upiId,
                        "ifsc" to _referralScreenState.value.ifsc,
                        "account_number" to _referralScreenState.value.accountNumber,
                        "account_name" to _referralScreenState.value.accountUserName,
                        "save_details" to if (_referralScreenState.value.saveSecurely) 1 else 0
                    )
                )
                // Both the UPI id and the bank fields are sent whichever one passed, along with
                // save_details as 1 or 0.
                val response = referralRepository.addAccountDetails(jwt)
                when (response.status) {
                    Status.SUCCESS -> {
                        // A successful save adds one to the local count of unprocessed payments
                        // rather than fetching the count again.
                        _referralScreenState.update {
                            it.copy(
                                unprocessedPayments = _referralScreenState.value.unprocessedPayments + 1
                            )
                        }
                    }

                    Status.ERROR -> {

                    }

                    Status.LOADING -> {}
                    else -> {}
                }
            }
        }
    }

    /**
     * Closes the dialog that claimReward opens, or shows it again.
     */
    fun toggleRewardDialog(visibility: Boolean) {
        _referralScreenState.update {
            it.copy(
                showRewardDialog = visibility
            )
        }
    }

    /**
     * Flips the choice that savePaymentDetails sends as save_details.
     */
    fun toggleSaveSecurely() {
        _referralScreenState.update {
            it.copy(
                saveSecurely = _referralScreenState.value.saveSecurely.not()
            )
        }
    }

    /**
     * The validator always runs, but an empty account number keeps the flag at null rather than
     * false, matching getAccountStats.
     */
    fun verifyAccountNumber() {
        val isValidAccountNumber =
            checkValidity.isValidAccountNumber(_referralScreenState.value.accountNumber)
        _referralScreenState.update {
            it.copy(
                isValidAccountNumber = if (_referralScreenState.value.accountNumber != "") isValidAccountNumber else null
            )
        }
    }

    /**
     * An empty IFSC keeps the flag at null, so savePaymentDetails still treats the bank details as
     * unverified.
     */
    fun verifyIFSC() {
        val isValidIFSC = checkValidity.isValidIFSC(_referralScreenState.value.ifsc)
        _referralScreenState.update {
            it.copy(
                isValidIFSC = if (_referralScreenState.value.ifsc != "") isValidIFSC else null
            )
        }
    }

    /**
     * An empty name keeps the flag at null; only non-empty text gets a true or false verdict.
     */
    fun verifyName() {
        val isValidName = checkValidity.isValidName(_referralScreenState.value.accountUserName)
        _referralScreenState.update {
            it.copy(
                isValidAccountName = if (_referralScreenState.value.accountUserName != "") isValidName else null
            )
        }
    }
}
