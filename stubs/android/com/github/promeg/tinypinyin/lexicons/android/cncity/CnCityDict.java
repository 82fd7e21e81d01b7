// Stand-in for TinyPinyin's Android city lexicon (not served by Maven): hands on the served jar's Java
// city lexicon, which holds the same words.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

public final class CnCityDict {
    private CnCityDict() {
    }

    public static PinyinDict getInstance(Context context) {
        return com.github.promeg.tinypinyin.lexicons.java.cncity.CnCityDict.getInstance();
    }
}
