/*
 * Screen inputs: typed email text and the Next button press.
 */
package level.game.feature_server_failure.events

sealed interface ServerFailureEvents {

    data class OnEmailChange(val emailId: String): ServerFailureEvents
    data object NextButtonClicked : ServerFailureEvents

}
