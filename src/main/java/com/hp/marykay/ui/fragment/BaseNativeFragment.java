/*
 * Serves as a base for native page fragments. Each instance gets a random UUID. Closing one
 * removes it from its activity with custom enter and exit animations, tells the page below it that
 * it is in front again, and hides the soft keyboard. That page is found by reducing the current
 * activity's fragments to BasePage ones and taking the one just before the closed fragment, or the
 * last one when the closed fragment is not in that list.
 */
package com.hp.marykay.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hp.marykay.BaseApplication;
import com.hp.marykay.ui.BasePage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import AppResources.AnimRes;

public abstract class BaseNativeFragment extends Fragment implements BasePage{
    /**
     * Generated anew whenever the fragment object is created and not saved anywhere, so a fragment
     * the system recreates gets a different id.
     */
    String uuid = UUID.randomUUID().toString();
    public void closeFragment(){
        try {
            Context context = getContext();
            if(context instanceof FragmentActivity){
                FragmentTransaction transaction = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(AnimRes.fragmentEnter, AnimRes.fragmentExit);
                // callFront runs before the removal is committed, so the closing fragment is still
                // in the manager's list and its predecessor can be found by index.
                callFront(this);
                transaction.remove(this);
                // commitAllowingStateLoss lets the removal go ahead even after the activity has
                // saved its state, instead of throwing IllegalStateException.
                transaction.commitAllowingStateLoss();
            }
            // Runs even when the context is not a FragmentActivity; a failed cast or a detached
            // fragment throws here, is caught below and is only printed.
            hideInput(((Activity)getContext()).getWindow().getDecorView().getWindowToken());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static List<Fragment> filter(FragmentManager supportFragmentManager){
        // Iterates over a copy, so later changes to the manager's own list do not affect the loop.
        List<Fragment> fragments = new ArrayList<>(supportFragmentManager.getFragments());
        List<Fragment> finalFrags = new ArrayList<>();
        for (Fragment fragment: fragments
             ) {
            if(fragment instanceof BasePage){
                finalFrags.add(fragment);
            }
        }
        return finalFrags;
    }

    void hideInput(IBinder token) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, 0);
    }

    /**
     * 触发前一个页面的 “onFront”
     * @param fragmentForClose 需要移除的页面
     */
    public void callFront(Fragment fragmentForClose){
        //找到上一个页面的SupportFragmentManager
        if(BaseApplication.getInstance().getCurrentActivity()!=null) {
            List<Fragment> fragments = BaseNativeFragment.filter(BaseApplication.getInstance().getCurrentActivity().getSupportFragmentManager());
            if(fragments != null) {
                // Example: with pages [A, B, C], closing C calls B.onFront, closing A calls
                // nothing because index 0 has no predecessor, and closing a fragment not in the
                // list calls C.onFront.
                int size = fragments.size();
                if (fragments.contains(fragmentForClose)) {
                    int index = fragments.indexOf(fragmentForClose);
                    if (index > 0) {
                        Fragment fragment = fragments.get(index - 1);
                        if (fragment instanceof BasePage) {
                            ((BasePage) fragment).onFront();
                        }
                    }
                } else if (size > 0) {
                    Fragment fragment = fragments.get(size - 1);
                    if (fragment instanceof BasePage) {
                        ((BasePage) fragment).onFront();
                    }
                }
            }
        }
    }

    @Override
    public String getFragmentUUID() {
        return uuid;
    }

    /**
     * A no-op by default; subclasses override it to receive extras.
     */
    public void onNewIntent(HashMap<String,Object > extras){}

    public static void setupDispatchModules(String pageName){
    }

    @Override
    public String getStackFlag() {
        // Empty by default; subclasses that need a stack flag override it.
        return "";
    }
}
