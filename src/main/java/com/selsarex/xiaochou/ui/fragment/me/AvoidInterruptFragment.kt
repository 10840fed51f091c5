/*
 * Shows a screen that helps the user keep the app running in the background. It reports and
 * requests exemption from battery optimization, and it opens vendor power-management or auto-start
 * screens picked by BrandUtils flags. initView sets up the toolbar, styles the battery row and
 * wires the click handlers. The battery request comes back through onActivityResult under
 * REQUEST_IGNORBATTERY, which restyles the same tv_battery view. The isMIUI row, the
 * background-run row and a successful battery result all call hideRedCircle, which clears the
 * cached badge flag and posts a BaseSettingEvent on the shared appViewModel.
 */
package com.selsarex.xiaochou.ui.fragment.me

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.XApplication
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.ext.showMessageDoubleBtn
import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import com.selsarex.xiaochou.app.util.AppCheckUtils
import com.selsarex.xiaochou.app.util.BrandUtils
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.app.util.DeviceUtils
import com.selsarex.xiaochou.data.event.BaseSettingEvent
import com.selsarex.xiaochou.databinding.FragmentBackgroudSettingBinding
import com.selsarex.xiaochou.viewmodel.state.BackgroundSettingViewModel
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

/**
 * Works with the FragmentBackgroudSettingBinding layout, but finds each view with
 * requireView().findViewById, so every lookup needs the fragment's view to exist.
 */
class AvoidInterruptFragment : BaseFragment<BackgroundSettingViewModel, FragmentBackgroudSettingBinding>() {



    // Request codes for the battery optimization request and the app details settings screen
    private val REQUEST_IGNORBATTERY = 1002
    private val REQUEST_ANDROID_SETTINGS = 1003


    /**
     * Makes the status bar transparent with light icons. titleBar pads the toolbar below the
     * status bar, but the toolbar is found through the nullable view, so this only takes effect
     * once the fragment's view has been created.
     */
    override fun initImmersionBar() {
        val mImmersionBar = ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)
        mImmersionBar.titleBar(view?.findViewById<View>(R.id.toolbar)).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val title = getString(R.string.more_background_set_title)
        // Puts the localized title on a white toolbar, and the back action pops this destination
        // off the navigation stack.
        toolbar.initBack(
            text = title,
            titleColor = R.color.black,
            backgroundColor = R.color.white,
        ) {
            nav().navigateUp()
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Battery optimization whitelist is not available before Android 6.0
            requireView().findViewById<View>(R.id.v_battery).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_battery).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_battery_tip).visibility = View.GONE
        } else {
            // The exemption status is read only once, here; later changes show up only through
            // onActivityResult or when the view is rebuilt.
            val context = requireActivity()
            val isIgnoring = AppCheckUtils.isIgnoringBatteryOptimizations(context)
            // When already exempt, the button turns into a transparent "opened" label and is
            // disabled, so the click handler below cannot fire a needless request.
            if (isIgnoring) {
                requireView().findViewById<TextView>(R.id.tv_battery)
                    .setText(getString(R.string.more_opened))
                requireView().findViewById<TextView>(R.id.tv_battery).setTextColor(
                    ContextCompat.getColor(appContext, R.color.white)
                )
                requireView().findViewById<TextView>(R.id.tv_battery)
                    .setBackgroundResource(R.color.transparent)
                requireView().findViewById<TextView>(R.id.tv_battery).isEnabled = false
            } else {
                requireView().findViewById<TextView>(R.id.tv_battery).isEnabled = true
            }
            // The extra power-saving row is hidden in the layout by default and shown only when
            // BrandUtils.isMIUI is set, and only on API 23 and later because it sits inside this
            // else branch.
            if (BrandUtils.isMIUI) {
                // MIUI power saving settings
                requireView().findViewById<View>(R.id.v_miui).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_miui).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_miui).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_miui_tip).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_miui_set).setOnClickListener {
                    hideRedCircle()
                    // Targets a fixed component and passes this app's package name and label as
                    // extras. Any failure, such as the component being absent, is caught and shown
                    // as a short toast.
                    try {
                        val intent = Intent()
                        intent.component = ComponentName(
                            "com.miui.powerkeeper",
                            "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
                        )
                        intent.putExtra("package_name", "com.selsarex.xiaochou")
                        intent.putExtra(
                            "package_label",
                            getString(R.string.app_name)
                        )
                        startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.showShort(getString(R.string.more_not_support))
                        e.printStackTrace()
                    }
                }
            }
        }
        // clickNoRepeat guards against rapid double taps. The status is checked again at click
        // time because the user may have changed it outside the app since initView ran.
        requireView().findViewById<View>(R.id.tv_battery).clickNoRepeat {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val isIgnoring =
                    AppCheckUtils.isIgnoringBatteryOptimizations(XApplication.instance.applicationContext)
                if (!isIgnoring) {
                    AppCheckUtils.requestIgnoreBatteryOptimizations(this, REQUEST_IGNORBATTERY)
                }
            } else {
                // Reached only below API 23, where the battery row has already been hidden.
                ToastUtils.showShort(getString(R.string.more_not_support))
            }
        }
        requireView().findViewById<View>(R.id.tv_background_run).clickNoRepeat {
            // Open the vendor-specific auto-start / background run settings
            hideRedCircle()
            // On an emulator the vendor checks are skipped, and the generic app-details screen is
            // opened instead.
            if (DeviceUtils.isSimulator()) {
                showSetting()
            } else {
                try {
                    // The first brand flag that is true wins, so the order of the branches matters
                    // if more than one flag could be set. Two branches show an explanatory
                    // single-button dialog first and open the screen from its callback. Those
                    // callbacks run after this try block has returned, so they rely on their own
                    // exception handling.
                    when {
                        BrandUtils.isHuawei -> {
                            showMessageSingleBtn(
                                message = getString(R.string.dialog_background_content),
                                title = getString(R.string.dialog_background_title)
                            ){
                                goHuaweiSetting()
                            }
                        }
                        BrandUtils.isXiaomi -> {
                            showMessageSingleBtn(
                                message = getString(R.string.dialog_background_content),
                                title = getString(R.string.dialog_background_title)
                            ){
                                showActivity(
                                    "com.miui.securitycenter",
                                    "com.miui.permcenter.autostart.AutoStartManagementActivity"
                                )
                            }
                        }
                        BrandUtils.isVIVO -> { //vivo
                            showActivity("com.iqoo.secure")
                        }
                        BrandUtils.isMeizu -> {
                            showActivity("com.meizu.safe")
                        }
                        // The one-argument showActivity lets exceptions escape, so if launching
                        // the first package fails, the second package name is tried.
                        BrandUtils.isSamsung -> {
                            try {
                                showActivity("com.samsung.android.sm_cn")
                            } catch (e: Exception) {
                                showActivity("com.samsung.android.sm")
                            }
                        }
                        BrandUtils.isLeTV -> {
                            showActivity(
                                "com.letv.android.letvsafe",
                                "com.letv.android.letvsafe.AutobootManageActivity"
                            )
                        }
                        BrandUtils.isSmartisan -> {
                            showActivity("com.smartisanos.security")
                        }
                        // These two brand branches and the default branch all fall back to the
                        // generic app-details screen.
                        BrandUtils.isOnePlus -> {
                            showSetting()
                        }
                        BrandUtils.isGoogle -> {
                            showSetting()
                        }
                        else -> {
                            showSetting()
                        }
                    }
                } catch (e: Exception) {
                    // Catches exceptions that escape the one-argument showActivity calls above;
                    // the two-argument overload and showSetting handle their own.
                    ToastUtils.showLong(getString(R.string.dialog_not_support_setting))
                }
            }
        }
    }

    /**
     * Opens the Huawei startup management screen, falling back to the older boot start screen.
     */
    private fun goHuaweiSetting() {
        try {
            showActivity(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
            )
        } catch (e: Exception) {
            try {
                showActivity(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Launches the package's launcher entry, as resolved by the package manager. It does not catch
     * anything, so callers such as the fallback branch and the outer try in initView depend on its
     * exceptions reaching them.
     */
    private fun showActivity(packageName: String) {
        val intent = activity?.packageManager?.getLaunchIntentForPackage(packageName)
        startActivity(intent)
    }

    /**
     * Opens an explicit activity in a new task. It catches its own exceptions and shows a long
     * toast, so callers are never told that it failed.
     */
    private fun showActivity(packageName: String, activityClassName: String) {
        try {
            val intent = Intent()
            intent.component = ComponentName(packageName, activityClassName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: java.lang.Exception) {
            ToastUtils.showLong(getString(R.string.dialog_not_support_setting))
        }

    }

    /**
     * Opens the system app details settings screen for this app.
     */
    private fun showSetting() {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // Builds a package: URI from the host activity's package name, which is the form
            // ACTION_APPLICATION_DETAILS_SETTINGS expects. The result returns under
            // REQUEST_ANDROID_SETTINGS.
            intent.data = Uri.fromParts("package", activity?.packageName, null)
            startActivityForResult(intent, REQUEST_ANDROID_SETTINGS)
        } catch (e: java.lang.Exception) {
            ToastUtils.showLong(getString(R.string.dialog_not_support_setting))
        }
    }

    /**
     * Only REQUEST_IGNORBATTERY results are acted on. For example, requestCode 1003 from
     * showSetting is logged and then ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("--------------requestCode = $requestCode, resultCode = $resultCode")

        if (requestCode == REQUEST_IGNORBATTERY) {
            when (resultCode) {
                // Restyles tv_battery to the same "opened" look that initView applies when the app
                // is already exempt, then clears the badge.
                RESULT_OK -> {
                    LogUtils.e("--------------RESULT_OK")
                    requireView().findViewById<TextView>(R.id.tv_battery)
                        .setText(getString(R.string.more_opened))
                    requireView().findViewById<TextView>(R.id.tv_battery)
                        .setTextColor(ContextCompat.getColor(appContext, R.color.white))
                    requireView().findViewById<TextView>(R.id.tv_battery)
                        .setBackgroundResource(R.color.transparent)
                    hideRedCircle()
                }

                // On cancel, a dialog explains why background running is needed. Its positive
                // action checks the status again and re-requests only if the app is still not
                // exempt. That re-request passes no request code, so which code its result carries
                // depends on AppCheckUtils.
                RESULT_CANCELED -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showMessageDoubleBtn(
                            message = getString(R.string.dialog_allow_back_run),
                            title = getString(R.string.dialog_background_title),
                            positiveButtonText = "知道了",
                            positiveAction = {
                                val isIgnoring =
                                    AppCheckUtils.isIgnoringBatteryOptimizations(
                                        XApplication.instance.applicationContext
                                    )
                                if (!isIgnoring) {
                                    AppCheckUtils.requestIgnoreBatteryOptimizations(
                                        this
                                    )
                                }
                            }
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Hides the settings badge and notifies listeners.
     */
    private fun hideRedCircle() {
        // Clears the persisted badge flag first, so later reads of CacheUtil see it hidden. The
        // event posted next lets observers of appViewModel.baseSetting update right away, and the
        // destination string names this screen as its source.
        CacheUtil.setShowRedCircle(false)
        val event = BaseSettingEvent()
        event.hideBadge = true
        event.destination = "AvoidInterruptFragment"
        appViewModel.baseSetting.value = event
    }

    /**
     * Supplies the layout that BaseFragment inflates; the view IDs used above are looked up in it.
     */
    override fun layoutId(): Int = R.layout.fragment_backgroud_setting


}
