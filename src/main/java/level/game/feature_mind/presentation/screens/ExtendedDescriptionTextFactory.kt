/*
 * Creates a plain TextView for the Context it receives, a new one on each call, from a single
 * stateless object.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context
import android.widget.TextView

import kotlin.jvm.internal.Lambda

internal object ExtendedDescriptionTextFactory : Lambda<TextView>(1),
    (Context) -> TextView {
    override fun invoke(context: Context): TextView {
        return TextView(context)
    }
}
