/*
 * One role's display strings; the adapter hides null or empty ones.
 */
package com.obratix.android.uo.widget;

public class AccountUnregisterGameRoleModel {
    public String role_name;
    public String server_name;
    public String level;
    public String time;

    public AccountUnregisterGameRoleModel() {
    }
}
