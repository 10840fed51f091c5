/*
 * A centred consent popup that shows a privacy text with two tappable phrases and two buttons. The
 * init block runs after BasePopupWindow's constructor and relies on the content view from
 * onCreateContentView already being present. It finds the buttons and replaces the text view's
 * content with a SpannableStringBuilder whose spans open the privacy policy or user agreement page
 * through startWebActivity. A button tap reports to the optional OnSelectOnClickListener and then
 * dismisses the popup. The button-text setters and setCancelEnable are meant to be called after
 * construction, and showing or dismissing scales the popup between 0.9 and 1.
 */
package com.selsarex.xiaochou.app.dialog

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.ext.startWebActivity
import java.lang.ref.WeakReference
import razerdp.basepopup.BasePopupWindow

/**
 * mText defaults to the text_privacy_policy_dialog_message string, read through the same context.
 */
class ShowLoginPrivacyPop(private val mContext: Context, private val mText: String = mContext.getString(R.string.text_privacy_policy_dialog_message)) :
    BasePopupWindow(mContext), View.OnClickListener {

    /**
     * When no listener is set, a button tap only dismisses the popup.
     */
    private var listener: OnSelectOnClickListener? = null

    private var positiveButton: TextView? = null
    private var negativeButton: TextView? = null


    init {
        init()
    }

    private fun init() {
        setPopupGravity(Gravity.CENTER)
        // Both button lookups use safe calls. If an id is absent, that button stays null and its
        // setters do nothing.
        negativeButton = findViewById(R.id.negativeButton)
        negativeButton?.setOnClickListener(this)
        positiveButton = findViewById(R.id.positiveButton)
        positiveButton?.setOnClickListener(this)
        appendUnderline()
    }

    fun setOnSelectListener(listener: OnSelectOnClickListener?) {
        this.listener = listener
    }


    interface OnSelectOnClickListener {
        /**
         * 确定按钮
         */
        fun onBtnOkClick()

        /**
         * 取消按钮
         */
        fun onBtnCancelClick()
    }


    private fun appendUnderline() {
        val stringView = findViewById<TextView>(R.id.tv_content)
        stringView.text = getClickableHtml(mText)
        stringView.highlightColor = Color.TRANSPARENT // 点击后的高亮颜色设为透明
        // Returning true consumes long presses, so the view's default long-press handling never
        // runs.
        stringView.setOnLongClickListener { true } // 拦截长按
        // Without LinkMovementMethod, taps are not routed to the ClickableSpans and their onClick
        // never fires.
        stringView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun getClickableHtml(content: String): SpannableStringBuilder {

        val spannedHtml = SpannableStringBuilder()
        spannedHtml.append(content)

        // Each range needs its own span object, because setting the same object again in a
        // Spannable moves it rather than copying it. Both spans draw the phrase in the link colour
        // with underlining switched off.
        val underlineSpan: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#4580ff")
                ds.isUnderlineText = false
            }
        }

        val underlineAgreeSpan: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#4580ff")
                ds.isUnderlineText = false
            }
        }

        val privacy = mContext.getString(R.string.text_privacy)
        // Only the last occurrence of each phrase is linked. For example, a 4-character phrase
        // found last at index 20 gives the range 20 to 24. If the phrase is absent, start is -1,
        // and setSpan throws an IndexOutOfBoundsException.
        val privacyStart = content.lastIndexOf(privacy)
        val privacyEnd = content.lastIndexOf(privacy) + privacy.length

        val agreement = mContext.getString(R.string.text_agreement)
        val agreementStart = content.lastIndexOf(agreement)
        val agreementEnd = content.lastIndexOf(agreement) + agreement.length

        // The click spans capture only this weak reference, and a click does nothing once the
        // context has been collected.
        val reference: WeakReference<Context> = WeakReference(mContext)

        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                reference.get()?.startWebActivity("隐私政策", "file:///android_asset/privacy.html")
            }
        }
        val agreeSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                reference.get()?.startWebActivity("用户协议", "file:///android_asset/services.txt")
            }
        }

        // The clickable spans and the colour spans cover the same two ranges, so each phrase is
        // both tappable and coloured.
        spannedHtml.setSpan(agreeSpan, agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannedHtml.setSpan(privacySpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        spannedHtml.setSpan(underlineAgreeSpan, agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannedHtml.setSpan(underlineSpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        return spannedHtml
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.negativeButton -> {
                listener?.onBtnCancelClick()
            }
            R.id.positiveButton -> {
                listener?.onBtnOkClick()
            }
        }
        // dismiss runs after either listener callback, and also for any other view routed here.
        dismiss()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.view_dialog_login_privacy)
    }

    override fun onCreateShowAnimation(): Animation {
        // The popup scales from 90% to full size around its own centre over 200 ms. The dismiss
        // animation is the exact reverse.
        val animation = ScaleAnimation(
            0.9f,
            1f,
            0.9f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        animation.duration = 200
        return animation
    }

    override fun onCreateDismissAnimation(): Animation {
        val animation = ScaleAnimation(
            1f,
            0.9f,
            1f,
            0.9f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        animation.duration = 200
        return animation
    }

    fun setNegativeButton(string: String?) {
        negativeButton?.text = string
    }

    /**
     * The CharSequence overloads let styled text keep its spans on the button.
     */
    fun setNegativeButton(string: CharSequence?) {
        negativeButton?.text = string
    }

    fun setPositiveButton(string: String?) {
        positiveButton?.text = string
    }

    fun setPositiveButton(string: CharSequence?) {
        positiveButton?.text = string
    }

    /**
     * 设置点击外部消失
     */
    fun setCancelEnable(isCan: Boolean) {
        // One flag switches all four behaviours together: dismissing on an outside tap, dismissing
        // on back press, outside touchability, and allowing dismissal when touched outside.
        setOutSideDismiss(isCan)
        setBackPressEnable(isCan)
        setOutSideTouchable(isCan)
        setAllowDismissWhenTouchOutside(isCan)
    }
}
