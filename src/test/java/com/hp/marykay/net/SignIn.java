package com.hp.marykay.net;

import com.hp.marykay.AppConfig;
import com.hp.marykay.model.login.AuthTokenBean;
import com.hp.marykay.model.login.LoginRequestModel;
import com.hp.marykay.model.login.SmsLoginCodeModel;

import backend.BackendStandIn;

/** Signs in against the backend stand-in as the SMS login does: code sent, login by phone, token saved. */
public final class SignIn {
    private SignIn() {
    }

    public static AuthTokenBean as(String mobile) {
        BackendStandIn.start();
        SmsLoginCodeModel sms = new SmsLoginCodeModel();
        sms.setMobile(mobile);
        LoginService.INSTANCE.sendSmsCode(sms).blockingFirst();
        LoginRequestModel login = new LoginRequestModel();
        login.setAccount(mobile);
        login.setCode(BackendStandIn.smsCode(mobile));
        AuthTokenBean token = LoginService.INSTANCE.loginByPhone(login).blockingFirst().getData();
        AppConfig.INSTANCE.getTokenManager().saveTokenBean(token);
        return token;
    }
}
