// Stand-in for CleverTap's push templates (com.clevertap.android:push-templates, not served): the served core SDK
// hands template pushes to this handler; it shows them with the core SDK's own plain notification renderer
// instead of the rich templates.
package com.clevertap.android.pushtemplates

import android.content.Context
import android.os.Bundle
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.interfaces.NotificationHandler
import com.clevertap.android.sdk.pushnotification.CoreNotificationRenderer
import com.clevertap.android.sdk.pushnotification.PushNotificationUtil

class PushTemplateNotificationHandler : NotificationHandler {
    override fun onMessageReceived(context: Context, message: Bundle, pushType: String): Boolean {
        val cleverTap = CleverTapAPI.getGlobalInstance(context, PushNotificationUtil.getAccountIdFromNotificationBundle(message))
            ?: return false
        cleverTap.renderPushNotificationOnCallerThread(CoreNotificationRenderer(), context, message)
        return true
    }

    override fun onNewToken(context: Context, token: String, pushType: String) = false
}
