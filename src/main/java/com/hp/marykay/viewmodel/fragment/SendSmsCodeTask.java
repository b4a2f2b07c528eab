package com.hp.marykay.viewmodel.fragment;

import com.hp.marykay.model.login.SmsLoginCodeModel;
import com.hp.marykay.net.LoginService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Carries the request model and the phone number for one of the two login view models (the other
 * is null). The phone is used again for the captcha retry after a 429 reply.
 */
class SendSmsCodeTask implements Runnable {

    final SmsLoginCodeModel model;
    final LoginViewNewModel viewModel;
    final LoginOneKeyViewModel oneKeyViewModel;
    final String phone;

    SendSmsCodeTask(LoginViewNewModel viewModel, SmsLoginCodeModel model, String phone) {
        this.viewModel = viewModel;
        this.oneKeyViewModel = null;
        this.model = model;
        this.phone = phone;
    }

    SendSmsCodeTask(LoginOneKeyViewModel viewModel, SmsLoginCodeModel model, String mobile) {
        this.viewModel = null;
        this.oneKeyViewModel = viewModel;
        this.model = model;
        this.phone = mobile;
    }

    @Override
    public void run() {
        // Unlike the other requests, this subscription is not tied to a lifecycle owner.
        LoginService.INSTANCE.sendSmsCode(model).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendSmsCodeObserver(this));
    }
}
