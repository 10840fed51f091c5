/*
 * Shows a centered privacy-consent popup whose message has two tappable phrases, and reports which
 * of its two buttons was pressed. Construction runs init, which wires both buttons to this class's
 * onClick and styles the message through getClickableHtml. Tapping a phrase opens a bundled asset
 * page through startWebActivity. Tapping a button calls the matching listener method and then
 * dismisses the popup.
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
 * mText defaults to the dialog message resource and must contain both the privacy and agreement
 * phrases, since their positions become span ranges.
 */
class ShowPrivacyPop(private val mContext: Context, private val mText: String = mContext.getString(R.string.text_privacy_policy_dialog_message)):
    BasePopupWindow(mContext), View.OnClickListener {

    init {
        init()
    }

    private var textTitle: TextView? = null
    private var negativeButton: TextView? = null
    private var positiveButton: TextView? = null
    /**
     * Stays null until setOnSelectListener is called, and button clicks then only dismiss.
     */
    private var listener: OnSelectOnClickListener? = null

    private fun init() {
        this.popupGravity = Gravity.CENTER
        textTitle = findViewById(R.id.tv_title)
        negativeButton = findViewById(R.id.negativeButton)
        negativeButton?.setOnClickListener(this)
        positiveButton = findViewById(R.id.positiveButton)
        positiveButton?.setOnClickListener(this)
        appendUnderline()
    }

    /**
     * LinkMovementMethod routes taps on the text to the ClickableSpan onClick methods. Without it
     * the phrases would be colored but would not respond to taps.
     */
    private fun appendUnderline() {
        val tvClickContent = findViewById<TextView>(R.id.tv_content)
        tvClickContent.text = getClickableHtml(mText)
        // A transparent highlight hides the box Android draws over a span while it is pressed.
        tvClickContent.highlightColor = Color.TRANSPARENT
        // Returning true consumes the long press here.
        tvClickContent.setOnLongClickListener {
            return@setOnLongClickListener true
        }
        tvClickContent.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Each phrase gets a ClickableSpan that opens a page and an UnderlineSpan subclass that only
     * recolors it. For example, if content were "Read A and B" with B as the privacy phrase,
     * privacyStart is 11 and privacyEnd is 12.
     */
    private fun getClickableHtml(content:String): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()

        spannableStringBuilder.append(content)

        // Overriding updateDrawState turns this UnderlineSpan into a color-only span, because it
        // clears the underline.
        val agreementColorSpan: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#4580ff")
                ds.isUnderlineText = false
            }
        }

        val privacyColorSpan: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#4580ff")
                ds.isUnderlineText = false
            }
        }

        val TEXT_PRIVACY = mContext.getString(R.string.text_privacy)
        // lastIndexOf takes the final occurrence, so only the last copy of a repeated phrase
        // becomes tappable.
        val privacyStart = content.lastIndexOf(TEXT_PRIVACY)
        val privacyEnd = content.lastIndexOf(TEXT_PRIVACY) + TEXT_PRIVACY.length

        val TEXT_AGREEMENT = mContext.getString(R.string.text_agreement)
        val agreementStart = content.lastIndexOf(TEXT_AGREEMENT)
        val agreementEnd = content.lastIndexOf(TEXT_AGREEMENT) + TEXT_AGREEMENT.length

        // The spans hold the context weakly, so a tap after it has been collected does nothing.
        val weakContext: WeakReference<Context> = WeakReference(mContext)

        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                weakContext.get()?.startWebActivity("隐私政策","file:///android_asset/privacy.html")
            }
        }

        val agreementSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                weakContext.get()?.startWebActivity("用户协议","file:///android_asset/services.txt")
            }
        }

        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after a phrase joins its span, but
        // text inserted before it does not.
        spannableStringBuilder.setSpan(
            agreementSpan,
            agreementStart, agreementEnd,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        spannableStringBuilder.setSpan(
            privacySpan,
            privacyStart, privacyEnd,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        spannableStringBuilder.setSpan(
            agreementColorSpan,
            agreementStart, agreementEnd,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        spannableStringBuilder.setSpan(
            privacyColorSpan,
            privacyStart, privacyEnd,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        return spannableStringBuilder
    }

    /**
     * Either button notifies the listener first, and the popup then dismisses whichever was
     * pressed.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.negativeButton -> {
                listener?.onBtnCancelClick()
            }
            R.id.positiveButton -> {
                listener?.onBtnOkClick()
            }
        }

        dismiss()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.view_dialog_privacy)
    }

    /**
     * Scales from 90% to full size around the center over 200 ms, and the dismiss animation
     * mirrors this.
     */
    override fun onCreateShowAnimation(): Animation {
        val show = ScaleAnimation(
            0.9f, 1f, 0.9f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        show.duration = 200
        return show
    }

    override fun onCreateDismissAnimation(): Animation {
        val dismiss = ScaleAnimation(
            1f, 0.9f, 1f, 0.9f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        dismiss.duration = 200
        return dismiss
    }

    fun setOnSelectListener(listener: OnSelectOnClickListener?) {
        this.listener = listener
    }

    fun setTitle(title: String?) {
        textTitle?.text = title
    }

    fun setTitle(title: CharSequence?) {
        textTitle?.text = title
    }

    fun setNegativeButton(string: String?) {
        negativeButton?.text = string
    }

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
     * Sets all four dismissal paths at once, so passing false leaves the buttons as the only way
     * to close the popup.
     */
    fun setCancelEnable(isCan: Boolean) {
        this.isOutSideDismiss = isCan
        this.isBackPressEnable = isCan
        this.isOutSideTouchable = isCan
        this.isAllowDismissWhenTouchOutside = isCan
    }

    interface OnSelectOnClickListener {
        fun onBtnCancelClick()
        fun onBtnOkClick()
    }
}
