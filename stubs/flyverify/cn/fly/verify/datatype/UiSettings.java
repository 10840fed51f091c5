// Stand-in for FlyVerify's login page look: the builder's values, kept by name.
package cn.fly.verify.datatype;

import java.util.HashMap;
import java.util.Map;

public class UiSettings {
    final Map<String, Object> values;

    UiSettings(Map<String, Object> values) { this.values = values; }

    /**
     * Each setter here only records its value under a name, and nothing draws the login page from
     * them, unlike the SDK, which styles its page with these settings.
     */
    public static class Builder {
        private final Map<String, Object> v = new HashMap<>();

        private Builder put(String k, Object x) { v.put(k, x); return this; }

        public Builder setImmersiveTheme(boolean b) { return put("immersiveTheme", b); }
        public Builder setNavCloseImgId(int id) { return put("navCloseImg", id); }
        public Builder setLogoImgId(int id) { return put("logoImg", id); }
        public Builder setLogoWidth(int id) { return put("logoWidth", id); }
        public Builder setLogoHeight(int id) { return put("logoHeight", id); }
        public Builder setNumberSizeId(int id) { return put("numberSize", id); }
        public Builder setAgreementTextSize(int id) { return put("agreementTextSize", id); }
        public Builder setLogoOffsetY(int id) { return put("logoOffsetY", id); }
        public Builder setNumberOffsetY(int id) { return put("numberOffsetY", id); }
        public Builder setSwitchAccOffsetY(int id) { return put("switchAccOffsetY", id); }
        public Builder setLoginBtnOffsetY(int id) { return put("loginBtnOffsetY", id); }
        public Builder setAgreementOffsetY(int id) { return put("agreementOffsetY", id); }
        public Builder setLoginBtnImgId(int id) { return put("loginBtnImg", id); }
        public Builder setSwitchAccText(String s) { return put("switchAccText", s); }
        public Builder setLoginBtnTextId(int id) { return put("loginBtnText", id); }
        public Builder setCheckboxScaleX(float f) { return put("checkboxScaleX", f); }
        public Builder setCheckboxScaleY(float f) { return put("checkboxScaleY", f); }
        public Builder setCheckboxImgId(int id) { return put("checkboxImg", id); }
        public Builder setAgreementTextStart(String s) { return put("agreementTextStart", s); }
        public Builder setAgreementColorId(int id) { return put("agreementColor", id); }
        public Builder setCusAgreementNameId1(int id) { return put("cusAgreementName1", id); }
        public Builder setCusAgreementUrl1(String s) { return put("cusAgreementUrl1", s); }
        public Builder setAgreementPageCloseImg(int id) { return put("agreementPageCloseImg", id); }
        public Builder setCusAgreementNameId2(int id) { return put("cusAgreementName2", id); }
        public Builder setCusAgreementUrl2(String s) { return put("cusAgreementUrl2", s); }
        public Builder setNumberBold(boolean b) { return put("numberBold", b); }

        public UiSettings build() { return new UiSettings(new HashMap<>(v)); }
    }
}
