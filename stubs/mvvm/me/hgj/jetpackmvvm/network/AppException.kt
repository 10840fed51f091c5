// Stand-in for JetpackMvvm's AppException: a failed request, carrying the server's code and message or a framework Error.
package me.hgj.jetpackmvvm.network

class AppException(val errCode: Int, error: String?, errorLog: String? = "") : Exception(error) {
    val errorMsg: String = error ?: "请求失败，请稍后再试"
    val errorLog: String = errorLog ?: errorMsg

    constructor(error: Error, e: Throwable?) : this(error.key, error.value, e?.message)
}
