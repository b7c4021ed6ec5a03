/*
 * Keeps the message view given at construction and sets out how the message screen's objects are
 * built: a repository from an ApiService, and a presenter from the view and that repository.
 */
package com.dratavex.chargingpile.app.home.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.home.contract.MyMessageContract.MyMessageView;
import com.dratavex.chargingpile.app.home.presenter.MessageListPresenter;
import com.dratavex.chargingpile.app.home.repository.MessageRepository;

public class MyMessageModule {
    private MyMessageView myMessageView;

    public MyMessageModule(MyMessageView myMessageView) {
        this.myMessageView = myMessageView;
    }

    public MyMessageView provideMyMessageView(){
        return myMessageView;
    }

    public MessageRepository provideMessageRepository(ApiService apiService){
        return new MessageRepository(apiService);
    }

    public MessageListPresenter provideMessageListPresenter(MyMessageView myMessageView,
                                                            MessageRepository messageRepository){
        // The parameters arrive as view then repository, but the constructor takes the repository
        // first.
        return new MessageListPresenter(messageRepository,myMessageView);
    }
}
