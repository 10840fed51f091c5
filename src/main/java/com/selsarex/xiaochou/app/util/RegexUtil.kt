package com.selsarex.xiaochou.app.util

object RegexUtil {

    /**
     * These are the weights of the first 17 digits of an 18-digit number.
     */
    private val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)

    /** A 15-digit ID card number, or an 18-digit one whose date is valid and whose last character matches the checksum. */
    fun isIDCard15and18Exact(input: CharSequence?): Boolean {
        val s = input?.toString() ?: return false
        if (Regex("[1-9]\\d{7}(0\\d|1[0-2])([0-2]\\d|3[01])\\d{3}").matches(s)) return true
        if (!Regex("[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]").matches(s)) return false
        val sum = (0 until 17).sumOf { (s[it] - '0') * weights[it] }
        // The weighted sum mod 11 picks the check character, so remainder 2 needs 'X'. A lowercase
        // x also matches.
        return "10X98765432"[sum % 11] == s[17].uppercaseChar()
    }
}
