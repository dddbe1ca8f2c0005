/*
 * Lists the events the affirmation presentation layer handles as a sealed set. The
 * category-loading event carries a callback to run once categories load and a flag for choosing a
 * default affirmation.
 */
package level.game.feature_affirmation.presentation

import android.content.Context

sealed interface AffirmationEvents
{
    data class LoadAffirmationCategories(val context: Context,val categoriesLoaded:() -> Unit,
                                         val selectDefaultAffirmation: Boolean
    ): AffirmationEvents

    data class LoadUserData(val context: Context): AffirmationEvents

    data object OnAffirmationCompleted: AffirmationEvents

    data class OnCategorySelected(val context: Context,val category: String) : AffirmationEvents
}
