/*
 * Serializable bean with an app name, raw icon bytes, the package_ame string and a checked flag.
 * The equals and hashCode overrides both treat the icon by content, keeping them consistent. Two
 * beans whose separate icon arrays hold equal bytes are therefore equal and share one hash, so
 * they behave as the same key in hash-based sets and maps.
 */
package com.selsarex.xiaochou.data.bean

import java.io.Serializable

data class SelectAppBean(
    var appName: String? = null,
    var appIcon: ByteArray? = null,
    var package_ame: String? = null,
    var isChecked: Boolean = false
) : Serializable {

    // icon bytes are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SelectAppBean

        if (appName != other.appName) return false
        val appIcon = this.appIcon
        val otherIcon = other.appIcon
        // Two null icons match, but one null and one non-null icon do not.
        if (appIcon != null) {
            if (otherIcon == null) return false
            if (!appIcon.contentEquals(otherIcon)) return false
        } else if (otherIcon != null) return false
        if (package_ame != other.package_ame) return false
        return isChecked == other.isChecked
    }

    override fun hashCode(): Int {
        var result = appName?.hashCode() ?: 0
        // A null icon adds 0, the same value a null name or package adds.
        result = 31 * result + (appIcon?.contentHashCode() ?: 0)
        result = 31 * result + (package_ame?.hashCode() ?: 0)
        result = 31 * result + isChecked.hashCode()
        return result
    }
}
