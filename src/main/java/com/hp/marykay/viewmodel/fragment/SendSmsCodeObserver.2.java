package com.hp.marykay.viewmodel.fragment;

import androidx.annotation.NonNull;

import com.hp.marykay.config.MKCSettings;
import com.hp.marykay.model.BaseResponse;
import com.hp.marykay.model.login.SmsCodeRepModel;
import com.hp.marykay.utils.ToastUtils;
import com.mk.tuikit.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Handles the SMS send reply on the main thread for one SendSmsCodeTask. The Disposable is not
 * kept, so this subscription is not tied to a lifecycle.
 */
class SendSmsCodeObserver implements Observer<BaseResponse<SmsCodeRepModel>> {

    final SendSmsCodeTask task;

    SendSmsCodeObserver(SendSmsCodeTask task) {
        this.task = task;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull BaseResponse<SmsCodeRepModel> authNumberBaseResponse) {
        // A null response is handled like a failure: the dialog is hidden and the failure toast is
        // shown.
        if (authNumberBaseResponse == null) {
            task.viewModel.hideDialog();
            ToastUtils.showCenterToast(LoginViewNewModel.getContext(task.viewModel), R.string.get_sms_code_fail);
            return;
        }

        task.viewModel.hideDialog();
        // The captcha code is cleared after any response, so a code entered in the graphic captcha
        // is sent with at most one SMS request.
        LoginViewNewModel.setSmsCode(task.viewModel, "");
        if (authNumberBaseResponse.getCode() == 200) {

            LoginViewNewModel.getFragment(task.viewModel).showCodeView();
            // 调试模式下在提示中显示验证码
            if (MKCSettings.INSTANCE.getDebug()) {
                // In debug builds the code is appended to the toast, which needs getData() to be
                // non-null on a 200 reply.
                ToastUtils.showAutoToast(LoginViewNewModel.getContext(task.viewModel),
                        LoginViewNewModel.getContext(task.viewModel).getResources().getString(com.mk.module.dashboard.R.string.phone_code_send) + authNumberBaseResponse.getData().getCode());
            } else {
                ToastUtils.showAutoToast(LoginViewNewModel.getContext(task.viewModel),
                        LoginViewNewModel.getContext(task.viewModel).getResources().getString(com.mk.module.dashboard.R.string.phone_code_send));
            }

        } else if (authNumberBaseResponse.getCode() == 429) {
            task.viewModel.showGraphicCaptcha(task.phone);
        } else {
            ToastUtils.showAutoToast(LoginViewNewModel.getContext(task.viewModel), authNumberBaseResponse.getMessage());
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        ToastUtils.showCenterToast(LoginViewNewModel.getContext(task.viewModel), R.string.get_sms_code_fail);
        task.viewModel.hideDialog();
    }

    @Override
    public void onComplete() {

    }
}
