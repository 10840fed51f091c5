/*
 * Builds the list of apps the user installed, leaving out system apps, for a selection screen. It
 * reads packages through the activity's PackageManager and keeps each app's label, icon bytes and
 * package name. It caches the list for a day and then posts it.
 */
package com.selsarex.xiaochou.viewmodel.request

import android.app.Activity
import android.content.pm.ApplicationInfo
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ImageUtils
import com.selsarex.xiaochou.app.util.ACache
import com.selsarex.xiaochou.data.bean.SelectAppBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class RequestSelectAppsViewModel : BaseViewModel() {
    var appListData =
        MutableLiveData<ArrayList<SelectAppBean>>()

    fun getLocalInstalledApps(activity: Activity?) {
        // A null activity does nothing, and no value is posted.
        activity?.apply {
            var pm = packageManager

            var installedPackages = pm.getInstalledPackages(0)

            var list = ArrayList<SelectAppBean>()
            // The cache is only written when packages exist, but the list is still posted when it
            // is empty.
            if (installedPackages.isNotEmpty()) {
                installedPackages.forEach {
                    // The FLAG_SYSTEM bit makes this AND result positive, so system apps are
                    // skipped.
                    if ((it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) <= 0) {
                        var bean = SelectAppBean().apply {
                            appName = it.applicationInfo.loadLabel(pm).toString()
                            appIcon = ImageUtils.drawable2Bytes(it.applicationInfo.loadIcon(pm))
                            package_ame = it.packageName
                        }
                        list.add(bean)
                    }
                }
                //缓存一天
                ACache.get(this).put("all_apps_list", list, 86400)
            }

            // postValue lets this run off the main thread.
            appListData.postValue(list)
        }
    }
}
