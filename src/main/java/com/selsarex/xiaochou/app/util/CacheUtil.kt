/*
 * Stores login state, settings and cached server data as key-value pairs in MMKV, turning objects
 * into JSON with Gson. It uses two stores. One is opened by the id held in Uuid, and the other by
 * the literal id "uuid", which holds channel, base info, version info, update flags and the
 * first-launch flag. Every accessor opens its store again on each call instead of keeping an
 * instance. Readers return a default when a key is absent, and the JSON readers treat an empty
 * string as "no value". That is how setUser(null) and setSelectLinesInfo(null) mark a cleared
 * entry.
 */
package com.selsarex.xiaochou.app.util

import android.annotation.SuppressLint
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.selsarex.xiaochou.data.bean.BaseInfoResponse
import com.selsarex.xiaochou.data.bean.ServersListResponse
import com.selsarex.xiaochou.data.bean.ServersSonResponse
import com.selsarex.xiaochou.data.bean.UserInfo
import com.selsarex.xiaochou.data.bean.VersionInfoResponse
import com.selsarex.xiaochou.network.NetworkApi
import me.hgj.jetpackmvvm.base.appContext

object CacheUtil {
    
    /**
     * Id of the main store; since it is a var, reassigning it moves every Uuid-based accessor to
     * another store, while the literal "uuid" accessors stay where they are.
     */
    var Uuid = "xiaochou"
    /**
     * Same text as the default getChannel returns when no channel has been saved.
     */
    var website = "website"
    var homesite = "homesite"
    var oldChannel = "1"
    /**
     * isVivoSingle is true only when the saved channel equals this string exactly, case included.
     */
    var vivo_single = "vivo-xiaomi"
    var Huawei = "Huawei"
    /** Kept across launches: the one-tap pre-verification runs once per install. */
    var oneTapLoginInit: Boolean
        get() = MMKV.mmkvWithID(Uuid).decodeBool("one_tap_login_init", false)
        set(value) { MMKV.mmkvWithID(Uuid).encode("one_tap_login_init", value) }
    /**
     * Held only in memory, unlike oneTapLoginInit, so it starts as false in each new process.
     */
    var oneTapLogin = false
    /**
     * Never returns null: with nothing stored, or after setUser(null) wrote "", a default UserInfo
     * comes back, so login state has to come from isLogin().
     */
    fun getUser(): UserInfo {
        val decodeString = MMKV.mmkvWithID(Uuid).decodeString("user")
        if (TextUtils.isEmpty(decodeString)){
            // 返回一个无数据的对象
            return UserInfo()
        }
        // If the stored text is malformed JSON, Gson's exception reaches the caller.
        return Gson().fromJson<UserInfo>(decodeString,UserInfo::class.java)
    }

    /** 判断渠道是否是vivoSingle */
    fun isVivoSingle(): Boolean{
        // With no saved channel, getChannel yields "website", so this is false.
        return vivo_single == getChannel()
    }

    /** 判断渠道是否是华为 */
    fun isHuawei(): Boolean{
        return Huawei == getChannel()
    }

    /**
     * The version string itself is the key, so each version has its own flag: after
     * setVersionUpdate("2.1"), getVersionUpdate("2.1") is false while getVersionUpdate("2.2") is
     * still true.
     */
    fun setVersionUpdate(version:String){
        MMKV.mmkvWithID("uuid").encode(version, false)
    }

    fun getVersionUpdate(version:String): Boolean{
        return MMKV.mmkvWithID("uuid").decodeBool(version, true)
    }

    /** 判断app是否已经连接成功*/
    fun isFirstConnect():Boolean{
        return MMKV.mmkvWithID(Uuid).decodeBool("first_connect",false)
    }
    /** 设置连接成功与否*/
    fun setIsFirstConnect(isConnect:Boolean){
        MMKV.mmkvWithID(Uuid).encode("first_connect",isConnect)
    }

    /** 清除用户信息 */
    fun clearUserInfo() {
        // setUser(null) also clears the login flag; the token, user_id and saved login name and
        // password are not touched by this method.
        setUser(null)
        setSelectLinesInfo(null)
        removeFavoritesServers()
        NetworkApi.INSTANCE.cookieJar.clear()
        ACache.get(appContext).clear()
    }

    fun setUserId(id:String){
        MMKV.mmkvWithID(Uuid).encode("user_id",id)
    }

    fun getUserId():String{
        return MMKV.mmkvWithID(Uuid).decodeString("user_id","0")
    }

    /**
     * The login flag and user JSON are written together, so isLogin() and getUser() stay in step;
     * a non-null user also updates user_id.
     */
    fun setUser(userResponse: com.selsarex.xiaochou.data.bean.UserInfo?) {
        val mmkv = MMKV.mmkvWithID(Uuid)
        if(userResponse == null){
            setIsLogin(false)
            mmkv.encode("user","")
        }else{
            setIsLogin(true)
            setUserId(userResponse.id)   // 保存用户id
            mmkv.encode("user", Gson().toJson(userResponse))
        }

    }

    fun setToken(token:String){
        MMKV.mmkvWithID(Uuid).encode("token",token)
    }

    /**
     * Like getUserId, this yields "0" when nothing was ever saved.
     */
    fun getToken():String{
        return MMKV.mmkvWithID(Uuid).decodeString("token","0")
    }

    fun removeBaseInfo(){
        MMKV.mmkvWithID("uuid").removeValueForKey("baseInfo")
    }

    fun  setBaseInfo(baseInfo: BaseInfoResponse?){
        // A null argument is stored as the JSON text "null", which getBaseInfo parses back to
        // null.
        MMKV.mmkvWithID("uuid").encode("baseInfo", Gson().toJson(baseInfo))
    }

    fun getBaseInfo():BaseInfoResponse?{
        val baseInfo = MMKV.mmkvWithID("uuid").decodeString("baseInfo")
        return if (TextUtils.isEmpty(baseInfo)){
            null
        }else{
            Gson().fromJson(baseInfo,BaseInfoResponse::class.java)
        }
    }

    fun setVersionInfo(versionInfo:VersionInfoResponse?){
        MMKV.mmkvWithID("uuid").encode("versionInfo", Gson().toJson(versionInfo))
    }

    fun getVersionInfo():VersionInfoResponse?{
        val versionInfoJson = MMKV.mmkvWithID("uuid").decodeString("versionInfo")
        return if (TextUtils.isEmpty(versionInfoJson)){
            null
        }else{
            Gson().fromJson(versionInfoJson,VersionInfoResponse::class.java)
        }
    }

    /**
     * Null writes an empty string, which clears the selected line.
     */
    fun  setSelectLinesInfo(lines: ServersSonResponse?){
        val mmkv = MMKV.mmkvWithID(Uuid)
        if(lines == null ){
            mmkv.encode("linesInfo","")
        }else{
            mmkv.encode("linesInfo", Gson().toJson(lines))
        }
    }
    fun isFirstIn():Boolean{
        // Defaults to true until setIsFirstIn(false) is called.
        return MMKV.mmkvWithID(Uuid).decodeBool("first_in",true)
    }
    fun setIsFirstIn(isFirstIn:Boolean){
        MMKV.mmkvWithID(Uuid).encode("first_in",isFirstIn)
    }
    fun isLogin():Boolean{
        return MMKV.mmkvWithID(Uuid).decodeBool("login",false)
    }
    fun setIsLogin(isLogin:Boolean){
        MMKV.mmkvWithID(Uuid).encode("login",isLogin)
    }

    /**
     * Kept in the "uuid" store under "first", separate from "first_in" in the Uuid store.
     */
    var isFirst: Boolean
        get() = MMKV.mmkvWithID("uuid").decodeBool("first", true)
        set(first) { MMKV.mmkvWithID("uuid").encode("first", first) }

    /** The device's own id, kept apart from the store id Uuid (hence the JVM names). */
    @get:JvmName("getDeviceUuid") @set:JvmName("setDeviceUuid")
    var uuid: String
        get() = MMKV.mmkvWithID("uuid").decodeString("uuid", "")
        set(value) { MMKV.mmkvWithID("uuid").encode("uuid", value) }

    fun isRegistered():Boolean{
        return MMKV.mmkvWithID(Uuid).decodeBool("registered",false)
    }

    fun    setIsRegistered(isRegister:Boolean){
        MMKV.mmkvWithID(Uuid).encode("registered",isRegister)
    }

    fun isShowRedCircle():Boolean{
        return MMKV.mmkvWithID(Uuid).decodeBool("showRedCircle",true)
    }

    fun    setShowRedCircle(isShow:Boolean){
        MMKV.mmkvWithID(Uuid).encode("showRedCircle",isShow)
    }
    /** 获取自动重连状态*/
    fun isAutoReconnecting(): Boolean {
        return MMKV.mmkvWithID(Uuid).decodeBool("auto_reconnecting",true)
    }

    /** 设置自动重连状态*/
    fun setAutoReconnecting(checked: Boolean): Boolean {
        // Returns MMKV's write-success flag, as the other Boolean setters do.
        return MMKV.mmkvWithID(Uuid).encode("auto_reconnecting",checked)
    }


    /** 获取UDP代理状态*/
    fun isProxyUdp():Boolean{
        return MMKV.mmkvWithID(Uuid).decodeBool("proxy_udp",true)
    }

    fun setProxyUdp(checked: Boolean): Boolean {
        return MMKV.mmkvWithID(Uuid).encode("proxy_udp",checked)
    }

    /** 获取网络锁状态*/
    fun isOpenNetworkLocked():Boolean{
        return MMKV.mmkvWithID(Uuid).decodeBool("network_lock",false)
    }

    /** 设置网络锁状态*/
    fun setNetworkLocked(checked: Boolean): Boolean {
        return MMKV.mmkvWithID(Uuid).encode("network_lock",checked)
    }

    /**DNS锁*/
    fun isOpenDnsLocked():Boolean{
        return MMKV.mmkvWithID(Uuid).decodeBool("dns_lock",false)
    }

    fun setDnsLocked(checked: Boolean): Boolean {
        return MMKV.mmkvWithID(Uuid).encode("dns_lock",checked)
    }


    /** 设置选择的模式 */
    fun setVpnMode(mode: String):Boolean{
        return MMKV.mmkvWithID(Uuid).encode("vpnMode",mode)
    }

    /** 获取选择的模式 */
    fun getVpnMode():String{
        // With no mode saved, the default "自动" is returned.
        return MMKV.mmkvWithID(Uuid).decodeString("vpnMode","自动")
    }


    fun isAllowedDiscuss(): Boolean{
        return MMKV.mmkvWithID(Uuid).decodeBool("allowed_discuss",true)
    }


    fun setAllowedDiscuss(checked: Boolean): Boolean{
        return MMKV.mmkvWithID(Uuid).encode("allowed_discuss",checked)
    }


    // 清除收藏的线路
    fun removeFavoritesServers(){
        // Deletes the key outright instead of writing an empty value.
        MMKV.mmkvWithID(Uuid).remove("favorites_servers")
    }

    fun getReconnectNum():Int{
        return MMKV.mmkvWithID(Uuid).decodeInt("reconnect_num",0)
    }

    fun setReconnectNum(num:Int){
        MMKV.mmkvWithID(Uuid).encode("reconnect_num",num)
    }

    /** 获取已存入的选择过的服务器*/
    @SuppressLint("SuspiciousIndentation")
    fun getSelectServersList(): ArrayList<ServersSonResponse>{
        // Parses whatever setSelectServersList stored as a JSON array of ServersSonResponse; a
        // missing or empty value gives a fresh empty list.
        val decodeString = MMKV.mmkvWithID(Uuid).decodeString("select_servers_list")
        if (!TextUtils.isEmpty(decodeString)) {
            return GsonUtils.fromJson<ArrayList<ServersSonResponse>>(decodeString, GsonUtils.getListType(ServersSonResponse::class.java))
        }
        return ArrayList()
    }

    /** 当开始连接设置已经选择过的服务器*/
    fun setSelectServersList(serversID:String){
        // The raw string is stored as is, so it must be that array's JSON for getSelectServersList
        // to read it.
        MMKV.mmkvWithID(Uuid).encode("select_servers_list",serversID)
    }

    /** 清除选择过的服务器列表*/
    fun clearSelectServersList(){
        MMKV.mmkvWithID(Uuid).remove("select_servers_list")
    }

    /** 获取已存入的服务器列表*/
    @SuppressLint("SuspiciousIndentation")
    fun getAllServersJson(): ArrayList<ServersListResponse>{
        // Reads the string from setAllServersJson as a JSON array of ServersListResponse, or
        // returns an empty list when none is stored.
        val decodeString = MMKV.mmkvWithID(Uuid).decodeString("cache_servers_json")
        if (!TextUtils.isEmpty(decodeString)) {
            return GsonUtils.fromJson<ArrayList<ServersListResponse>>(decodeString, GsonUtils.getListType(
                ServersListResponse::class.java))
        }
        return ArrayList()
    }
    /** 预先存入所有的服务器列表数据*/
    fun setAllServersJson(json:String){
        MMKV.mmkvWithID(Uuid).encode("cache_servers_json",json)
    }

    /** 删除已存入的服务器列表*/
    fun clearAllServersJson(){
        MMKV.mmkvWithID(Uuid).remove("cache_servers_json")
    }
    /** 保存登录用户的用户名*/
    fun saveLoginUserName(userName:String):Boolean{
        return MMKV.mmkvWithID(Uuid).encode("cache_user_name",userName)
    }
    /**
     * 获取保存的用户名
     */
    fun getLoginUserName():String{
        // Empty string when no name has been saved.
        return MMKV.mmkvWithID(Uuid).decodeString("cache_user_name","")
    }
    /** 保存登录用户的密码*/
    fun saveLoginPassword(password:String):Boolean{
        return MMKV.mmkvWithID(Uuid).encode("cache_password",password)
    }

    /** 获取保存的用户名密码*/
    fun getLoginPassword():String{
        return MMKV.mmkvWithID(Uuid).decodeString("cache_password","")
    }

    /**是否是顶替登陆的手机 */
    fun isRelaunch():Boolean{
        return MMKV.mmkvWithID(Uuid).decodeBool("is_relaunch",false)
    }

    /** 设置是否顶替手机*/
    fun setRelaunch(isRelaunch:Boolean){
        MMKV.mmkvWithID(Uuid).encode("is_relaunch",isRelaunch)
    }

    /**保存渠道名称*/
    fun saveChannel(channel:String):Boolean{
        return MMKV.mmkvWithID("uuid").encode("channel",channel)
    }

    fun getChannel():String{
        // Falls back to "website" when saveChannel was never called.
        return  MMKV.mmkvWithID("uuid").decodeString("channel","website")
    }
    fun getSaveVersion():String{
        // The first call with nothing stored writes the current time in milliseconds and returns
        // it. Later calls return that same value until one of the setSaveVersion overloads
        // replaces it.
        val decodeString = MMKV.mmkvWithID(Uuid).decodeString("version", "")
        if(TextUtils.isEmpty(decodeString)){
            val currentTimeMillis = System.currentTimeMillis()
         setSaveVersion(currentTimeMillis.toString())
            return currentTimeMillis.toString()
        }
        return decodeString
    }

    fun setSaveVersion(key:String){
        MMKV.mmkvWithID(Uuid).encode("version",key)
    }

    fun setSaveVersion(){
        // Overwrites the stamp with the current time, so the next getSaveVersion returns the new
        // value.
        MMKV.mmkvWithID(Uuid).encode("version", System.currentTimeMillis().toString())
    }
}
