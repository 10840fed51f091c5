/*
 * Wraps the FlyVerify one-tap login callbacks as suspend functions that return Result instead of
 * invoking callbacks. Each function suspends until the SDK calls back, then resumes once with
 * either success or failure. Login UI settings are applied from inside the pre-verify success
 * path. The persisted CacheUtil.oneTapLogin flag limits that to the first success that finds it
 * false.
 */
package com.welmetec.zspeed.util

import cn.fly.verify.FlyVerify
import cn.fly.verify.PreVerifyCallback
import cn.fly.verify.VerifyCallback
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.datatype.UiSettings
import cn.fly.verify.datatype.VerifyResult

import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.util.CacheUtil

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The four callbacks map to results. onComplete gives a success with the VerifyResult. onFailure
 * passes the SDK exception through. The choice of another login method and user cancellation
 * become failures whose messages are "other_login" and "user_canceled", so callers tell them apart
 * by message.
 */
suspend fun startFlyVerify(): Result<VerifyResult> = suspendCancellableCoroutine { continuation ->
    FlyVerify.verify(object : VerifyCallback() {
        override fun onOtherLogin() {
            continuation.resume(Result.failure(Exception("other_login")))
        }

        override fun onUserCanceled() {
            continuation.resume(Result.failure(Exception("user_canceled")))
        }

        override fun onComplete(verifyResult: VerifyResult) {
            continuation.resume(Result.success(verifyResult))
        }

        override fun onFailure(e: VerifyException) {
            continuation.resume(Result.failure(e))
        }
    })
}

suspend fun preVerifySuspend(): Result<Unit> = suspendCancellableCoroutine { continuation ->
    FlyVerify.preVerify(object : PreVerifyCallback() {
        override fun onComplete(data: Void?) {
            // The flag is checked before configuring and set afterwards, so later successful
            // pre-verifies skip configureFlyVerifyUi.
            if (!CacheUtil.oneTapLogin) {
                configureFlyVerifyUi()
                CacheUtil.oneTapLogin = true
            }
            // The callback's data is Void? and is ignored, so success carries only Unit.
            continuation.resume(Result.success(Unit))
        }

        override fun onFailure(e: VerifyException) {
            continuation.resume(Result.failure(e))
        }
    })
}


/**
 * Builds the one-tap page appearance and registers it globally through FlyVerify.setUiSettings, so
 * it affects verify pages shown after this call.
 */
fun configureFlyVerifyUi() {
    val settings = UiSettings.Builder()
        .setImmersiveTheme(true)
        .setNavCloseImgId(R.drawable.ic_arrow_back)
        .setLogoImgId(R.drawable.one_tap_login_bg)
        .setLogoWidth(R.dimen.fly_verify_demo_logo_width)
        .setLogoHeight(R.dimen.fly_verify_demo_logo_width)
        .setNumberSizeId(R.dimen.fly_verify_demo_text_size_m)
        .setAgreementTextSize(R.dimen.fly_verify_demo_text_size_s)
        // 布局偏移
        .setLogoOffsetY(R.dimen.fly_verify_demo_logo_offset_y_customize)
        .setNumberOffsetY(R.dimen.fly_verify_demo_common_50)
        .setSwitchAccOffsetY(R.dimen.fly_verify_demo_common_100)
        .setLoginBtnOffsetY(R.dimen.fly_verify_demo_login_btn_offset_y_customize)
        .setAgreementOffsetY(R.dimen.fly_verify_demo_agreement_offset_y_customize)

        // 其他配置
        .setLoginBtnImgId(R.drawable.new_login_btn_bg)
                    .setSwitchAccText("其他方式登录")
                    .setLoginBtnTextId(R.string.fly_verify_demo_login)
                    .setCheckboxScaleX(1.5f)
                    .setCheckboxScaleY(1.5f)
                    .setCheckboxImgId(R.drawable.btn_checkbox_circle)
                    .setAgreementTextStart("使用手机号码一键登录即代表同意")
                    .setAgreementColorId(R.color.fly_verify_demo_main_color)
                    .setCusAgreementNameId1(R.string.fly_verify_demo_customize_agreement_name_1)
                    .setCusAgreementUrl1("file:///android_asset/services.txt")
                    .setAgreementPageCloseImg(R.drawable.ic_arrow_back)
                    .setCusAgreementNameId2(R.string.fly_verify_demo_customize_agreement_name_2)
                    .setCusAgreementUrl2("file:///android_asset/privacy.html")
            .setNumberBold(true)
            .build()
        FlyVerify.setUiSettings(settings)
}
