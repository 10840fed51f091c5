/*
 * Money arithmetic on strings and longs built on BigDecimal, mostly converting yuan amounts to
 * whole fen.
 */
package com.selsarex.xiaochou.app.util

import java.math.BigDecimal

object MathsUtils {

    /*转为分位单位*/
    fun yuanToFen(amount: Long): String {
        // Multiplying by 100 gives the amount in fen, so 12 becomes 1200.
        return (BigDecimal.valueOf(amount) * BigDecimal(100))
            .toString()
    }

    fun yuanToFen(amount: String): String {
        // Removes dollar signs, yuan signs and commas, so input such as ￥1,234.5 can be parsed.
        var mAmount = amount.replace("\\$|\\￥|\\,".toRegex(), "")
        var position = mAmount.indexOf(".")
        val length = mAmount.length
        var finalFee = 0L
        if (position == -1) {
            mAmount += "00"
            finalFee = mAmount.toLong()
        } else {
            // position now counts the characters from the dot to the end, dot included. A value of
            // 3 or more means at least two decimals, and extra digits are cut off, not rounded. A
            // value of 2 means one decimal, which is padded with a 0. A value of 1 means a
            // trailing dot. For example, 12.345 gives 1234 and 12.5 gives 1250.
            position = length - position
            if (position >= 3) {
                mAmount = mAmount.substring(0, mAmount.indexOf(".") + 3)
                finalFee = mAmount.replace(".","").toLong()
            } else if (position == 2) {
                mAmount = mAmount.substring(0, mAmount.indexOf(".") + 2)
                mAmount = (mAmount.replace(".","") + "0")
                finalFee = mAmount.toLong()
            } else {
                mAmount = mAmount.substring(0, mAmount.indexOf(".") + 1)
                mAmount = mAmount.replace(".","") + "00"
                finalFee = mAmount.toLong()
            }
        }
        return finalFee.toString()
    }

    fun multiply(num1: String, num2: String):String {
        // The result always has two decimals and rounds toward positive infinity, so 1.001 × 1
        // gives 1.01.
        return BigDecimal(num1).multiply(BigDecimal(num2)).setScale(2, BigDecimal.ROUND_CEILING).toString()
    }

    fun addResult(num1: String, num2: String): String = (BigDecimal(num1)+BigDecimal(num2)).toString()

    fun subtractResult(num1: String, num2: String): String = (BigDecimal(num1)-BigDecimal(num2)).toString()

    /**
     * The quotient keeps two decimals and rounds half up, so 10 / 3 gives 3.33; a zero divisor
     * throws ArithmeticException.
     */
    fun divideResult(num1: String, num2: String): String = BigDecimal(num1).divide(BigDecimal(num2), 2, BigDecimal.ROUND_HALF_UP).toString()
}
