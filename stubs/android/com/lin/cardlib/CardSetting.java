// Stand-in for the card-swipe library com.lin.cardlib (not served by Maven): how the card stack looks
// and may be swiped; subclasses override the values.
package com.lin.cardlib;

import androidx.recyclerview.widget.ItemTouchHelper;

public class CardSetting {
    private OnSwipeCardListener<?> listener;

    /** Whether a swiped-out card goes back to the bottom of the stack. */
    public boolean isLoopCard() {
        return true;
    }

    /** How far (dp) each card below the top one sits lower than the card above it. */
    public int getCardTranslateDistance() {
        return 14;
    }

    public int getSwipeOutAnimDuration() {
        return 400;
    }

    /** ItemTouchHelper direction flags the top card may leave by. */
    public int couldSwipeOutDirection() {
        return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    }

    public void setSwipeListener(OnSwipeCardListener<?> listener) {
        this.listener = listener;
    }

    OnSwipeCardListener<?> getListener() {
        return listener;
    }
}
