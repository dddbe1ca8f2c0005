/*
 * Exposes native actions to JavaScript running in a WebView: one method starts the Play in-app
 * review flow, and the other accepts payment details.
 */
package level.game.level_core.data

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

class WebViewInterface(private val context: Context) {

    @JavascriptInterface
    fun showRatingPopUp() {
        val manager = ReviewManagerFactory.create(context)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        // The request is asynchronous, and if it fails no review is shown. Launching needs context
        // to be an Activity, or the cast throws.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(context as Activity, reviewInfo)
                flow.addOnCompleteListener { _ ->
                }
            }
        }
    }

    @JavascriptInterface
    fun updatePaymentEvent(amount: String, currency: String, itemID: String) {
    }
}
