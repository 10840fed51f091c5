/*
 * Carries one list request's result to the UI: success and error text, refresh, empty and paging
 * flags, and the loaded items.
 */
package com.selsarex.xiaochou.network.callback

import java.util.ArrayList

data class ListDataUiState<T>(
    val isSuccess: Boolean,//网络请求是否成功
    val errMessage: String = "",
    val isRefresh: Boolean = false,//是否是刷新
    val isEmpty: Boolean = false,//数据是否为空
    val hasMore: Boolean = false,//是否有更多数据
    val isFirstEmpty: Boolean = false,//第一次请求是否为 空
    val listData: ArrayList<T> = ArrayList()//请求的数据
)
