/*
 * Builds the onboarding nested navigation graph and a helper that looks up the caller's country
 * over the network. Each destination resolves an OnboardingViewModel, scoped to the parent graph's
 * back stack entry when one is found, so the chosen channel, OTP and details carry from screen to
 * screen. Each destination collects that view model's state and hands it, with its event handler,
 * to a screen composable. Sign-in destinations register an intent-sender launcher whose results go
 * to GoogleSignInActivityResultHandler. Moves between screens go through OnboardingScreenNavigator
 * or OnboardingNavigationAction.
 */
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
 * Asks ipinfo.io for the caller's location and passes the "country" field to callback. The call is
 * asynchronous, so callback runs later on an OkHttp background thread rather than the main thread,
 * and callers must switch threads before touching UI.
 */
fun getCountryFromIP(callback: (String) -> Unit) {
    // A new client is built on each call, with whatever toLevelBackend sets on the builder.
    val client = OkHttpClient.Builder().toLevelBackend().build()
    val request = Request.Builder()
        .url("https://ipinfo.io/json")
        .build()
    // Enqueuing through FirebasePerfOkHttpClient lets Firebase Performance record the request
    // while OkHttp runs it; this function returns before any answer arrives.
    FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // Connection errors and timeouts are reported as "Unknown".
            callback("Unknown")
        }

        override fun onResponse(call: Call, response: Response) {
            // The status code is not checked, so an error page body is parsed like a normal one;
            // string() reads the whole body into memory.
            val responseBody = response.body?.string()
            if (responseBody != null) {
                // Malformed JSON or a missing "country" key throws and is caught, so a body like
                // {"city":"X"} yields "Unknown".
                val country = try {
                    val json = JSONObject(responseBody)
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
 * Registers the OnboardingParent graph; eventHelper and navController are captured by every
 * destination's handlers.
 */
fun NavGraphBuilder.onboardingNavigation(eventHelper: EventHelper, navController: NavHostController, areOnboardingTagsSaved: Boolean) {
    navigation<Screens.OnboardingParent>(
        startDestination = Screens.OnbFirstInfoScreen
    ) {

        composable<Screens.OnbFirstInfoScreen> { backStackEntry ->
            // Share the view model with the parent graph's back stack entry when there is one
            val parentRoute = backStackEntry.destination.parent?.route
            // Without a parent route, or when getSafeBackStackEntry finds no entry, the view model
            // is scoped to this destination alone, and its state is not shared with the other
            // onboarding screens.
            val viewModel: OnboardingViewModel = if (parentRoute == null) {
                hiltViewModel<OnboardingViewModel>()
            } else {
                // Keyed on backStackEntry so the back stack lookup runs once per entry, not on
                // every recomposition.
                val parentEntry = remember(backStackEntry) {
                    navController.getSafeBackStackEntry(parentRoute)
                }
                parentEntry
                    ?.let { hiltViewModel<OnboardingViewModel>(it) }
                    ?: hiltViewModel<OnboardingViewModel>()
            }

            // The by delegate reads the latest value each time uiState is used.
            val uiState by viewModel.getOnboardingState().collectAsState()

            LaunchedEffect(Unit) {
                // Reads the onboarding state once when the screen opens
                uiState
            }

            // The login-screen launch event is sent before navigating to the login options.
            OnboardingInformationScreen(
                eventHelper = eventHelper,
                onNavigate = {
                    eventHelper.loginScreenLaunchEvent()
                    navController.navigate(Screens.OnbLoginOptions)
                },
            )
        }


        // Offers the sign-in channels; Google sign-in results come back through the launcher
        // registered here.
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
            // Created again on every recomposition; the result handler and the navigator both get
            // this instance.
            val googleAuthUIClient = GoogleAuthUIClient(context = context)

            // Registered unconditionally during composition, as the activity result API requires,
            // so the launcher is ready before the user picks Google sign-in.
            val launcher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartIntentSenderForResult(),
                // A successful result is read in viewModelScope and handed to the view model.
                onResult = GoogleSignInActivityResultHandler(viewModel, googleAuthUIClient)
            )


            // Kept as a State rather than delegated, so the navigator gets the State object itself
            // and can read the current value when it runs, not the value from this composition.
            val state = viewModel.getOnboardingState().collectAsState()

            // The chosen channel (phone or e-mail) lives in the shared state, so the OTP screen
            // reads it from the same view model; Google sign-in is launched by the navigator.
            OnboardingSignInOptionsScreen(
                eventHelper = eventHelper,
                onBack = { navController.popBackStack() },
                onEvent = viewModel::onEvent,
                onNavigate = OnboardingScreenNavigator(eventHelper, viewModel, navController, state, googleAuthUIClient, launcher),
                state = state.value
            )


        }

        // Shows no screen content; it only resolves the shared view model and registers a result
        // launcher with the same handler as the other sign-in screens.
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
                onResult = GoogleSignInActivityResultHandler(viewModel, googleAuthUIClient)
            )
        }
        // The Google client and launcher are also registered here, so the navigator on this screen
        // has the same sign-in path as the login options screen.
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

            // Passed as a State to the navigator for the same reason as on the login options
            // screen.
            val uiState = viewModel.getOnboardingState().collectAsState()

            val launcher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartIntentSenderForResult(),
                onResult = GoogleSignInActivityResultHandler(viewModel, googleAuthUIClient)
            )

            // The screen sends the OTP and its checks through the view model; where the state then
            // leads (user details, or home for a returning user) goes through the navigator.
            OnboardingVerifyOtpScreen(
                onBack = { navController.popBackStack() },
                onNavigate = OnboardingScreenNavigator(eventHelper, viewModel, navController, uiState, googleAuthUIClient, launcher),
                onEvent = viewModel::onEvent,
                state = uiState.value
            )
        }


        // Last onboarding destination; it collects the user's details and hands off the exit from
        // onboarding.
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

            val onboardingState = viewModel.getOnboardingState().collectAsState()
            // The context here comes from levelContext(), not LocalContext, and goes to
            // OnboardingNavigationAction.
            val context = levelContext()
            // Remembered so one navigator instance survives recompositions of this entry.
            val firebaseNavigator = remember { FirebaseDynamicLinkNavigator() }

            // Coroutines started in this scope are cancelled when this destination leaves
            // composition.
            val coroutineScope = rememberCoroutineScope()

            // The details are saved by the view model; once the last customise screen is done,
            // OnboardingNavigationAction leaves onboarding (course, deferred deeplink or DFAD).
            OnboardingUserDetailsScreen(
                helper = eventHelper,
                onEvent = viewModel::onEvent,
                state = onboardingState.value,
                navigateToHome = OnboardingNavigationAction(
                    navController, coroutineScope, eventHelper, onboardingState, viewModel, context, firebaseNavigator
                )
            )
        }

    }

}
