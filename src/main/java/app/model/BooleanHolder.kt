/*
 * Wraps a single read-only Boolean value inside an ordinary class instance.
 */
package app.model

class BooleanHolder(val value: Boolean)
