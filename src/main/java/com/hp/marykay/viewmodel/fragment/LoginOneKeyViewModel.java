/*
 * Runs the login screen's network flows: one-key login from a carrier token, WeChat login, SMS
 * code login and binding a mobile to a WeChat login. On success each flow saves the returned
 * tokens, then either hands off to the fragment for account binding or calls loadProfile.
 * loadProfile stores the profile, fires launch and login events and posts a LoginResult to
 * resultLiveData. init must run first, because the callbacks, toasts and showDialog read context
 * and fragment. One loadingDialog is shared by all flows, and loginType, set at the start of each
 * flow, tells loadProfile which login key to report.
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
import com.hp.marykay.net.converter.RetrofitException;
import com.hp.marykay.service.CObserver;
import com.hp.marykay.service.RequestManagerKt;
import com.hp.marykay.service.SessionValueService;
import com.hp.marykay.ui.fragment.DashBoardOneKeyLoginFragment;
import com.hp.marykay.utils.OneKeyLoginUtil;
import com.hp.marykay.utils.PreferencesUtil;
import com.hp.marykay.utils.ToastUtils;
import com.hp.marykay.utils.UmengErrorReporter;
import com.hp.marykay.viewmodel.BaseViewModel;
import com.mk.module.dashboard.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import login.LoginEvent;
import login.LoginResult;
import login.LoginSuccess;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;
import retrofit2.Response;

public class LoginOneKeyViewModel extends BaseViewModel {

  /**
   * Set by init. It receives the binding handoffs, and SendSmsCodeObserver reaches it through
   * getFragment to open the code entry view.
   */
  private DashBoardOneKeyLoginFragment fragment;

  /**
   * Set by init. SendSmsCodeObserver reads it through the static getContext accessor to show its
   * toasts.
   */
  private Context context;
  public MutableLiveData<LoginEvent> stateLiveData = new MutableLiveData<>();
  /**
   * Receives an invalid_username result when the profile request fails, or a LoginSuccess carrying
   * the saved token when it succeeds.
   */
  public MutableLiveData<LoginResult> resultLiveData = new MutableLiveData<>();

  /**
   * Shared by every flow. showDialog creates it lazily on first use, and each callback dismisses
   * it.
   */
  public Dialog loadingDialog;

  /**
   * init fills this from the JSON list saved in preferences. A successful profile load replaces it
   * with the list that saveProfileBeanList returns.
   */
  List<ProfileBean> profileBeans = new ArrayList<>();

  /**
   * Holds the graphic captcha code, which goes out with the next SMS request. It is cleared when
   * the captcha dialog returns no code and after every non-null SMS reply.
   */
  private String smsCode = "";

  /**
   * Starts empty and is overwritten by the flows below. If it matches no event type, loadProfile
   * reports an empty login key.
   */
  public String loginType = "";

  /**
   * Either of the two listed error codes gets the fixed bind-first message. Any other code returns
   * the server message, or the fixed A007 fallback when that message is null or empty: (-1, null)
   * gives the fallback.
   */
  private static String getLoginErrorMessage(int errorCode, String errMessage) {
    if (errorCode == 100057 || errorCode == 100036) {
      return "对不起，请先绑定您的手机号和美容顾问编号后再登录";
    }

    if (TextUtils.isEmpty(errMessage)) {
      return "登录失败,请稍后再试(A007)";
    } else {
      return errMessage;
    }
  }

  /**
   * Called with the token from fetchOneKeyToken. The observer is tied to owner, and the tokens are
   * saved before any branch, so they are stored even when the fragment takes over for WeChat
   * binding.
   */
  private void oneKeyLogin(String chuangLanToken, LifecycleOwner owner) {
    loginType = MKAppLoginEventType.MOBILE_QUICK_SIGN.toString();
    showDialog();
    OneKeyLoginRequest loginRequest = new OneKeyLoginRequest();
    loginRequest.setDevice_id(MKCSettings.INSTANCE.getDeviceId());
    loginRequest.setChuanglan_token(chuangLanToken);
    RequestManagerKt.requestNotToken(LoginService.INSTANCE.loginOneKey(loginRequest),
        new CObserver<BaseResponse<OneKeyLoginResponse>>() {
          @Override
          public void onNext(BaseResponse<OneKeyLoginResponse> response) {
            dismissDialog();
            // Both code 200 and non-null data are needed. Otherwise a toast shows the server
            // message followed by the code.
            if (response.getCode() == 200 && response.getData() != null) {
              OneKeyLoginResponse oneKeyLoginResponse = response.getData();
              AuthTokenBean authTokenBean = new AuthTokenBean();
              authTokenBean.access_token = oneKeyLoginResponse.getAccess_token();
              authTokenBean.refresh_token = oneKeyLoginResponse.getRefresh_token();
              authTokenBean.expires_in = oneKeyLoginResponse.getExpires_in();
              AppConfig.INSTANCE.getTokenManager().saveTokenBean(authTokenBean);

              // When the response carries no wechat value, the fragment gets the mobile value and
              // opens WeChat binding. Otherwise the profile is loaded with the new tokens.
              if (TextUtils.isEmpty(oneKeyLoginResponse.keyDisplaceValue("wechat"))) {
                getFragment().mobileBindingWeChat(oneKeyLoginResponse.keyDisplaceValue("mobile"));
              } else {
                loadProfile(authTokenBean, owner);
              }
            } else {
              ToastUtils.showCenterToast(context,
                  response.getMessage() + "   " + response.getCode());
            }
          }

          @Override
          public void onError(@NotNull Throwable throwable) {
            // Reads the server's error body where one exists, so the toast can show its message
            // instead of only the fallback.
            String message = parseErrorMessage(throwable);
            dismissDialog();
            ToastUtils.showCenterToast(context, message);
          }
        }, owner);
  }

  /**
   * SendSmsCodeObserver calls this after a 429 reply. Each call builds a new captcha image URL
   * from the device id and a random uuid from 0 to 999. Confirming with a code stores it in
   * smsCode and resends the SMS to the same phone.
   */
  public void showGraphicCodeDialog(String phone) {
    String graphicCodeUrl = AppConfig.INSTANCE.getBaseEndpoint().auth_captcha
        + "?device_id=" + MKCSettings.INSTANCE.getDeviceId()
        + "&uuid=" + new Random().nextInt(1000);
    GraphicVerificationCodeDialog.Builder graphicVerificationCodeDialog =
        new GraphicVerificationCodeDialog.Builder(context, graphicCodeUrl);
    graphicVerificationCodeDialog.setCodeClickListener(
        new GraphicVerificationCodeDialog.GetCodeClickListener() {
      @Override
      public void onGetCodeListener(@NotNull String phoneCode, boolean hasCode) {
        // With no code entered, smsCode is cleared so a stale captcha is not sent, and the user is
        // prompted instead.
        if (hasCode) {
          smsCode = phoneCode;
          sendSmsCode(phone);
        } else {
          smsCode = "";
          ToastUtils.showAutoToast(context, R.string.input_code);
        }
      }
    });
    graphicVerificationCodeDialog.create();
  }

  /**
   * Registers the token listener before requesting the token, so the result has a receiver. On
   * success the token goes straight into oneKeyLogin.
   */
  public void fetchOneKeyToken(LifecycleOwner owner) {
    OneKeyLoginUtil.Companion.setOneKeyLoginGetTokenListener(
        new OneKeyLoginUtil.Companion.OneKeyLoginGetToken() {
          @Override
          public void getTokenSuccess(@NonNull String token) {
            oneKeyLogin(token, owner);
          }

          @Override
          public void getGetTokenFail(int code, @NonNull String failInfo) {
            // The failure is reported with its code and text, then a toast is shown. No loading
            // dialog is open at this stage.
            UmengErrorReporter.INSTANCE.reportOneKeyLoginTokenFail(code, failInfo);
            ToastUtils.showAutoToast(context,
                com.mk.tuikit.R.string.one_key_login_token_fail);
          }
        });
    OneKeyLoginUtil.Companion.getOneKeyToken();
  }

  /**
   * Requests the profile and, on success, makes it the current user. The authTokenBean passed in
   * is used only at the end, to notify the token manager and to build LoginSuccess.
   */
  public void loadProfile(AuthTokenBean authTokenBean, LifecycleOwner owner) {
    showDialog();
    ProfileRequest request = new ProfileRequest();
    RequestManagerKt.request(
        LoginService.INSTANCE.getProfile(request), new CObserver<ProfileResponse>() {
          @Override
          public void onError(@NotNull Throwable throwable) {
            // On failure the dialog closes and observers of resultLiveData get the
            // invalid_username result.
            super.onError(throwable);
            if (loadingDialog != null && loadingDialog.isShowing()) {
              loadingDialog.dismiss();
            }
            resultLiveData.setValue(new LoginResult(R.string.invalid_username));
          }

          @Override
          public void onNext(@NonNull ProfileResponse response) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
              loadingDialog.dismiss();
            }
            // The stored profile is cleared before the new one is saved.
            ProfileBean.clear();
            ProfileBean profileBean = new ProfileBean();
            // contact_id falls back to customer_id when empty. Either way the chosen string is
            // parsed as a long: contact_id "" with customer_id "12345" gives 12345.
            if (TextUtils.isEmpty(response.contact_id)) {
              profileBean.setContact_id(Long.parseLong(response.customer_id));
            } else {
              profileBean.setContact_id(Long.parseLong(response.contact_id));
            }
            profileBean.setOauth_customer_id(response.customer_id);
            profileBean.setCustomer_id(response.customer_id);
            profileBean.setUnit_id(response.union_id);
            profileBean.setMobile_phone_number(response.mobile);
            profileBean.setFirst_name(response.nick_name);

            ProfileBean.save(profileBean);
            // Merges this profile into the saved profile list and keeps the list that comes back.
            profileBeans = LoginViewNewModel.saveProfileBeanList(context, profileBean);

            // The launch event is sent only while this preference flag is true.
            boolean needRecordFlag =
                PreferencesUtil.getBooleanFromPreferences("need_record_flag");
            String contactId = String.valueOf(profileBean.getContact_id());
            if (needRecordFlag) {
              // The app name and device id placeholders are filled in, and the user id is appended
              // as a query parameter.
              String url =
                  AppConfig.INSTANCE.getBaseEndpoint().launch_event.replace("${appName}",
                      MKCSettings.INSTANCE.getAppName()).replace("${deviceId}",
                      MKCSettings.INSTANCE.getDeviceId());
              if (!TextUtils.isEmpty(contactId)) {
                url = url + "?user_id=" + contactId;
              }
              EventViewModel.Companion.launchEvent(url, BaseApplication.getInstance().getCurrentActivity(),
                  MKCSettings.INSTANCE.getAppVersionName(), contactId,
                  "CUSTOMER",
                  "self");
            }

            // The login event URL is built the same way and is sent on every successful profile
            // load.
            String loginUrl = AppConfig.INSTANCE.getBaseEndpoint().login_event.replace(
                "${appName}",
                MKCSettings.INSTANCE.getAppName()).replace("${deviceId}",
                MKCSettings.INSTANCE.getDeviceId());
            if (!TextUtils.isEmpty(contactId)) {
              loginUrl = loginUrl + "?user_id=" + contactId;
            }
            // Only one-key login reports the stored login time as its key.
            String outIdLoginTime = "";
            // loginType is set by oneKeyLogin, requestWeChatLogin, loginBySms and bindMobileLogin.
            if (loginType.equals(MKAppLoginEventType.MOBILE_QUICK_SIGN.toString())) {
              outIdLoginTime = BaseApplication.instance.outIdLoginTime;
            }

            // The key depends on loginType: WECHAT_APP gives union_id, MOBILE_SMS gives mobile,
            // MOBILE_QUICK_SIGN gives outIdLoginTime, and any other value gives "".
            // bindMobileLogin also sets WECHAT_APP, so it reports union_id.
            String loginUK =
                loginType.equals(MKAppLoginEventType.WECHAT_APP.toString()) ? response.union_id
                    : outIdLoginTime;
            loginUK =
                loginType.equals(MKAppLoginEventType.MOBILE_SMS.toString()) ? response.mobile
                    : loginUK;
            EventViewModel.loginEvent(BaseApplication.instance.getCurrentActivity(),
                loginUrl, MKCSettings.INSTANCE.getAppVersionName(), loginType,
                String.valueOf(profileBean.getContact_id()),
                "CUSTOMER", loginUK);

            BaseApplication.getInstance().setProfile(profileBean);

            // The new access token is announced only after the profile and events are stored.
            AppConfig.INSTANCE.getTokenManager().notifyNewAccessToken(authTokenBean.access_token);
            // The whole profile response is kept as JSON under the session key userProfile.
            String requestBodyString = new Gson().toJson(response);
            SessionValueService.getInstance()
                .setSessionValue("userProfile", requestBodyString);
            SessionValueService.getInstance()
                .getSessionValue("userProfile");

            resultLiveData.setValue(new LoginResult(new LoginSuccess(authTokenBean, false)));
          }
        });
  }



  /**
   * Must run before any other call. It stores context and fragment, then restores the saved
   * profile list when one exists. With nothing saved, profileBeans stays an empty list.
   */
  public void init(Context context, DashBoardOneKeyLoginFragment fragment) {
    this.context = context;
    this.fragment = fragment;
    SharedPreferences sharedPreferences =
        context.getSharedPreferences("profileBeanList", Context.MODE_PRIVATE);
    String profileBeanJson = sharedPreferences.getString("profileBeanJson", null);
    if (!TextUtils.isEmpty(profileBeanJson)) {
      Gson gson = new Gson();
      Type type = new TypeToken<List<ProfileBean>>() {
      }.getType();
      profileBeans = gson.fromJson(profileBeanJson, type);
    }
  }

  /**
   * Sends the current smsCode (the captcha code, or "") with the mobile. SendSmsCodeTask
   * subscribes on its own thread. SendSmsCodeObserver handles the reply on the main thread, hides
   * this dialog and clears smsCode.
   */
  public void sendSmsCode(String mobile) {
    showDialog();
    SmsLoginCodeModel model = new SmsLoginCodeModel();
    model.setDevice_id(MKCSettings.INSTANCE.getDeviceId());
    model.setMobile(mobile);
    model.setCode(smsCode);
    new Thread(new SendSmsCodeTask(this, model, mobile)).start();
  }

  public void weChatLogin(String weChatCode, LifecycleOwner owner) {
    requestWeChatLogin(weChatCode, owner);
  }

  /**
   * The observer gets the raw Retrofit Response, so the HTTP status and the body's own code are
   * checked separately.
   */
  public void requestWeChatLogin(String weChatCode, LifecycleOwner owner) {
    loginType = MKAppLoginEventType.WECHAT_APP.toString();
    showDialog();
    LoginRequest loginRequest = new LoginRequest();
    loginRequest.setDevice_id(MKCSettings.INSTANCE.getDeviceId());
    loginRequest.setWechat_app_id(AppConfig.TX_WEIXIN_APP_ID);
    loginRequest.setWechat_code(weChatCode);
    RequestManagerKt.requestNotToken(
        CardApi.INSTANCE.loginWithWeChat(loginRequest), new CObserver<Response<WeChatLoginResponse>>() {
          @Override
          public void onError(@NotNull Throwable throwable) {
            super.onError(throwable);
            if (loadingDialog != null && loadingDialog.isShowing()) {
              loadingDialog.dismiss();
            }
          }

          @Override
          public void onNext(@NonNull Response<WeChatLoginResponse> httpResponse) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
              loadingDialog.dismiss();
            }
            // Both levels must pass, HTTP 200 with a body and then body code 200. Failing either
            // shows the same WeChat failure toast.
            if (httpResponse.code() == 200 && httpResponse.body() != null) {
              WeChatLoginResponse response = httpResponse.body();
              if (response.getCode() == 200) {
                AuthTokenBean authTokenBean = new AuthTokenBean();
                authTokenBean.access_token = response.getData().getAccess_token();
                authTokenBean.refresh_token = response.getData().getRefresh_token();
                authTokenBean.expires_in = response.getData().getExpires_in();
                AppConfig.INSTANCE.getTokenManager().saveTokenBean(authTokenBean);
                //需要绑定手机号
                if (!response.getData().isHas_customer()) {
                  // With no customer account, the fragment gets the whole body to bind a mobile.
                  // The tokens are saved first.
                  getFragment().weChatBindingMobile(httpResponse.body());
                } else if (!TextUtils.isEmpty(response.getData().getAccess_token())
                    && !TextUtils.isEmpty(response.getData()
                    .getRefresh_token())) {
                  // The profile is loaded only when both tokens are non-empty.
                  loadProfile(authTokenBean, owner);
                }
              } else {
                // A failing body code shows a toast.
                ToastUtils.showCenterToast(context,
                    com.mk.tuikit.R.string.wechat_login_fail_default);
              }
            } else {
              //处理微信登录失败
              ToastUtils.showCenterToast(context,
                  com.mk.tuikit.R.string.wechat_login_fail_default);
            }
          }
        }, owner);
  }

  /**
   * 通过手机号和验证码登录
   */
  public void loginBySms(String mobile, String smsCode, LifecycleOwner owner) {
    // SMS login. The profile is loaded only when the account already has WeChat; otherwise the
    // WeChat binding page opens with the mobile, the token already saved.
    loginType = MKAppLoginEventType.MOBILE_SMS.toString();
    showDialog();
    LoginRequestModel model = new LoginRequestModel();
    model.setDevice_id(MKCSettings.INSTANCE.getDeviceId());
    model.setCode(smsCode);
    model.setAccount(mobile);

    // Any request error shows the invalid_username toast. A non-200 body code shows the server
    // message in a long toast.
    RequestManagerKt.requestNotToken(LoginService.INSTANCE
        .loginByPhone(model), new CObserver<BaseResponse<AuthTokenBean>>() {
      @Override
      public void onError(@NotNull Throwable throwable) {
        super.onError(throwable);
        dismissDialog();
        ToastUtils.showAutoToast(context, R.string.invalid_username);
      }

      @Override
      public void onNext(@io.reactivex.annotations.NonNull BaseResponse<AuthTokenBean> authTokenBeanBaseResponse) {
        dismissDialog();
        if (authTokenBeanBaseResponse.getCode() == 200) {
          AuthTokenBean authTokenBean = authTokenBeanBaseResponse.getData();
          AppConfig.INSTANCE.getTokenManager().saveTokenBean(authTokenBean);
          if (authTokenBean.has_wechat) {
            loadProfile(authTokenBean, owner);
          } else {
            getFragment().mobileBindingWeChat(mobile);
          }
        } else {
          ToastUtils.showCenterLongToast(context,
              authTokenBeanBaseResponse.getMessage());
        }
      }
    }, owner);
  }

  /**
   * Package-private so SendSmsCodeObserver can reach the fragment.
   */
  DashBoardOneKeyLoginFragment getFragment() {
    return this.fragment;
  }

  /**
   * Static accessor for SendSmsCodeObserver, which has no other way to read the private context.
   */
  static Context getContext(LoginOneKeyViewModel viewModel) {
    return viewModel.context;
  }

  /**
   * SendSmsCodeObserver calls this with "" after each SMS reply.
   */
  void setSmsCode(String smsCode) {
    this.smsCode = smsCode;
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
   * Sends the mobile and code to bind the WeChat login. It subscribes directly: work runs on the
   * computation scheduler, results arrive on the main thread, and the subscription is disposed
   * with owner's lifecycle. loginType becomes WECHAT_APP, so loadProfile reports union_id.
   */
  public void bindMobileLogin(String mobile, String mqttRegistrationCode, LifecycleOwner owner) {
    loginType = MKAppLoginEventType.WECHAT_APP.toString();
    showDialog();
    LoginRequestModel model = new LoginRequestModel();
    model.setAccount(mobile);
    model.setCode(mqttRegistrationCode);
    model.setDevice_id(MKCSettings.INSTANCE.getDeviceId());
    LoginService.INSTANCE.bindWeChat(model).subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .as(
            AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(owner)))
        .subscribe(new CObserver<BaseResponse<AuthTokenBean>>() {
          @Override
          public void onError(@NotNull Throwable throwable) {
            super.onError(throwable);
            String errInfo;
            // Unknown host, socket timeout and connection errors get the network message. Every
            // other error gets the common binding failure message.
            if (throwable instanceof UnknownHostException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof ConnectException) {
              errInfo = context.getString(com.mk.tuikit.R.string.phone_binding_fail_network);
            } else {
              errInfo = context.getString(com.mk.tuikit.R.string.phone_binding_fail_common);
            }
            ToastUtils.showCenterToast(context, errInfo);
            if (loadingDialog != null && loadingDialog.isShowing()) {
              loadingDialog.dismiss();
            }
          }

          @Override
          public void onNext(
              @io.reactivex.annotations.NonNull BaseResponse<AuthTokenBean> authTokenBeanBaseResponse) {
            dismissDialog();
            AuthTokenBean authTokenBean = authTokenBeanBaseResponse.getData();
            // Success needs code 200, non-null data and a non-empty access token. Otherwise the
            // toast shows the fixed already-bound message with the server code.
            if (authTokenBeanBaseResponse.getCode() == 200 && authTokenBean != null
                && !TextUtils.isEmpty(
                authTokenBean.access_token)) {
              AppConfig.INSTANCE.getTokenManager().saveTokenBean(authTokenBean);
              loadProfile(authTokenBean, owner);
            } else {
              String errInfo = "该手机号已被其他账户绑定(" + authTokenBeanBaseResponse.getCode() + ")";
              ToastUtils.showCenterToast(context, errInfo);
            }
          }
        });
  }

  /**
   * Cancels rather than dismisses. The instance is kept, so showDialog reuses it.
   */
  public void cancelDialog() {
    if (loadingDialog != null) {
      loadingDialog.cancel();
    }
  }

  /**
   * Creates the dialog once from context, so init must have run, and disables closing it by
   * touching outside. show is skipped if it is already visible.
   */
  public void showDialog() {
    if (loadingDialog == null) {
      loadingDialog = new WebLoadingDialog.Builder(context).create();
      loadingDialog.setCanceledOnTouchOutside(false);
    }
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  /**
   * Returns the SDK's installed check unchanged and shows a toast only when WeChat is missing.
   */
  public boolean isWeChatInstalled(Context context, IWXAPI msgApi) {
    boolean isWXAppInstall = msgApi.isWXAppInstalled();
    // 检查手机或者模拟器是否安装了微信
    if (!isWXAppInstall) {
      ToastUtils.showCenterToast(context, cn.com.marykayebiz.rcapp.R.string.tips_wechat_need);
      return false;
    } else {
      return true;
    }
  }

  /**
   * Takes the Retrofit response from a RetrofitException or an HttpException and parses its error
   * body as a BaseResponse. A missing response or body, a null parse or any parse exception falls
   * back to code -1, so a socket timeout yields the fixed A007 message.
   */
  private String parseErrorMessage(Throwable throwable) {
    Response response = null;
    if (throwable instanceof RetrofitException) {
      response = ((RetrofitException) throwable).getResponse();
    } else if (throwable instanceof HttpException) {
      response = ((HttpException) throwable).response();
    }
    if (response != null && response.errorBody() != null) {
      try {
        BaseResponse<Object> baseResponse =
            new Gson().fromJson(response.errorBody().string(), BaseResponse.class);
        if (baseResponse != null) {
          return getLoginErrorMessage(baseResponse.getCode(), baseResponse.getMessage());
        } else {
          return getLoginErrorMessage(-1, null);
        }
      } catch (Exception e) {
        return getLoginErrorMessage(-1, null);
      }
    } else {
      return getLoginErrorMessage(-1, null);
    }
  }
}
