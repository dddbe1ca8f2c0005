/*
 * Requests streak commitment data for the current premium status.
 */
package level.game

fun MainActivity.loadStreakDataCommitment() {
    // The !! throws if the premium status is still null.
    rootViewModel.loadStreakDataCommitmentData(this, levelContext.userPremiumStatus.value!!)
}
