/*
 * Compile-time constants shared across the app: server base URLs, the WeChat app id, cache key
 * names and a browser package name.
 */
package com.selsarex.xiaochou.data.constant

/**
 * 描述　:项目地址都放这里
 */
object Constant {

    const val SERVER_URL_DEBUG = "http://server.example/app-api/"
    const val SERVER_URL_RELEASE = "http://server.example/app-api/"

    const val WECHAT_APPID  = "WECHAT_APP_ID_PLACEHOLDER"

    const val cache_app_list = "all_apps_list"
    const val cache_selected_app_list = "selected_apps_list"

    /** chrome包名 */
    const val chrome_packageName = "com.android.chrome"

}
