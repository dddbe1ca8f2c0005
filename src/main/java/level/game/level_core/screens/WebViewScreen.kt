package level.game.level_core.screens

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import java.net.URISyntaxException
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.data.EventHelper
import level.game.level_core.data.WebViewInterface
import level.game.level_core.firebase.FirebaseDynamicLinkNavigator
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.paymentPageBackgroundColor
import unnamed.levelContext

/**
 * The lint suppression goes with the JavaScript enabling below; pages can also call the object
 * registered under the name "Android".
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewScreen(
  eventHelper: EventHelper,
  navController: NavHostController,
  url: String = "https://blogs.example/blogs?source=app",
  title: String = "App Blogs",
  onBack: () -> Unit,
) {
  // Set to true in onPageStarted and back to false in onPageFinished, so it is true only while a
  // page load is running.
  var isLoading by remember {
    mutableStateOf(false)
  }

  val context = LocalContext.current
  val levelContext = levelContext()

  // This is not wrapped in remember, so a new instance is made on each recomposition, but only the
  // one present when the factory first ran is registered.
  val webInterface = WebViewInterface(context)
  // Updated only when a page starts, from the WebView's own history, so system back is intercepted
  // only once there is a page to return to.
  var canGoBack by remember { mutableStateOf(false) }
  // A plain local that is reset to null on each recomposition, which is why the update block below
  // stores the view again.
  var webView: WebView? = null
  val typography = levelContext.typography ?: levelCompactTypography

  // Remembered, so every intent link tapped on this screen goes through the same navigator
  // instance.
  val navigator = remember { FirebaseDynamicLinkNavigator() }
  // The page's site without "www.": its other hosts (www., links. ...) stay in the WebView
  val allowedHost = Uri.parse(url).host?.removePrefix("www.")

  // The navigator call runs in this scope because the WebView callback is not a coroutine.
  val coroutineScope = rememberCoroutineScope()

  // While this is disabled, back falls through to the next handler in line rather than stepping
  // back through the page history.
  BackHandler(enabled = canGoBack) {
    webView?.goBack()
  }

  Box(
    modifier =
      Modifier
        .fillMaxSize()
        .background(paymentPageBackgroundColor)
        .navigationBarsPadding(),
    contentAlignment = Alignment.TopStart,
  ) {

    LevelScaffoldWithoutFade(
      toolbarColor = darkBackground,
      title = {
        Text(
          modifier = Modifier,
          text = title.trim(),
          color = Color.White,
          style = typography.headlineSmall,
        )
      },
      titleColor = Color.White,
      backgroundColor = darkBackground,
      onBack = { onBack() },
      content = {
        AndroidView(
          modifier = Modifier.fillMaxSize(),
          factory = { context ->
            WebView(context).apply {
              layoutParams =
                ViewGroup.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT,
                )
              webViewClient =
                object : WebViewClient() {
                  override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                  ): Boolean {
                    // The nested name shadows the screen's url parameter, so from here on url
                    // means the requested link.
                    val url = request?.url.toString() ?: ""

                    if (url.startsWith("intent://")) {
                      try {
                        // Parsing can throw URISyntaxException, which skips the deep-link path and
                        // lets the link reach the host check below.
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        intent.setPackage("level.game")

                        // Launched without waiting, so true is returned at once and the WebView
                        // never loads the intent link itself.
                        coroutineScope.launch {
                          navigator.navigate(
                            eventHelper = eventHelper,
                            callDeeplinkAnalysis = {},
                            intent = intent,
                            navController = navController,
                            noDynamicLinkPresent = {},
                            isCurrentUserPremium = levelContext.isCurrentUserPremium().value,
                            isLoggedIn = true,
                            fromWebView = true,
                          )
                        }

                        return true
                      } catch (e: URISyntaxException) {
                        // Malformed intent URI: fall back to loading it in the WebView
                      }
                    }

                    val requestUri = request?.url
                    val host = requestUri?.host
                    // For example, with allowedHost "blogs.example", "links.blogs.example" passes
                    // the suffix check and stays here, while "other.example" or a null host is
                    // sent to an outside app.
                    if (requestUri != null && host != allowedHost && host?.endsWith(".$allowedHost") != true) {
                      try {
                        context.startActivity(
                          Intent(Intent.ACTION_VIEW, requestUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        )
                      } catch (e: ActivityNotFoundException) {
                        // No app can open this link
                      }
                      // Returns true even when no app can open the link, so the WebView does not
                      // load it either way.
                      return true
                    }

                    // Loads the link directly and returns false, the value that tells the WebView
                    // to carry on with the request itself as well.
                    view!!.loadUrl(url)
                    return false
                  }

                  override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    isLoading = true
                    // Read when a load begins, so the back state follows each new page.
                    canGoBack = view.canGoBack()
                  }

                  override fun onPageFinished(view: WebView, url: String) {
                    // Called when the page has completely finished loading
                    isLoading = false
                  }
                }

              // Turns on DOM storage, content access and file access together with JavaScript for
              // the loaded pages.
              settings.domStorageEnabled = true
              settings.allowContentAccess = true
              settings.allowFileAccess = true

              addJavascriptInterface(webInterface, "Android")
              settings.javaScriptEnabled = true // Enable JavaScript
              loadUrl(url) // Load the URL you want to display
              // Stores the view that the back handler calls goBack on.
              webView = this
            }
          },
          update = { webView = it },
        )
      },
    )

    // The fade depends only on isLoading, showing while a page load runs and hiding once it
    // finishes.
    AnimatedVisibility(
      visible = isLoading,
      enter = androidx.compose.animation.fadeIn(),
      exit = androidx.compose.animation.fadeOut(),
    ) {}
  }
}
