/*
 * Runs the purchase screen, where the user picks a package and a device count, sees the price and
 * the expected expiry time, and pays by alipay, wxpay or coin balance. Loading starts in
 * onVisible: packageData fills the list and selects the lowest-id package. Every change of
 * package, count or renew box goes through calculateMoney, which works out the expiry locally or
 * asks the view model for it. Purchases go through createOrder; orderResult applies a returned
 * UserInfo directly, while orderResultCash hands off to startToPay. A paid order is checked with
 * queryOrder, and a successful check refreshes the user info, which redraws the header through
 * appViewModel.userinfo.
 */
package com.selsarex.xiaochou.ui.fragment.main

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.cornerRadius
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.maxWidth
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.dialog.ShowBuyTipsPopup
import com.selsarex.xiaochou.app.dialog.ShowCoinTipsPopup
import com.selsarex.xiaochou.app.ext.init
import com.selsarex.xiaochou.app.ext.showMessageDoubleBtn
import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import com.selsarex.xiaochou.app.ext.toJsonStr
import com.selsarex.xiaochou.app.pay.PayHelperNew
import com.selsarex.xiaochou.app.util.AppCheckUtils
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.app.util.DatetimeUtil
import com.selsarex.xiaochou.app.util.MathsUtils
import com.selsarex.xiaochou.app.util.QRcodeUtils
import com.selsarex.xiaochou.app.util.UserManagerUtils
import com.selsarex.xiaochou.app.view.AddSubEditText
import com.selsarex.xiaochou.data.bean.CalculateMoneyrResponse
import com.selsarex.xiaochou.data.bean.CreateOrderResponse
import com.selsarex.xiaochou.data.bean.LogoutEvent
import com.selsarex.xiaochou.data.bean.PackageListResponse
import com.selsarex.xiaochou.data.bean.UserInfo
import com.selsarex.xiaochou.data.event.PaymentEvent
import com.selsarex.xiaochou.databinding.FragmentBuyBinding
import com.selsarex.xiaochou.ui.adapter.PayMoneyAdapter
import com.selsarex.xiaochou.viewmodel.request.RequestPurchaseViewModel
import com.selsarex.xiaochou.viewmodel.request.RequestUserInfoViewModel
import java.math.BigDecimal
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also receives device-count changes from the AddSubEditText through onNumChange.
 */
class PurchaseFragment : BaseFragment<RequestPurchaseViewModel,FragmentBuyBinding>(), AddSubEditText.OnNumChangeListener {
    companion object {
        fun newInstance() = PurchaseFragment()
    }

    /**
     * Written by calculateMoney from the chosen package's duration.
     */
    private var selectDays = ""
    /**
     * Server-calculated expiry for the current selection; stays null while the server reports an
     * endTime of 0, and img_buy_tip does nothing while it is null.
     */
    var calculateData: CalculateMoneyrResponse?=null
    var currentData: PackageListResponse?=null

    /**
     * When true, startToPay shows a QR code instead of calling the payment SDK.
     */
    var qr = false
    var payType = "alipay"
    var pid = ""
    /**
     * Device count sent with each order and price request; initUI resets it to the user's current
     * online count, or 1 when that count is 0.
     */
    var num = 1
    /**
     * Kept so that a WeChat result posted later through EventBus, or the QR dialog's confirm
     * button, can query the same order.
     */
    private var orderNo = ""


    val requestPackageListViewModel: RequestPurchaseViewModel by viewModels()
    private val requestUserInfoViewModel: RequestUserInfoViewModel by viewModels()

    val packageAdapter: PayMoneyAdapter by lazy { PayMoneyAdapter(arrayListOf()) }

    override fun layoutId() = R.layout.fragment_buy

    /**
     * Mirrors the renew checkbox as 1 or 0, and starts at 1 because the box is checked in
     * initView. Both createOrder and the server price request receive it, and 0 makes the
     * confirmation add num to the existing device count.
     */
    var hasRenew = 1
    override fun initView(savedInstanceState: Bundle?) {
        // Guarded because initView can run again for a new view while the instance is still
        // registered; onDestroyView unregisters to keep the pairing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        requireView().findViewById<Toolbar>(R.id.toolbar).init(getString(R.string.main_tab2), textColor = R.color.black)
        initUI(CacheUtil.getUser())
        //初始化 recyclerView
        requireView().findViewById<RecyclerView>(R.id.recyclerView).init(
            LinearLayoutManager(activity), packageAdapter
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = null
        // A tap marks the row, makes it the current package and recalculates price and expiry for
        // the current num.
        packageAdapter.setOnItemClickListener { _, _, position ->
            packageAdapter.updateItemView(position)
            currentData = packageAdapter.getItem(position)
            MobclickAgent.onEvent(
                context, "event_package_click", mapOf(
                    "package_id" to currentData?.id,
                    "duration" to currentData?.duration,
                    "coin" to currentData?.coin,
                )
            )
            calculateMoney(currentData, num)
        }
        // Before any payment row is tapped the method is alipay with qr true, so startToPay takes
        // the QR dialog branch.
        if (AppCheckUtils.isAliPayInstalled(context)) {
            payType = "alipay"
            qr = true
        } else {
            payType = "alipay"
            qr = true
        }
        requireView().findViewById<CheckBox>(R.id.renew).isChecked = true
        // Toggling renew changes hasRenew and recalculates at once, so the shown expiry follows
        // the box.
        requireView().findViewById<CheckBox>(R.id.renew).setOnCheckedChangeListener { _, b ->
            LogUtils.i("======选中状态==" + b)
            if (b) {
                hasRenew = 1
            } else {
                hasRenew = 0
            }
            MobclickAgent.onEvent(
                context,
                "event_device_count_change",
                mapOf(
                    "has_renew" to b.toString(),
                )
            )
            calculateMoney(currentData, num)
        }

        // 支付宝
        requireView().findViewById<View>(R.id.ll_alipay).clickNoRepeat {
            // With the Alipay app present the SDK is used (qr false); otherwise the order is paid
            // by scanning a QR code.
            if (AppCheckUtils.isAliPayInstalled(context)) {
                payType = "alipay"
                qr = false
            } else {
                payType = "alipay"
                qr = true
            }
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_alipay).isChecked = true
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_wechat).isChecked = false
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_coin).isChecked = false
        }
        // 微信
        requireView().findViewById<View>(R.id.ll_wechat).clickNoRepeat {
            // Same rule for WeChat, based on whether its app is installed.
            if (AppCheckUtils.isWxInstalled(context)) {
                payType = "wxpay"
                qr = false
            } else {
                payType = "wxpay"
                qr = true
            }
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_alipay).isChecked = false
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_wechat).isChecked = true
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_coin).isChecked = false
        }
        // 金币余额
        requireView().findViewById<View>(R.id.ll_coin).clickNoRepeat {
            // Coin payment never uses a QR code.
            payType = "coin"
            qr = false
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_alipay).isChecked = false
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_wechat).isChecked = false
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_coin).isChecked = true
        }

        requireView().findViewById<View>(R.id.btnBuy).clickNoRepeat {

            // Counts above AddSubEditText.maxNum are refused with a toast, and no order is
            // created.
            if (num > AddSubEditText.maxNum) {
                ToastUtils.showShort("购买${AddSubEditText.maxNum}以上连接数，请联系客服")
                return@clickNoRepeat
            }

            // The count shown in the confirmation: e.g. with isExpired "0", hasRenew 0, online "2"
            // and num 3 it reads 5, while in every other case it equals num, 3.
            var totalAdd = num
            var onLineNum = CacheUtil.getUser()?.online
            if ("0" == CacheUtil.getUser()?.isExpired && hasRenew == 0) {
                totalAdd = onLineNum!!.toInt() + num
            }

            // On the Huawei channel an extra notice shows first, and the confirmation only appears
            // once that notice is closed.
            if (CacheUtil.isHuawei()){
                showMessageSingleBtn("本应用仅支持境内加速\n无境外加速和翻墙功能") {
                    // The order is created only when the user confirms; the dialog cannot be
                    // dismissed without choosing.
                    showMessageDoubleBtn("确认下单购买?\n设备数将从${onLineNum}变为${totalAdd}", cancelable = false, positiveAction = {
                        requestPackageListViewModel.createOrder(pid, payType, num,hasRenew, qr)
                    })
                }
            }else{
                showMessageDoubleBtn("确认下单购买?\n设备数将从${onLineNum}变为${totalAdd}", cancelable = false, positiveAction = {
                    requestPackageListViewModel.createOrder(pid, payType, num,hasRenew, qr)
                })
            }
        }

        // The coin balance opens the coin recharge.
        requireView().findViewById<View>(R.id.textCoin).clickNoRepeat { nav().navigateAction(R.id.action_to_chargeFragment) }
        requireView().findViewById<View>(R.id.btn_vip_servers).clickNoRepeat {
            // Opens the web view with a title and the service-clause URL taken from the cached
            // base info.
            nav().navigateAction(R.id.action_to_webViewFragment,
                bundleOf("webTitle" to "会员服务协议", "webUrl" to CacheUtil.getBaseInfo()?.services_clause!!))
        }
        requireView().findViewById<View>(R.id.btn_privacy).clickNoRepeat {
            nav().navigateAction(R.id.action_to_webViewFragment,
                bundleOf("webTitle" to getString(R.string.register_privacy_title), "webUrl" to CacheUtil.getBaseInfo()?.privacy_clause!!))
        }
        requireView().findViewById<View>(R.id.img_buy_tip).clickNoRepeat {
            MobclickAgent.onEvent(context, "event_show_buy_tips")
            // Shows the expiry popup only after the server has supplied a non-zero calculated end
            // time.
            if (calculateData != null) {
                val onLineNum = CacheUtil.getUser()?.online

                val popup = ShowBuyTipsPopup(activity)
                var totalAdd = num
                if ("0" == CacheUtil.getUser()?.isExpired && hasRenew == 0) {
                    totalAdd = onLineNum!!.toInt() + num
                }
                // Passes the current end time, the calculated end time, the current device count
                // and the new total, which is worked out as on the buy button.
                popup.setData(
                    CacheUtil.getUser()?.endTime!!.toLong(),
                    calculateData?.endTime!!,
                    onLineNum, totalAdd.toString()
                )
                popup.showPopupWindow()
            }
        }
        requireView().findViewById<View>(R.id.img_coin_tip).clickNoRepeat {
            MobclickAgent.onEvent(context, "event_show_coin_tips")
            ShowCoinTipsPopup(activity).showPopupWindow()
        }
    }

    override fun initImmersionBar() {
        //设置共同沉浸式样式
        val bar = ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)

        // Registers the toolbar as the title bar so it sits below the transparent status bar.
        bar.titleBar(view?.findViewById<Toolbar>(R.id.toolbar))
            .init()
    }

    /**
     * The observers below use the fragment as lifecycle owner, except userinfo, which uses
     * viewLifecycleOwner, so initUI checks that a view exists.
     */
    override fun createObserver() {
        super.createObserver()
        requestPackageListViewModel.packageData.observe(this) { resultState ->
            parseState(resultState, { data ->
                if (data.size > 1) {
                    // 升序  -- 按照id 排序
                    data.sortBy { it.id.toInt() }
                }
                // Assumes a non-empty list; the first package after sorting, e.g. ids "3","1","2"
                // giving "1", becomes selected and current, and its price is calculated at once.
                data[0].setSelected(true)
                pid = data[0].id
                currentData = data[0]
                packageAdapter.setList(data)
                calculateMoney(currentData, num)
            })
        }
        requestPackageListViewModel.orderResult.observe(
            this
        ) { resultState ->
            parseState(resultState, { data ->
                showMessageSingleBtn("购买成功")
                CacheUtil.setUser(data)
                initUI(CacheUtil.getUser())
            }, {
                showMessageSingleBtn(it.errorMsg)
            }, )
        }
        requestPackageListViewModel.orderResultCash.observe(
            this
        ) { resultState ->
            parseState(resultState, { data ->
                ToastUtils.showShort("发起支付")
                // This result carries payment data, so the external payment or QR flow starts.
                startToPay(data)
            }, {
                showMessageSingleBtn(it.errorMsg)
            }, )
        }
        // Any refresh of the shared user info, including the one after a paid order, redraws the
        // header and resets num.
        appViewModel.userinfo.observe(viewLifecycleOwner) {
            if (it!=null) {
                initUI(it)
            }
        }
        requestPackageListViewModel.calculateResult.observe(this) {
            parseState(it, { data ->
                if (data.endTime != 0L) {
                    calculateData = data
                    requireView().findViewById<AppCompatImageView>(R.id.img_buy_tip)
                        .visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_expire_probly).text =
                        DatetimeUtil.formatDate(data.endTime, "yyyy-MM-dd HH:mm")
                } else {
                    calculateData = null
                    requireView().findViewById<AppCompatImageView>(R.id.img_buy_tip)
                        .visibility = View.INVISIBLE
                }
            }, {
                showMessageSingleBtn(it.errorMsg)
            }, )
        }
        requestPackageListViewModel.queryOrderResult.observe(
            this
        ) {
            // A confirmed payment fetches fresh user info, whose result is handled by
            // userInfoResult below.
            if (it.isSuccess) {
                ToastUtils.showShort("支付成功")
                requestUserInfoViewModel.getUserInfo(false)
            } else {
                showMessageSingleBtn(it.msg)
            }
        }
        requestUserInfoViewModel.userInfoResult.observe(
            this
        ) { resultState ->
            parseState(resultState, {
                LogUtils.e("--------MainActivity-----getinfo" + it.toJsonStr())
                CacheUtil.setUser(it)
                appViewModel.userinfo.value=it
            }, {
                // When the user info cannot be fetched, the cached user is cleared and, after the
                // message is acknowledged, a LogoutEvent is posted.
                CacheUtil.clearUserInfo()
                appViewModel.userinfo.value=null
                showMessageSingleBtn(it.errorMsg, cancelable = false) {
                    EventBus.getDefault().post(LogoutEvent(true, 1))
                }
            }, )
        }

    }

    /**
     * Fills the header from a UserInfo and does nothing for null or when the fragment has no view.
     */
    fun initUI(it: UserInfo?) {
        if (it != null && view != null) {
            requireView().findViewById<TextView>(R.id.tv_mobile).text =
                it.mobile + " 已购设备数：" + it.online
            // endTime is passed to DatetimeUtil.formatDate as a Long.
            val parseLong: Long = it.endTime.toLong()
            requireView().findViewById<TextView>(R.id.tv_expire).text =
                "到期时间：" + DatetimeUtil.formatDate(parseLong, "yyyy-MM-dd HH:mm")
            // coin is held in hundredths: "1234" divided by 100 gives 12.34 and "5" gives 0.05,
            // shown with two decimals.
            requireView().findViewById<TextView>(R.id.textCoin).text =
                "金币:" + BigDecimal(it.coin).divide(BigDecimal(100)).setScale(2, BigDecimal.ROUND_CEILING)
            // The stepper starts at the user's device count, e.g. online "3" gives num 3 and
            // online "0" gives 1, which overrides any count picked earlier.
            num = if (it.online.toInt() > 0) it.online.toInt() else 1
            requireView().findViewById<AddSubEditText>(R.id.ed_num_connect).setNum(num, true)
            requireView().findViewById<AddSubEditText>(R.id.ed_num_connect)
                .setOnNumChangeListener(this)
        }
    }

    /**
     * Chooses the payment route from payType and qr: Alipay SDK, WeChat SDK, or a QR dialog for
     * every other combination.
     */
    fun startToPay(data: CreateOrderResponse) {
        orderNo = data.orderId
        if (payType == "alipay" && qr == false) {
            //支付宝支付
            PayHelperNew.getInstance()?.AliPay(activity, data.result)
            // On success the order is checked on the server; a failure only shows a toast.
            PayHelperNew.getInstance()?.setIPayListener(object : PayHelperNew.IPayListener {
                override fun onSuccess() {
                    requestPackageListViewModel.queryOrder(data.orderId, true)
                }

                override fun onFail() {
                    ToastUtils.showShort("支付失败")
                }
            })
        } else if (payType == "wxpay" && qr == false) {
            // No listener is set here; the result arrives as a PaymentEvent handled by
            // onWxPayResult.
            PayHelperNew.getInstance()?.WexPay(data.wxpay)
        } else {
            // Encodes data.result as a 400 by 400 QR image.
            val bitmap = QRcodeUtils.createQRImage(data.result, 400, 400)
            context?.apply {
                // Tied to the fragment's lifecycle and not cancelable, so the user must press one
                // of its two buttons.
                val dialog = MaterialDialog(this)
                    .lifecycleOwner(this@PurchaseFragment)
                    .customView(R.layout.dialog_pay_qrcode, noVerticalPadding = true, dialogWrapContent = true)
                dialog
                    .maxWidth(R.dimen.dp_280)
                    .cornerRadius(5f)
                    .cancelable(false)
                    .cancelOnTouchOutside(false)
                dialog.debugMode(false)
                dialog.show()

                val positiveButton = dialog.getCustomView().findViewById<TextView>(R.id.positiveButton)
                positiveButton.clickNoRepeat {
                    // Confirming asks the server for the saved orderNo's status; cancelling closes
                    // the dialog without a check.
                    requestPackageListViewModel.queryOrder(orderNo, true)
                    dialog.dismiss()
                }
                val negativeButton = dialog.getCustomView().findViewById<TextView>(R.id.negativeButton)
                negativeButton.clickNoRepeat {
                    dialog.dismiss()
                }
                val imageView = dialog.getCustomView().findViewById<ImageView>(R.id.qrcode)
                imageView.setImageBitmap(bitmap)
                // The title depends on payType, so a coin order on this path gets the second
                // title.
                if (payType == "alipay") {
                    dialog.getCustomView().findViewById<TextView>(R.id.tv_title).text =
                        getString(R.string.dialog_pay_qrcode_title1)
                } else {
                    dialog.getCustomView().findViewById<TextView>(R.id.tv_title).text =
                        getString(R.string.dialog_pay_qrcode_title2)
                }
            }
        }
    }

    /**
     * Shows the price for item times num and the expected expiry, and does nothing for a null
     * item. E.g. coin "1500" and num 2 multiply 15.0 by 2.
     */
    fun calculateMoney(item: PackageListResponse?, num: Int) {
        if (item != null) {
            val sumMonset =
                MathsUtils.multiply((item.coin.toDouble() / 100.00).toString(), num.toString())
            pid = item.id
            selectDays = item.duration
            requireView().findViewById<TextView>(R.id.tv_sum_money).text = "${sumMonset} 金币"
            // The user's current device count, compared with num below.
            val interger = CacheUtil.getUser()?.online.toString().toInt()
            //判断VIP 是否到期
            if (!UserManagerUtils.isVipTimeEnd()) {
                //未到期并且购买数量 不大于已有数量
                if (interger >= num && hasRenew != 0) {
                    //隐藏 温馨提示按钮
                    requireView().findViewById<AppCompatImageView>(R.id.img_buy_tip)
                        .visibility = View.INVISIBLE
                    //获取 本地到期时间
                    val endTime = CacheUtil.getUser()?.endTime?.toLong()?.toString()
                    //按照本地到期时间+剩余时间 算出计算到期时间
                    val addCurrentTime =
                        DatetimeUtil.addCurrentTime(item.duration.toInt() / 3600, endTime)
                    requireView().findViewById<TextView>(R.id.tv_expire_probly).text =
                        addCurrentTime
                } else {
                    // In every other active-membership case the server calculates, and its answer
                    // arrives through calculateResult.
                    requestPackageListViewModel.calculateMoney(
                        pid,
                        num,
                        false,
                        hasRenew
                    )
                }
            } else {
                //判断是否到期 已过期，用购买当前时间算到期
                requireView().findViewById<TextView>(R.id.tv_expire_probly).text =
                    DatetimeUtil.addCurrentTime(item.duration.toInt() / 3600)
            }
        }
    }

    override fun onNumChange(view: View, selectNum: Int) {
        // Zero or negative counts are ignored, so num keeps its previous value.
        if (selectNum > 0) {
            num = selectNum
            calculateMoney(currentData, selectNum)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayResult(event: PaymentEvent) {
        if (event.success) {
            requestPackageListViewModel.queryOrder(orderNo, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.e("---------PurchaseFragment onDestroyView")
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause so the analytics record time spent on this page.
        MobclickAgent.onPageStart("PurchasePage")
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("PurchasePage")
    }

    override fun onVisible() {
        // Reloads the package list on each visibility, which reselects the first package and
        // recalculates.
        requestPackageListViewModel.getPackageInfo(false)
    }
}
