// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv, not served by Maven): the indexed list
// with a side bar of its index letters; touching a letter scrolls to it and, with the centre overlay
// on, shows the letter in the middle.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the library's IndexableLayout, no title row stays pinned at the top while the list
 * scrolls; each title is an ordinary row that scrolls away.
 */
public class IndexableLayout extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private TextView overlay;
    private int compareMode;
    private IndexableAdapter<?> adapter;

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        indexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onIndexTouched(event);
                return true;
            }
        });
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** 0 sorts by initial only; any other mode sorts by the whole pinyin. */
    public void setCompareMode(int mode) {
        compareMode = mode;
        if (adapter != null) adapter.compareMode = mode;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.compareMode = compareMode;
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                buildIndexBar();
            }
        });
        buildIndexBar();
    }

    public void setOverlayStyle_Center() {
        if (overlay != null) return;
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        overlay = new TextView(getContext());
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    private void buildIndexBar() {
        indexBar.removeAllViews();
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (String index : adapter.getIndexes()) {
            TextView letter = new TextView(getContext());
            letter.setText(index);
            letter.setGravity(Gravity.CENTER);
            letter.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
            indexBar.addView(letter);
        }
    }

    private void onIndexTouched(MotionEvent event) {
        int action = event.getActionMasked();
        int count = indexBar.getChildCount();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || count == 0 || indexBar.getHeight() == 0) {
            if (overlay != null) overlay.setVisibility(GONE);
            return;
        }
        int i = Math.max(0, Math.min(count - 1, (int) (event.getY() * count / indexBar.getHeight())));
        String index = ((TextView) indexBar.getChildAt(i)).getText().toString();
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(adapter.getTitlePosition(index), 0);
        }
        if (overlay != null) {
            overlay.setText(index);
            overlay.setVisibility(VISIBLE);
        }
    }
}
