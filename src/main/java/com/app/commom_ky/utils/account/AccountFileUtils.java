/*
 * Reads and writes account, equip and crash files on device storage, and loads saved login
 * accounts from directories. AccountReader and AccountMGReader run on a TaskExecutor and list a
 * directory newest-first. They decode each file with TextCodec and parse it, as JSON in one case
 * and as an &-separated key=value record via strToBean in the other. Each then posts the resulting
 * LoginInfoBean list to the UI thread through OnAccountCallback. thirdAccountSync chains
 * UserExistLoader's results with an AccountMGReader pass over a given path, merging both into one
 * list without duplicates. Read and write failures are swallowed, giving empty or partial results
 * rather than exceptions.
 */
package com.app.commom_ky.utils.account;

import app.listener.AccountListListener;
import app.sdk.login.UserExistLoader;
import app.sdk.core.task.TaskExecutor;
import app.sdk.core.util.TextCodec;

import android.os.Environment;

import com.app.commom_ky.entity.user.AccountBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.google.gson.Gson;
import com.lzy.okgo.utils.HttpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class AccountFileUtils {
    /**
     * Returns the file's text trimmed, which also drops the trailing newline that readFileContent
     * adds; a missing path or a directory gives an empty string.
     */
    public static String getEquipReader(String path) {
        File file = new File(path);
        return (file.exists() && file.isFile()) ? readFileContent(file).trim() : "";
    }

    public static String getSdcardPath() {
        // Falls back to the fixed "/sdcard/" string when the storage state check fails, so callers
        // always get a non-null base path.
        if (hasSDCard()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "/sdcard/";
    }

    private static boolean hasSDCard() {
        return "mounted".endsWith(Environment.getExternalStorageState());
    }

    /**
     * Reads the file line by line and appends "\n" after every line, so a file holding "a\nb"
     * yields "a\nb\n". A missing file yields "", and an IOException yields whatever was read
     * before it.
     */
    public static String readFileContent(File file) {
        StringBuilder sb = new StringBuilder();
        if (file.exists()) {
            try {
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine + "\n");
                }
                bufferedReader.close();
                fileReader.close();
            } catch (IOException unused) {
            }
        }
        return sb.toString();
    }

    // Parses an "&"-separated record of key=value pairs; returns null when no name is present.
    private static AccountBean strToBean(String record) {
        // Keys are matched with contains, not startsWith, and checked in the order name, pass,
        // phone, token, uid, so the first matching key wins; a part like "nickname=x" sets name.
        // The value is everything after the first "=". Example: "name=bob&pass=p&uid=7" gives
        // AccountBean("7", "", "p", "", "bob"), with missing fields left as empty strings.
        try {
            String[] split = record.split("&");
            String uid = "";
            String token = uid;
            String phone = token;
            String name = phone;
            String pass = name;
            boolean hasName = false;
            for (int i = 0; i < split.length; i++) {
                String part = split[i];
                if (part.contains("name=")) {
                    name = part.substring(part.indexOf("=") + 1);
                    // Only a non-empty name makes the record usable; a bare "name=" leaves hasName
                    // false, and the method returns null.
                    if (name.length() > 0) {
                        hasName = true;
                    }
                } else if (part.contains("pass=")) {
                    pass = part.substring(part.indexOf("=") + 1);
                } else if (part.contains("phone=")) {
                    phone = part.substring(part.indexOf("=") + 1);
                } else if (part.contains("token=")) {
                    token = part.substring(part.indexOf("=") + 1);
                } else if (part.contains("uid=")) {
                    uid = part.substring(part.indexOf("=") + 1);
                }
            }
            if (hasName) {
                return new AccountBean(uid, phone, pass, token, name);
            }
        } catch (Exception unused) {
        }
        return null;
    }

    /**
     * Collects accounts from UserExistLoader first, then reads the record files under path on
     * taskExecutor and appends each one not already present, as judged by contains, i.e. equals.
     * onAccountCallback receives the merged list once, on the UI thread, where AccountMGReader
     * posts its result.
     */
    public static void thirdAccountSync(final TaskExecutor taskExecutor, final String path, final OnAccountCallback onAccountCallback) {
        final List thirdAccounts = new ArrayList();
        new UserExistLoader(new AccountListListener() {
            @Override
            public void onAccountList(List<LoginInfoBean> list) {
                // A null list from the loader is treated as empty, so the record read still runs
                // and the callback still fires.
                List arrayList = list == null ? new ArrayList() : list;
                thirdAccounts.addAll(arrayList);
                taskExecutor.execute(new AccountMGReader(new OnAccountCallback() {
                    public void callback(List<LoginInfoBean> list) {
                        List<LoginInfoBean> arrayList = list == null ? new ArrayList<LoginInfoBean>() : list;
                        for (LoginInfoBean loginInfoBean : arrayList) {
                            if (!thirdAccounts.contains(loginInfoBean)) {
                                thirdAccounts.add(loginInfoBean);
                            }
                        }
                        onAccountCallback.callback(thirdAccounts);
                    }
                }, path));
            }
        }).checkUserExist();
    }

    /**
     * Null or empty content returns without touching the file, so an existing file is kept.
     * Otherwise the old file is deleted and fully replaced, and write errors are swallowed.
     */
    public static void write(String content, File file) {
        if (content != null && !content.isEmpty()) {
            if (file.exists()) {
                file.delete();
            }
            try (FileWriter fileWriter = new FileWriter(file)) {
                fileWriter.write(content);
            } catch (IOException unused) {
            }
        }
    }

    /**
     * Deletes one file when run on an executor; a missing file or any error is ignored.
     */
    public static class AccountDelete implements Runnable {
        private final String filePath;

        AccountDelete(String filePath) {
            this.filePath = filePath;
        }

        public void run() {
            try {
                File file = new File(this.filePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Loads JSON-encoded LoginInfoBean entries, one per file, from the directory at path.
     */
    public static class AccountReader implements Runnable {
        private final OnAccountCallback callback;
        private final String path;

        AccountReader(OnAccountCallback onAccountCallback, String path) {
            this.callback = onAccountCallback;
            this.path = path;
        }

        public void run() {
            File file = new File(this.path);
            final List arrayList = new ArrayList();
            // list() returns null when path is not a readable directory; the callback then gets an
            // empty list.
            if (file.list() != null) {
                String[] list = file.list();
                Arrays.sort(list, new Comparator<String>() {
                    public int compare(String name1, String name2) {
                        File file1 = new File(AccountReader.this.path, name1);
                        File file2 = new File(AccountReader.this.path, name2);
                        // The arguments are reversed so the most recently modified file sorts
                        // first.
                        return Long.compare(file2.lastModified(), file1.lastModified());
                    }
                });
                for (String name : list) {
                    File accountFile = new File(this.path, name);
                    try {
                        // A file whose decode or parse throws is skipped without affecting the
                        // others; a null decode result is skipped too.
                        String json = TextCodec.decode(AccountFileUtils.readFileContent(accountFile));
                        if (json != null) {
                            arrayList.add(new Gson().fromJson(json, LoginInfoBean.class));
                        }
                    } catch (Throwable unused) {
                    }
                }
            }
            // The callback always runs on the UI thread, even when the list is empty.
            HttpUtils.runOnUiThread(new Runnable() {
                public void run() {
                    callback.callback(arrayList);
                }
            });
        }
    }

    /**
     * Performs the same directory scan as AccountReader, but each file holds a key=value record
     * parsed by strToBean and copied into a new LoginInfoBean via syncMGInfo; records without a
     * name are dropped.
     */
    public static class AccountMGReader implements Runnable {
        private final OnAccountCallback callback;
        private final String path;

        AccountMGReader(OnAccountCallback onAccountCallback, String path) {
            this.callback = onAccountCallback;
            this.path = path;
        }

        public void run() {
            File file = new File(this.path);
            final List arrayList = new ArrayList();
            if (file.list() != null) {
                String[] list = file.list();
                Arrays.sort(list, new Comparator<String>() {
                    public int compare(String name1, String name2) {
                        File file1 = new File(AccountMGReader.this.path, name1);
                        File file2 = new File(AccountMGReader.this.path, name2);
                        return Long.compare(file2.lastModified(), file1.lastModified());
                    }
                });
                for (String name : list) {
                    File accountFile = new File(this.path, name);
                    try {
                        AccountBean accountBean = AccountFileUtils.strToBean(TextCodec.decode(AccountFileUtils.readFileContent(accountFile)));
                        if (accountBean != null) {
                            LoginInfoBean loginInfoBean = new LoginInfoBean();
                            loginInfoBean.syncMGInfo(accountBean);
                            arrayList.add(loginInfoBean);
                        }
                    } catch (Throwable unused) {
                    }
                }
            }
            HttpUtils.runOnUiThread(new Runnable() {
                public void run() {
                    callback.callback(arrayList);
                }
            });
        }
    }
}
