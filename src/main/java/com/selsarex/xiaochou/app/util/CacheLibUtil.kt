/*
 * Persists app-selection settings in the MMKV store with ID "jiasujingling": a boolean for the
 * select-app button and a JSON array of allowed package names.
 */
package com.selsarex.xiaochou.app.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

object CacheLibUtil {

    fun isCheckedSelectAppBtn(): Boolean {
        return MMKV.mmkvWithID("jiasujingling").decodeBool("btn_select_app", false)
    }

    fun setCheckedAppBtn(status: Boolean): Boolean {
        // Returns MMKV's result for the write.
        return MMKV.mmkvWithID("jiasujingling").encode("btn_select_app", status);
    }

    fun setAllowedAppPackageName(packageNameList: String) {
        MMKV.mmkvWithID("jiasujingling").encode("allowedAppsPackageName", packageNameList)
    }

    // List of string like this:
    //[\"com.tencent.mm\", \"com.tencent.mobileqq\"]
    fun getAllowedAppPackageName(): ArrayList<String> {
        val allowedAppPackageName =
            MMKV.mmkvWithID("jiasujingling").decodeString("allowedAppsPackageName")
        var packageNameList: ArrayList<String>

        // A missing or empty value yields a new empty list; otherwise Gson parses the string as a
        // JSON array of strings.
        if (!TextUtils.isEmpty(allowedAppPackageName)) {
            packageNameList =
                Gson().fromJson(allowedAppPackageName, object : TypeToken<ArrayList<String>>() {}.type)
        } else {
            packageNameList = ArrayList<String>()
        }
        return packageNameList;
    }
}
