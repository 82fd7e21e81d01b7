// Stand-in for the QQ open SDK (not served by Maven): an error reported to IUiListener.onError.
package com.tencent.tauth;

public class UiError {
    public String errorDetail;
}
