package com.lanlenor.libs.Bean

/**
 * One app of the more-apps list, as Gson reads it.
 */
class OtherAppBean {
    var name: String? = null
    var imageUrl: String? = null
    var downloadLink: String? = null
}
