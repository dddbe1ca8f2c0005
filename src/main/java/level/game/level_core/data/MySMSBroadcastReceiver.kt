/*
 * Receives SMS User Consent broadcasts from Google Play services and passes the consent intent to
 * an activity result launcher, so the user can approve sharing one message. A caller first
 * registers a receiver with registerBroadcastReceiver, which attaches a listener that launches the
 * consent intent. The caller then calls smsOtpRetriever to start listening. onReceive routes each
 * broadcast's status to that listener. When the approved message text comes back through the
 * launcher's result, getOtpFromMessage takes a six-digit code out of it.
 */
package level.game.level_core.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import java.util.regex.Pattern

class MySMSBroadcastReceiver : BroadcastReceiver() {

    /**
     * Stays null until registerBroadcastReceiver sets it; while it is null, broadcasts are read
     * but nothing is notified.
     */
    private var smsReceiverListener: SmsReceiverListener? = null

    // BroadcastReceiver onReceive() method is called when we receive OTP from SMS
    override fun onReceive(context: Context?, intent: Intent?) {

        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras: Bundle? = intent.extras
            // A broadcast without a status is ignored, and neither callback fires.
            var status: Status? = extras?.getParcelable(SmsRetriever.EXTRA_STATUS)

            if(status != null) {
                when (status!!.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // On success this extra holds the consent screen's intent, not the message
                        // text; the text arrives only after the user approves in that screen.
                        val messageIntent: Intent? =
                            extras?.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
                        smsReceiverListener?.onSuccess(messageIntent)
                    }
                    // A timeout reports the same failure as any other non-success code.
                    CommonStatusCodes.TIMEOUT -> {
                        smsReceiverListener?.onFailure()
                    }
                    else -> {
                        smsReceiverListener?.onFailure()
                    }
                }
            }
        }
    }

    interface SmsReceiverListener {
        fun onSuccess(intent: Intent?)
        fun onFailure()
    }

    fun getOtpFromMessage(sms: String?): String? {
        // This will match any 6 digit number in the message
        val pattern = Pattern.compile("(|^)\\d{6}") // 6-digit number
        // A null message becomes an empty string, so there is no match and the method returns
        // null. find returns the first run of six digits, for example "code 1234567" gives
        // "123456".
        val matcher = pattern.matcher(sms ?: "")
        return if (matcher.find()) {
            matcher.group(0) // Match the 6-digit number
        } else null
    }

    fun registerBroadcastReceiver(
        context: Context,
        smsBroadcastReceiver: MySMSBroadcastReceiver,
        activityResultLauncher: ActivityResultLauncher<Intent>
    ) {

        // Launch the consent intent once the SMS has been retrieved
        try {
            // The listener is set on the receiver passed in, so that same object must be the one
            // registered below.
            smsBroadcastReceiver.smsReceiverListener = object : SmsReceiverListener {
                override fun onSuccess(intent: Intent?) {
                    intent?.let {
                        try {
                            activityResultLauncher.launch(it)
                        } catch (e: Exception) {

                        }
                    }
                }

                override fun onFailure() {

                }
            }
        } catch (e: Exception) {

        }

        // Register broadcast receiver to receive SMS
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // The SmsRetriever send permission limits which broadcasters reach this receiver, and the
        // exported flag lets the broadcast from Play services, a separate app, be delivered.
        ContextCompat.registerReceiver(
            context,
            smsBroadcastReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    fun smsOtpRetriever(context: Context) {
        val client = SmsRetriever.getClient(context)
        // A null sender accepts a message from any number; register the receiver first so the
        // resulting broadcast is not missed.
        client.startSmsUserConsent(null)
    }

    private inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = when {
        Build.VERSION.SDK_INT >= 33 -> getParcelable(key, T::class.java)
        else -> @Suppress("DEPRECATION") getParcelable(key) as? T
    }
}
