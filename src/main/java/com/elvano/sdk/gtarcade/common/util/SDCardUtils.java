/*
 * Persists one username and password pair as a single line of Base64-encoded JSON in a hidden file
 * on external storage, at <external storage>/gta/cache/.<package>/.guest, and reads it back as an
 * Account or a User. Every public method first calls init, which needs a non-null context and
 * granted write permission; without them saves return false and reads return null. save rewrites
 * the whole file, while getData reads the first line and decodes it for toUser or toAccount to
 * parse. The static file and dir fields are reassigned on each call rather than cached.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;

import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.User;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SDCardUtils {

    private static File file;
    private static File dir;
    private static String DIR = "/gta/cache/.";
    private static String FILE_NAME = "/.guest";
    private static final String USERNAME = "userName";
    private static final String PASSWORD = "password";

    /**
     * Requires permission, non-null values and mounted storage, in that order; it returns true
     * only after the data is written and flushed. A failed createNewFile is only logged, and the
     * writer then tries to open the file anyway.
     */
    public static boolean save(Context context, String username, String password) {
        if (!init(context)) return false;
        if (username == null || password == null) return false;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return false;
        dir = new File(getDirPath(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(getFilePath(context));
        // The old file is removed first so a save always replaces the previous pair.
        if (file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String data = toJson(username, password);
        // encode strips line breaks so the file holds one line, which getData depends on because
        // it reads only the first line.
        data = encode(data);
        if (data != null) {
            FileWriter writer = null;
            try {
                writer = new FileWriter(file);
                writer.write(data);
                writer.flush();
                writer.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * The account itself must be non-null; only a null context is checked here.
     */
    public static boolean save(Context context, Account account) {
        if (context == null) return false;
        return save(context, account.getUsername(), account.getPassword());
    }

    public static boolean save(Context context, User user) {
        if (context == null) return false;
        return save(context, user.getUsername(), user.getPassword());
    }


    public static Account getAccount(Context context) {
        if (!init(context)) return null;
        return toAccount(getData(context));

    }

    public static User getUser(Context context) {
        if (!init(context)) return null;
        return toUser(getData(context));
    }

    /**
     * Returns true only when a file existed and a delete was attempted; a missing file or denied
     * permission gives false.
     */
    public static boolean delete(Context context) {
        if (init(context)) {
            if (context != null) {
                file = new File(getFilePath(context));
                if (file.exists()) {
                    file.delete();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when the file is missing or is a directory; after a read error null is passed
     * to decode, which returns it unchanged.
     */
    private static String getData(Context context) {
        String data = null;
        if (context != null) {
            file = new File(getFilePath(context));
            if (file.exists()) {
                if (!file.isDirectory()) {
                    try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                        data = reader.readLine();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    data = decode(data);
                }
            }
        }
        return data;
    }

    private static boolean init(Context context) {
        if (context == null) return false;
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private static String getDirPath(Context context) {
        return Environment.getExternalStorageDirectory() + DIR + context.getPackageName();
    }

    private static String getFilePath(Context context) {
        return getDirPath(context) + FILE_NAME;
    }

    /**
     * A missing userName or password key throws inside getString and yields null rather than a
     * partly filled user.
     */
    private static User toUser(String json) {
        if (!TextUtils.isEmpty(json)) {
            User user = new User();
            try {
                JSONObject object = new JSONObject(json);
                user.setUsername(object.getString(USERNAME));
                user.setPassword(object.getString(PASSWORD));
                return user;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static Account toAccount(String json) {
        if (!TextUtils.isEmpty(json)) {
            Account user = new Account();
            try {
                JSONObject object = new JSONObject(json);
                user.setUsername(object.getString(USERNAME));
                user.setPassword(object.getString(PASSWORD));
                return user;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String toJson(String username, String password) {
        JSONObject object = new JSONObject();
        try {
            object.put(USERNAME, username);
            object.put(PASSWORD, password);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64.DEFAULT wraps its output with line breaks every 76 characters; removing them keeps
     * the stored value on a single line.
     */
    private static String encode(String data) {
        data = Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
        return data.replace("\n", "").replace(" ", "");
    }

    /**
     * Input that cannot be decoded is returned unchanged, so the later JSON parse fails and the
     * caller gets null.
     */
    private static String decode(String data) {
        try {
            data = new String(Base64.decode(data, Base64.DEFAULT));
        } catch (Exception e) {
        }
        return data;
    }
}
