/*
 * Marker view for intelligent evaluation, with no methods beyond the base view.
 */
package com.jalvelin.eelectreport.mvp.view.volunteer;

import com.jalvelin.eelectreport.base.IBaseView;

public interface IIntelligentEvaluation extends IBaseView {
}
