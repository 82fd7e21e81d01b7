package com.jalvelin.eelectreport.bean.table

/**
 * One row of the school score table. subject may be null or empty; minCount is the rank of the
 * lowest score.
 */
class SchoolLineTableBean (year:Int,subject:String?,batch:String?,minScore:Int,minCount:Int){
    var year:Int=year
    var subject:String?=subject
    var batch:String?=batch
    var minScore:Int=minScore
    var minCount:Int=minCount
}
