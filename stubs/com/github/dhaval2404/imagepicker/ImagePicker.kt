// Stand-in for the ImagePicker library (com.github.dhaval2404:imagepicker, not served): createIntent hands back the
// system's "pick an image file" intent, which returns the chosen file or is cancelled. The size limits are taken
// and not applied: the system picker returns the file as it is.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent

class ImagePicker private constructor() {
    class Builder internal constructor() {
        fun compress(maxSizeKb: Int) = this

        fun maxResultSize(width: Int, height: Int) = this

        fun createIntent(onResult: (Intent) -> Unit) = onResult(
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        )
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = Builder()
    }
}
