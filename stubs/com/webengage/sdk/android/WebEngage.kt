// Stand-in for the WebEngage SDK (com.webengage:android-sdk, not served), an engagement and analytics service
// that is not rebuilt here: it keeps the key and the push registration id it is given and sends nothing.
package com.webengage.sdk.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

class WebEngageConfig private constructor(val webEngageKey: String?) {
    class Builder {
        private var webEngageKey: String? = null

        fun setWebEngageKey(key: String) = apply { webEngageKey = key }

        fun build() = WebEngageConfig(webEngageKey)
    }
}

/** Activity lifecycle hooks of the SDK: nothing to track without the service. */
class WebEngageActivityLifeCycleCallbacks(context: Context, config: WebEngageConfig) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

class WebEngage private constructor() {
    var registrationId: String? = null
        private set

    fun setRegistrationID(id: String) {
        registrationId = id
    }

    companion object {
        private val shared = WebEngage()

        @JvmStatic
        fun get() = shared
    }
}
