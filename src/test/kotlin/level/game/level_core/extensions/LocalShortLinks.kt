package level.game.level_core.extensions

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.ShortDynamicLink
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Firebase Dynamic Links shortens a long link on Google's server through Play services, which Robolectric lacks
 * ("DynamicLinks.API is not available on this device"): a shortener on the device for the call UrlShareHelper makes
 * (createDynamicLink().setLongLink(long).buildShortDynamicLink()), giving the long link's domain prefix and a suffix
 * drawn from the long link (@Config(shadows = [LocalShortLinks::class], instrumentedPackages = [DYNAMIC_LINKS])).
 */
@Implements(DynamicLink.Builder::class)
class LocalShortLinks {
    companion object {
        const val DYNAMIC_LINKS = "com.google.firebase.dynamiclinks"
    }

    @RealObject
    private lateinit var builder: DynamicLink.Builder
    private var longLink: Uri? = null

    @Implementation
    fun setLongLink(longLink: Uri): DynamicLink.Builder {
        this.longLink = longLink
        return reflector(BuilderReflector::class.java, builder).setLongLink(longLink)
    }

    @Implementation
    fun buildShortDynamicLink(): Task<ShortDynamicLink> {
        val long = longLink ?: return Tasks.forException(IllegalArgumentException("no long link"))
        val prefix = long.buildUpon().clearQuery().fragment(null).build().toString().trimEnd('/')
        val short = Uri.parse("$prefix/" + Integer.toUnsignedString(long.toString().hashCode(), 36))
        return Tasks.forResult(object : ShortDynamicLink {
            override fun getShortLink() = short
            override fun getPreviewLink(): Uri = short.buildUpon().appendQueryParameter("d", "1").build()
            override fun getWarnings() = emptyList<ShortDynamicLink.Warning>()
        })
    }

    @ForType(DynamicLink.Builder::class)
    private interface BuilderReflector {
        @Direct
        fun setLongLink(longLink: Uri): DynamicLink.Builder
    }
}
