/*
 * Receives the SMS-send reply for one SendSmsCodeTask on the main thread. It sends each outcome
 * back to task.viewModel when that is non-null, otherwise to task.oneKeyViewModel. Every path
 * hides the loading dialog. A 200 reply opens the code entry view, a 429 reply opens the captcha
 * dialog for the same phone, and other codes or errors show toasts.
 */
package com.hp.marykay.viewmodel.fragment;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hp.marykay.config.MKCSettings;
import com.hp.marykay.model.BaseResponse;
import com.hp.marykay.model.login.SmsCodeRepModel;
import com.hp.marykay.utils.ToastUtils;
import com.mk.tuikit.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Handles the SMS send reply on the main thread for one SendSmsCodeTask, for whichever login view
 * model sent it. The Disposable is not kept, so this subscription is not tied to a lifecycle.
 */
class SendSmsCodeObserver implements Observer<BaseResponse<SmsCodeRepModel>> {

    final SendSmsCodeTask task;

    SendSmsCodeObserver(SendSmsCodeTask task) {
        this.task = task;
    }

    /**
     * Picks the context from whichever view model the task holds.
     */
    private Context context() {
        return task.viewModel != null ? LoginViewNewModel.getContext(task.viewModel)
                : LoginOneKeyViewModel.getContext(task.oneKeyViewModel);
    }

    private void hideDialog() {
        if (task.viewModel != null) {
            task.viewModel.hideDialog();
        } else {
            task.oneKeyViewModel.dismissDialog();
        }
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull BaseResponse<SmsCodeRepModel> authNumberBaseResponse) {
        // A null reply gets the generic failure toast and stops before smsCode is cleared.
        if (authNumberBaseResponse == null) {
            hideDialog();
            ToastUtils.showCenterToast(context(), R.string.get_sms_code_fail);
            return;
        }

        // The dialog closes and smsCode is cleared before branching, so each later send needs a
        // fresh captcha code.
        hideDialog();
        if (task.viewModel != null) {
            LoginViewNewModel.setSmsCode(task.viewModel, "");
        } else {
            task.oneKeyViewModel.setSmsCode("");
        }
        if (authNumberBaseResponse.getCode() == 200) {

            if (task.viewModel != null) {
                LoginViewNewModel.getFragment(task.viewModel).showCodeView();
            } else {
                task.oneKeyViewModel.getFragment().showCodeView();
            }
            // 调试模式下在提示中显示验证码
            if (MKCSettings.INSTANCE.getDebug()) {
                ToastUtils.showAutoToast(context(),
                        context().getResources().getString(com.mk.module.dashboard.R.string.phone_code_send) + authNumberBaseResponse.getData().getCode());
            } else {
                ToastUtils.showAutoToast(context(),
                        context().getResources().getString(com.mk.module.dashboard.R.string.phone_code_send));
            }

        } else if (authNumberBaseResponse.getCode() == 429) {
            // 请求过多，先弹出图形验证码
            if (task.viewModel != null) {
                task.viewModel.showGraphicCaptcha(task.phone);
            } else {
                task.oneKeyViewModel.showGraphicCodeDialog(task.phone);
            }
        } else {
            ToastUtils.showAutoToast(context(), authNumberBaseResponse.getMessage());
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Transport errors get the same generic failure toast as a null reply.
        ToastUtils.showCenterToast(context(), R.string.get_sms_code_fail);
        hideDialog();
    }

    @Override
    public void onComplete() {

    }
}
