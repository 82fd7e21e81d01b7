// Stand-in for the China Mobile one-key login SDK (not served by Maven): looks of the login page, held only.
package com.cmic.sso.sdk;

public class AuthThemeConfig {
    private final Builder builder;

    private AuthThemeConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * No setter in this stub's builder writes privacyOffsetY, so this always returns 0; the SDK's
     * builder can set that offset with setPrivacyOffsetY.
     */
    public int getPrivacyOffsetY() {
        return builder.privacyOffsetY;
    }

    public static class Builder {
        private String clauseName;
        private String clauseUrl;
        private int navColor;
        private int logBtnBackground;
        private int sloganOffsetY;
        private int privacyOffsetY;
        private String logoImgPath;

        public Builder setCLAUSE_NAME(String clauseName) {
            this.clauseName = clauseName;
            return this;
        }

        public Builder setCLAUSE_URL(String clauseUrl) {
            this.clauseUrl = clauseUrl;
            return this;
        }

        public Builder setNavColor(int navColor) {
            this.navColor = navColor;
            return this;
        }

        public Builder setLogBtnBackground(int logBtnBackground) {
            this.logBtnBackground = logBtnBackground;
            return this;
        }

        public Builder setSloganOffsetY(int sloganOffsetY) {
            this.sloganOffsetY = sloganOffsetY;
            return this;
        }

        public Builder setLogoImgPath(String logoImgPath) {
            this.logoImgPath = logoImgPath;
            return this;
        }

        public AuthThemeConfig build() {
            return new AuthThemeConfig(this);
        }
    }
}
