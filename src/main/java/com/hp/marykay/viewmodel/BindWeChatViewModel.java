/*
 * Exchanges a WeChat authorization code for tokens and completes sign-in. bindWeChat sends the
 * code with the device id and saves the returned token bean on success. It then calls
 * fetchProfile, which stores the profile, reports launch and login events and publishes a
 * LoginResult on state. setContext must be called first, because the loading dialog and every
 * toast use that context. loginType decides what the login event reports, and loadingDialog is
 * shared by both requests.
 */
package com.hp.marykay.viewmodel;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.hp.marykay.AppConfig;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.config.MKCSettings;
import com.hp.marykay.dialog.WebLoadingDialog;
import com.hp.marykay.event.MKAppLoginEventType;
import com.hp.marykay.event.viewmodel.EventViewModel;
import com.hp.marykay.model.BaseResponse;
import com.hp.marykay.model.login.AuthTokenBean;
import com.hp.marykay.model.login.ProfileRequest;
import com.hp.marykay.model.login.WeChatBindModel;
import com.hp.marykay.model.user.ProfileBean;
import com.hp.marykay.model.user.ProfileResponse;
import com.hp.marykay.net.LoginService;
import com.hp.marykay.service.CObserver;
import com.hp.marykay.service.RequestManagerKt;
import com.hp.marykay.service.SessionValueService;
import com.hp.marykay.utils.PreferencesUtil;
import com.hp.marykay.utils.ToastUtils;
import com.hp.marykay.viewmodel.fragment.LoginViewNewModel;
import com.mk.tuikit.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import login.LoginResult;
import login.LoginSuccess;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.jetbrains.annotations.NotNull;

public class BindWeChatViewModel extends BaseViewModel {

    /**
     * Receives either a failure result carrying a string resource or a LoginSuccess holding the
     * access token; only fetchProfile sets it.
     */
    public MutableLiveData<LoginResult> state = new MutableLiveData<>();

    private Context context;
    public Dialog loadingDialog;

    /**
     * Compared against MKAppLoginEventType names in fetchProfile. The empty default matches none
     * of them, so the login event then gets an empty extra value.
     */
    public String loginType = "";

    public void bindWeChat(String code, final LifecycleOwner owner) {
        showDialog();
        WeChatBindModel bindModel = new WeChatBindModel();
        bindModel.setWechat_code(code);
        bindModel.setDevice_id(MKCSettings.INSTANCE.getDeviceId());
        // The request runs on the computation scheduler and results arrive on the main thread.
        // AutoDispose ends the subscription with the owner's lifecycle, so callbacks stop once
        // that lifecycle ends.
        LoginService.INSTANCE.bindWeChatLogin(bindModel).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(new CObserver<BaseResponse<AuthTokenBean>>() {
                    @Override
                    public void onError(@org.jetbrains.annotations.NotNull Throwable e) {
                        super.onError(e);
                        String message;
                        // An unreachable host, a timeout or a refused connection gets the
                        // network-failure text; every other error gets the generic one.
                        if (e instanceof UnknownHostException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
                            message = context.getString(R.string.wechat_binding_fail_network);
                        } else {
                            message = context.getString(R.string.wechat_binding_fail_common);
                        }
                        ToastUtils.showCenterToast(context, message);

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSubscribe(@org.jetbrains.annotations.NotNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResponse<AuthTokenBean> bean) {
                        // The dialog closes here and fetchProfile reopens it, so a successful bind
                        // shows the loading dialog twice.
                        dismissDialog();
                        // Success needs both code 200 and non-null data. Codes 100069 and 100048
                        // share the already-bound message, and any other code shows a retry
                        // message with the code appended.
                        if (bean.getCode() == 200 && bean.getData() != null) {
                            AuthTokenBean data = bean.getData();
                            AppConfig.INSTANCE.getTokenManager().saveTokenBean(data);
                            ToastUtils.showCenterToast(context, "绑定成功");
                            fetchProfile(data.access_token, owner);
                        } else if (bean.getCode() == 100069 || bean.getCode() == 100048) {
                            ToastUtils.showCenterToast(context, "该微信号已被其他账户绑定(" + bean.getCode() + ")");
                        } else {
                            ToastUtils.showCenterToast(context, "绑定失败，请稍后再试(" + bean.getCode() + ")");
                        }
                    }
                });
    }


    /**
     * accessToken is not used to build the request. It is passed to notifyNewAccessToken and
     * placed in the LoginSuccess after the profile is stored.
     */
    public void fetchProfile(final String accessToken, LifecycleOwner owner) {
        showDialog();
        ProfileRequest request = new ProfileRequest();

        RequestManagerKt.requestNotToken(LoginService.INSTANCE.getProfile(request), new CObserver<ProfileResponse>() {
            @Override
            public void onError(@NotNull Throwable error) {
                super.onError(error);

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Every profile failure is reported with the invalid_username message, whatever
                // its cause.
                state.setValue(new LoginResult(com.mk.module.dashboard.R.string.invalid_username));
            }

            @Override
            public void onNext(@NonNull ProfileResponse response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ProfileBean.clear();
                ProfileBean bean = new ProfileBean();
                // contact_id falls back to customer_id when it is empty. The chosen value must
                // parse as a long, or Long.parseLong throws inside onNext.
                if (TextUtils.isEmpty(response.contact_id)) {
                    bean.setContact_id(Long.parseLong(response.customer_id));
                } else {
                    bean.setContact_id(Long.parseLong(response.contact_id));
                }

                bean.setOauth_customer_id(response.customer_id);
                bean.setCustomer_id(response.customer_id);
                bean.setUnit_id(response.union_id);
                bean.setMobile_phone_number(response.mobile);
                bean.setFirst_name(response.nick_name);
                ProfileBean.save(bean);
                LoginViewNewModel.saveProfileBeanList(context, bean);

                // The launch event fires only while the need_record_flag preference is true; the
                // login event below fires every time.
                boolean needFlag = PreferencesUtil.getBooleanFromPreferences("need_record_flag");

                String userId = String.valueOf(bean.getContact_id());
                if (needFlag) {
                    String uri1 = AppConfig.INSTANCE.getBaseEndpoint().launch_event;
                    MKCSettings mkcSettings = MKCSettings.INSTANCE;
                    // Fills the ${appName} and ${deviceId} placeholders of the configured
                    // template, then appends user_id as the query string.
                    uri1 = uri1.replace("${appName}", mkcSettings.getAppName()).replace("${deviceId}", mkcSettings.getDeviceId());
                    if (!TextUtils.isEmpty(userId)) {
                        uri1 = uri1 + "?user_id=" + userId;
                    }
                    EventViewModel.Companion.launchEvent(uri1, BaseApplication.getInstance().getCurrentActivity(), mkcSettings.getAppVersionName(), userId, "CUSTOMER", "self");
                }

                String uri = AppConfig.INSTANCE.getBaseEndpoint().login_event;
                MKCSettings mkcSettings = MKCSettings.INSTANCE;

                uri = uri.replace("${appName}", mkcSettings.getAppName()).replace("${deviceId}", mkcSettings.getDeviceId());

                if (!TextUtils.isEmpty(userId)) {
                    uri = uri + "?user_id=" + userId;
                }

                // The extra value depends on loginType. A quick mobile sign-in uses the app-wide
                // outIdLoginTime, WeChat uses union_id, SMS uses the mobile number, and any other
                // type leaves it empty.
                String outIdLoginTime = "";

                if (loginType.equals(MKAppLoginEventType.MOBILE_QUICK_SIGN.toString())) {
                    new StringBuilder().append("bind wechat 2 MOBILE_QUICK_SIGN outIdLoginTime=")
                            .append(BaseApplication.instance.outIdLoginTime);
                    outIdLoginTime = BaseApplication.instance.outIdLoginTime;
                }

                if (loginType.equals(MKAppLoginEventType.WECHAT_APP.toString())) {
                    outIdLoginTime = response.union_id;
                }

                if (loginType.equals(MKAppLoginEventType.MOBILE_SMS.toString())) {
                    outIdLoginTime = response.mobile;
                }

                EventViewModel.loginEvent(BaseApplication.instance.getCurrentActivity(), uri, mkcSettings.getAppVersionName(), loginType, String.valueOf(bean.getContact_id()), "CUSTOMER", outIdLoginTime);

                // The profile and token are put in place before state is set, so observers
                // reacting to state find them already stored.
                BaseApplication.getInstance().setProfile(bean);
                AppConfig.INSTANCE.getTokenManager().notifyNewAccessToken(accessToken);

                // The whole response, serialized with Gson, is also kept as the userProfile
                // session value.
                String data = new Gson().toJson(response);
                SessionValueService.getInstance().setSessionValue("userProfile", data);
                SessionValueService.getInstance().getSessionValue("userProfile");

                AuthTokenBean bean1 = new AuthTokenBean();
                bean1.access_token = accessToken;
                state.setValue(new LoginResult(new LoginSuccess(bean1, false)));

            }

        }, owner);


    }


    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns what the WeChat API reports, and shows the need-WeChat tip only when the app is
     * missing.
     */
    public boolean isWeChatInstalled(Context context, IWXAPI api) {
        boolean isWXAppInstalled = api.isWXAppInstalled();
        if (!isWXAppInstalled) {
            ToastUtils.showCenterToast(context, cn.com.marykayebiz.rcapp.R.string.tips_wechat_need);
        }

        return isWXAppInstalled;
    }

    /**
     * Unlike dismissDialog, this cancels the dialog, which also triggers any cancel listener. The
     * instance stays cached for showDialog.
     */
    public void cancelDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sets loginType to the WeChat type before binding, so the login event carries the union id.
     */
    public void loginWithWeChat(String code, LifecycleOwner owner) {
        loginType = MKAppLoginEventType.WECHAT_APP.toString();
        bindWeChat(code, owner);
    }

    public void showDialog() {

        // Created lazily with the stored context and reused afterwards. Touches outside do not
        // close it, and show is skipped while it is already visible, so repeated calls do not
        // stack.
        if (loadingDialog == null) {
            loadingDialog = new WebLoadingDialog.Builder(context).create();
            loadingDialog.setCanceledOnTouchOutside(false);

        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
}
