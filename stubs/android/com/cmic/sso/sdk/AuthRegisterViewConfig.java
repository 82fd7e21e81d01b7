// Stand-in for the China Mobile one-key login SDK (not served by Maven): a custom view for the login
// page, placed on it by AuthnHelper.
package com.cmic.sso.sdk;

import android.view.View;

import com.cmic.sso.sdk.utils.rglistener.CustomInterface;

public class AuthRegisterViewConfig {
    private final Builder builder;

    private AuthRegisterViewConfig(Builder builder) {
        this.builder = builder;
    }

    public View getView() {
        return builder.view;
    }

    public int getRootViewId() {
        return builder.rootViewId;
    }

    public CustomInterface getCustomInterface() {
        return builder.customInterface;
    }

    public static class Builder {
        private View view;
        private int rootViewId;
        private CustomInterface customInterface;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            this.rootViewId = rootViewId;
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            this.customInterface = customInterface;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(this);
        }
    }
}
