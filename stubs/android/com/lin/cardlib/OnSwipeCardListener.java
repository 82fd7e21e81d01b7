// Stand-in for the card-swipe library com.lin.cardlib (not served by Maven): hears about the top card
// while it is dragged, when it has been swiped out, and when no card is left.
package com.lin.cardlib;

import androidx.recyclerview.widget.RecyclerView;

public interface OnSwipeCardListener<T> {
    void onSwiping(RecyclerView.ViewHolder viewHolder, float dX, float dY, int direction);

    void onSwipedOut(RecyclerView.ViewHolder viewHolder, T t, int direction);

    void onSwipedClear();
}
