/*
 * Holds three read-only Float values together in a single object, with no other behavior.
 */
package app.image.geometry

class FloatTriple(
    val first: Float,
    val second: Float,
    val third: Float
)
