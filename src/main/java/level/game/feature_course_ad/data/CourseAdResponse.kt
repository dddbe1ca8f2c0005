/*
 * Holds one parsed course advertisement: media links, rating, review and user counts as strings,
 * coach details, text lists, FAQs, an offer percentage and banner data.
 */
package level.game.feature_course_ad.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class CourseAdResponse(
    @SerializedName("heroImg")
    val imageUrl: String,
    val audioUrl: String,
    val title: String,
    val subtitle: String,
    val rating: String,
    val reviews: String,
    val users: String,
    val coachImg: String,
    val coachName: String,
    val contentSummary: List<String>,
    val contentInfo: List<String>,
    val coachInfo: List<String>,
    val activityList: CourseActivity,
    val learnings: CourseLearnings,
    val coachImgLg: String,
    val benefits: List<String>,
    val freeData: List<String>,
    @SerializedName("FAQ")
    val faqs: List<Faq>,
    val offerPercent: String,
    val coachTitle: String,
    @SerializedName("mobile")
    val bannerData: BannerData,
)
