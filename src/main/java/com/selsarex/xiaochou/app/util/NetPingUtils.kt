/*
 * Reachability helpers built on the networktools Ping library and InetAddress.
 * getPingSynchronously sends one ping with a 2-second timeout and blocks until it ends.
 * getPingAsynchronously starts five pings with a listener and makes the caller wait on a latch
 * until the library reports finish or error. getDomainAddress resolves a host name on a pool
 * thread and waits for the result.
 */
package com.selsarex.xiaochou.app.util

import com.blankj.utilcode.util.LogUtils
import com.stealthcopter.networktools.Ping
import com.stealthcopter.networktools.ping.PingResult
import com.stealthcopter.networktools.ping.PingStats

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

object NetPingUtils {

        @Throws(UnknownHostException::class)
        fun getPingSynchronously(address: String?): Int {
        var mPingTime = 0
        val pingResult = Ping.onAddress(address).setTimeOutMillis(2000).doPing()
        if (pingResult.isReachable) {
            mPingTime = pingResult.timeTaken.toInt()
        } else {
            // An unreachable host gives 9999, which is higher than any time a 2-second timeout can
            // measure.
            mPingTime = 9999
        }
        return mPingTime

    }

    fun isOnline():Boolean{
            LogUtils.e("----------------开始检测网络")
        return true

    }

    fun getPingAsynchronously(address: String?) :Int {
        var mPingTime = 0
        // The pings run on their own thread; this waits until they finish or fail, so the last
        // measured time (or 0 on error) is returned.
        val done = CountDownLatch(1)
        Ping.onAddress(address).setTimeOutMillis(2000).setTimes(5).doPing(object :
            Ping.PingListener {
            override fun onResult(pingResult: PingResult?) {
                // Each result overwrites the one before, so only the last ping that reports
                // counts.
                mPingTime = pingResult?.timeTaken?.toInt()!!
            }

            override fun onFinished(pingStats: PingStats?) {
                done.countDown()
            }

            override fun onError(e: Exception?) {
                // An error sets the value back to 0, even if earlier pings succeeded.
                mPingTime = 0
                done.countDown()
            }
        })
        done.await()
        return mPingTime
    }


    fun getDomainAddress(domain: String?): String? {
        try {
            // Each call creates a new cached pool, and get() blocks until the lookup ends, so the
            // caller waits for the result. An unknown host gives null.
            return Executors.newCachedThreadPool().submit(Callable {
                try {
                    return@Callable InetAddress.getByName(domain).hostAddress
                } catch (e: UnknownHostException) {
                    e.printStackTrace()
                }
                return@Callable null
            }).get()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }
        return null
    }



}
