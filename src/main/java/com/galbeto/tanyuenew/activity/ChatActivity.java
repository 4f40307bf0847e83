package com.galbeto.tanyuenew.activity;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;

public class ChatActivity extends YFBaseActivity {

    @Override protected BaseWidget createWidget() {
        return null;
    }
}
