/*
 * Handles touches on an alphabet letter bar so the content list jumps to the section for the
 * touched letter. The vertical touch position becomes one of 26 letter slots, and the owning
 * AlphabetListView's indexer turns that letter into a list position. On a hit, the content list is
 * scrolled and an overlay shows the letter until a delayed hide task runs on the list view's
 * handler. Every view, timing value and indexer comes from the list view passed in, and letters
 * must hold at least 26 entries because slot 25 is indexed.
 */
package com.jm.android.jumei.tools;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.jumei.CitySelectActivity;

class AlphabetTouchListener implements View.OnTouchListener {
    final AlphabetListView listView;
    final String[] letters;

    AlphabetTouchListener(AlphabetListView alphabetListView, String[] letters) {
        this.listView = alphabetListView;
        this.letters = letters;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Starts at the last slot and keeps that value when the computed slot is past the bottom
        // of the bar, so touches below the bar clamp to the last letter while negative slots clamp
        // to 0.
        int index = 25;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // map the touch position onto one of the 26 letter slots
                int touched = (int) (motionEvent.getY() / (listView.letterBar.getHeight() / 26));
                // Example: a 520 px bar gives a slot height of 520 / 26 = 20 in integer division,
                // so a touch at y = 65 gives 3.25, truncated to slot 3.
                if (touched <= 25) {
                    if (touched < 0) {
                        index = 0;
                    } else {
                        index = touched;
                    }
                }
                // The code treats -1 as having nothing to jump to, so neither the overlay nor the
                // selection changes for that letter.
                int position = listView.indexer.convert(letters[index]);
                if (position != -1) {
                    listView.overlayView.setText(letters[index]);
                    listView.overlayView.setVisibility(View.VISIBLE);
                    // Removing the pending hide before posting it again restarts the timer, so the
                    // overlay hides overlayDuration ms after the latest hit, not the first.
                    listView.handler.removeCallbacks(listView.hideOverlayTask);
                    listView.handler.postDelayed(listView.hideOverlayTask, listView.overlayDuration);
                    // Inside CitySelectActivity, position 6 is sent to the top of the list, and
                    // break leaves the switch before the normal selection below.
                    if (listView.context instanceof CitySelectActivity && position == 6) {
                        listView.contentList.setSelection(0);
                        break;
                    }
                    listView.contentList.setSelection(position);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // while moving, round to the nearest letter slot
                int touched = (int) ((motionEvent.getY() + listView.letterBar.getHeight() / 26 / 2)
                        / (listView.letterBar.getHeight() / 26));
                // Adding half a slot before dividing rounds to the nearest slot: with 20 px slots,
                // y = 65 gives 75 / 20 = 3.75, which is slot 3, and y = 71 gives 81 / 20 = 4.05,
                // which is slot 4.
                if (touched <= 25) {
                    if (touched < 0) {
                        index = 0;
                    } else {
                        index = touched;
                    }
                }
                int position = listView.indexer.convert(letters[index]);
                if (position != -1) {
                    listView.overlayView.setText(letters[index]);
                    listView.overlayView.setVisibility(View.VISIBLE);
                    listView.handler.removeCallbacks(listView.hideOverlayTask);
                    listView.handler.postDelayed(listView.hideOverlayTask, listView.overlayDuration);
                    if (listView.context instanceof CitySelectActivity && position == 6) {
                        listView.contentList.setSelection(0);
                        break;
                    }
                    listView.contentList.setSelection(position);
                }
                break;
            }
            default:
                break;
        }
        // Returning true consumes every event, including up and cancel, so the bar keeps receiving
        // the move events of the gesture.
        return true;
    }
}
