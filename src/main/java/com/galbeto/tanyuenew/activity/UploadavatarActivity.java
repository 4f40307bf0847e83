/*
 * Hosts avatar upload on top of CameraActivity. UploadavatarWidget drives the flow, while this
 * activity opens the camera or gallery with CropActivity as the crop step. The skip button and the
 * Back key both call the widget's skip.
 */
package com.galbeto.tanyuenew.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.CameraActivity;
import com.app.activity.CropActivity;
import com.app.controller.ResultCallback;
import com.app.model.ActivityStack;
import com.app.ui.BaseWidget;
import com.app.uploadavatar.UploadavatarView;
import com.app.uploadavatar.UploadavatarWidget;
import com.galbeto.tanyuenew.R;

public class UploadavatarActivity extends CameraActivity implements
                                                         UploadavatarView {

    private UploadavatarWidget avatarWidget;


    @Override protected BaseWidget createWidget() {
        // Registers the page in ActivityStack while the widget is being created.
        ActivityStack.getInstance().add(this);
        avatarWidget = (UploadavatarWidget) findViewById(R.id.widget_uploadavatar);
        avatarWidget.setWidgetView(this);
        avatarWidget.initWidget();
        return avatarWidget;
    }

    @Override protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setTitle(R.string.uploadavatar);

        // The right title-bar button skips the upload through the widget.
        setRightButton(R.drawable.upload_skip, new View.OnClickListener() {

            @Override public void onClick(View v) {
                avatarWidget.skip();
            }
        });
    }


    /**
     * Each photo source passes the widget's listener on with CropActivity, so the picked or taken
     * image goes through cropping before the listener gets its string result.
     */
    @Override public void onTakePhoto(ResultCallback<String> listener) {
        openCamera(listener, CropActivity.class);

    }

    @Override public void onPickPhoto(ResultCallback<String> listener) {
        openGallery(listener, CropActivity.class);
    }

    @Override public void onTakePhotoWithType(ResultCallback<String> listener) {
        openCameraWithType(listener, CropActivity.class, 1);
    }

    /**
     * Back calls skip, finishes the page and reports the key as handled. Any other key returns
     * false without calling super.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            avatarWidget.skip();
            flag = true;
            finish();
        }
        return flag;
    }

    @Override public void onUploadMessage(String message) {
        showToast(message);
        
    }

}
