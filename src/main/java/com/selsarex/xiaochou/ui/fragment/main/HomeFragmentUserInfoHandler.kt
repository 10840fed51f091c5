/*
 * Caches a fetched user and publishes it to the shared user LiveData; setting value directly
 * requires being on the main thread.
 */
package com.selsarex.xiaochou.ui.fragment.main

import com.blankj.utilcode.util.LogUtils
import com.selsarex.xiaochou.app.ext.toJsonStr
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.data.bean.UserInfo

internal class HomeFragmentUserInfoHandler(private val fragment: HomeFragment) : (UserInfo) -> Unit {
    override fun invoke(user: UserInfo) {
        LogUtils.e("--------MainActivity-----getinfo${user.toJsonStr()}")
        CacheUtil.setUser(user)
        fragment.appViewModel.userinfo.value = user
    }
}
