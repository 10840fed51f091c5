/*
 * Shows the details of a single order, taken entirely from string entries in the fragment's
 * arguments Bundle. initImmersionBar gives the status bar a transparent background with light text
 * and pads the toolbar beneath it. initView sets the toolbar title and makes its back action
 * navigate up. lazyLoadData reads each argument, shows or hides rows, formats timestamps, prices
 * and labels, and sets up copy-to-clipboard for the order numbers. It reaches views through
 * requireView(), so it only works once the fragment's view exists.
 */
package com.selsarex.xiaochou.ui.fragment.me

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.XApplication
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.util.CopyUtils
import com.selsarex.xiaochou.app.util.DatetimeUtil
import com.selsarex.xiaochou.databinding.FragmentOrderListBinding
import com.selsarex.xiaochou.viewmodel.state.OrderDetailViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

/**
 * OrderDetailViewModel appears only as a type parameter; no view-model state is read, and every
 * displayed value comes from the arguments Bundle.
 */
class OrderDetailFragment : BaseFragment<OrderDetailViewModel, FragmentOrderListBinding>() {


    /**
     * This layout must contain every id looked up below, because each requireView().findViewById
     * result is used directly and a missing id fails at runtime.
     */
    override fun layoutId(): Int = R.layout.fragment_order_detail

    override fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
            .transparentStatusBar()//透明状态栏，不写默认透明色
            .statusBarDarkFont(false)
            .keyboardEnable(true)
        // Passing the toolbar to titleBar makes ImmersionBar offset it below the transparent
        // status bar; view can still be null here, and then no title bar is set.
        immersionBar?.titleBar(view?.findViewById<View>(R.id.toolbar))
        immersionBar?.init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        val title = getString(R.string.pay_order_detail);
        // The title comes from a string resource, and the two colour resources are passed straight
        // to initBack; the trailing lambda runs when back is pressed.
        toolbar.initBack(
            title,
            R.color.black,
            R.color.white
        ) { nav().navigateUp() }

    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        arguments?.run {
            // Every key except orderNoWay is forced non-null with !!, so a missing key throws
            // NullPointerException and none of the views below get filled.
            var orderNo = this.getString("orderNo")!!
            // orderTime is later parsed with toLong(), so it must hold only digits; otherwise
            // NumberFormatException is thrown partway through filling the views.
            var orderTime = this.getString("orderTime")!!
            var orderType = this.getString("orderType")!!
            var orderNoWay = this.getString("orderNoWay")
            var rechargeTime = this.getString("rechargeTime")!!
            var orderName = this.getString("orderName")!!
            var orderPrice = this.getString("orderPrice")!!
            var orderNum = this.getString("orderNum")!!
            var status = this.getString("status")!!
            // 支付单号
            if (orderNo.isNotEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_orderNo).visibility=View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_orderNo).text =
                    String.format(getString(R.string.pay_order_no), orderNo)
                requireView().findViewById<View>(R.id.tv_orderNo_copy)
                    .clickNoRepeat {
                        // The toast appears only when CopyUtils reports that the copy succeeded.
                        if (CopyUtils.copyContentToClipboard(orderNo, requireActivity())) {
                            ToastUtils.showShort("复制成功")
                        }
                    }
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_orderNo).visibility=View.GONE
            }
            // 下单时间 日期
           requireView().findViewById<TextView>(R.id.tv_orderTime).text =
                String.format(
                    getString(R.string.pay_order_time),
                    DatetimeUtil.formatDate(orderTime.toLong(), "yyyy-MM-dd HH:mm")
                )

            //支付方式
            when (orderType) {
                "alipay" -> {
                    // Only "alipay" and "wxpay" map to localised resources; any other value,
                    // including an empty string, falls through to the hard-coded coin-payment
                    // text.
                    requireView().findViewById<TextView>(R.id.tv_orderType).text=getString(R.string.pay_order_way_alipay)
                }
                "wxpay" ->{
                    requireView().findViewById<TextView>(R.id.tv_orderType).text=getString(R.string.pay_order_way_wechat)
                }
                else ->{
                    requireView().findViewById<TextView>(R.id.tv_orderType).text="支付方式:金币支付"
                }
            }
            // 商家单号
            if (orderNoWay.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_orderNo_way).visibility=View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_orderNo_way).visibility=View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_orderNo_way).text =
                    String.format(getString(R.string.pay_order_merchant), orderNoWay)
                requireView().findViewById<View>(R.id.tv_orderNo_way_copy)
                    .clickNoRepeat {
                        if (CopyUtils.copyContentToClipboard(orderNoWay, requireActivity())) {
                            ToastUtils.showShort("复制成功")
                        }
                    }
            }
            //支付时间
            if (rechargeTime.isNotEmpty() && rechargeTime != "0") {
                requireView().findViewById<TextView>(R.id.tv_rechargeTime).text = String.format(
                    getString(R.string.pay_order_time_pay),
                    DatetimeUtil.formatDate(rechargeTime.toLong(), "yyyy-MM-dd HH:mm")
                )
            } else {
                requireView().findViewById<TextView>(R.id.tv_rechargeTime).visibility=View.GONE
            }
            requireView().findViewById<TextView>(R.id.tv_orderName).text =
                String.format(getString(R.string.pay_order_product_name), orderName)
            requireView().findViewById<TextView>(R.id.tv_orderPrice).text =
                String.format(getString(R.string.pay_order_price), orderPrice.toLong() / 100)
            requireView().findViewById<TextView>(R.id.tv_orderNum).text =
                String.format(getString(R.string.pay_order_num), orderNum)

            requireView().findViewById<TextView>(R.id.tv_product_sum).text =
                (orderPrice.toLong() / 100).toString() + "金币"

            // These three views are made visible on every load, whatever the status.
            requireView().findViewById<View>(R.id.v_order_line).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_product_num).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_product_pay).visibility = View.VISIBLE

            // A status other than "0", "1" or "2" leaves tv_product_pay with the text and colour
            // it already had.
            when (status) {
                "0" -> {
                    requireView().findViewById<TextView>(R.id.tv_product_pay).text =
                        getString(R.string.pay_order_no_pay)
                    requireView().findViewById<TextView>(R.id.tv_product_pay)
                        .setTextColor(
                            ContextCompat.getColor(
                                XApplication.instance.applicationContext,
                                R.color.color_4C4948
                            )
                        )
                }
                "1" -> {
                    // A paid order repeats the same truncated coin amount used for tv_product_sum,
                    // for example "1999" becomes "19金币".
                    requireView().findViewById<TextView>(R.id.tv_product_pay).text =
                        (orderPrice.toLong() / 100).toString() + "金币"
                    requireView().findViewById<TextView>(R.id.tv_product_pay)
                        .setTextColor(
                            ContextCompat.getColor(
                                XApplication.instance.applicationContext,
                                R.color.colorConnectErrorText
                            )
                        )
                }
                "2" -> {
                    requireView().findViewById<TextView>(R.id.tv_product_pay).text =
                        getString(R.string.pay_order_pay_failed)
                    requireView().findViewById<TextView>(R.id.tv_product_pay)
                        .setTextColor(
                            ContextCompat.getColor(
                                XApplication.instance.applicationContext,
                                R.color.color_4C4948
                            )
                        )
                }
            }
        }
    }

}
