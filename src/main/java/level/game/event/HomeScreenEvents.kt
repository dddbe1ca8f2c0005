/*
 * Sealed, so a when over HomeScreenEvents can cover every event without an else branch.
 */
package level.game.event

import level.game.feature_mind.presentation.screens.TagItem

sealed interface HomeScreenEvents {


    /**
     * Holds a lambda, so equality between instances compares the lambda references.
     */
    data class SaveOnboardingAnswers(val onSuccess: () -> Unit) : HomeScreenEvents


    data class OnStaggeredOptionSelected(val option: TagItem, val isSelected: Boolean) :
        HomeScreenEvents


    /**
     * As a data object, this event carries no payload.
     */
    data object LoadTagsAndQuestion : HomeScreenEvents

    data class ExpandableOptionSelected(
        val question: String,
        val optionSelected: String,
        val isMultiSelection: Boolean
    ) : HomeScreenEvents

    data class ResetJourney(val journeyId: String) : HomeScreenEvents
    data class OnCustomiseScreenChange(val customiseScreenNum: Int) : HomeScreenEvents

}
