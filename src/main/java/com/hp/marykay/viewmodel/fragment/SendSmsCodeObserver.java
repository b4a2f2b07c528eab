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
 * Handles the SMS send result on the main thread. It also clears the pending graphic code.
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
  public void onNext(@NonNull BaseResponse<SmsCodeRepModel> response) {
    if (response == null) {
      task.viewModel.dismissDialog();
      ToastUtils.showCenterToast(LoginOneKeyViewModel.getContext(task.viewModel), R.string.get_sms_code_fail);
      return;
    }
    task.viewModel.dismissDialog();
    // Clears the graphic code after every non-null response, so a used code is never resent.
    task.viewModel.setSmsCode("");
    if (response.getCode() == 200) {
      task.viewModel.getFragment().showCodeView();
      // Debug builds append the returned code to the toast.
      if (MKCSettings.INSTANCE.getDebug()) {
        ToastUtils.showAutoToast(LoginOneKeyViewModel.getContext(task.viewModel),
            LoginOneKeyViewModel.getContext(task.viewModel).getResources()
                .getString(com.mk.module.dashboard.R.string.phone_code_send)
                + response.getData().getCode());
      } else {
        ToastUtils.showAutoToast(LoginOneKeyViewModel.getContext(task.viewModel),
            LoginOneKeyViewModel.getContext(task.viewModel).getResources()
                .getString(com.mk.module.dashboard.R.string.phone_code_send));
      }
    } else if (response.getCode() == 429) {
      // 请求过多，先弹出图形验证码
      task.viewModel.showGraphicCodeDialog(task.mobile);
    } else {
      ToastUtils.showAutoToast(LoginOneKeyViewModel.getContext(task.viewModel), response.getMessage());
    }
  }

  @Override
  public void onError(@NonNull Throwable e) {
    task.viewModel.dismissDialog();
    ToastUtils.showCenterToast(LoginOneKeyViewModel.getContext(task.viewModel), R.string.get_sms_code_fail);
  }

  @Override
  public void onComplete() {

  }
}
