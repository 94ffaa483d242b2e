/*
 * Serializable value holder for one location result: country, province, city, a city area code and
 * a permission flag, all kept as strings. Fields are filled one by one through setters, as
 * LocationBridge does, and nothing validates them, so any field may stay null. toString prints the
 * fields in a fixed order, and PatchProxy can replace its output when the result isSupported.
 */
package com.base.commonlib.bridge;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;

public class LocationInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 国家（中国）
     */
    private String country;
    /**
     * 省份（广东省）
     */
    private String province;
    /**
     * 城市（深圳市）
     */
    private String city;
    /**
     * 城市区域编码
     */
    private String city_geocode;
    /**
     * 权限授权状态： 0 未授权，1 已授权
     */
    private String permission_granted;

    public String getCity() {
        return city;
    }

    public String getCity_geocode() {
        return city_geocode;
    }

    public String getCountry() {
        return country;
    }

    public String getPermission_granted() {
        return permission_granted;
    }

    public String getProvince() {
        return province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_geocode(String city_geocode) {
        this.city_geocode = city_geocode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPermission_granted(String permission_granted) {
        this.permission_granted = permission_granted;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 617, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null fields print as the word null inside the quotes, for example country='null'.
        return "LocationInfo{" +
                "country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", city_geocode='" + city_geocode + '\'' +
                ", permission_granted='" + permission_granted + '\'' +
                '}';
    }
}
