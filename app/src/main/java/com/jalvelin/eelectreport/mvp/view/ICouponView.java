/*
 * Marker view for the coupon screen that adds nothing to the base view contract.
 */
package com.jalvelin.eelectreport.mvp.view;

import com.jalvelin.eelectreport.base.IBaseView;

public interface ICouponView extends IBaseView {
}
