/*
 * Holds the role, server, currency and VIP data reported for a player event, tagged with a Type.
 * Two constructors build Role and Server from raw strings and two take prebuilt objects. In each
 * pair the shorter constructor delegates to the longer one with defaults. isComplete checks that
 * the name and id fields are present. isComplete and toString both first consult PatchProxy and
 * return its result instead of running their own body when it reports isSupported.
 */
package com.obratix.android.uo.model;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Date;

/**
 * 用户上报额外数据
 **/
public class UserExtData {
    /**
     * Passed to both PatchProxy.proxy calls in this class; the nested types keep their own field
     * of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 数据上报类型
     */
    public Type dataType;

    /**
     * 游戏币
     */
    public int balance;

    /**
     * 游戏vip等级
     */
    public String vipLevel;
    public Server serverInfo;
    public Role roleInfo;

    /**
     * 以默认余额 100 构造
     *
     * @param dataType   上报类型
     * @param roleId     角色id
     * @param roleName   角色名称
     * @param serverId   服务器id
     * @param serverName 服务器名称
     * @param cpId       CP分服id
     * @param cpName     CP分服名称
     */
    public UserExtData(Type dataType, String roleId, String roleName,
                       String serverId, String serverName, String cpId
                       , String cpName) {
        // Delegates to the eight-argument constructor, so the role gets level 1, a creation time
        // of now and a balance of 100, while vipLevel stays null.
        this(dataType, roleId, roleName, serverId, serverName, cpId, cpName, 100);
    }

    /**
     * vipLevel 默认为 "v1"，余额为 0
     *
     * @param dataType   上报类型
     * @param role       角色信息
     * @param serverInfo 服务器信息
     */
    public UserExtData(Type dataType, Role role, Server serverInfo) {
        // Unlike the string-based path, the given Role is stored as is, so no creation time or
        // level is filled in here.
        this(dataType, role, serverInfo, "v1", 0);
    }

    /**
     * Builds the Role through its string-id constructor, so role.id stays 0, and leaves vipLevel
     * null.
     */
    public UserExtData(Type dataType, String roleId, String roleName,
                       String serverId, String serverName, String cpId
            , String cpName, int balance) {
        this.dataType = dataType;
        roleInfo = new Role(roleId,
                roleName, 1);
        Date date = new Date();
        // Stamps the role with the current time in milliseconds since the epoch, stored as a
        // decimal string, each time this constructor runs.
        roleInfo.roleCreateTime = String.valueOf(date.getTime());
        serverInfo = new Server(serverId, serverName, cpId, cpName);
        this.balance = balance;
    }

    public UserExtData(Type dataType, Role role, Server serverInfo,
                       String vipLevel, int balance) {
        this.dataType = dataType;
        this.roleInfo = role;
        this.serverInfo = serverInfo;
        this.vipLevel = vipLevel;
        this.balance = balance;
    }


    public enum Type {
        EnterServer,        //进入服务器
        CreateRole,         //创建角色
        Exit,               //退出游戏
        LevelUp;            //等级提升

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Returns true only when both objects exist and the role name, server name, server id, cp_id
     * and cp_name are all non-empty; TextUtils.isEmpty treats null and "" alike. Example: name
     * "A", server "S", id "1", cp_id "2" but cp_name "" gives false. Role ids and level are not
     * checked.
     */
    public boolean isComplete(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3257, new Class[0],
				boolean.class);
		// When the proxy reports isSupported, its result replaces the whole check.
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return roleInfo != null &&
				serverInfo != null &&
				!TextUtils.isEmpty(roleInfo.name) &&
				!TextUtils.isEmpty(serverInfo.name) &&
				!TextUtils.isEmpty(serverInfo.cp_name) &&
				!TextUtils.isEmpty(serverInfo.id) &&
				!TextUtils.isEmpty(serverInfo.cp_id);
	}


    public static class Server {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String id;
        public String name;
        public String cp_id;
        public String cp_name;

        /**
         * @param serverId     服务器id
         * @param serverName   服务器名称
         * @param cpServerId   CP分服唯一标识
         * @param cpServerName CP分服名称
         */
        public Server(String serverId, String serverName, String cpServerId, String cpServerName){
			this.id = serverId;
            this.name = serverName;
            cp_id = cpServerId;
            cp_name = cpServerName;
        }

        public String getCp_id(){
			return cp_id;
		}

        public String getCp_name(){
			return cp_name;
		}

        public String getId(){
			return id;
		}

        public String getName(){
			return name;
		}

        public void setCp_id(String cp_id) {
			this.cp_id = cp_id;
        }

        public void setCp_name(String cp_name) {
			this.cp_name = cp_name;
        }

        public void setId(String id) {
			this.id = id;
        }

        public void setName(String name) {
			this.name = name;
        }
    }

    /**
     * Role ids are kept both as a long and as a string. The long constructor fills both, the
     * string one leaves id at 0, and each setter updates only its own field, so the two can
     * diverge later.
     */
    public static class Role {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String id_str;
        public String name;
        public int level;
        public String roleCreateTime;
        public String partyName;
        public String roleLevelupTime;
        // 可选参数，战斗力
        public Long powerNum = 0L;
        // 可选参数，贵族等级
        public Long gameVipLevel = 0L;
        // 可选参数，代币
        public Long gameMoney = 0L;
        public String roleType = "";

        public long id;

        /**
         * @param id_str   游戏角色ID
         * @param name     游戏角色名称
         * @param level    游戏角色等级
         */
        public Role(String id_str, String name, int level){
			this.id_str = id_str;
            this.name = name;
            this.level = level;
        }

        /**
         * @param id         游戏角色ID
         * @param name       游戏角色名称
         * @param level      游戏角色等级
         */
        public Role(long id, String name, int level) {
			// Derives the string id from the long, e.g. 42 becomes "42".
			id_str = String.valueOf(id);
            this.id = id;
            this.name = name;
            this.level = level;
        }

        /**
         * The boxed Long getters can return null if a setter was given null, so callers that unbox
         * should check.
         */
        public Long getGameMoney(){
			return gameMoney;
		}

        public Long getGameVipLevel(){
			return gameVipLevel;
		}

        public long getId(){
			return id;
        }

        public String getId_str(){
			return id_str;
        }

        public int getLevel(){
			return level;
		}

        public String getName(){
			return name;
		}

        public String getPartyName(){
			return partyName;
		}

        public Long getPowerNum(){
			return powerNum;
		}

        public String getRoleType(){
			return roleType;
		}

        public void setGameMoney(Long gameMoney) {
			this.gameMoney = gameMoney;
        }

        public void setGameVipLevel(Long gameVipLevel) {
			this.gameVipLevel = gameVipLevel;
        }

        public void setId(long id) {
			this.id = id;
        }

        public void setId_str(String id_str) {
			this.id_str = id_str;
        }

        public void setLevel(int level) {
			this.level = level;
        }

        public void setName(String name) {
			this.name = name;
        }

        public void setPartyName(String partyName) {
			this.partyName = partyName;
        }

        public void setPowerNum(Long powerNum) {
			this.powerNum = powerNum;
        }

        public void setRoleType(String roleType) {
			this.roleType = roleType;
        }
    }

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3256, new Class[0],
				String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Server and Role do not override toString, so the nested objects print as class name and
		// hash code.
		return "UserExtData{" +
				"dataType=" + dataType +
				", balance=" + balance +
				", vipLevel='" + vipLevel + '\'' +
				", serverInfo=" + serverInfo +
				", roleInfo=" + roleInfo +
				'}';
	}
}
