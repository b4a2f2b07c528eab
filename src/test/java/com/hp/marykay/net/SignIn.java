package com.hp.marykay.net;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.hp.marykay.AppConfig;
import com.hp.marykay.model.login.AuthTokenBean;
import com.hp.marykay.model.login.LoginRequestModel;
import com.hp.marykay.model.login.SmsLoginCodeModel;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import backend.BackendStandIn;

/** Signs in against the backend stand-in as the SMS login does: code sent, login by phone, token saved; or puts WeChat on the device. */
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

    /** Installs WeChat as the open SDK knows it (its package, signed with WeChat's signature), so WeChat requests go out. */
    public static void installWeChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }
}
