package level.game.feature_hall_of_fame.presentation

// No-op default action.
private fun ProfileScreenHeaderAction() {
    }
