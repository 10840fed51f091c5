package com.selsarex.xiaochou.ui.fragment.main

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.dialog.ShowBuyTipsPopup
import com.selsarex.xiaochou.app.ext.init
import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import com.selsarex.xiaochou.app.ext.toJsonStr
import com.selsarex.xiaochou.app.pay.PayHelperNew
import com.selsarex.xiaochou.app.util.AppCheckUtils
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.app.util.MathsUtils
import com.selsarex.xiaochou.app.util.QRcodeUtils
import com.selsarex.xiaochou.app.view.AddSubEditText
import com.selsarex.xiaochou.data.bean.CalculateMoneyrResponse
import com.selsarex.xiaochou.data.bean.CreateOrderResponse
import com.selsarex.xiaochou.data.bean.LogoutEvent
import com.selsarex.xiaochou.data.bean.PackageListResponse
import com.selsarex.xiaochou.data.bean.UserInfo
import com.selsarex.xiaochou.data.event.PaymentEvent
import com.selsarex.xiaochou.databinding.FragmentBuyBinding
import com.selsarex.xiaochou.ui.adapter.PayMoneyAdapter
import com.selsarex.xiaochou.viewmodel.request.RequestChargeViewModel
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

class ChargeFragment : BaseFragment<RequestPurchaseViewModel, FragmentBuyBinding>(), AddSubEditText.OnNumChangeListener {

    private var calculateData: CalculateMoneyrResponse? = null
    internal var currentData: PackageListResponse? = null
    private var qr = false
    private var payType: String = "alipay"
    private var pid = ""
    private var num = 1
    private var selectDays = ""
    private var orderNo = ""
    private val requestPackageListViewModel: RequestChargeViewModel by viewModels()
    private val requestUserInfoViewModel: RequestUserInfoViewModel by viewModels()
    private val packageAdapter: PayMoneyAdapter by lazy { PayMoneyAdapter(arrayListOf()) }
    private var hasRenew = 1 //是否选择续费，默认是1自动续费

    companion object {
        fun newInstance(): ChargeFragment {
            return ChargeFragment()
        }
    }

    override fun layoutId() = R.layout.fragment_charge

    override fun initView(savedInstanceState: Bundle?) {
        // initView can run again when the view is recreated, and onDestroyView unregisters, so
        // this check stops a second registration from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).init(getString(R.string.main_charge))
        initUI(CacheUtil.getUser())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).init(LinearLayoutManager(activity), packageAdapter).apply {
            isNestedScrollingEnabled = false
            itemAnimator = null
        }
        packageAdapter.setOnItemClickListener { _, _, position ->
            packageAdapter.updateItemView(position)
            // Selecting a package recalculates the price with the current count and updates pid
            // through calculateMoney.
            currentData = packageAdapter.getItem(position)
            calculateMoney(currentData, num)
        }
        // Both branches start on Alipay via QR. The app route is only chosen when the user taps
        // the Alipay row.
        if (AppCheckUtils.isAliPayInstalled(context)) {
            payType = "alipay"
            qr = true
        } else {
            payType = "alipay"
            qr = true
        }
        requireView().findViewById<CheckBox>(R.id.renew).apply {
            isChecked = true
        }
        requireView().findViewById<View>(R.id.ll_alipay).clickNoRepeat {
            if (AppCheckUtils.isAliPayInstalled(context)) {
                payType = "alipay"
                qr = false
            } else {
                payType = "alipay"
                qr = true
            }
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_alipay).isChecked = true
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_wechat).isChecked = false
        }
        requireView().findViewById<View>(R.id.ll_wechat).clickNoRepeat {
            if (AppCheckUtils.isWxInstalled(context)) {
                payType = "wxpay"
                qr = false
            } else {
                payType = "wxpay"
                qr = true
            }
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_alipay).isChecked = false
            requireView().findViewById<AppCompatRadioButton>(R.id.rb_wechat).isChecked = true
        }


        requireView().findViewById<View>(R.id.btnBuy).clickNoRepeat {
            // Counts above 999 are refused here and no order is created.
            if (num > 999) {
                ToastUtils.showShort("充值999以上数量，请联系客服")
            } else {
                // The order amount is the package coin value times the device count, sent as a
                // string. For example, coin 1500 and num 3 give "4500".
                requestPackageListViewModel.createOrder((currentData?.coin?.toLong()?.times(num)).toString(), payType, qr)
            }

        }
        requireView().findViewById<View>(R.id.btn_vip_servers).clickNoRepeat {
            nav().navigateAction(R.id.action_to_webViewFragment, Bundle().apply {
                putString("webTitle", "会员服务协议")
                putString("webUrl", CacheUtil.getBaseInfo()?.services_clause!!)
            })
        }
        requireView().findViewById<View>(R.id.btn_privacy).clickNoRepeat {
            nav().navigateAction(R.id.action_to_webViewFragment, Bundle().apply {
                putString("webTitle", getString(R.string.register_privacy_title))
                putString("webUrl", CacheUtil.getBaseInfo()?.privacy_clause!!)
            })
        }
        requireView().findViewById<View>(R.id.img_buy_tip).clickNoRepeat {
            if(calculateData != null) {
                var s: String? = CacheUtil.getUser()?.online
                ShowBuyTipsPopup(activity).apply {
                    setData(
                        CacheUtil.getUser()?.endTime!!.toLong(),
                        calculateData?.endTime!!,
                        s,
                            if("0" == CacheUtil.getUser()?.isExpired && hasRenew == 0) {
                                (num + s!!.toInt()).toString()
                        }else{
                            num.toString()
                        }
                    )
                }.showPopupWindow()
            }
        }
    }

    override fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .titleBar(view?.findViewById<View>(R.id.toolbar))
            .init()
    }

    override fun createObserver() {
        super.createObserver()
        requestPackageListViewModel.packageData.observe(this) { resultState ->
            parseState(resultState, { data ->
                if (data.size > 1) {
                    // Packages are ordered by numeric id, not by string, so "10" sorts after "9".
                    // The first one after sorting becomes the default selection.
                    data.sortBy { it.id.toInt() }
                }
                // The default package also sets pid and currentData before the price is
                // calculated, so the buy button has a package even without a tap.
                data[0].isSelected = true
                pid = data[0].id
                currentData = data[0]
                packageAdapter.setList(data)
                calculateMoney(currentData, num)
            })
        }
        requestPackageListViewModel.orderResult.observe(this) { resultState ->
            parseState(resultState, { data ->
                ToastUtils.showShort("发起支付")
                startToPay(data)
            }, {
                showMessageSingleBtn(it.errorMsg)
            })
        }
        appViewModel.userinfo.observe(viewLifecycleOwner) {
            it?.let {
                initUI(it)
            }

        }
        requestPackageListViewModel.queryOrderResult.observe(this) { resultState ->
            if (resultState.isSuccess) {
                ToastUtils.showShort("支付成功")
                // After a confirmed payment the user info is fetched again. Its result updates
                // CacheUtil and appViewModel, and the userinfo observer then redraws the balance
                // and count.
                requestUserInfoViewModel.getUserInfo(false)
            } else {
                showMessageSingleBtn(resultState.msg)
            }
        }
        requestUserInfoViewModel.userInfoResult.observe(this) { resultState ->
            parseState(resultState, { userInfo ->
                LogUtils.e("--------MainActivity-----getinfo" + userInfo.toJsonStr())
                CacheUtil.setUser(userInfo)
                appViewModel.userinfo.value = userInfo
            }, {
                // If the user info cannot be fetched, the cached user is cleared and a logout
                // event is posted once the message is dismissed.
                CacheUtil.clearUserInfo()
                appViewModel.userinfo.value = null
                showMessageSingleBtn(it.errorMsg) {
                    EventBus.getDefault().post(LogoutEvent(true, 1))
                }

            })
        }
    }

    private fun initUI(userInfo: UserInfo?) {
        if(userInfo!=null && view !=null) {
            requireView().findViewById<TextView>(R.id.tv_mobile).text = userInfo.mobile
            requireView().findViewById<TextView>(R.id.tv_expire).text =
                "金币：" + BigDecimal(userInfo.coin).divide(BigDecimal(100))
                    .setScale(2, BigDecimal.ROUND_CEILING)
            // The count starts at the user's current online value when it is positive, otherwise
            // at 1, so the price matches what the user already has.
            num = if (userInfo.online.toInt() > 0) userInfo.online.toInt() else 1
            requireView().findViewById<AddSubEditText>(R.id.ed_num_connect).setNum(num, true)
            requireView().findViewById<AddSubEditText>(R.id.ed_num_connect).setOnNumChangeListener(this)
        }
    }

    /**
     * 计算金额
     */
    internal fun calculateMoney(bean: PackageListResponse?, num: Int) {
        bean?.let {
            // Coin values are in hundredths, so the displayed price is coin / 100 × count. For
            // example, coin 1500 and num 2 give 15.0 × 2 = 30.
            val sumPrices = MathsUtils.multiply((it.coin.toDouble() / 100).toString(), num.toString())
            pid = it.id
            selectDays = it.duration
            requireView().findViewById<TextView>(R.id.tv_sum_money).text = "¥  $sumPrices"
        }
    }

    override fun onNumChange(view: View, selectNum: Int) {
        // 设备数量变化 -- 计算金额
        if (selectNum > 0) {
            num = selectNum
            calculateMoney(currentData, selectNum)
        }
    }

    internal fun startToPay(data: CreateOrderResponse) {
        // The order id is kept in a field because the WeChat result arrives later through
        // PaymentEvent, and the QR dialog's confirm button queries it after this call returns.
        orderNo = data.orderId
        // There are three routes: the Alipay SDK when the app is used (qr false), WeChat SDK pay
        // whose result comes back through onWxPayResult, and a QR code for any other case,
        // including when the app is not installed.
        if (payType == "alipay" && !qr) {
            PayHelperNew.getInstance()?.AliPay(activity, data.result)
            PayHelperNew.getInstance()?.setIPayListener(object : PayHelperNew.IPayListener {

                override fun onSuccess() {
                    requestPackageListViewModel.queryOrder(data.orderId, true)
                }

                override fun onFail() {
                    ToastUtils.showShort("支付失败")
                }
            })
        } else if (payType == "wxpay" && !qr) {
            PayHelperNew.getInstance()?.WexPay(data.wxpay)
        } else {
            val qrcodeBitmap: Bitmap? = QRcodeUtils.createQRImage(data.result, 400, 400)
            context?.let {
                val dialog = MaterialDialog(it)
                    .lifecycleOwner(this)
                    .customView(
                        R.layout.dialog_pay_qrcode,
                        noVerticalPadding = true,
                        dialogWrapContent = true
                    )
                    .maxWidth(R.dimen.dp_280)
                    .cornerRadius(5f)
                    .cancelable(false)
                    .cancelOnTouchOutside(false)
                dialog.debugMode(false)
                dialog.show()

                // The payment status is only queried when the user confirms in the dialog.
                // Dismissing it with the negative button leaves the order unchecked.
                dialog.customView.findViewById<TextView>(R.id.positiveButton).clickNoRepeat {
                    requestPackageListViewModel.queryOrder(orderNo, true)
                    dialog.dismiss()
                }
                dialog.customView.findViewById<TextView>(R.id.negativeButton).clickNoRepeat {
                    dialog.dismiss()
                }
                dialog.customView.findViewById<ImageView>(R.id.qrcode)
                    .setImageBitmap(qrcodeBitmap)
                if (payType == "alipay") {
                    dialog.customView.findViewById<TextView>(R.id.title)
                        .setText(R.string.dialog_pay_qrcode_title1)
                } else {
                    dialog.customView.findViewById<TextView>(R.id.title)
                        .setText(R.string.dialog_pay_qrcode_title2)
                }
            }

        }
    }

    /**
     * This is delivered on the main thread, so the query and any resulting UI updates run safely
     * from the event. Only a successful WeChat result triggers a status check.
     */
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
        // Packages are requested only while the list is empty, so returning to this screen does
        // not reload the list or reset the selection.
        if (packageAdapter.data.isEmpty() && packageAdapter.data.size == 0) {
            requestPackageListViewModel.getPackageInfo(false)
        }
    }
}
