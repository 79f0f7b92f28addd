package app.util

/**
 * Fills the %s slots of an HTML text with [args], for Html.fromHtml.
 */
fun String.fmtSpannedHtml(vararg args: Any?): String {
    return String.format(this, *args)
}
