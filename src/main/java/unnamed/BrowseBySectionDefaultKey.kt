package unnamed

// Default content type: no item declares one.
internal object BrowseBySectionDefaultKey : Function1<Any?, Any?> {
    /**
     * The argument is ignored, so every item gets the same null type.
     */
    override fun invoke(item: Any?): Any? = null
}
