// Stand-in for RxDownload4's Progress: bytes written so far out of the total.
package zlc.season.rxdownload4

class Progress(val downloadSize: Long, val totalSize: Long) {
    fun percent(): Double = if (totalSize <= 0) 0.0 else downloadSize * 100.0 / totalSize
}
