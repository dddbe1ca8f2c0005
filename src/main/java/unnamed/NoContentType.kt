package unnamed

/**
 * Content-type function that returns null for every item, whatever its value.
 */
class NoContentType : Function1<Any?, Void?> {

    override fun invoke(item: Any?): Void? = null
}
