package app.lantaren.control

// Forwards room results to a Kotlin lambda
open class CallbackAdapter(private val callback: (Int, String) -> Unit) :
    LantaRenCallbacks.Listener {

    /**
     * Passes code and message through unchanged, including non-zero failure codes.
     */
    override fun onResult(code: Int, msg: String) {
        callback.invoke(code, msg)
    }
}
