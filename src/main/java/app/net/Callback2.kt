/*
 * Declares a one-method callback that receives a single value of type T, which may be nullable.
 */
package app.net

interface Callback2<T : Any?> {
    fun accept(arg: T)
}
