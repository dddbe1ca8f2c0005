// Stand-in for AndroidX AppSearch's document annotations (androidx.appsearch:appsearch, not served). They mark the
// document class and its fields; the class's schema and conversion live in its generated $$__AppSearch__ factory.
package androidx.appsearch.annotation

@Target(AnnotationTarget.CLASS)
annotation class Document {
    @Target(AnnotationTarget.FIELD)
    annotation class Id

    @Target(AnnotationTarget.FIELD)
    annotation class Namespace

    @Target(AnnotationTarget.FIELD)
    annotation class Score

    @Target(AnnotationTarget.FIELD)
    annotation class CreationTimestampMillis

    @Target(AnnotationTarget.FIELD)
    annotation class StringProperty(val indexingType: Int, val tokenizerType: Int)

    @Target(AnnotationTarget.FIELD)
    annotation class DoubleProperty
}
