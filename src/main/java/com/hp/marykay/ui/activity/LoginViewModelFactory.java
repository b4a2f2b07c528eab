/*
 * Creates the view models requested through ViewModelProvider, picking one by the requested class
 * and throwing IllegalArgumentException for any class it does not handle.
 */
package com.hp.marykay.ui.activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.hp.marykay.viewmodel.LoginViewModel;
import com.hp.marykay.viewmodel.fragment.NewDashBoardFragmentViewModel;

public class LoginViewModelFactory implements ViewModelProvider.Factory {
   @NonNull
   @Override
   public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
      // The branches are tried in order and the first match wins; each call returns a new instance
      // built with no arguments.
      if (modelClass.isAssignableFrom(LoginViewModel.class)) {
         return (T) new LoginViewModel();
      } else if (modelClass.isAssignableFrom(NewDashBoardFragmentViewModel.class)) {
         return (T) new NewDashBoardFragmentViewModel();
      } else {
         throw new IllegalArgumentException("Unknown ViewModel class");
      }
   }
}
