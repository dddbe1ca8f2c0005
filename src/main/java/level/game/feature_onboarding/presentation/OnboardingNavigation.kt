package level.game.feature_onboarding.presentation

import android.app.Activity.RESULT_OK
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import level.game.feature_onboarding.BuildConfig
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.firebase.FirebaseDynamicLinkNavigator
import level.game.level_core.extensions.toLevelBackend
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import unnamed.levelContext

/**
 * Always answers through the callback, never by return value or exception. Every failure path
 * reports "Unknown", so callers always get a string.
 */
fun getCountryFromIP(callback: (String) -> Unit) {
    val client = OkHttpClient.Builder().toLevelBackend().build()
    val request = Request.Builder()
        .url("https://ipinfo.io/json")
        .build()
    // enqueue returns at once; the callback runs later on an OkHttp worker thread, not on the
    // caller's thread.
    FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // Network and connection errors are turned into "Unknown" instead of being passed on.
            callback("Unknown")
        }

        override fun onResponse(call: Call, response: Response) {
            // The body can be read only once, so it is kept in a local before parsing.
            val responseBody = response.body?.string()
            if (responseBody != null) {
                val country = try {
                    val json = JSONObject(responseBody)
                    // getString throws when "country" is missing or null; the catch maps that and
                    // malformed JSON to "Unknown".
                    json.getString("country")
                } catch (e: Exception) {
                    "Unknown"
                }
                callback(country)
            } else {
                callback("Unknown")
            }
        }
    })
}
/**
 * Every screen below scopes OnboardingViewModel to the OnboardingParent entry, so all screens
 * share one instance and see the same state. If the parent entry can't be found, the screen falls
 * back to its own instance and that sharing is lost.
 */
fun NavGraphBuilder.onboardingNavigation(eventHelper: EventHelper, navController: NavHostController, areOnboardingTagsSaved: Boolean) {
    navigation<Screens.OnboardingParent>(
        startDestination = Screens.OnbFirstInfoScreen
    ) {

        composable<Screens.OnbFirstInfoScreen> { backStackEntry ->
            // Share the view model with the parent graph's back stack entry when there is one
            val parentRoute = backStackEntry.destination.parent?.route
            val viewModel: OnboardingViewModel = if (parentRoute == null) {
                hiltViewModel<OnboardingViewModel>()
            } else {
                // Keyed on the entry so the parent lookup runs once per back stack entry, not on
                // every recomposition.
                val parentEntry = remember(backStackEntry) {
                    navController.getSafeBackStackEntry(parentRoute)
                }
                parentEntry
                    ?.let { hiltViewModel<OnboardingViewModel>(it) }
                    ?: hiltViewModel<OnboardingViewModel>()
            }

            val uiState by viewModel.onboardingState.collectAsState()

            LaunchedEffect(Unit) {
                // Reads the onboarding state once when the screen opens
                uiState
            }

            OnboardingInformationScreen(
                eventHelper = eventHelper,
                onBottomActionClicked = {
                    eventHelper.loginScreenLaunchEvent()
                    navController.navigate(Screens.OnbLoginOptions)
                },
            )
        }


        composable<Screens.OnbLoginOptions> { backStackEntry ->
            val parentRoute = backStackEntry.destination.parent?.route
            val viewModel: OnboardingViewModel = if (parentRoute == null) {
                hiltViewModel<OnboardingViewModel>()
            } else {
                val parentEntry = remember(backStackEntry) {
                    navController.getSafeBackStackEntry(parentRoute)
                }
                parentEntry
                    ?.let { hiltViewModel<OnboardingViewModel>(it) }
                    ?: hiltViewModel<OnboardingViewModel>()
            }
            val context = LocalContext.current
            val googleAuthUIClient = GoogleAuthUIClient(context = context)

            // The launcher is registered during composition, so it must exist before the click
            // handler can call launch.
            val launcher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartIntentSenderForResult(),
                onResult = { result ->
                    if (result.resultCode == RESULT_OK) {
                        viewModel.setEventTrigger(EventTrigger.OnboardingSignInButtonClicked)
                        // Runs in viewModelScope so the sign-in result is still handled if this
                        // screen leaves composition. A null intent ends the coroutine without
                        // calling onSignInResult.
                        viewModel.viewModelScope.launch {
                            val signInResult = googleAuthUIClient.signInWithIntent(
                                intent = result.data ?: return@launch
                            )
                            viewModel.onSignInResult(signInResult)
                        }
                    }
                }
            )


            val uiState by viewModel.onboardingState.collectAsState()

            OnboardingSignInOptionsScreen(
                eventHelper = eventHelper,
                onBackPressed = { navController.popBackStack() },
                onSignInResult = viewModel::onSignInResult,
                onSignInOptionClicked = { signInOption ->
                    viewModel.setEventTrigger(EventTrigger.OnboardingSignInButtonClicked)
                    if (signInOption == OnboardingSign.PhoneMail) {
                        // sendTo is written to the shared state before navigating, so the OTP
                        // screen reads the chosen channel from the same view model.
                        viewModel.updateOnboardingState { it.copy(sendTo = OnboardingSign.PhoneMail.value) }
                        navController.navigate(Screens.OnbVerifyOtpScreen)
                        eventHelper.EnteringLoginLevelEvent("PhoneAndMailClicked")
                    } else {
                        // If signIn() returns null, the lambda returns early. Nothing is launched
                        // and the GoogleLoginClicked event is not sent.
                        launcher.launch(
                            IntentSenderRequest
                                .Builder(
                                    googleAuthUIClient.signIn() ?: return@OnboardingSignInOptionsScreen
                                )
                                .build()
                        )
                        eventHelper.EnteringLoginLevelEvent("GoogleLoginClicked")
                    }
                },
                onboardingSignIn = uiState
            )


        }

        composable<Screens.OnbGoogleSignIn> { backStackEntry ->
            val parentRoute = backStackEntry.destination.parent?.route
            val viewModel: OnboardingViewModel = if (parentRoute == null) {
                hiltViewModel<OnboardingViewModel>()
            } else {
                val parentEntry = remember(backStackEntry) {
                    navController.getSafeBackStackEntry(parentRoute)
                }
                parentEntry
                    ?.let { hiltViewModel<OnboardingViewModel>(it) }
                    ?: hiltViewModel<OnboardingViewModel>()
            }

            val context = LocalContext.current
            val googleAuthUIClient = GoogleAuthUIClient(context = context)


            rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartIntentSenderForResult(),
                onResult = { result ->
                    if (result.resultCode == RESULT_OK) {
                        viewModel.setEventTrigger(EventTrigger.OnboardingSignInButtonClicked)
                        viewModel.viewModelScope.launch {
                            val signInResult = googleAuthUIClient.signInWithIntent(
                                intent = result.data ?: return@launch
                            )
                            viewModel.onSignInResult(signInResult)
                        }
                    }
                }
            )
        }
        composable<Screens.OnbVerifyOtpScreen> { backStackEntry ->
            val context = LocalContext.current
            val googleAuthUIClient = GoogleAuthUIClient(context = context)
            val parentRoute = backStackEntry.destination.parent?.route
            val viewModel: OnboardingViewModel = if (parentRoute == null) {
                hiltViewModel<OnboardingViewModel>()
            } else {
                val parentEntry = remember(backStackEntry) {
                    navController.getSafeBackStackEntry(parentRoute)
                }
                parentEntry
                    ?.let { hiltViewModel<OnboardingViewModel>(it) }
                    ?: hiltViewModel<OnboardingViewModel>()
            }

            val uiState by viewModel.onboardingState.collectAsState()

            val launcher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartIntentSenderForResult(),
                onResult = { result ->
                    if (result.resultCode == RESULT_OK) {
                        viewModel.setEventTrigger(EventTrigger.OnboardingSignInButtonClicked)
                        viewModel.viewModelScope.launch {
                            val signInResult = googleAuthUIClient.signInWithIntent(
                                intent = result.data ?: return@launch
                            )
                            viewModel.onSignInResult(signInResult)
                        }
                    }
                }
            )

            // The OTP is trimmed before checking. On failure the flow falls back to the Google
            // intent sign-in; a null signIn() skips that launch.
            OnboardingVerifyOtpScreen(
                onBackPressed = { navController.popBackStack() },
                signInWithPhone = { otp ->
                    onSignInWithPhone(
                        otp.trim(),
                        onSuccess = {
                            eventHelper.enteringEnterOtpEvent("OtpSuccess")
                            viewModel.getUserPersonalizedTagsData()
                            navController.navigate(Screens.PlayGraphParent) {
                                // Removing the OTP screen, inclusive, means back from the play
                                // graph does not return to it.
                                popUpTo(Screens.OnbVerifyOtpScreen) { inclusive = true }
                            }
                        },
                        onFailure = {
                            launcher.launch(
                                IntentSenderRequest
                                    .Builder(
                                        googleAuthUIClient.signIn() ?: return@onSignInWithPhone
                                    )
                                    .build()
                            )
                        }
                    )
                },
                onOtpChange = viewModel::onOtpChange,
                onboardingState = uiState
            )
        }


        composable<Screens.OnbUserDetailsScreen> { backStackEntry ->
            val parentRoute = backStackEntry.destination.parent?.route
            val viewModel: OnboardingViewModel = if (parentRoute == null) {
                hiltViewModel<OnboardingViewModel>()
            } else {
                val parentEntry = remember(backStackEntry) {
                    navController.getSafeBackStackEntry(parentRoute)
                }
                parentEntry
                    ?.let { hiltViewModel<OnboardingViewModel>(it) }
                    ?: hiltViewModel<OnboardingViewModel>()
            }

            val onboardingState by viewModel.onboardingState.collectAsState()
            val context = levelContext()
            val firebaseNavigator = remember { FirebaseDynamicLinkNavigator() }

            val coroutineScope = rememberCoroutineScope()

            OnboardingUserDetailsScreen(
                eventHelper = eventHelper,
                onUserDetailsChanged = viewModel::onUserDetailsChanged,
                onboardingUserDetails = onboardingState,
                createUserData = {
                    viewModel.getUserPersonalizedTagsData()
                    eventHelper.enteringStartPlayingOnboarding("Clicked")
                    coroutineScope.launch {
                        try {
                            // Both lookups run concurrently on the IO dispatcher, and awaitAll
                            // waits for both async blocks before moving on.
                            withContext(Dispatchers.IO) {
                                val deferredTasks = listOf(
                                    async {
                                        getCountryFromIP { country ->
                                            viewModel.onboardingState.value.country = country
                                        }
                                        getNation(context)?.let {
                                            viewModel.onboardingState.value.country = it
                                        }
                                    },
                                    async {
                                        firebaseNavigator.getRefferBy { refer ->
                                            if (!refer.isNullOrEmpty()) {
                                                // An empty or null referrer leaves any earlier value
                                                // untouched.
                                                viewModel.onboardingState.value.referrer = refer
                                            }
                                        }
                                    }
                                )

                                // Wait for all async operations to complete
                                deferredTasks.awaitAll()
                            }
                            // Reached only if neither task threw, so tag state is set after both
                            // blocks have returned.
                            viewModel.setTagState()
                        } catch (e: Exception) {
                            // Debug builds crash so the error is noticed; release builds only log
                            // it and go on.
                            logException(
                                e.message ?: "Error occurred during onboarding process",
                                shouldCrash = BuildConfig.DEBUG
                            )

                        } finally {
                            // Runs in finally, so profile creation and navigation happen even when
                            // the lookups fail. Navigation and the submit calls are switched back
                            // to the main thread.
                            withContext(Dispatchers.Main) {
                                viewModel.setEventTrigger(EventTrigger.OnboardingSubmission)
                                onboardingAnalytics(eventHelper, onboardingState)
                                viewModel.submitIntent(OnboardingIntent.CreateUserProfile)
                                navController.navigate(Screens.PlayGraphParent) {
                                    // Clearing the details screen, inclusive, keeps back
                                    // navigation from reopening onboarding after the profile is
                                    // submitted.
                                    popUpTo(Screens.OnbUserDetailsScreen) { inclusive = true }
                                }
                            }
                        }
                    }
                }
            )
        }

    }

}
