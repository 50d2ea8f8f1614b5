/*
 * Builds storage locations for saved accounts, the equip value and crash text, and gates reads and
 * writes on external storage behind storage permissions. Account files live under the Studio_MG
 * folder on external storage, in a directory named ACCOUNT plus the device key. Each user id gets
 * one file, named through PasswordEncryptor.toFileName and encoded with TextCodec. getAccounts
 * reads that directory on accountWriteExecutor and, when the sync flag is on, merges in accounts
 * from the RMGAME folder and UserExistLoader, saving each new one back so later reads find it.
 * Crash text goes to the app cache directory and needs no permission.
 */
package com.app.commom_ky.utils.account;

import app.core.SdkInitializer;
import app.sdk.core.storage.SpBoolStore;
import app.sdk.core.task.DefaultTaskExecutor;
import app.sdk.core.task.TaskExecutor;
import app.util.PasswordEncryptor;
import app.util.PermissionUtils;
import app.sdk.core.util.TextCodec;
import app.util.config.ConfigStore;

import com.app.commom_ky.entity.user.LoginInfoBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountManager {
    private static final String ACCOUNT = "ACCOUNT";
    private static final String CRASH = "CRASH";
    private static final String EQUIP = "EQUIP";
    private static final String PATH_SOLMERA_MG = "Studio_MG";
    private static final String PATH_MG = "RMGAME";
    /**
     * Shared instance, created lazily by newInstance.
     */
    public static AccountManager instance;
    /**
     * Single executor used for account deletes, account reads and the RMGAME scan started by
     * getAccounts.
     */
    private TaskExecutor accountWriteExecutor = new DefaultTaskExecutor();

    private File buildFile(String name, String dir) {
        return new File(buildFilePath(name, dir));
    }

    private String buildFilePath(String name, String dir) {
        return dir + File.separator + PasswordEncryptor.toFileName(name);
    }

    private String getAccountPath() {
        // The device key is appended directly to ACCOUNT, so each key gets its own directory; for
        // example, key "k1" gives .../Studio_MG/ACCOUNTk1.
        return AccountFileUtils.getSdcardPath() + File.separator + PATH_SOLMERA_MG + File.separator + ACCOUNT + ConfigStore.getDeviceKey();
    }

    private String getCrashPath() {
        // Without an application context there is no cache directory, and the empty string tells
        // callers to skip crash I/O.
        if (SdkInitializer.appContext == null) {
            return "";
        }
        return SdkInitializer.appContext.getCacheDir().getPath() + File.separator + CRASH;
    }

    private String getEquipPath() {
        return AccountFileUtils.getSdcardPath() + File.separator + PATH_SOLMERA_MG + File.separator + EQUIP;
    }

    private String getSolmeRaMgPath() {
        return AccountFileUtils.getSdcardPath() + File.separator + PATH_SOLMERA_MG;
    }

    private String getMGPath() {
        return AccountFileUtils.getSdcardPath() + File.separator + PATH_MG;
    }

    public static AccountManager newInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void deleteAccountFile(String userId) {
        // Requires both write and read permission; otherwise the file is left in place and nothing
        // is reported.
        if (PermissionUtils.hasPermission(SdkInitializer.appContext, "android.permission.WRITE_EXTERNAL_STORAGE") && PermissionUtils.hasPermission(SdkInitializer.appContext, "android.permission.READ_EXTERNAL_STORAGE")) {
            this.accountWriteExecutor.execute(new AccountFileUtils.AccountDelete(buildFilePath(userId, getAccountPath())));
        }
    }

    void getAccounts(final OnAccountCallback onAccountCallback) {
        // Without read permission the callback runs immediately on the caller's thread with an
        // empty list.
        if (!PermissionUtils.hasPermission(SdkInitializer.appContext, "android.permission.READ_EXTERNAL_STORAGE")) {
            onAccountCallback.callback(new ArrayList());
            return;
        }
        // The sync flag is read once at call time and defaults to true when unset.
        final boolean syncEnable = SpBoolStore.getBoolean("ky_login_user_sync_enable", true);
        this.accountWriteExecutor.execute(new AccountFileUtils.AccountReader(new OnAccountCallback() {
            public void callback(final List<LoginInfoBean> sdkAccounts) {
                if (syncEnable) {
                    AccountFileUtils.thirdAccountSync(accountWriteExecutor, getMGPath(), new OnAccountCallback() {
                        public void callback(List<LoginInfoBean> list) {
                            if (list == null) {
                                list = new ArrayList();
                            }
                            try {
                                for (LoginInfoBean loginInfoBean : list) {
                                    // New accounts are appended after the locally saved ones and
                                    // also persisted, so on the next call they load from the
                                    // account directory and contains skips them here.
                                    if (!sdkAccounts.contains(loginInfoBean)) {
                                        sdkAccounts.add(loginInfoBean);
                                        saveAccountToFile(new Gson().toJson(loginInfoBean), loginInfoBean.getUser_id());
                                    }
                                }
                            } catch (Throwable unused) {
                            }
                            // Runs even if merging threw, passing whatever was merged up to that
                            // point.
                            onAccountCallback.callback(sdkAccounts);
                        }
                    });
                } else {
                    onAccountCallback.callback(sdkAccounts);
                }
            }
        }, getAccountPath()));
    }

    public String getCrashText() {
        if (getCrashPath().isEmpty()) {
            return "";
        }
        // The name crash.log also passes through toFileName, matching the file that
        // saveCrashToFile writes.
        String equipReader = AccountFileUtils.getEquipReader(buildFilePath("crash.log", getCrashPath()));
        return equipReader != null ? equipReader : "";
    }

    String getEquip() {
        if (!PermissionUtils.hasPermission(SdkInitializer.appContext, "android.permission.READ_EXTERNAL_STORAGE")) {
            return "";
        }
        String equipReader = AccountFileUtils.getEquipReader(buildFilePath("equip", getEquipPath()));
        return equipReader != null ? equipReader : "";
    }

    /**
     * Without write permission nothing is saved. Studio_MG is created before the account directory
     * because mkdir makes only one level, and a plain file occupying either path is deleted and
     * replaced by a directory. The JSON is TextCodec-encoded and overwrites any earlier file for
     * the same userId.
     */
    public void saveAccountToFile(String json, String userId) {
        if (PermissionUtils.hasPermission(SdkInitializer.appContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            File file = new File(getSolmeRaMgPath());
            if (!file.exists()) {
                file.mkdir();
            } else if (!file.isDirectory()) {
                file.delete();
                file.mkdir();
            }
            File file2 = new File(getAccountPath());
            if (!file2.exists()) {
                file2.mkdir();
            } else if (!file2.isDirectory()) {
                file2.delete();
                file2.mkdir();
            }
            AccountFileUtils.write(TextCodec.encode(json), buildFile(userId, getAccountPath()));
        }
    }

    /**
     * Writes the text unencoded to crash.log in the app-private cache directory, so no permission
     * check is made; an empty crash path means no context, and nothing is written.
     */
    public void saveCrashToFile(String crashText) {
        if (!getCrashPath().isEmpty()) {
            File file = new File(getCrashPath());
            if (!file.exists()) {
                file.mkdir();
            } else if (!file.isDirectory()) {
                file.delete();
                file.mkdir();
            }
            AccountFileUtils.write(crashText, buildFile("crash.log", getCrashPath()));
        }
    }

    /**
     * Prepares directories the same way as saveAccountToFile, under Studio_MG/EQUIP, but writes
     * the equip string as-is, without encoding.
     */
    public void saveEquipToFile(String equip) {
        if (PermissionUtils.hasPermission(SdkInitializer.appContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            File file = new File(getSolmeRaMgPath());
            if (!file.exists()) {
                file.mkdir();
            } else if (!file.isDirectory()) {
                file.delete();
                file.mkdir();
            }
            File file2 = new File(getEquipPath());
            if (!file2.exists()) {
                file2.mkdir();
            } else if (!file2.isDirectory()) {
                file2.delete();
                file2.mkdir();
            }
            AccountFileUtils.write(equip, buildFile("equip", getEquipPath()));
        }
    }
}
