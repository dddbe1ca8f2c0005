/*
 * Implements ApplyCouponRepo as an injectable class whose constructor receives a ResponseHandler
 * and an ApplyCouponService.
 */
package level.game.feature_payments.data

import javax.inject.Inject

import level.game.feature_payments.domain.ApplyCouponRepo
import level.game.level_core.networking.ResponseHandler

class ApplyCouponRepoImpl @Inject constructor(
    private val responseHandler: ResponseHandler,
    private val applyCouponService: ApplyCouponService
):ApplyCouponRepo{

}
