/*
 * Singleton over the "user_info" preferences file (shared with PrefsUtils) that stores the
 * logged-in user, their permissions, phone, server address, chosen chain store and dictionary
 * JSON. Objects are kept as JSON strings. The user JSON under "user_data" is the login state:
 * isLoggedIn parses it and checks for a non-empty token, and setUserIcon rewrites it only when
 * that check passes. Every static goes through getInstance, so MyApp's context must exist before
 * the first call.
 */
package com.lanlazo.honey.chain.util.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictTypeBean;
import com.lanlazo.honey.chain.bean.IndustryTypeBean;
import com.lanlazo.honey.chain.bean.PermissionBean;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.json.GsonHelper;

import java.util.ArrayList;

public class UserManager extends PreferenceEditor {
    private static UserManager instance;

    private UserManager(Context context) {
        this.preferences = context.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager(MyApp.getAppContext());
                }
            }
        }
        return instance;
    }

    public static DictTypeBean readDict(String dict) {
        // An empty string means the dictionary was never saved, and callers get null instead of a
        // parsed bean.
        String json = getInstance().getValue(dict, "").toString();
        Logger.logError("readDict:" + json);
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(json, DictTypeBean.class);
        }
    }

    public static ArrayList<IndustryTypeBean> readIndustryTypes(String dict) {
        String json = getInstance().getValue(dict, "").toString();
        Logger.logError("readDict:" + json);
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            Gson gson = new Gson();
            // The TypeToken keeps the element type, so Gson builds IndustryTypeBean objects rather
            // than generic maps.
            return gson.fromJson(json,
                    new TypeToken<ArrayList<IndustryTypeBean>>() {}.getType());
        }
    }

    public static void saveDict(String dict, String value) {
        Logger.logError("saveDict:" + value);
        // Stored as the raw JSON string; readDict and readIndustryTypes parse it when it is read.
        UserManager.getInstance().putValue(dict, value);
    }

    public static ArrayList<String> parseStringList(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public static PermissionBean getPermission() {
        String data = (String) getInstance().getValue(
                "user_permission",
                "{cardList:true,cardAdd:true,cardVerification:true,member:true,finance:true,manage:true,shop:true,permission:true}");
        return GsonHelper.getInstance().fromJson(data, PermissionBean.class);
    }

    public static void savePermission(PermissionBean permissionBean) {
        getInstance().putValue("user_permission",
                GsonHelper.getInstance().toJson(permissionBean));
    }

    public static void setUserIcon(String icon) {
        // Without a token there is no stored user to update, so the call does nothing.
        if (!isLoggedIn())
            return;
        UserBean userBean = getUser();
        // Read, change and write back: the whole user JSON is replaced, and it keeps only the
        // fields that getUser returned.
        userBean.setIcon(icon);
        getInstance().putValue("user_data", GsonHelper.getInstance().toJson(userBean));
    }

    public static void setUserIpHttp(String ip) {
        getInstance().putValue("user_ip_http", ip);
    }

    public static String getUserIpHttp() {
        return (String) getInstance().getValue("user_ip_http",
                "https://www.app-server.example");
    }

    public static void saveUser(UserBean userBean) {
        // The phone is also kept under its own key; clearUser does not remove that key, so
        // getUserPhone still returns it after logout.
        if (userBean != null && !TextUtils.isEmpty(userBean.getPhone())) {
            setUserPhone(userBean.getPhone());
        }
        getInstance().putValue("user_data", GsonHelper.getInstance().toJson(userBean));
    }

    public static String getUserPhone() {
        return (String) getInstance().getValue("user_phone", "");
    }

    public static void setUserPhone(String phone) {
        getInstance().putValue("user_phone", phone);
    }

    public static String getChainStoresName() {
        return (String) getInstance().getValue("is_set_chain_stores_name", "");
    }

    public static void setChainStoresName(String chainStoresName) {
        getInstance().putValue("is_set_chain_stores_name", chainStoresName);
    }

    public static String getChainStoresId() {
        return (String) getInstance().getValue("is_set_chain_stores_id", "");
    }

    public static void setChainStoresId(String chainStoresId) {
        getInstance().putValue("is_set_chain_stores_id", chainStoresId);
    }

    public static UserBean getUser() {
        String userJson = (String) UserManager.getInstance().getValue("user_data",
                "{}");
        return GsonHelper.getInstance().fromJson(userJson, UserBean.class);
    }

    public static void clearUser() {
        // The chain store fields are set to empty strings rather than removed; the getters return
        // "" in both cases. Phone, permissions and server address stay.
        setChainStoresId("");
        setChainStoresName("");
        UserManager.getInstance().remove("user_data");
    }

    public static boolean isLoggedIn() {
        UserBean userBean = getUser();
        return userBean != null && !TextUtils.isEmpty(userBean.getToken());
    }
}
