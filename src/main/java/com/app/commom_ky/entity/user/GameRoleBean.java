/*
 * Plain mutable bean for the current role's id and name and its server's id and name. Every field
 * starts null and is read and written only through its getter and setter, with no checks or
 * conversion.
 */
package com.app.commom_ky.entity.user;

/**
 * The game role the player is on (stored as JSON under ky_login_game_info_json).
 */
public class GameRoleBean {
    /**
     * The ids are kept as strings like the names, so no numeric parsing happens here.
     */
    private String roleid;
    private String rolename;
    private String serverid;
    private String servername;

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }
}
