/*
 * Holds a staff account, or a role row, as the server sends it. Getters are the only members, so
 * the fields are filled by reflection. It is Serializable so ManagerStaffActivity can put a row
 * into a Bundle under "bean" for the edit screen.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

/**
 * A staff account of the shop (also a role row: id and roleName).
 */
public class StaffBean implements Serializable {
    private String id;
    private String nickName;
    private String userName;
    private String roleId;
    private String roleName;
    private String avatar;
    private String value;
    private String additionalValue;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getValue() {
        return value;
    }

    public String getAdditionalValue() {
        return additionalValue;
    }
}
