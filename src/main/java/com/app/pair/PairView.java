/*
 * Adds the list-result and entry-read callbacks to PairDisplay.
 */
package com.app.pair;

public interface PairView extends PairDisplay{
     void showMessage(String msg);

    void onDataLoaded(String message);

    void onMessageRead(String uid);

}
