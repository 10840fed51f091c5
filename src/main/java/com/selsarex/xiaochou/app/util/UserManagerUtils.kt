/*
 * Reads the cached user from CacheUtil and turns its fields into yes/no checks and display strings
 * for VIP expiry, plan, lock and verification state. Each call reads the cache again, so results
 * follow whichever user is cached at that moment. initCacheSelectedAppList separately clears a
 * button flag when the cached selection list is missing or empty.
 */
package com.selsarex.xiaochou.app.util

import com.selsarex.xiaochou.data.bean.UserInfo
import me.hgj.jetpackmvvm.base.appContext
import java.util.ArrayList

/**
 * 描述　:用户状态管理
 */
object UserManagerUtils {

    //是否过期
    val isEndTime:Boolean
        get(){
            // The current time is in seconds, so endTime is compared as a seconds value. With no
            // user or no endTime it falls back to "0", which is before any current time, so the
            // result is true.
            var  currentStamp = System.currentTimeMillis()/1000
            val endTimeStamp = CacheUtil.getUser()?.endTime?:"0"
            return  endTimeStamp.toLong()<currentStamp
        }

    /**
     * 日期转换
     */
    fun getEndTimeByDateFormat(): String? {
        var  endTime = ""
        if (CacheUtil.isLogin()) {//用户已经登录
            val dateStamp = CacheUtil.getUser()?.endTime
            if (dateStamp.isNullOrEmpty()) {
                endTime = "VIP到期时间：--"
            } else {
                endTime = "VIP到期时间：" + DatetimeUtil.formatDate(dateStamp!!.toLong(), "yyyy-MM-dd HH:mm")
            }
        }else{
            endTime = "VIP到期时间：您还未登录哦~"
        }
        return endTime
    }


    /**
     * vip会员类型判断
     */
    fun getVipType(): String? {
        var  vipType = ""
        if (CacheUtil.isLogin()) {
            // Expiry is checked before the group id, so an expired user gets 已到期 whatever
            // moneygroupid holds. Any id other than "1" or "2", including null, falls to 试用中.
            if (isEndTime) {
               vipType = "已到期"
            }else{
                when(CacheUtil.getUser()?.moneygroupid){
                    "1" -> vipType = "普通套餐"
                    "2" -> vipType = "豪华套餐"
                    else -> vipType = "试用中"
                }
            }
        }
        return vipType
    }

    /**
     * 用户账户被锁定判断
     *  //'0'=>'未锁定',
    //'1'=>'被锁定',
     */
    fun isUserLocked() : Boolean{
        // False when no user is cached, because null never equals "1".
        return (CacheUtil.getUser()?.status) =="1"
    }

    /**
     * 会员是否到期
     * 到期状态 1：是
     */
    fun isVipTimeEnd() : Boolean{
        return "1" == CacheUtil.getUser()?.isExpired
    }

    /**
     * 用户实名认证状态
     * 实名认证状态 1：是 0：否
     */
    fun isUserVerified() : Boolean{
        return "1" == CacheUtil.getUser()?.certStatus
    }

    /**
     * 检测缓存的选择实例列表数据 —— 缓存情况
     */
    fun initCacheSelectedAppList() {
        try {
            val selectedApps = ACache.get(appContext).getAsObject("selected_apps_list") as ArrayList<*>?
            if (selectedApps == null || selectedApps.size <= 0){
                CacheLibUtil.setCheckedAppBtn(false)
            }
        } catch (e: Exception) {
            CacheLibUtil.setCheckedAppBtn(false)
            e.printStackTrace()
        }
    }

}
