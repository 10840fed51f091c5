// Stand-in for RxDownload4's download: fetches the task's URL with OkHttp into its file, emitting progress.
package zlc.season.rxdownload4

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import zlc.season.rxdownload4.task.Task

private val client = OkHttpClient()

fun Task.file(): File = File(savePath, saveName)

/** The body goes to a ".download" file first and is renamed over the target only when complete. */
fun Task.download(): Flowable<Progress> = Flowable.create<Progress>({ emitter ->
    val call = client.newCall(Request.Builder().url(url).build())
    // Takes no header, concurrency, range or validator options and always fetches the whole body
    // in one request, unlike RxDownload4's download, which accepts them.
    emitter.setCancellable { call.cancel() }
    call.execute().use { response ->
        if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
        val body = response.body ?: throw IOException("empty body for $url")
        val target = file()
        target.parentFile?.mkdirs()
        val tmp = File(target.path + ".download")
        val total = body.contentLength()
        var done = 0L
        emitter.onNext(Progress(0, total))
        body.byteStream().use { input ->
            tmp.outputStream().use { out ->
                val buf = ByteArray(8192)
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    out.write(buf, 0, n)
                    done += n
                    emitter.onNext(Progress(done, if (total > 0) total else done))
                }
            }
        }
        if (emitter.isCancelled) {
            tmp.delete()
            return@create
        }
        target.delete()
        if (!tmp.renameTo(target)) throw IOException("cannot move download to $target")
    }
    emitter.onComplete()
}, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
