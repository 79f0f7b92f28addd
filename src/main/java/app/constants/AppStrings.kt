/*
 * Shared string constants: two user-facing error messages plus short status and build-type labels.
 */
package app.constants

class AppStrings {

    companion object {

        const val ERROR_TEXT_1 = "网络异常"//  "Netwrk abnormality"

        const val ERROR_TEXT_2 = "解析错误"//  "Parsing error"

        const val OK = "ok"
        const val FAIL = "fail"
        const val DEBUG = "debug"
        const val RELEASE = "release"
        const val PRE = "pre"
    }

}
