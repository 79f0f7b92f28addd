/*
 * Holds four read-only Double values together in a single object, with no other behavior.
 */
package app.image.geometry

class DoubleQuad(
    val first: Double,
    val second: Double,
    val third: Double,
    val fourth: Double
)
