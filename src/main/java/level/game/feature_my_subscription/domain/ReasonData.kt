/*
 * An empty payload type, with no fields, for cancel response data.
 */
package level.game.feature_my_subscription.domain

class ReasonData()
