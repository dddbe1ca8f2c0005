package level.game.feature_today.presentation.viewmodels

private suspend fun TodayViewModel.loadData14() {
    refreshTrendingData()
}
