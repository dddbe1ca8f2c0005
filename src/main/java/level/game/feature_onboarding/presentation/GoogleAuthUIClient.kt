/*
 * Wraps Google Sign-In for onboarding in two steps. signIn builds a client that asks for email and
 * an ID token, wraps its sign-in intent in an immutable PendingIntent, and returns that intent's
 * IntentSender for the caller to launch. When the activity returns, getSignInResultFromIntent
 * reads the account from the returned Intent and copies its fields into a SignInResult. Both steps
 * return null instead of throwing on failure.
 */
package level.game.feature_onboarding.presentation

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import java.util.concurrent.CancellationException
import level.game.feature_onboarding.domain.SignInResult

@Suppress("DEPRECATION")
class GoogleAuthUIClient(
    private val context: Context,
) {

    /**
     * Returns null if building the options or the PendingIntent throws. Request code 0 with
     * FLAG_UPDATE_CURRENT means repeated calls update one PendingIntent rather than creating new
     * ones.
     */
    private fun buildSignInClient(): PendingIntent? {
        return try {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build()
            val pendingIntent = PendingIntent.getActivity(
                context, 0,
                GoogleSignIn.getClient(context, gso).signInIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            pendingIntent
        } catch (e: Exception) {
            null
        }
    }

    fun signIn(): IntentSender? {
        return try {
            // Null here means buildSignInClient failed and nothing can be launched.
            return buildSignInClient()?.intentSender
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            null
        }
    }

    suspend fun getSignInResultFromIntent(data: Intent): SignInResult? {
        val account = try {
            // Reading result on an unsuccessful task throws, so a failed or cancelled sign-in
            // lands in the catch below.
            GoogleSignIn.getSignedInAccountFromIntent(data).result
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            null
        }
        account?.let {
            // Missing account fields become empty strings.
            return SignInResult(
                userName = account.displayName ?: "",
                idToken = account.idToken ?: "",
                email = account.email ?: "",
                photoUrl = account.photoUrl?.toString() ?: "",
                accountId = account.id ?: ""
            )
        }

        // Reached only when no account could be read from the Intent.
        return null
    }
}
