// Stand-in for the China Mobile one-key login SDK (not served by Maven): click callback of a custom view.
package com.cmic.sso.sdk.utils.rglistener;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
