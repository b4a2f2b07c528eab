/*
 * Holds two LiveData fields, for LoginEvent and LoginResult values, with no behavior of its own.
 */
package com.hp.marykay.viewmodel;

import androidx.lifecycle.MutableLiveData;

import login.LoginEvent;
import login.LoginResult;

public class LoginViewModel extends BaseViewModel {

    public MutableLiveData<LoginEvent> loginResult = new MutableLiveData<>();
    public MutableLiveData<LoginResult> uiState = new MutableLiveData<>();

}
