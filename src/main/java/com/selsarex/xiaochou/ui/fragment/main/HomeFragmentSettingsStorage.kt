/*
 * Opens the multi-process MMKV store with ID SELSAREX_SETTING on each call.
 */
package com.selsarex.xiaochou.ui.fragment.main

import com.tencent.mmkv.MMKV

internal object HomeFragmentSettingsStorage : () -> MMKV {
    override fun invoke(): MMKV {
        return MMKV.mmkvWithID("SELSAREX_SETTING", MMKV.MULTI_PROCESS_MODE)
    }
}
