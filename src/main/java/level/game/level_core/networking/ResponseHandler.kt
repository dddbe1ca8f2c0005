/*
 * Turns the outcome of a network call into a Resource: an exception becomes an error with a short
 * message, and a result becomes success, or an error when it is null. In builds whose build type
 * does not contain "debug", HTTP failures and null results also launch a coroutine on the injected
 * scope. That coroutine reads the current user data, builds a report with the app version,
 * endpoint, method name and e-mail, and sends it through commonOfflineRepo with the caller's JWT.
 * The Resource is returned without waiting for that report.
 */
package level.game.level_core.networking

import android.content.Context
import java.net.SocketTimeoutException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import level.game.level_core.build_configs.BuildConfigFieldsProvider
import level.game.level_core.data.SendEmailAPIRequest
import level.game.level_core.data.UserDataRepository
import level.game.level_core.room.domain.CommonOfflineRepo
import retrofit2.HttpException

@Singleton
class ResponseHandler @Inject constructor(
    private val commonOfflineRepo: CommonOfflineRepo,
    private val context: Context,
    private val userDataRepository: UserDataRepository,
    private val scope : CoroutineScope = CoroutineScope(Dispatchers.IO),
    private val buildConfigFieldsProvider: BuildConfigFieldsProvider,
) {
    /**
     * Timeout, 401 and 404 get fixed text. Any other code, including the Int.MAX_VALUE used for
     * unknown exceptions, gives the generic message prefixed with the timeout code's number.
     */
    private fun getErrorMessage(code: Int): String {
        return when (code) {
            ErrorCodes.SocketTimeOut.code -> "Timeout"
            401 -> "Unauthorised"
            404 -> "Not found"
            else -> "${ErrorCodes.SocketTimeOut.code} Something went wrong"
        }
    }

    /**
     * Only HttpException triggers the e-mail report. A SocketTimeoutException maps to the timeout
     * message, and any other exception maps to the generic one.
     */
    fun <T> handleException(e: Exception, jwtToken: String, url: String, methodName: String): Resource<T> {
        return when (e) {

            is HttpException -> {
                // Outside debug builds, failed calls are reported by e-mail
                if(! buildConfigFieldsProvider.get().buildType.contains("debug", ignoreCase = true)){
                    scope.launch {

                        // first() suspends until the user data flow emits once, so the background
                        // report waits for stored user data rather than the caller doing so.
                        val userData =  userDataRepository.data.first()
                        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                        val versionName = packageInfo.versionName
                        var errorMessage = "$versionName  API Failed. \n\n Code \n\n Error Code ${e.code()}  Message: ${e.message}  Endpoint: \n\n $url   \n\n   \n\n Method Name: $methodName \n\n \n\n Email: ${userData.email}"

                        if(e.code()==469){
                            errorMessage = "user id empty hai sam hehe $errorMessage"
                        }

                        val emailAPIRequest = SendEmailAPIRequest("Level Api Failed Details", errorMessage)
                        commonOfflineRepo.sendApiFailedEmail(emailAPIRequest, jwtToken)

                    }
                }
                // Returned at once; the launched report may finish later or fail without affecting
                // this result.
                Resource.error(getErrorMessage(e.code()), null)
            }

            is SocketTimeoutException -> Resource.error(getErrorMessage(ErrorCodes.SocketTimeOut.code), null)

            else -> Resource.error(getErrorMessage(Int.MAX_VALUE), null)
        }
    }

    fun <T> handleSuccess(
        jwtToken: String,
        url: String,
        methodName: String,
        data: T?
        ): Resource<T> {
        // Any non-null value counts as success, including an empty list or string. Only null takes
        // the reporting branch.
        data?.let{
            return Resource.success(data)
        } ?: kotlin.run {

            // Outside debug builds, a null response is reported by e-mail
            if (!buildConfigFieldsProvider.get().buildType.contains("debug", ignoreCase = true)) {

                scope.launch {
                    val userData = userDataRepository.data.first()

                    val packageInfo =
                        context.packageManager.getPackageInfo(context.packageName, 0)
                    val versionName = packageInfo.versionName
                    val errorMessage =
                        "$versionName  API Failed. \n\n Code \n\n " +
                                "Message: Null data  Endpoint: \n\n $url   \n\n  \n\n " +
                                "Method Name: $methodName \n\n \n\n Email: ${userData.email}"


                    val emailAPIRequest = SendEmailAPIRequest("Level Api Failed Details", errorMessage)
                    commonOfflineRepo.sendApiFailedEmail(emailAPIRequest, jwtToken)
                }

            }

            return Resource.error("No data found", null)
        }
    }
}
