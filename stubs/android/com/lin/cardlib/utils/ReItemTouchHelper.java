// Stand-in for the card-swipe library com.lin.cardlib (not served by Maven): the ItemTouchHelper of the
// card stack, which can also swipe the top card out by code.
package com.lin.cardlib.utils;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.cardlib.CardTouchHelperCallback;

public class ReItemTouchHelper extends ItemTouchHelper {
    private final CardTouchHelperCallback<?> callback;
    private boolean swiping;

    public ReItemTouchHelper(CardTouchHelperCallback<?> callback) {
        super(callback);
        this.callback = callback;
    }

    /** Moves the top card out to ItemTouchHelper.LEFT or RIGHT, as a swipe that way would. */
    public void swipeManually(final int direction) {
        RecyclerView recyclerView = callback.getRecyclerView();
        if (swiping || (callback.getSetting().couldSwipeOutDirection() & direction) == 0
                || recyclerView.getLayoutManager() == null) {
            return;
        }
        View top = recyclerView.getLayoutManager().findViewByPosition(0);
        if (top == null) return;
        final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(top);
        float distance = direction == LEFT ? -recyclerView.getWidth() : recyclerView.getWidth();
        swiping = true;
        top.animate().translationX(distance).rotation(distance < 0 ? -15 : 15)
                .setDuration(callback.getSetting().getSwipeOutAnimDuration())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        swiping = false;
                        callback.onSwiped(holder, direction);
                    }
                }).start();
    }
}
