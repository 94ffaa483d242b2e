/*
 * Holds one cached value together with the time it was stored, a lifetime and the unit of that
 * lifetime, and decides from them whether the entry has expired. The unit is kept as an int code
 * so the converters can write it into a stream header and restore it through setLocalTimeUnit.
 * getTimeUnit turns the code back into a TimeUnit for the expiry check.
 */
package com.base.cachelib.bean;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述 包裹缓存载体和一些基础配置
 * 1 到期时间和timeUnit
 * 2 时间戳
 * 3 存储的数据
 */
public class CacheData<T> implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each unit code is a distinct bit: NEVER is 1, DAYS 2, HOURS 4, and so on up to SECONDS at
     * 128. These values are what stream headers hold, so changing them changes what headers
     * already written decode to.
     */
    private int NEVER = 1;
    private int DAYS = NEVER << 1;
    private int HOURS = DAYS << 1;
    private int MINUTES = HOURS << 1;
    private int NANOSECONDS = MINUTES << 1;
    private int MICROSECONDS = NANOSECONDS << 1;
    private int MILLISECONDS = MICROSECONDS << 1;
    private int SECONDS = MILLISECONDS << 1;

    /**
     * 时间戳
     */
    private long timeStamp;
    /**
     * 到期时间
     */
    private long expireTime;
    /**
     * 单位
     */
    private int timeUnit;
    /**
     * 需要存储的实体对象
     */
    private T data;
    /**
     * A null or unlisted TimeUnit maps to NEVER, which getTimeUnit turns into null, so such an
     * entry never expires.
     */
    private void setTimeUnit(TimeUnit timeUnit) {
        if(null == timeUnit){
            this.timeUnit = NEVER;
        }else if (TimeUnit.DAYS == timeUnit) {
            this.timeUnit = DAYS;
        } else if (TimeUnit.HOURS == timeUnit) {
            this.timeUnit = HOURS;
        } else if (TimeUnit.MINUTES == timeUnit) {
            this.timeUnit = MINUTES;
        } else if (TimeUnit.NANOSECONDS == timeUnit) {
            this.timeUnit = NANOSECONDS;
        } else if (TimeUnit.MICROSECONDS == timeUnit) {
            this.timeUnit = MICROSECONDS;
        } else if (TimeUnit.MILLISECONDS == timeUnit) {
            this.timeUnit = MILLISECONDS;
        } else if (TimeUnit.SECONDS == timeUnit){
           this.timeUnit = SECONDS;
        }else{
            this.timeUnit = NEVER;
        }
    }
    public CacheData() {
    }

    public CacheData(long timeStamp, long expireTime, TimeUnit timeUnit, T data) {
        this.timeStamp = timeStamp;
        this.expireTime = expireTime;
        this.data = data;
        setTimeUnit(timeUnit);
    }

    public T getData() {
        return data;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getLocalTimeUnit() {
        return timeUnit;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Any code without a match yields null, including NEVER and the 0 that a no-arg instance
     * starts with.
     */
    public TimeUnit getTimeUnit() {
        if (this.timeUnit == DAYS) {
            return TimeUnit.DAYS;
        } else if (this.timeUnit == HOURS) {
            return TimeUnit.HOURS;
        } else if (this.timeUnit == MINUTES) {
            return TimeUnit.MINUTES;
        } else if (this.timeUnit == NANOSECONDS) {
            return TimeUnit.NANOSECONDS;
        } else if (this.timeUnit == MICROSECONDS) {
            return TimeUnit.MICROSECONDS;
        } else if (this.timeUnit == MILLISECONDS) {
            return TimeUnit.MILLISECONDS;
        }else if (this.timeUnit == SECONDS){
            return TimeUnit.SECONDS;
        }else {
            return null;
        }
    }

    public boolean isExpired() {
        // If the patch hook answers for this call, its result is returned and the body below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 451, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An entry is expired once stored time plus the lifetime in millis is at or before now.
        // For example, timeStamp 1000 with expireTime 5 in SECONDS gives 1000 + 5000 = 6000, so
        // the entry is expired from now 6000 on. A null unit means never expired.
        long nowTime = System.currentTimeMillis();
        return getTimeUnit() != null && timeStamp+getTimeUnit().toMillis(expireTime) <= nowTime;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Takes a raw code, as read back from a header; a value that is not one of the unit codes
     * makes the entry never expire.
     */
    public void setLocalTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }


    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
