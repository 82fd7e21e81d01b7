package com.jalvelin.eelectreport.bean

/**
 * Holds a display name and icon resource id, both reassignable later.
 */
class IconBoxBean (name:String,iconId:Int) {
    var name:String=name
    var iconId:Int=iconId
}
