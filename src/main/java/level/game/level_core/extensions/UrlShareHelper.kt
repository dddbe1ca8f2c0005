/*
 * Builds short share links through Firebase Dynamic Links and hands them, sometimes with a cached
 * image, to the system share sheet. Link building packs a page name, referral code or activity
 * type and id into a long link, awaits its shortening, and then either shares the text or passes
 * it to a callback. Image shares write a bitmap with saveBitmapInCache into cacheDir/images and
 * expose that file through a FileProvider content URI, so the write must finish before the URI is
 * built. Two flows also post the short link, activity type and id as a JWT to the deep-link
 * analytics endpoint.
 */
package level.game.level_core.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Picture
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.tasks.await
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NewCommonApiService
import level.game.level_resources.R

/**
 * Holds the application context, which is why shareLink and shareBlogLink add
 * FLAG_ACTIVITY_NEW_TASK; several other methods take a context from the caller instead.
 */
class UrlShareHelper @Inject constructor(
    private val newCommonApiService: NewCommonApiService,
    @ApplicationContext private val context: Context,
    private val jwtBuilder: JwtBuilder,
    ) {


    /**
     * Shortens a link that carries openPage=pageName; await throws if shortening fails, leaving
     * the caller to catch it.
     */
    private suspend fun generateOpenPageLink(pageName:String): String {
        val longLink = Uri.parse("https://links.app.example/share/?link=http://app.example/api/app.php?openPage=$pageName&apn=level.game&ibi=level.your.mind&isi=YOUR_APP_STORE_ID&st=&sd=&si=")
        val shortLinkTask = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(longLink)
            .buildShortDynamicLink()
        return shortLinkTask.await().shortLink.toString()
    }
    /**
     * Opens a chooser for plain text from the application context, which has no task of its own
     * and so needs FLAG_ACTIVITY_NEW_TASK.
     */
    private fun shareLink(shortLink: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shortLink)
            type = "text/plain"
        }
        // A null title leaves the chooser with its default heading.
        val shareIntent = Intent.createChooser(sendIntent, null)
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(shareIntent)
    }
    fun createBitmapFromPicture(picture: Picture): Bitmap {
        val bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        // White is painted before the picture so transparent areas come out white in the ARGB_8888
        // bitmap; swapping the two draws would cover the picture.
        canvas.drawColor(Color.WHITE)
        canvas.drawPicture(picture)
        return bitmap
    }
    /**
     * Shares a group-meditation link keyed by roomId and userId; it returns at once, and the share
     * sheet opens later when shortening completes.
     */
    fun generateGroupMeditationLink(context: Context, title: String, roomId:String, userId:String) {
        val link = "https://www.app.example/"
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.parse(link))
            .setDomainUriPrefix("https://links.app.example/share")
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder()
                    .build()
            )
            .setIosParameters(
                DynamicLink.IosParameters.Builder("level.your.mind")
                    .build()
            ).buildDynamicLink()

        // The referral id joins roomId and userId with an underscore, e.g. room 42 and user 7 give
        // referalUserId=42_7; only the title is URL-encoded, and the rest of the text is inserted
        // as written.
        val longLink =
            "https://links.app.example/share/?link=http://app.example/api/app.php?referalUserId=$roomId" +
                    "_$userId&apn=${context.packageName}" +
                    "&ibi=level.your.mind&isi=YOUR_APP_STORE_ID&st=Hey! Let’s Meditate Together!" +
                    "&sd=Our tribe is joining in for the ${Uri.encode(title)} Meditation together. Click " +
                    "to join in with us!&si=https://cdn.app.example/referredImages/" +
                    "group_meditation.png"
        // The listener is bound to context as an Activity, so callers must pass an Activity, and
        // the listener is dropped when that Activity stops; on failure nothing is shared or
        // logged.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(Uri.parse(longLink))
            .buildShortDynamicLink()
            .addOnCompleteListener(context as Activity, OnCompleteListener<ShortDynamicLink> { task ->
                if (task.isSuccessful) {
                    shareLink(task.result.shortLink.toString())
                }
            })
    }

    /**
     * Shortens a link with sharableLink=14_referralCode and hands it to linkGenerated; any
     * failure, including one from await, is only logged, and linkGenerated is not called.
     */
    suspend fun generateReferralLink(referralCode:String, context: Context, linkGenerated:(String)->Unit) {
        try{
            val longLink =Uri.parse("https://links.app.example/share/?link=http://app.example/api/app.php?" +
                    "sharableLink=14_$referralCode&apn=${context.packageName}&ibi=level.your.mind&isi=YOUR_APP_STORE_ID&st=&sd=&si=")
            val shortLinkTask = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(longLink)
                .buildShortDynamicLink()
            val res = shortLinkTask.await().shortLink
            linkGenerated(res.toString())
        }catch (e:Exception){
            Log.i("Short Link", "$e")
        }
    }
    /**
     * Suspends until the short link is ready, posts analytics, then opens the share sheet.
     */
    suspend fun shareActivityLink(activityType:Int, category:String, activityId:String, isSeries:Boolean = false){
        val shareLinkTextDefault = ""
        val shareLinkTitleDefault = ""
        val shareLinkImageUrlDefault = ""
        val typeDefault = ""
        // Maps the activity constant to a link prefix: workout to Body; meditation, breath and
        // wisdom to Mind; music and sleep to their own names; anything else to an empty string.
        val type:String = when(activityType){
            ActivityConstants.ACTIVITY_WORKOUT -> {
                "Body"
            }
            ActivityConstants.ACTIVITY_MEDITATION,ActivityConstants.ACTIVITY_BREATH,ActivityConstants.ACTIVITY_WISDOM -> {
                "Mind"
            }
            ActivityConstants.ACTIVITY_MUSIC ->{
                "Music"
            }
            ActivityConstants.ACTIVITY_SLEEP ->{
                "Sleep"
            }
            else -> typeDefault
        }
        // Picks the preview title, text and image for each activity; category is the preview text
        // for every known type, and unknown types get empty values for all three.
        val (shareLinkTitle, shareLinkText, shareLinkImageUrl) = when(activityType){
            ActivityConstants.ACTIVITY_WORKOUT -> {
                Triple("Hey! You should try out this workout on Zen Orbit!", category,"https://cdn.app.example/referredImages/workout.png")
            }
            ActivityConstants.ACTIVITY_MEDITATION -> {
                Triple("Hey! You should try out this meditation on Zen Orbit!", category,"https://cdn.app.example/referredImages/meditation.png")
            }
            ActivityConstants.ACTIVITY_MUSIC ->{
                Triple("Hey! You should try out this music on Zen Orbit!", category,"https://cdn.app.example/referredImages/music.png")
            }
            ActivityConstants.ACTIVITY_BREATH ->{
                Triple("Hey! You should try out this breath work on Zen Orbit!", category,"https://res.cloudinary.com/demo-account/image/upload/v1675165770/App-data/Mind_Breathe_share_5.webp")
            }
            ActivityConstants.ACTIVITY_SLEEP ->{
                Triple("Hey! You should try out this story on Zen Orbit!", category,"https://cdn.app.example/referredImages/sleep.png")
            }
            ActivityConstants.ACTIVITY_WISDOM -> {
                Triple("Hey! You should try out this wisdom story on Zen Orbit!", category,"https://v3.cdn.app.example/wisdom%20share.webp")
            }
            else -> {
                Triple(shareLinkTitleDefault,shareLinkTextDefault, shareLinkImageUrlDefault)
            }
        }
        // E.g. a meditation with isSeries gives MindSeries, so the link carries
        // sharableLink=MindSeries_<activityId>; an unknown type gives _<activityId>, or
        // Series_<activityId> for a series.
        var currentType=type
        if (isSeries)
            currentType = "${currentType}Series"
        val link = "https://www.app.example/"
        val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(link))
                .setDomainUriPrefix("https://links.app.example/share")
                .setAndroidParameters(
                    DynamicLink.AndroidParameters.Builder()
                        .build()
                )
                .setIosParameters(
                    DynamicLink.IosParameters.Builder("level.your.mind")
                        .build()
                ).buildDynamicLink()

            // Title and text are URL-encoded for the st and sd parameters; the image URL and
            // activityId are inserted as they are.
            val longLink =
                "https://links.app.example/share/?link=http://app.example/api/app.php?sharableLink=${currentType}_$activityId&apn=${context.packageName}" +
                        "&ibi=level.your.mind&isi=YOUR_APP_STORE_ID&st=${Uri.encode(shareLinkTitle)}&sd=${Uri.encode(shareLinkText)}&si=$shareLinkImageUrl"
            val shortLinkTask = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(longLink))
                .buildShortDynamicLink()

            // No try surrounds this call, so a failed shortening throws to the caller and no share
            // sheet opens.
            val uri = shortLinkTask.await().shortLink
            val dataMap = mapOf("deep_link" to uri.toString(), "activity_type" to activityType, "activity_id" to activityId)
            // The analytics call runs before the share sheet opens. Its failures are logged so the
            // chooser is still shown.
            try {
                // The map is signed into a JWT by jwtBuilder before posting; activity_type is the
                // raw Int passed in.
                val deepLinkDao = jwtBuilder.createJwt(dataMap)
                newCommonApiService.deepLinkAnalysis(deepLinkDao)
            } catch (e: Exception) {
                Log.i("Deep Link", "$e")
            }
            shareLink(uri.toString())
    }

    /**
     * Shares the blog text, which ends with blogUrl, together with a bundled banner image saved as
     * blog_image.png, a file separate from the image.png that the referral and bitmap shares
     * write.
     */
    suspend fun shareBlogLink(blogUrl:String, blogText:String, blogThumbnail:String){
        try {
            val myWebLink = blogUrl
            val shareText = "Explore our blogs packed with tips and tricks to boost your mental fitness and overall well-being. \n\n\uD83E\uDDD8\u200D\u2642\uFE0FImprove focus, manage stress, explore mindfulness and meditations at it's best. \n\n\uD83D\uDCF2 Plus, enhance your journey with guided meditations on the Zen Orbit app: $myWebLink"
            val shareImage = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.blog_banner
            )
            saveBitmapInCache(shareImage, context, "blog_image.png")
            // The path rebuilt here must match saveBitmapInCache's cacheDir/images/<name>, or
            // getUriForFile points at a missing or stale file.
            val imagePath = File(context.cacheDir, "images")
            val newFile = File(imagePath, "blog_image.png")
            // The authority must match the FileProvider registered in the manifest, and the
            // directory must be among its shared paths, or getUriForFile throws
            // IllegalArgumentException, which is caught below.
            val contentUri =
                FileProvider.getUriForFile(
                    context,
                    "level.game.provider",
                    newFile
                )
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            shareIntent.type = "image/*"
            // Lets the receiving app read the content URI without its own storage access.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val chooser = Intent.createChooser(shareIntent, "Share Blog")
            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(chooser)
        } catch (e: Exception) {
            Log.d("Error", e.message.toString())
            e.printStackTrace()
        }
    }
    /**
     * Shares the referral text and image, optionally through a single app. Because the analytics
     * post follows the chooser, a failed post is only printed after the share sheet is already up.
     */
    suspend fun shareReferralLink(context:Context, referralTextToShare:String, onSuccess:()->Unit, shareOnWhatsapp:Boolean, shortLink:String){
        try {
            val shareImage = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.referral_share
            )
            // Saved as image.png, the same name shareTextWithBitmap uses, so each call replaces
            // the previous image.
            saveBitmapInCache(shareImage, context, "image.png")
            val imagePath = File(context.cacheDir, "images")
            val newFile = File(imagePath, "image.png")
            val contentUri =
                FileProvider.getUriForFile(
                    context,
                    "level.game.provider",
                    newFile
                )
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, referralTextToShare)
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            shareIntent.type = "image/*"
            // setPackage limits the share to that single package instead of every app that accepts
            // images.
            if (shareOnWhatsapp){
                shareIntent.setPackage("com.whatsapp")
            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // onSuccess fires as soon as the intent is built, before the chooser appears and
            // whether or not a target is picked.
            onSuccess()
            context.startActivity(Intent.createChooser(shareIntent, "Refer to friend"))
            // activity_type 14 matches the 14_ prefix that generateReferralLink puts in
            // sharableLink; activity_id is empty for referrals.
            val dataMap = mapOf("deep_link" to shortLink, "activity_type" to 14, "activity_id" to "")
            val deepLinkDao = jwtBuilder.createJwt(dataMap)
            newCommonApiService.deepLinkAnalysis(deepLinkDao)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Shortens an openPage link for pageName and appends it to text after a colon and a blank
     * line, e.g. text Score gives Score: followed by a blank line and the link; any failure,
     * including shortening, is only printed.
     */
    suspend fun shareTextWithBitmap(text:String, context:Context, bitmap:Bitmap, pageName:String){
        try {
            val link = generateOpenPageLink(pageName)
            val shareText = "$text:\n\n$link"
            // Relies on the default file name, which is read back as image.png two lines below.
            saveBitmapInCache(bitmap, context)
            val imagePath = File(context.cacheDir, "images")
            val newFile = File(imagePath, "image.png")
            val contentUri =
                FileProvider.getUriForFile(
                    context,
                    "level.game.provider",
                    newFile
                )
            val intent = Intent()
            intent.putExtra(Intent.EXTRA_STREAM, contentUri)
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, shareText)
            intent.type = "image/*"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Started from the caller's context without FLAG_ACTIVITY_NEW_TASK, so context should
            // be an Activity, since starting from a non-Activity context without that flag throws.
            ContextCompat.startActivity(context, Intent.createChooser(intent, "Share with friends"), null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Writes bitmap as PNG to cacheDir/images/fileName, creating the folder when needed; the quality
 * value 100 has no effect on lossless PNG. Only IOException is caught and printed, so callers go
 * on to build a URI for the file even if writing failed.
 */
fun saveBitmapInCache(bitmap: Bitmap, context: Context, fileName: String = "image.png") {
    try {
        val cacheDir = File(context.cacheDir, "images")
        cacheDir.mkdirs()
        // Always overwrites the same file (image.png unless named), so only the latest bitmap is kept.
        val stream = FileOutputStream("$cacheDir/$fileName")
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        stream.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
}
