/*
 * Supplies a new MaterialTextView for whatever Context it is given, and since it is a stateless
 * object one instance can serve every caller.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context

import com.google.android.material.textview.MaterialTextView

import kotlin.jvm.internal.Lambda

internal object CoachDetailsSectionSeriesTextFactory : Lambda<MaterialTextView>(1),
    (Context) -> MaterialTextView {
    override fun invoke(context: Context): MaterialTextView {
        return MaterialTextView(context)
    }
}
