/*
 * Content-type function that returns null for every item, including a null item.
 */
package unnamed

internal object TodayBannerDefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
