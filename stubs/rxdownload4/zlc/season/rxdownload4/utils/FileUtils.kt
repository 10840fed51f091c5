// Stand-in for RxDownload4's file-name helper: the last path segment of a URL.
package zlc.season.rxdownload4.utils

fun getFileNameFromUrl(url: String): String {
    val name = url.substringBefore('#').substringBefore('?').trimEnd('/').substringAfterLast('/')
    return if (name.isEmpty() || name.contains(':')) url.hashCode().toString() else name
}
