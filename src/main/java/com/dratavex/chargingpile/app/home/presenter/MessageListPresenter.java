/*
 * Loads one page of the user's messages and routes the outcome to the message view. loadMessages
 * reads the uid from preferences and the page number from the view, then asks MessageRepository
 * for ten items. The callback either shows the list or reports the error, and which it does
 * depends on the page that failed.
 */
package com.dratavex.chargingpile.app.home.presenter;

import com.dratavex.chargingpile.app.home.contract.MyMessageContract.MyMessageView;
import com.dratavex.chargingpile.app.home.entity.MyMessageListEntity;
import com.dratavex.chargingpile.app.home.repository.MessageRepository;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_network.ResultExtractFunc;
import com.dratavex.lib_uiframework.base.BasePresenter;
import com.dratavex.lib_utils.SpUtils;

public class MessageListPresenter extends BasePresenter<MyMessageView> {

    private MessageRepository repository;

    public MessageListPresenter(MessageRepository repository, MyMessageView mvpView) {
        attachView(mvpView);
        this.repository = repository;
    }

    public void loadMessages() {
        ResponseCallback<MyMessageListEntity> callback = new ResponseCallback<MyMessageListEntity>() {
            @Override
            public void onNext(MyMessageListEntity list) {
                onMessagesLoaded(list);
            }

            @Override
            public void onError(int code, String msg) {
                // 第一页加载失败时显示错误页面，否则仅提示
                if (mView.getCurrentPage() == 1) {
                    mView.showNetworkError();
                } else {
                    mView.showToast(msg);
                }
            }

            protected void onMessagesLoaded(MyMessageListEntity list) {
                mView.showMessages(list);
            }
        };
        String uid = SpUtils.getInstance().getString("uid");
        // A missing uid is sent as "-1" rather than null, so the request still goes out.
        if (uid == null) {
            uid = "-1";
        }
        // The page comes from the view. If page 1 fails, the network error page is shown; if page
        // 3 fails, only a toast with the message appears.
        int currentPage = mView.getCurrentPage();
        // Page size is fixed at 10. ResultExtractFunc sits between the repository's BaseResponse
        // stream and the callback, which receives the bare MyMessageListEntity.
        addSubscription(repository.fetchMyMessages(uid, currentPage, 10), new ProgressSubscriber<>(callback, mView.getContext(), false), new ResultExtractFunc<MyMessageListEntity>());
    }
}
