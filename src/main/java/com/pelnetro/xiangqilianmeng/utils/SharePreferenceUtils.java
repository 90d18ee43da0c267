/*
 * Keeps the user's account details and a history list in one private SharedPreferences file,
 * through static methods that share a single editor. init must run before any other method,
 * because it creates both the preferences handle and the editor. Each save writes its key and
 * commits at once.
 */
package com.pelnetro.xiangqilianmeng.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class SharePreferenceUtils {
    private static SharedPreferences sharedPreferences;
    private static final String SAVE_FILE_NAME = "save_personal_info";
    private static SharedPreferences.Editor mEditor;

    /**
     * 初始化利用SharedPreferences保存数据
     */
    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences(SAVE_FILE_NAME, Context.MODE_PRIVATE);
        mEditor = sharedPreferences.edit();
    }

    public static boolean isLogined() {
        // Login state is only whether the userName key exists, so calling saveUserName marks the
        // user as logged in.
        return sharedPreferences.contains("userName");
    }

    public static void logout() {
        // Clearing removes every key in the file, including the history list, not only the login
        // fields.
        mEditor.clear();
        mEditor.commit();
    }

    public static void saveNickname(String nickname) {
        mEditor.putString("nickname", nickname);
        mEditor.commit();
    }

    public static String getNickname() {
        // These getters return an empty string when a key was never saved.
        return sharedPreferences.getString("nickname", "");
    }

    public static void saveAvatarUrl(String avatarUrl) {
        mEditor.putString("avatarUrl", avatarUrl);
        mEditor.commit();
    }

    public static String getAvatarUrl() {
        return sharedPreferences.getString("avatarUrl", "");
    }

    //保存用户账号
    public static void saveUserName(String username) {
        mEditor.putString("userName", username);
        mEditor.commit();
    }
    //获取用户账号
    public static String getUserName() {
        return sharedPreferences.getString("userName", "");
    }

    //保存用户地址
    public static void saveUserAddress(String useraddress) {
        mEditor.putString("userAddress", useraddress);
        mEditor.commit();
    }
    //获取用户地址
    public static String getUserAddress() {
        return sharedPreferences.getString("userAddress", "");
    }

    //保存用户Id
    public static void saveUid(String uid) {
        mEditor.putString("uid", uid);
        mEditor.commit();
    }

    //获取用户角色
    public static String getUserRole() {
        return sharedPreferences.getString("userRole", "");
    }

    //保存用户角色
    public static void saveUserRole(String role) {
        mEditor.putString("userRole", role);
        mEditor.commit();
    }

    //获取用户Id
    public static String getUid() {
        return sharedPreferences.getString("uid", "");
    }

    public static void savaHistory(List<String> datalist) {
        // The whole list is stored as one JSON array string, such as ["a","b"].
        String json = JsonUtils.beanToGson(datalist);
        mEditor.putString("savahistory", json);
        mEditor.commit();
    }

    public static List<String> getHistory() {
        String json = sharedPreferences.getString("savahistory", null);
        // If nothing was saved, the stored value is null and the result is null rather than an
        // empty list.
        List<String> datalist = (List<String>) JsonUtils.gsonToBean(json, ArrayList.class);
        return datalist;
    }
}
