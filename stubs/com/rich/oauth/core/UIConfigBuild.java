// Stand-in for the one-tap number sign-in SDK (com.rich.oauth.core.UIConfigBuild, the look of its sign-in page), not served here. The
// stand-in's page shows the app's content view and the login button's text; the other settings (sizes, offsets, colours, the
// privacy lines) are taken and not used.
package com.rich.oauth.core;

import android.view.View;

public class UIConfigBuild {
    View authContentView;
    String loginBtnText = "";

    public static class Builder {
        private final UIConfigBuild config = new UIConfigBuild();

        public Builder setAuthContentView(View view) { config.authContentView = view; return this; }
        public Builder setStatusBar(int color, boolean lightMode) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberSize(int size) { return this; }
        public Builder setNumberOffsetX(int offset) { return this; }
        public Builder setNumFieldOffsetY(int offset) { return this; }
        public Builder setLoginBtnBg(int resId) { return this; }
        public Builder setLoginBtnText(String text) { config.loginBtnText = text; return this; }
        public Builder setLoginBtnWidth(int width) { return this; }
        public Builder setLoginBtnHight(int height) { return this; }
        public Builder setLoginBtnTextColor(int color) { return this; }
        public Builder setLogBtnOffsetY(int offset) { return this; }
        public Builder setLogBtnOffsetY_B(int offset) { return this; }
        public Builder setLogBtnMarginLeft(int margin) { return this; }
        public Builder setLogBtnMarginRight(int margin) { return this; }
        public Builder setProtocolSelected(boolean selected) { return this; }
        public Builder setProtocol(String name, String url) { return this; }
        public Builder setSecondProtocol(String name, String url) { return this; }
        public Builder setPrivacyColor(int linkColor, int textColor) { return this; }
        public Builder setPrivacyOffsetY(int offset) { return this; }
        public Builder setPrivacyOffsetY_B(int offset) { return this; }
        public Builder setPrivacyMarginLeft(int margin) { return this; }
        public Builder setPrivacyMarginRight(int margin) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setClauseBaseColor(int color) { return this; }
        public Builder setClauseColor(int color) { return this; }
        public Builder setIsGravityCenter(boolean center) { return this; }
        public Builder setPrivacyNavBgColor(int color) { return this; }
        public Builder setPrivacyNavTextColor(int color) { return this; }
        public Builder setPrivacyNavTextSize(int size) { return this; }
        public Builder setAuthPageWindowMode(boolean windowMode) { return this; }
        public Builder setAuthPageWindowWith(int width) { return this; }
        public Builder setAuthPageWindowHight(int height) { return this; }
        public Builder setAuthPageWindowOffsetX(int offset) { return this; }
        public Builder setAuthPageWindowOffsetY(int offset) { return this; }
        public Builder setAuthPageWindowThemeId(int themeId) { return this; }
        public Builder setAuthPageWindowBottom(int bottom) { return this; }
        public Builder setAuthPageActIn(String in, String out) { return this; }
        public Builder setAuthPageActOut(String in, String out) { return this; }

        public UIConfigBuild build() {
            return config;
        }
    }
}
