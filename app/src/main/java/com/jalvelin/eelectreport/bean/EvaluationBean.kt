package com.jalvelin.eelectreport.bean

/**
 * One test entry: Chinese and English names, a description and the drawable id of its background.
 */
class EvaluationBean (nameCh:String,nameEn:String,desc:String,bgId:Int) {
    var nameCh:String=nameCh
    var nameEn:String=nameEn
    var desc:String=desc
    var bgId:Int=bgId
}
