/*
 * Runs the login screen's sign-in flows: SMS code, WeChat authorization code, one-key carrier
 * token, and binding a phone to a WeChat account. Each request path shows the shared loading
 * dialog, sends its request and saves the returned token through the token manager. It then either
 * hands off to the fragment for a binding screen or calls fetchProfileAndFinishLogin. That method
 * loads the profile, stores it in ProfileBean, in the per-device profile list and in the session
 * store, reports launch and login events, and posts a LoginResult to loginResultLiveData. init
 * must run first, since context and fragment back the dialog, toasts and binding callbacks.
 */
package com.hp.marykay.viewmodel.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hp.marykay.AppConfig;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.config.MKCSettings;
import com.hp.marykay.dialog.GraphicVerificationCodeDialog;
import com.hp.marykay.dialog.WebLoadingDialog;
import com.hp.marykay.event.MKAppLoginEventType;
import com.hp.marykay.event.viewmodel.EventViewModel;
import com.hp.marykay.model.BaseResponse;
import com.hp.marykay.model.login.AuthTokenBean;
import com.hp.marykay.model.login.LoginRequest;
import com.hp.marykay.model.login.LoginRequestModel;
import com.hp.marykay.model.login.OneKeyLoginRequest;
import com.hp.marykay.model.login.OneKeyLoginResponse;
import com.hp.marykay.model.login.ProfileRequest;
import com.hp.marykay.model.login.SmsLoginCodeModel;
import com.hp.marykay.model.login.WeChatLoginResponse;
import com.hp.marykay.model.user.ProfileBean;
import com.hp.marykay.model.user.ProfileResponse;
import com.hp.marykay.net.CardApi;
import com.hp.marykay.net.LoginService;
import com.hp.marykay.service.CObserver;
import com.hp.marykay.service.RequestManagerKt;
import com.hp.marykay.service.SessionValueService;
import com.hp.marykay.ui.fragment.DashBoardLoginFragment;
import com.hp.marykay.utils.OneKeyLoginUtil;
import com.hp.marykay.utils.PreferencesUtil;
import com.hp.marykay.utils.ToastUtils;
import com.hp.marykay.utils.UmengErrorReporter;
import com.hp.marykay.viewmodel.BaseViewModel;
import com.mk.module.dashboard.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import login.LoginEvent;
import login.LoginResult;
import login.LoginSuccess;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

/**
 * ViewModel behind the dashboard login fragment; all state lives in instance fields that init and
 * the login flows fill in.
 */
public class LoginViewNewModel extends BaseViewModel {

    public MutableLiveData<LoginEvent> loginStateLiveData = new MutableLiveData<>();
    /**
     * Receives a LoginSuccess result after a profile fetch succeeds, or the invalid_username
     * string resource when it fails; it is written with setValue, so the callbacks that write it
     * must run on the main thread.
     */
    public MutableLiveData<LoginResult> loginResultLiveData = new MutableLiveData<>();
    /**
     * Created lazily by showDialog and shared by every request, so one request finishing and
     * dismissing it also hides it while another request is still running.
     */
    public Dialog loadingDialog;

    /**
     * In-memory copy of the stored profile list: loaded in init and replaced after each successful
     * profile fetch.
     */
    List<ProfileBean> profileBeanList = new ArrayList<>();

    private Context context;
    /**
     * Code typed into the graphic captcha, sent along with the SMS request; it is reset to an
     * empty string when captcha entry fails.
     */
    private String smsCode = "";
    private DashBoardLoginFragment fragment;

    //登录方式，用于登录事件上报
    public String loginType = "";


    /**
     * Package-private static accessors that let other classes in this package read and write this
     * instance's private fields.
     */
    static DashBoardLoginFragment getFragment(LoginViewNewModel model) {
        return model.fragment;
    }

    static Context getContext(LoginViewNewModel model) {
        return model.context;
    }

    static void setSmsCode(LoginViewNewModel model, String code) {
        model.smsCode = code;
    }

    /**
     * Keeps each logged-in profile once (by contact id) in the stored list that init reads back.
     */
    public static List<ProfileBean> saveProfileBeanList(Context context, ProfileBean bean) {
        // Uses the same preferences file and key that init reads, so both see one list.
        SharedPreferences preferences = context.getSharedPreferences("profileBeanList", Context.MODE_PRIVATE);
        String json = preferences.getString("profileBeanJson", null);
        // A missing or empty value starts a fresh list instead of parsing.
        List<ProfileBean> list = TextUtils.isEmpty(json) ? new ArrayList<>()
                : new Gson().fromJson(json, new TypeToken<List<ProfileBean>>() {
        }.getType());
        // Walks backwards so that removing index i does not shift an unvisited element into i;
        // with ids [5,7,5] and a bean with id 5, i=2 and i=0 are removed, leaving [7].
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getContact_id() == bean.getContact_id()) {
                list.remove(i);
            }
        }
        // The new bean is appended after removal, so each contact id appears once and the latest
        // login sits at the end, e.g. [7,5].
        list.add(bean);
        // apply() writes in the background; the returned list is the same object that was
        // serialized.
        preferences.edit().putString("profileBeanJson", new Gson().toJson(list)).apply();
        return list;
    }

    /**
     * Thin wrapper; all mapping happens in buildLoginErrorMessage.
     */
    private static String getLoginErrorMessage(int businessCode, String originalMessage) {
        return buildLoginErrorMessage(businessCode, originalMessage);
    }

    /**
     * 根据业务码返回提示文案。
     * - 100057/100036：提示先绑定手机号和美容顾问编号
     * - 其他：优先使用服务端 message，为空时使用默认文案
     */
    private static String buildLoginErrorMessage(int businessCode, String originalMessage) {
        if (businessCode == 100057 || businessCode == 100036) {
            return "对不起，请先绑定您的手机号和美容顾问编号后再登录";
        }
        // For an unlisted code, an empty or null server message falls back to the fixed default
        // text; a non-empty message is returned unchanged.
        if (TextUtils.isEmpty(originalMessage)) {
            return "登录失败,请稍后再试(B011)";
        }
        return originalMessage;
    }


    /**
     * 使用一键登录获取到的token登录
     *
     * @param token 回调token
     */
    private void loginWithOneKeyToken(String token, LifecycleOwner lifecycleOwner) {
        // Unlike startOneKeyLogin, this path shows the dialog because a network request now
        // begins.
        showDialog();
        OneKeyLoginRequest request = new OneKeyLoginRequest();
        // The request carries only the device id and the token received from the one-key SDK.
        request.setDevice_id(MKCSettings.INSTANCE.getDeviceId());
        request.setChuanglan_token(token);

        Observable<BaseResponse<OneKeyLoginResponse>> observable =
                LoginService.INSTANCE.loginOneKey(request);
        RequestManagerKt.requestNotToken(observable, new CObserver<BaseResponse<OneKeyLoginResponse>>() {
            @Override
            public void onError(@NotNull Throwable e) {
                // The base observer's error handling runs first, then the dialog is closed; no
                // toast or LiveData update is made here.
                super.onError(e);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onNext(BaseResponse<OneKeyLoginResponse> o) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Both business code 200 and non-null data are needed; anything else shows the
                // server message followed by three spaces and the code.
                if (o.getCode() == 200 && o.getData() != null) {
                    OneKeyLoginResponse oneKeyLoginResponse = o.getData();
                    AuthTokenBean authToken = new AuthTokenBean();
                    authToken.access_token = oneKeyLoginResponse.getAccess_token();
                    authToken.refresh_token = oneKeyLoginResponse.getRefresh_token();
                    authToken.expires_in = oneKeyLoginResponse.getExpires_in();

                    AppConfig.INSTANCE.getTokenManager().saveTokenBean(authToken);
                    // The profile fetch only happens when this value is non-empty. Otherwise the
                    // token is saved and the WeChat binding screen is shown.
                    if (!TextUtils.isEmpty(oneKeyLoginResponse.keyDisplaceValue("wechat"))) {
                        fetchProfileAndFinishLogin(authToken, lifecycleOwner);
                    } else {
                        fragment.mobileBindingWeChat();
                    }

                } else {
                    ToastUtils.showCenterToast(context, o.getMessage() + "   " + o.getCode());
                }
            }
        }, lifecycleOwner);
    }

    /**
     * Returns the WeChat SDK's installed check and shows the "WeChat needed" toast when it is
     * false, so callers should stop on false.
     */
    public boolean checkWeChatInstalled(Context context, IWXAPI mWeChatAPI) {
        boolean weChatInstalled = mWeChatAPI.isWXAppInstalled();
        if (!weChatInstalled) {
            ToastUtils.showCenterToast(context, cn.com.marykayebiz.rcapp.R.string.tips_wechat_need);
        }
        return weChatInstalled;
    }

    public void loginWithWeChatCode(String code, LifecycleOwner lifecycleOwner) {
        // Setting loginType here makes the later login event carry the profile's union_id.
        loginType = MKAppLoginEventType.WECHAT_APP.toString();
        showDialog();
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setDevice_id(MKCSettings.INSTANCE.getDeviceId());
        loginRequest.setWechat_app_id(AppConfig.TX_WEIXIN_APP_ID);
        loginRequest.setWechat_code(code);
        // The raw Retrofit response is kept so the HTTP status and the body's own business code
        // can be checked separately.
        Observable<retrofit2.Response<WeChatLoginResponse>> observable =
                CardApi.INSTANCE.loginWithWeChat(loginRequest);
        RequestManagerKt.requestNotToken(observable, new CObserver<retrofit2.Response<WeChatLoginResponse>>() {
            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onNext(@NonNull retrofit2.Response<WeChatLoginResponse> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Two checks in turn: HTTP 200 with a body, then body code 200; failing either
                // shows the same default toast.
                if (response.code() == 200 && response.body() != null) {
                    WeChatLoginResponse weChatLoginResponse = response.body();
                    if (weChatLoginResponse.getCode() == 200) {
                        AuthTokenBean authToken = new AuthTokenBean();
                        authToken.access_token = weChatLoginResponse.getData().getAccess_token();
                        authToken.refresh_token = weChatLoginResponse.getData().getRefresh_token();
                        authToken.expires_in = weChatLoginResponse.getData().getExpires_in();
                        // The token is stored before the mobile and empty-token checks, so it
                        // remains saved even when the flow stops below.
                        AppConfig.INSTANCE.getTokenManager().saveTokenBean(authToken);

                        // Without a linked mobile number the full body goes to the fragment's
                        // phone-binding screen and no profile is fetched.
                        if (!weChatLoginResponse.getData().isHas_mobile()) {
                            //跳转绑定手机号界面
                            fragment.weChatBindingMobile(response.body());
                            return;
                        }
                        // An empty access or refresh token ends the flow silently: the dialog is
                        // already closed, and no toast or LiveData value follows.
                        if (TextUtils.isEmpty(weChatLoginResponse.getData().getAccess_token()) || TextUtils.isEmpty(weChatLoginResponse.getData().getRefresh_token())) {
                            return;
                        }
                        fetchProfileAndFinishLogin(authToken, lifecycleOwner);
                    } else {
                        // A non-200 business code shows the default failure toast.
                        ToastUtils.showCenterToast(context, com.mk.tuikit.R.string.wechat_login_fail_default);
                    }
                } else {
                    ToastUtils.showCenterToast(context, com.mk.tuikit.R.string.wechat_login_fail_default);
                }
            }

        }, lifecycleOwner);
    }

    /**
     * Final step shared by every login path. The profile request is sent with a default
     * ProfileRequest, and success writes the profile to each store before loginResultLiveData is
     * set.
     */
    public void fetchProfileAndFinishLogin(final AuthTokenBean authTokenBean, LifecycleOwner lifecycleOwner) {
        // Callers dismiss the dialog before calling here, so it is shown again for the profile
        // request.
        showDialog();
        ProfileRequest profileRequest = new ProfileRequest();

        Observable<ProfileResponse> profileResponseObservable = LoginService.INSTANCE.getProfile(profileRequest);
        RequestManagerKt.request(profileResponseObservable, new CObserver<ProfileResponse>() {
            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loginResultLiveData.setValue(new LoginResult(R.string.invalid_username));
            }

            @Override
            public void onNext(@NonNull ProfileResponse profileResponse) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ProfileBean.clear();
                ProfileBean bean = new ProfileBean();
                // contact_id is preferred and customer_id is the fallback when it is empty; e.g.
                // contact_id "" and customer_id "123" give id 123. Long.parseLong throws
                // NumberFormatException if the chosen value is not a decimal number.
                if (TextUtils.isEmpty(profileResponse.contact_id)) {
                    bean.setContact_id(Long.parseLong(profileResponse.customer_id));
                } else {
                    bean.setContact_id(Long.parseLong(profileResponse.contact_id));
                }

                bean.setOauth_customer_id(profileResponse.customer_id);
                bean.setCustomer_id(profileResponse.customer_id);
                bean.setUnit_id(profileResponse.union_id);
                bean.setMobile_phone_number(profileResponse.mobile);
                bean.setFirst_name(profileResponse.nick_name);
                ProfileBean.save(bean);
                // Keeps the in-memory list in step with what was just persisted.
                profileBeanList = saveProfileBeanList(context, bean);

                // The launch event is sent only when the need_record_flag preference is true; the
                // login event below is always sent.
                boolean openLogin = PreferencesUtil.getBooleanFromPreferences("need_record_flag");
                String user_id = String.valueOf(bean.getContact_id());
                if (openLogin) {
                    String launchEvent = AppConfig.INSTANCE.getBaseEndpoint().launch_event;
                    // Fills the endpoint template's placeholders; e.g. "a/${appName}/${deviceId}"
                    // with app name "x" and device "d" gives "a/x/d", then "a/x/d?user_id=42" for
                    // contact id 42.
                    String launchEventUrl = launchEvent.replace("${appName}", MKCSettings.INSTANCE.getAppName())
                            .replace("${deviceId}", MKCSettings.INSTANCE.getDeviceId());
                    if (!TextUtils.isEmpty(user_id)) {
                        launchEventUrl += "?user_id=" + user_id;
                    }
                    EventViewModel.Companion.launchEvent(launchEventUrl, BaseApplication.getInstance().getCurrentActivity(), MKCSettings.INSTANCE.getAppVersionName(), user_id, "CUSTOMER", "self");
                }

                // 登录事件上报
                String loginEvent = AppConfig.INSTANCE.getBaseEndpoint().login_event;
                // Same placeholder substitution and user_id suffix, applied to the login event
                // template.
                String virtualEvent = loginEvent.replace("${appName}", MKCSettings.INSTANCE.getAppName())
                        .replace("${deviceId}", MKCSettings.INSTANCE.getDeviceId());
                if (!TextUtils.isEmpty(user_id)) {
                    virtualEvent += "?user_id=" + user_id;
                }

                String actionExtra = "";
                // Extra value for the event: the mobile number for SMS logins, the union_id for
                // WeChat logins, otherwise an empty string; the second line only overrides for
                // WECHAT_APP.
                String loginTypeText = loginType.equals(MKAppLoginEventType.MOBILE_SMS.toString()) ? profileResponse.mobile : actionExtra;
                loginTypeText = loginType.equals(MKAppLoginEventType.WECHAT_APP.toString()) ? profileResponse.union_id : loginTypeText;
                EventViewModel.loginEvent(BaseApplication.instance.getCurrentActivity(), virtualEvent, MKCSettings.INSTANCE.getAppVersionName(), loginType, String.valueOf(bean.getContact_id()), "CUSTOMER", loginTypeText);

                // The application-wide profile is set before the token manager is told about the
                // new access token.
                BaseApplication.getInstance().setProfile(bean);
                AppConfig.INSTANCE.getTokenManager().notifyNewAccessToken(authTokenBean.access_token);

                Gson gson = new Gson();
                String jsonProfileResp = gson.toJson(profileResponse);
                // The whole profile response is stored as JSON under "userProfile" for later
                // session lookups.
                SessionValueService.getInstance().setSessionValue("userProfile", jsonProfileResp);
                SessionValueService.getInstance().getSessionValue("userProfile");
                LoginResult loginResult = new LoginResult(new LoginSuccess(authTokenBean, false));
                // Posted last, so observers reacting to success find the profile, token and
                // session value already stored.
                loginResultLiveData.setValue(loginResult);
            }
        });
    }

    /**
     * Safe to call when no dialog has been created yet or it is already hidden.
     */
    public void hideDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Passes the string on unchanged as the WeChat authorization code.
     */
    public void loginWithWeChat(String resp, LifecycleOwner lifecycleOwner) {
        loginWithWeChatCode(resp, lifecycleOwner);
    }

    /**
     * Binds a phone number (account) and its SMS passcode to the WeChat login. Rather than going
     * through RequestManagerKt, it subscribes directly: work runs on the computation scheduler,
     * results arrive on the main thread, and AutoDispose ends the subscription at the owner's
     * matching lifecycle event.
     */
    public void bindPhoneWithWeChat(String account, String passcode, LifecycleOwner lifecycleOwner) {

        loginType = MKAppLoginEventType.WECHAT_APP.toString();
        showDialog();
        LoginRequestModel loginRequest = new LoginRequestModel();
        loginRequest.setAccount(account);
        loginRequest.setCode(passcode);
        loginRequest.setDevice_id(MKCSettings.INSTANCE.getDeviceId());
        LoginService.INSTANCE.bindWeChat(loginRequest)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(new CObserver<BaseResponse<AuthTokenBean>>() {
                    @Override
                    public void onError(@NotNull Throwable e) {
                        super.onError(e);
                        String message;
                        // Unknown host, socket timeout and refused connection count as network
                        // failures and get the network message; any other error gets the common
                        // binding message.
                        if (e instanceof UnknownHostException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
                            message = context.getString(com.mk.tuikit.R.string.phone_binding_fail_network);
                        } else {
                            message = context.getString(com.mk.tuikit.R.string.phone_binding_fail_common);
                        }
                        ToastUtils.showCenterToast(context, message);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResponse<AuthTokenBean> baseResponse) {
                        hideDialog();
                        AuthTokenBean authToken = baseResponse.getData();
                        // Success needs code 200, non-null data and a non-empty access token; any
                        // other response shows the "number already bound" toast with the returned
                        // code.
                        if (baseResponse.getCode() == 200 && authToken != null && !TextUtils.isEmpty(authToken.access_token)) {

                            AppConfig.INSTANCE.getTokenManager().saveTokenBean(authToken);
                            fetchProfileAndFinishLogin(authToken, lifecycleOwner);
                        } else {
                            ToastUtils.showCenterToast(context, "该手机号已被其他账户绑定(" + baseResponse.getCode() + ")");
                        }
                    }

                });

    }

    /**
     * Uses cancel() rather than dismiss(), so a cancel listener on the dialog also fires; it runs
     * whether or not the dialog is showing.
     */
    public void cancelDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }


    public void loginWithSms(String phone, String code, LifecycleOwner lifecycleOwner) {

        // Setting loginType here makes the later login event carry the profile's mobile number.
        loginType = MKAppLoginEventType.MOBILE_SMS.toString();
        showDialog();
        LoginRequestModel loginRequestModel = new LoginRequestModel();
        loginRequestModel.setDevice_id(MKCSettings.INSTANCE.getDeviceId());
        loginRequestModel.setCode(code);
        loginRequestModel.setAccount(phone);

        Observable<BaseResponse<AuthTokenBean>> observable =
                LoginService.INSTANCE.loginByPhone(loginRequestModel);
        RequestManagerKt.requestNotToken(observable, new CObserver<BaseResponse<AuthTokenBean>>() {
            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                hideDialog();
                ToastUtils.showAutoToast(context, R.string.invalid_username);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull BaseResponse<AuthTokenBean> authTokenBeanBaseResponse) {
                hideDialog();
                // On code 200 the token is saved first; has_wechat then picks between finishing
                // login and the WeChat binding screen.
                if (authTokenBeanBaseResponse.getCode() == 200) {
                    AuthTokenBean authToken = authTokenBeanBaseResponse.getData();
                    AppConfig.INSTANCE.getTokenManager().saveTokenBean(authToken);

                    if (authToken.has_wechat) {
                        fetchProfileAndFinishLogin(authToken, lifecycleOwner);


                    } else {
                        fragment.mobileBindingWeChat();
                        return;
                    }
                } else {
                    // On failure the code input is cleared so the user can retype it, and a long
                    // toast shows the mapped error text.
                    fragment.clearPhoneCodeInput();
                    ToastUtils.showCenterLongToast(context, getLoginErrorMessage(
                            authTokenBeanBaseResponse.getCode(), authTokenBeanBaseResponse.getMessage()));
                }
            }
        }, lifecycleOwner);
    }

    /**
     * Must be called before any login or dialog method, since they rely on context and fragment.
     * If no stored list exists, profileBeanList keeps its current value.
     */
    public void init(Context context, DashBoardLoginFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        SharedPreferences profileSharedPref = context.getSharedPreferences("profileBeanList", Context.MODE_PRIVATE);

        String jsonString = profileSharedPref.getString("profileBeanJson", null);
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(jsonString)) {
            profileBeanList = gson.fromJson(jsonString, new TypeToken<List<ProfileBean>>() {
            }.getType());
        }
    }

    public void startOneKeyLogin(LifecycleOwner lifecycleOwner) {
        // The listener is registered before the token request so the SDK callback has a target
        // when it arrives.
        OneKeyLoginUtil.Companion.setOneKeyLoginGetTokenListener(
                new OneKeyLoginUtil.Companion.OneKeyLoginGetToken() {

                    @Override
                    public void getGetTokenFail(int code, @NonNull String failInfo) {
                        //获取token失败
                        UmengErrorReporter.INSTANCE.reportOneKeyLoginTokenFail(code, failInfo);
                        // Token failures are reported to Umeng and shown as a toast; no dialog was
                        // opened on this path, so there is none to close.
                        ToastUtils.showAutoToast(context, com.mk.tuikit.R.string.one_key_login_token_fail);
                    }

                    @Override
                    public void getTokenSuccess(@NonNull String token) {
                        //获取token成功，使用token登录
                        loginWithOneKeyToken(token, lifecycleOwner);
                    }
                });
        OneKeyLoginUtil.Companion.getOneKeyToken();
    }

    public void showGraphicCaptcha(final String phone) {
        // The captcha URL carries the device id and a random uuid from 0 to 999, e.g.
        // "?device_id=d&uuid=417", so successive openings request different URLs.
        String captchaUrl = AppConfig.INSTANCE.getBaseEndpoint().auth_captcha + "?device_id=" +
                MKCSettings.INSTANCE.getDeviceId() + "&uuid=" + new Random().nextInt(1000);
        GraphicVerificationCodeDialog.Builder builder = new GraphicVerificationCodeDialog.Builder(context, captchaUrl);
        builder.setCodeClickListener(new GraphicVerificationCodeDialog.GetCodeClickListener() {
            @Override
            public void onGetCodeListener(@NotNull String code, boolean isSuccess) {
                // A successful entry stores the captcha code and immediately requests the SMS; a
                // failed one clears the code and asks the user to enter it.
                if (isSuccess) {
                    smsCode = code;
                    sendSmsCode(phone);
                } else {
                    smsCode = "";
                    ToastUtils.showAutoToast(context, R.string.input_code);
                }
            }
        });
        builder.create();
    }

    /**
     * The first call creates and shows the dialog. Later calls show it if it is hidden. Touching
     * outside does not dismiss it.
     */
    public void showDialog() {
        if (loadingDialog == null) {
            // Built with the context from init, so init must run before the first request.
            WebLoadingDialog.Builder loadingBuilder = new WebLoadingDialog.Builder(context);
            loadingDialog = loadingBuilder.create();
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Shows the dialog and sends the phone number with the current captcha code in smsCode. The
     * request runs on a new plain thread instead of the Rx schedulers used elsewhere, and
     * SendSmsCodeTask receives this ViewModel together with the request model and phone.
     */
    public void sendSmsCode(String phone) {
        showDialog();
        SmsLoginCodeModel smsLoginCodeModel = new SmsLoginCodeModel();
        smsLoginCodeModel.setDevice_id(MKCSettings.INSTANCE.getDeviceId());
        smsLoginCodeModel.setMobile(phone);
        smsLoginCodeModel.setCode(smsCode);
        Thread thread = new Thread(new SendSmsCodeTask(this, smsLoginCodeModel, phone));
        thread.start();
    }
}
