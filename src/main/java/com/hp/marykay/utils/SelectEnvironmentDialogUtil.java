/*
 * Shows a dialog, with no cancel option, that lists every EnvironmentEnum and preselects the last
 * environment from MKCSettings. On confirm it sets the static envChanged flag, logs the user out
 * when the chosen code differs from the cached one, then caches the code, hands it to MKCSettings
 * and reapplies the environment config.
 */
package com.hp.marykay.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.NotificationUtils;
import com.hp.marykay.AppConfig;
import com.hp.marykay.config.EnvironmentConfig;
import com.hp.marykay.config.EnvironmentEnum;
import com.hp.marykay.config.MKCSettings;
import com.hp.marykay.db.AppDatabase;

import AppResources.StringIds;

public class SelectEnvironmentDialogUtil {

    private AlertDialog.Builder builder;
    /**
     * Preference key under which the chosen environment code is cached.
     */
    private String SELECT_ENVIRONMENT = "select_environment";
    private EnvironmentEnum env;
    /**
     * Static, so it keeps the result of the last confirm for readers outside the dialog.
     */
    public static boolean envChanged = false;

    private void loginOut(){
        // Posted to the main looper, so it runs after the rest of the confirm handler, once the
        // new environment has been saved and configured.
        new Handler(Looper.getMainLooper())
                .post(()
                        -> {
                    // clear notification
                    NotificationUtils.cancelAll();
                    AppConfig.tokenManager.clear();
                    AppDatabase.Companion.getInstance().profileDao().clearAll();
                    // clear share preference
                    AppUtils.clearSessionValues();
                });
    }

    public AlertDialog showSelectDialog(final Context context) {
        EnvironmentEnum[] environments = EnvironmentEnum.values();

        String[] list = new String[environments.length];
        for (int i = 0; i < environments.length; i++) {
            list[i] = environments[i].environmentName();
        }


        // Builder
        builder = new AlertDialog.Builder(context);
        env = MKCSettings.INSTANCE.getLastEnvironment();

        builder.setTitle("请选择运行环境--")
                .setSingleChoiceItems(list, env.environmentIndex(), (dialogInterface, i) -> {
                    // env starts as the last environment and changes only on a tap, so confirming
                    // without a tap keeps it.
                    env = environments[i];
                })
                .setPositiveButton(StringIds.confirm, (dialogInterface, i) -> {
                    // old != new
                    if (env.environmentIndex() != MKCSettings.INSTANCE.getLastEnvironment().environmentIndex()) {
                        envChanged = true;
                    } else {
                        envChanged = false;
                    }
                    // Choosing the entry at index 4 also turns test upgrade on; nothing in this
                    // handler turns it off.
                    if (env.environmentIndex() == 4) {
                        MKCSettings.INSTANCE.setTestUpgrade(true);
                    }
                    // Shows the build number after each confirm.
                    Toast.makeText(context, MKCSettings.INSTANCE.getBuildNumber(), Toast.LENGTH_LONG).show();
                    // cache select environment
                    if (!PreferencesUtil.getStringFromPreferences(SELECT_ENVIRONMENT).equals(env.environmentCode())) {
                        // log out
                        loginOut();
                    }
                    // The cached code is read for the logout check before it is overwritten here.
                    PreferencesUtil.saveDataToPreferences(SELECT_ENVIRONMENT, env.environmentCode());
                    MKCSettings.INSTANCE.setRawEnvironmentCode(env.environmentCode());
                    EnvironmentConfig.Config.configEnv();
                });
        // show
        AlertDialog environmentDialog = builder.create();

        // Back and outside taps do not dismiss the dialog, so only the confirm button closes it.
        environmentDialog.setCancelable(false);
        environmentDialog.setCanceledOnTouchOutside(false);
        environmentDialog.show();

        return environmentDialog;
    }
}
