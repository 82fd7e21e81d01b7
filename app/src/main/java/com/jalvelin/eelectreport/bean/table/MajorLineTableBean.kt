package com.jalvelin.eelectreport.bean.table

/**
 * One row of the major score table: highest, average and lowest score and the number admitted.
 */
class MajorLineTableBean (major:String?,max:Int,avg:Int,min:Int,people:Int){
    var major:String?=major
    var max:Int=max
    var avg:Int=avg
    var min:Int=min
    var people:Int=people
}
