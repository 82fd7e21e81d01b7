/*
 * Spaces the cards of a RecyclerView so that neighbouring cards and the list's edges are all 10dp
 * apart.
 */
package com.jalvelin.eelectreport.widget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.util.GraphicUtil;

/**
 * 测评分析卡片间距：四周 10dp，相邻卡片之间只留一份间距。
 */
public class TestAnalysisDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public TestAnalysisDecoration(Context context) {
        space = GraphicUtil.dp2px(context, 10);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the card at adapter position 0 gets a top offset; every other card relies on the
        // bottom offset of the card above it, so two cards sit 10dp apart rather than 20dp.
        int top = parent.getChildAdapterPosition(view) == 0 ? space : 0;
        outRect.set(space, top, space, space);
    }
}
