/*
 * Loads the pair list from the data service and sends the results to a PairView. It also handles
 * ad clicks and deletes pair entries. refresh creates a single shared ResultCallback and requests
 * the first page, and loadMore requests further pages with the same callback. A callback result
 * that succeeds and is not empty replaces messageUsers and totalEntries, which the adapter later
 * reads back through getMessageUsers. A main-thread Handler reports the end of the list to the
 * view as an empty error.
 */
package com.app.pair;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppManager;
import com.app.controller.DataService;
import com.app.controller.ResultCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MessageUsersP;
import com.app.model.protocol.bean.AdvBaseInfo;
import com.app.model.protocol.bean.MessageUserB;
import com.app.ui.BaseView;

public class PairPresenter extends BasePresenter{

    private DataService dataSource=null; //数据接口
    private MessageUsersP messageUsers = null;//消息列表
    private PairView view=null;
    private ResultCallback<MessageUsersP> listCallback=null;
    /**
     * Holds the count shown as the title. It is set from each loaded page and decremented by each
     * successful delete.
     */
    int totalEntries=0;
    private Handler handler;

    public PairPresenter(PairView iv){
        view=iv;
        dataSource= AppManager.getDataService();
        // The Handler is bound to the looper of the thread that builds the presenter. A message
        // whose what is 0 reaches the view as showError with an empty text.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg)
            {
                if(msg.what == 0){
                    view.showError("");
                }
            }
        };
    }

    @Override
    public void onCreate()
    {

    }
    public MessageUsersP getMessageUsers()
    {
        return messageUsers;
    }
    /**
     * 加载更多
     */
    public void loadMore()
    {
        if(messageUsers != null){
            // On the last page no request is sent. The view gets showError(""), which on
            // PairWidget ends the pull-up spinner.
            if(messageUsers.getCurrent_page() == messageUsers.getTotal_pages()){
                handler.sendEmptyMessage(0);
                return;
            }
        }
        // Hands the last loaded result to the data service together with the shared callback.
        dataSource.loadPairList(messageUsers, listCallback);
    }

    /**
     * 刷新数据
     */
    public void refresh()
    {
        ensureCallback();
        // Passes null in place of the held result, so this is a fresh load and not a follow-on
        // page.
        dataSource.loadPairList(null, listCallback);
    }

    /**
     * 获取列表监听
     */
    private void ensureCallback()
    {
        // Created only once and reused by every refresh and loadMore.
        if(listCallback==null){
            listCallback=new ResultCallback<MessageUsersP>()
            {
                @Override
                public void onResult(MessageUsersP obj)
                {
                    if(checkResult(obj, false)){
                        if(obj.getError() == BaseProtocol.Error.ErrorNone.getValue()){
                            // Only a non-empty list replaces messageUsers. An empty success keeps
                            // the old data and shows the server's message instead.
                            if(obj != null && obj.getList().size()>0){
                                messageUsers=obj;
                                
                                 totalEntries=messageUsers.getTotal_entries();
                                view.setTitle(totalEntries);
                                view.onDataLoaded(obj.getError_reason());
                            }else{
                                view.showMessage(obj.getError_reason());
                            }
                            
                        }else{
                            view.showError(obj.getError_reason());
                        }
                    }
                    // Runs for every result, even when checkResult rejects it, so the loading
                    // state is always cleared.
                    view.finishLoading();
                }

            };
        }

    }

    @Override
    public BaseView getView()
    {

        return view;
    }

    /**
     * 列表项长按事件
     * @param v
     * @param pos
     */
    public void onItemLongPress(View v, int pos)
    {

    }

    public void onAdClick(MessageUserB ad)
    {
        // The item is used only when both its action type and URL are set. A browser action opens
        // the external browser, an embed action opens an in-app web view and a download action
        // hands the URL to the downloader. Any other type does nothing.
        String action=ad.getAction_type();
        String url=ad.getUrl();
        if(ad != null
                &&!TextUtils.isEmpty(action)
                &&!TextUtils.isEmpty(url)){
            if(AdvBaseInfo.ADType.BROWSER.equal(action)){
                getAppController().getNavigator().openBrowser(ad.getUrl());
            }else if(AdvBaseInfo.ADType.EMBED.equal(action)){
                getAppController().getNavigator().openWebView(ad.getUrl());
            }else if(AdvBaseInfo.ADType.DOWN.equal(action)){
                AppManager.getDownloader().download(ad.getUrl());
            }
        }   
    }

    public void deleteMessage(final String uid)
    {
        dataSource.deleteMessage(uid, new ResultCallback<GeneralResultP>() {

            @Override
            public void onResult(GeneralResultP obj) {
                if(checkResult(obj, false)){
                    if(obj.getError() == BaseProtocol.Error.ErrorNone.getValue()){
                        // On success the view is told the entry was read, and the title shows one
                        // fewer match; for example, 5 becomes 4 because of the pre-decrement. The
                        // server's reason text is shown as a toast whether the delete succeeds or
                        // fails.
                        view.onMessageRead(uid);
                        view.setTitle(--totalEntries);
                        view.showToast(obj.getError_reason());
                    }else{
                        view.showToast(obj.getError_reason());
                    }
                }
            }
        });
    }

}
