/*
 * A single callback with no arguments and no result, run when an action fires.
 */
package app.core.model

interface    ActionCallback {
    fun onAction()
}
