package com.hp.marykay.viewmodel.fragment;

import com.hp.marykay.model.login.SmsLoginCodeModel;
import com.hp.marykay.net.LoginService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the SMS code request from a new thread. The thread only subscribes; work runs on the
 * computation scheduler.
 */
class SendSmsCodeTask implements Runnable {

  final LoginOneKeyViewModel viewModel;
  final SmsLoginCodeModel model;

  final String mobile;

  SendSmsCodeTask(LoginOneKeyViewModel viewModel, SmsLoginCodeModel model, String mobile) {
    this.viewModel = viewModel;
    this.model = model;
    this.mobile = mobile;
  }

  @Override
  public void run() {
    // Unlike the other requests, this subscription is not tied to a lifecycle owner.
    LoginService.INSTANCE.sendSmsCode(model)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SendSmsCodeObserver(this));
  }
}
