package com.lanlenor.libs.Utils

/**
 * The library's constants: its preferences file and the kinds of request Api sends.
 */
object Constant {
    const val MY_PREF_NAME = "Cycling"

    enum class POST_TYPE {
        GET, POST, POST_WITH_IMAGE, DELETE
    }
}
