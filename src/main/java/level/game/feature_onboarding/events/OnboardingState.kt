/*
 * Holds every value of the onboarding flow in one data class: contact inputs with their validity
 * flags, OTP and session fields, profile details, questionnaire selections, tags and questions,
 * and screen and progress counters.
 */
package level.game.feature_onboarding.events

import level.game.ccp.data.CountryData
import level.game.feature_onboarding.domain.QuestionItem
import level.game.feature_onboarding.domain.TagItem
import level.game.feature_onboarding.presentation.OnbCompletionStatus
import level.game.level_core.components.DeferredDeeplinkType
import level.game.level_core.components.None

/**
 * Being a data class, a new state comes from copy(), which carries over each field not named. Only
 * loginType, ipChecked and errorToast are var, so they alone can also change in place on a shared
 * instance. The defaults set the starting values: progress 0.25f, CountryData.India,
 * OnbCompletionStatus.ONB_NOT_STARTED and deferredDeeplink None().
 */
data class OnboardingState (
    val isValidPhone : Boolean = false,
    val isValidEmail: Boolean = false,
    val isValidName: Boolean = false,
    val totalScreen: Int = 1,
    val customiseScreenNum: Int = 1,
    val countryCode : String ="",
    val phoneNumber : String = "",
    val emailId: String = "",
    val sessionId: String = "",
    var loginType: String = "email",
    var ipChecked: Boolean = false,
    val otp: String = "",
    val startCountDown: Boolean = true,
    val marketingApproved: Boolean = true,
    val termsAndCondition: Boolean = true,
    val name: String = "",
    val birthday: String = "",
    val gender: String = "Male",
    val referralCode: String = "",
    val avatarUrl: String = "",
    val showDatePicker: Boolean = false,
    val currProgress: Float = 0.25f,
    val selectionOption: Map<Int, List<String>> = mutableMapOf(),
    val currInfoPageNum: Int = 0,
    val selectedMeditationTypes: List<String> = listOf(),
    val selectedCountryData: CountryData = CountryData.India,
    val onOnbComplete: OnbCompletionStatus  = OnbCompletionStatus.ONB_NOT_STARTED,
    val onboardingTags: List<TagItem> = listOf(),
    val selectedOnboardingTags: List<TagItem> = listOf(),
    val onboardingQuestions: List<QuestionItem> = listOf(),
    val loading: Boolean = false,
    var errorToast: String = "",
    val isFromCourseAd: String = "",
    val deferredDeeplink: DeferredDeeplinkType = None(),
)
