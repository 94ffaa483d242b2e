/*
 * Serializable bean for a response that carries a code, a message, a request id, a timestamp and a
 * nested Data payload. Data holds two paging counts, a string blacklist, a list of DataList
 * entries and a ParamsMap. Each DataList entry pairs a params key with a path name. ParamsMap
 * holds three string lists named for high, mid and low levels. None of the types check or derive
 * anything; they only store and return what was set.
 */
package com.base.trackingdata.model;

import java.io.Serializable;
import java.util.List;

public class RiskModel implements Serializable {

    private String code;

    private Data data;

    private String msg;

    private String requestId;

    /**
     * timestamp is a long primitive, so it reads 0 rather than null when it was never set.
     */
    private long timestamp;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Data, DataList and ParamsMap are inner, non-static classes, so each instance needs an
     * enclosing RiskModel, as in riskModel.new Data(). They do not declare Serializable
     * themselves.
     */
    public class Data{
        private List<String> blackList;
        private List<DataList> dataList;
        private ParamsMap paramsMap;
        /**
         * totalCount and totalPages are int primitives that default to 0, while the list and
         * ParamsMap fields default to null.
         */
        private int totalCount;
        private int totalPages;

        public List<String> getBlackList() {
            return blackList;
        }

        public List<DataList> getDataList() {
            return dataList;
        }

        public ParamsMap getParamsMap() {
            return paramsMap;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setBlackList(List<String> blackList) {
            this.blackList = blackList;
        }

        public void setDataList(List<DataList> dataList) {
            this.dataList = dataList;
        }

        public void setParamsMap(ParamsMap paramsMap) {
            this.paramsMap = paramsMap;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }
    }

    public class DataList{
        private String paramsKey;
        private String pathName;

        public String getParamsKey() {
            return paramsKey;
        }

        public String getPathName() {
            return pathName;
        }

        public void setParamsKey(String paramsKey) {
            this.paramsKey = paramsKey;
        }

        public void setPathName(String pathName) {
            this.pathName = pathName;
        }
    }

    public class ParamsMap{
        /**
         * The field names are upper case with underscores, and the accessors copy them exactly, as
         * getTRACK_HIGH and setTRACK_HIGH. Renaming a field means renaming its pair of accessors
         * with it.
         */
        private List<String> TRACK_HIGH;
        private List<String> TRACK_LOW;
        private List<String> TRACK_MID;

        public List<String> getTRACK_HIGH() {
            return TRACK_HIGH;
        }

        public List<String> getTRACK_LOW() {
            return TRACK_LOW;
        }

        public List<String> getTRACK_MID() {
            return TRACK_MID;
        }

        public void setTRACK_HIGH(List<String> TRACK_HIGH) {
            this.TRACK_HIGH = TRACK_HIGH;
        }

        public void setTRACK_LOW(List<String> TRACK_LOW) {
            this.TRACK_LOW = TRACK_LOW;
        }

        public void setTRACK_MID(List<String> TRACK_MID) {
            this.TRACK_MID = TRACK_MID;
        }
    }
}
