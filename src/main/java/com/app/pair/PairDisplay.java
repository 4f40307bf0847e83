/*
 * Declares the host view calls needed for a pair list: showing a toast and showing the number of
 * matches.
 */
package com.app.pair;

import com.app.ui.BaseView;

public interface PairDisplay extends BaseView{
     void showToast(String message);

     void setTitle(int matchCount);


}
