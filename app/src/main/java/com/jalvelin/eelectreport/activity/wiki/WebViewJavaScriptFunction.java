/*
 * Callback shape for the web page bridge built in NewsWebDetailActivity.
 */
package com.jalvelin.eelectreport.activity.wiki;

interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);
}
