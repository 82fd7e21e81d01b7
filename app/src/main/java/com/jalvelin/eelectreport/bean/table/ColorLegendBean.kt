package com.jalvelin.eelectreport.bean.table

/**
 * Pairs a legend label with its color int, both reassignable later.
 */
class ColorLegendBean (name:String,color:Int){
    var name:String=name
    var color:Int=color
}
