/*
 * Holds two read-only Int values together in a single object, with no other behavior.
 */
package app.image.geometry

class IntPair(
    val first: Int,
    val second: Int
)
