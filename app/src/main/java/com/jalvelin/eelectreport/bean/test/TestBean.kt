package com.jalvelin.eelectreport.bean.test

/**
 * Data for one TestAdapter row: texts, card color, icon, completion flag.
 */
class TestBean(
    var name: String,
    var desc: String,
    var bgColor: Int,
    var iconId: Int,
    var isFinish: Boolean
)
