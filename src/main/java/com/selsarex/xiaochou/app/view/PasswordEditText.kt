/*
 * A LinearLayout that wraps an inflated layout holding an input field, a clear button, a show/hide
 * toggle and a bottom line, and styles the field from XML attributes in the init block. A text
 * watcher shows the clear and toggle buttons only for non-empty trimmed text whose attribute flags
 * allow them, and passes that text to the one registered listener. Both buttons route their clicks
 * through onClick by view id. Focus changes recolor the bottom line and show or hide the clear
 * button, and showPwd records which transformation method is on the field.
 */
package com.selsarex.xiaochou.app.view

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ConvertUtils
import com.selsarex.xiaochou.R

import me.hgj.jetpackmvvm.base.appContext

class PasswordEditText(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs),
    View.OnClickListener {

    /**
     * Bound from the inflated layout in init, which is why every use goes through ?. calls.
     */
    private var clearButton: ImageView? = null
    private var showButton: ImageView? = null
    private var vLine: View? = null

    // 是否显示密码
    private var showPwd = false
    private var editText: EditText? = null
    private var editTextChangeListener: OnEditTextChangeListener? = null

    interface OnEditTextChangeListener {
        fun onEditTextChange(editText: View?, text: String)
    }

    /**
     * Both buttons share this view as their click listener, so the branch is chosen by view id,
     * and any other id does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.clear_text -> {//清除EditText的文本
                // Setting empty text runs afterTextChanged, which hides both buttons and skips the
                // listener because the value is empty.
                editText?.setText("")
                clearButton?.visibility = View.GONE
            }
            R.id.show_pwd -> {//是否显示密码
                // showPwd true means the text is shown in the clear, so this tap masks it again
                // and swaps in the "show" icon.
                if (showPwd) {
                    showPwd = false
                    showButton?.setBackgroundResource(R.drawable.ic_show_password)
                    editText?.transformationMethod =
                        PasswordTransformationMethod()
                    // Puts the cursor back at the end of the text after the transformation
                    // changes.
                    editText?.setSelection(editText?.text.toString().length)
                } else {
                    showPwd = true
                    showButton?.setBackgroundResource(R.drawable.ic_hide_password)
                    editText?.transformationMethod =
                        HideReturnsTransformationMethod()
                    editText?.setSelection(editText?.text.toString().length)
                }
            }
        }
    }

    /**
     * 设置文本变化监听器
     */
    fun setOnEditTextChangeListener(editTextChangeListener: OnEditTextChangeListener) {
        // Only one listener is held, so a later call replaces the earlier one.
        this.editTextChangeListener = editTextChangeListener
    }

    /**
     * 获得输入框的文本
     */
    fun getEditTextValue(): String = editText?.text.toString().trim()

    /**
     * 设置输入框的文本
     */
    fun setEditText(text: String) {
        // Goes through the same text watcher as typing, so button visibility and the listener
        // update as well.
        editText?.setText(text)
    }

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_password_edittext, this, true)
        clearButton = view.findViewById(R.id.clear_text)
        showButton = view.findViewById(R.id.show_pwd)
        vLine = view.findViewById(R.id.v_bottom_line)
        clearButton?.setOnClickListener(this)
        showButton?.setOnClickListener(this)
        // The field is looked up before the attributes are read because its current inputType is
        // the default for the inputType attribute.
        editText = view.findViewById(R.id.ed_input)
        // Without attrs (a view built in code) the array holds the defaults below.
        var attributes: TypedArray? = null
        if (context != null) {
            attributes = context.obtainStyledAttributes(attrs, R.styleable.password_edittext)
        }
        val hint = attributes?.getString(R.styleable.password_edittext_android_hint)
        val hintToColor = attributes!!.getColor(
                R.styleable.password_edittext_android_textColorHint,
                ContextCompat.getColor(appContext, R.color.colorGray)
            )
        val textToColor = attributes.getColor(
                R.styleable.password_edittext_android_textColor,
                ContextCompat.getColor(
                    appContext,
                    R.color.colorTextGray
                )
            )
        // The default 15 is in pixels, because getDimensionPixelSize returns pixels.
        val textToSize = attributes.getDimensionPixelSize(
                R.styleable.password_edittext_android_textSize, 15
            )
        // Without an inputType attribute the inner field keeps its own.
        val inputType = attributes.getInt(R.styleable.password_edittext_android_inputType, editText?.inputType ?: 0)
        val imeActionLabel =
            attributes.getString(R.styleable.password_edittext_android_imeActionLabel)
        val showClearTxt = attributes.getBoolean(R.styleable.password_edittext_showClearTxt, false)
        val showTogglePasswordView =
            attributes.getBoolean(R.styleable.password_edittext_showTogglePasswordView, false)
        // Every attribute is read before recycle, since the array can't be read afterward.
        attributes.recycle() //释放资源
        showButton?.setBackgroundResource(R.drawable.ic_show_password)
        editText?.hint = hint
        editText?.setHintTextColor(hintToColor)
        editText?.setTextColor(textToColor)
        // The textSize setter takes sp, so the pixel size is converted back; with a scaled density
        // of 2, 30px becomes 15sp.
        editText?.textSize = ConvertUtils.px2sp(textToSize.toFloat()).toFloat()
        editText?.inputType = inputType
        // The label is tied to the action id R.id.buttonLogin, which the keyboard reports when its
        // action key is pressed.
        editText?.setImeActionLabel(imeActionLabel, R.id.buttonLogin)
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimming makes whitespace-only input count as empty, so "  " hides both buttons
                // and the listener is not called.
                val value = s.toString().trim()
                if (TextUtils.isEmpty(value)) {
                    clearButton?.visibility = GONE
                    showButton?.visibility = GONE
                } else {
                    // Non-empty text only turns buttons on, so the two XML flags decide which ones
                    // can ever appear.
                    if (showTogglePasswordView) {
                        showButton?.visibility = VISIBLE
                    }
                    if (showClearTxt) {
                        clearButton?.visibility = VISIBLE
                    }
                    if (editTextChangeListener != null) {
                        editTextChangeListener?.onEditTextChange(editText, value)
                    }
                }
            }
        })
        editText?.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) { // 此处为得到焦点时的处理内容
                // Unlike the watcher, this checks the untrimmed length, so spaces alone still show
                // the clear button on focus.
                if (showClearTxt && editText!!.text!!.length > 0) {
                    clearButton?.visibility = VISIBLE
                } else {
                    clearButton?.visibility = GONE
                }
                // The bottom line is blue while the field has focus and the light gray divider
                // color otherwise.
                vLine?.setBackgroundResource(R.color.colorBlue)
            } else { // 此处为失去焦点时的处理内容
                vLine?.setBackgroundResource(R.color.colorLightGrayDivider)
                // Losing focus hides only the clear button, and the toggle keeps its current
                // visibility.
                clearButton?.visibility = GONE
            }
        }
    }
}
