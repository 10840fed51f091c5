/*
 * Compound view with minus and plus buttons and a number field, holding a count that stays at 1 or
 * more. The count is capped at maxNum, and when UserManagerUtils.isVipTimeEnd() returns false it
 * may not drop below originalNum. Button clicks go through calculateEdit, which updates num and
 * writes it to the field. Every text change, typed or set in code, then runs the watcher, which
 * validates the value, may rewrite the field and notifies the listener. setNum seeds the value and
 * arms isDefaultMaxOnline, so the next non-empty change skips the usual checks once.
 */
package com.selsarex.xiaochou.app.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.util.UserManagerUtils

/**
 * 描述　: 自定义的增加减少EditText组合
 */
@Suppress("NAME_SHADOWING")
class AddSubEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), View.OnClickListener{

    private val addButton: Button?
    private val subButton : Button?
    private var editText : EditText?
    private var num = 1 //默认是1份
    /**
     * Floor for the count when isVipTimeEnd() is false; it starts at 1 and setNum resets it to 1.
     */
    private var originalNum = 1//上一个状态的原始数值
    /**
     * One-shot flag set by setNum. The next non-empty text change clears it. Instead of the normal
     * checks, that change only caps the value at maxNum in the true branch and leaves it unchanged
     * in the false branch.
     */
    private var isDefaultMaxOnline = false
    /**
     * 按钮点击事件需要的改变的数值
     *
     * @param view
     * @param num
     */
    interface OnNumChangeListener {
        fun onNumChange(view: View, num: Int)
    }

    private var onNumChangeListener: OnNumChangeListener?= null
    override fun onClick(v: View) {//按钮点击事件
        calculateEdit(v)
    }

    init {
        // Inflated with attachToRoot true, so the buttons and field become children of this
        // LinearLayout and the lookups below search them.
        val view = LayoutInflater.from(context).inflate(R.layout.view_add_sub_edittext, this, true)
        addButton = view.findViewById(R.id.btn_add)
        subButton = view.findViewById(R.id.btn_remove)

        addButton?.setOnClickListener(this)
        subButton?.setOnClickListener(this)
        // One click listener serves both buttons; calculateEdit tells them apart by these tags.
        addButton?.tag = "+"
        subButton?.tag = "-"
        editText = view.findViewById(R.id.ed_num)
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            /**
             * EditText  输入框需要处理的逻辑
             */
            override fun afterTextChanged(editable: Editable?) {// 注意要判断EditText为空的情况

                val isVipTimeEnd = UserManagerUtils.isVipTimeEnd()
                val numStr = editable.toString()
                var numInt = 0

                // Blank text: in the true branch num becomes 1 but the field stays empty.
                // Otherwise originalNum is written back, which runs this watcher again with
                // non-empty text.
                if (TextUtils.isEmpty(numStr.trim { it <= ' ' })) {
                    if (isVipTimeEnd) {
                        //正式会员
                        num = 1
                    } else{
                        //试用会员，恢复原始数值
                        num = originalNum
                        editText?.setText(num.toString())
                    }

                    onNumChangeListener?.onNumChange(this@AddSubEditText, num)

                } else {
                    numInt = Integer.parseInt(numStr.trim { it <= ' ' })

                    if (isVipTimeEnd) {//是正式会员 最多maxNum
                        // Example: typing 0 resets num to 1 and rewrites the field; that setText
                        // re-enters this method, which then accepts 1.
                        if (numInt < 1) {
                            num = 1
                            ToastUtils.showShort("至少购买1个连接数哦")
                            editText?.setText(num.toString())
                        } else {
                            if (!isDefaultMaxOnline) {
                                // With maxNum 500, typing 600 sets num to 500, rewrites the field
                                // and shows the contact-support toast.
                                if (numInt > maxNum) {
                                    num = maxNum
                                    ToastUtils.showShort("购买"+maxNum+"以上连接数，请联系客服")
                                    editText?.setText(num.toString())
                                } else {
                                    num = numInt
                                }
                            } else {
                                // Values written by setNum are capped silently; a value at or
                                // under maxNum leaves num as setNum set it.
                                if (numInt > maxNum) {
                                    num = maxNum
                                    editText?.setText(num.toString())
                                }
                                isDefaultMaxOnline = false
                            }
                        }
                    } else {//试用会员 不能低于原始数值
                        if (numInt < 1) {
                            num = 1
                            ToastUtils.showShort("至少购买1个连接数哦")
                            editText?.setText(num.toString())
                        } else {
                            if (!isDefaultMaxOnline) {
                                // The count may not drop below originalNum here, so the field is
                                // restored to it.
                                if (numInt<originalNum){
                                    LogUtils.e("---------1-----numInt = " + numInt)
                                    num = originalNum
                                    editText?.setText(num.toString())
                                    ToastUtils.showLong("当前套餐未到期，不能降低连接数")
                                }else if (numInt>originalNum){
                                    //输入连接数，大于上一次购买的连接数
                                    if (maxNum > originalNum  && maxNum < numInt){
                                        LogUtils.e("---------2-----numInt = " + numInt)
                                        //连接数超过maxNum，恢复默认值
                                        num = maxNum
                                        editText?.setText(num.toString())
                                        ToastUtils.showShort("购买"+maxNum+"以上连接数，请联系客服")
                                    }else if (numInt > maxNum && originalNum > maxNum){
                                        LogUtils.e("---------3-----numInt = " + numInt)
                                        //多链接情况下，大于maxNum，恢复默认值
                                        num = originalNum
                                        editText?.setText(num.toString())
                                        ToastUtils.showShort("购买"+maxNum+"以上连接数，请联系客服")
                                    }else{
                                        num = numInt
                                    }
                                }else{//输入连接数等于原始数值
                                    // Reached only when numInt equals originalNum, so num ends up
                                    // as the typed value.
                                    LogUtils.e("---------4-----numInt = " + numInt)
                                    if (originalNum > maxNum && numInt != originalNum){//多连接情况下
                                        LogUtils.e("---------5-----numInt = " + numInt)
                                        //多链接情况下，大于maxNum，恢复默认值
                                        num = originalNum
                                        editText?.setText(num.toString())
                                        ToastUtils.showShort("购买"+maxNum+"以上连接数，请联系客服")
                                    }else{
                                        num = numInt
                                    }
                                }
                            } else {
                                isDefaultMaxOnline = false
                            }
                        }
                    }
                    editText?.setSelection(editText?.text.toString().length)
                    // A rewrite above re-enters the watcher first, so the listener can be called
                    // twice for one edit: once from the nested call, then here.
                    onNumChangeListener?.onNumChange(this@AddSubEditText, num)
                }

            }
        })


    }

    private fun calculateEdit(v: View) {//按钮的数字增减处理的逻辑

        editText?.clearFocus()
        val isVipTimeEnd = UserManagerUtils.isVipTimeEnd()
        // The text is only checked for blankness; the step itself starts from num, which the
        // watcher keeps in line with the text.
        val numStr = editText?.text.toString()

        //处理EditText为空的情况
        if (TextUtils.isEmpty(numStr.trim { it <= ' ' })) {
            num = 1
            editText?.setText(1.toString())
        } else {
            if (v.tag == "+") {//点击加
                // The num < 1 check below trips only if num was -1 or less before the step, a
                // value that only setNum can store.
                num++
                if (num < 1) {
                    num--
                    ToastUtils.showShort("至少购买1个连接数哦")
                    editText?.setText("1")
                } else {
                    if (num == 1) {
                        // Gray marks the floor of 1 and blue any higher count.
                        subButton?.setBackgroundResource(R.drawable.ripple_bg_gray_)
                    } else {
                        subButton?.setBackgroundResource(R.drawable.ripple_bg_blue_)
                    }

                    if (isVipTimeEnd){
                        // Written without a cap here, but the watcher this triggers still caps the
                        // value at maxNum unless isDefaultMaxOnline is set.
                        editText?.setText(num.toString())//正式会员可以无限制，
                    }else{//试用会员最多maxNum
                        // When originalNum is above maxNum, only the toast appears; num keeps its
                        // increment and the field is not rewritten.
                        if (originalNum >maxNum){//多连接情况下
                            ToastUtils.showShort("购买"+maxNum+"以上连接数，请联系客服")
                        }else{
                            if (num > maxNum){//其他套餐期间累积
                                num = maxNum
                                editText?.setText(num.toString())
                                ToastUtils.showShort("购买"+maxNum+"以上连接数，请联系客服")
                            }else{
                                editText?.setText(num.toString())
                            }
                        }
                    }
                }


            } else if (v.tag == "-") {//点击减
                num--
                if (num < 1) {
                    num++
                    ToastUtils.showShort("至少购买1个连接数哦")
                    editText?.setText("1")
                } else {
                    if (num == 1) {
                        subButton?.setBackgroundResource(R.drawable.ripple_bg_gray_)
                    } else {
                        subButton?.setBackgroundResource(R.drawable.ripple_bg_blue_)
                    }
                    if (isVipTimeEnd){ //正式会员 处理
                        editText?.setText(num.toString())
                    }else{ //试用会员处理
                        // Below originalNum the decrement is undone and the field is left as it
                        // was.
                        if (num < originalNum){ //处理试用会员不能降低购买
                            num ++
                            ToastUtils.showLong("当前套餐未到期，不能降低连接数")
                        }else{
                            editText?.setText(num.toString())
                        }
                    }

                }
            }
        }


    }


    /**
     * 设置数量增加减少变化监听接口
     * @param onNumChangeListener  按钮点击事件需要的改变的数值
     */
    fun setOnNumChangeListener(onNumChangeListener: OnNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener
    }

    /**
     * 获取当前数量
     */
    fun getNum(): Int {
        // Parses the displayed text rather than returning num; toInt throws NumberFormatException
        // when the field is blank.
        return editText?.text.toString().toInt()
    }

    /**
     * 设置当前数量
     */
    fun setNum(num: Int, defaultLines: Boolean) {
        // Sets the count directly, without bounds checks. The setText at the end runs the watcher
        // with isDefaultMaxOnline already set, so that pass only applies the maxNum cap in the
        // true branch and clears the flag.
        this.num = num
        // The minus button is only grayed here; a larger num keeps its current background.
        if (num == 1){
            subButton?.setBackgroundResource(R.drawable.ripple_bg_gray_)
        }
        originalNum = 1
        isDefaultMaxOnline = defaultLines
        editText?.setText(num.toString())
    }

    companion object {
        /**
         * Shared by every instance and writable from outside; every cap and toast text reads it at
         * the time of use.
         */
        var maxNum = 500
    }
}
