package com.hp.marykay.viewmodel.fragment;

import com.hp.marykay.model.login.SmsLoginCodeModel;
import com.hp.marykay.net.LoginService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Carries the request model and the phone number. The phone is used again for the captcha retry
 * after a 429 reply.
 */
class SendSmsCodeTask implements Runnable {

    final SmsLoginCodeModel model;
    final LoginViewNewModel viewModel;
    final String phone;

    SendSmsCodeTask(LoginViewNewModel viewModel, SmsLoginCodeModel model, String phone) {
        this.viewModel = viewModel;
        this.model = model;
        this.phone = phone;
    }

    @Override
    public void run() {
        LoginService.INSTANCE.sendSmsCode(model).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendSmsCodeObserver(this));
    }
}
