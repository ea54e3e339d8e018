/*
 * Touch callback for a RecyclerView of maintenance alerts that turns dragging off and reports each
 * swipe to a SwipeListener. Drawing and clearing are redirected to the holder's viewForeground. So
 * every holder passed in must be a MaintenanceAlertAdapter.DataObjectHolder.
 */
package com.renlavel.gps.tracker.maintenance;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Swipe-only touch callback: a swiped row is handed to the listener with its adapter position.
 * Only a row's foreground moves, so its background shows beneath it during the swipe.
 */
public class SwipeCallback extends ItemTouchHelper.SimpleCallback {
    private SwipeListener listener;

    public SwipeCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false refuses every move, so rows are never reordered by dragging.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position is read at swipe time. It can be RecyclerView.NO_POSITION if the
        // row is no longer bound to the adapter.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The cast throws ClassCastException for any other holder type; dY and the other values
        // are passed through unchanged.
        getDefaultUIUtil().onDraw(c, recyclerView, ((MaintenanceAlertAdapter.DataObjectHolder) viewHolder).viewForeground,
                dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Resets the foreground view once the swipe ends or is cancelled, again through the same
        // cast.
        getDefaultUIUtil().clearView(((MaintenanceAlertAdapter.DataObjectHolder) viewHolder).viewForeground);
    }

    public interface SwipeListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
