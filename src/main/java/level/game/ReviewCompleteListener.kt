/*
 * Handles the result of requesting review info by launching the in-app review flow for the
 * activity on success; on failure it does nothing.
 */
package level.game

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

class ReviewCompleteListener(private val manager: ReviewManager,private val activity: MainActivity) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            // task.result is read only after isSuccessful, because reading it from a failed task
            // throws.
            val reviewFlow = manager.launchReviewFlow(activity, task.result)
            reviewFlow.addOnCompleteListener { _ ->
                // Review flow finished; nothing further to do.
            }
        }
    }
}
