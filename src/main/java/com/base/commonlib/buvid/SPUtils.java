/*
 * Wraps one private SharedPreferences file. Generic put and get pick the typed accessor from the
 * runtime type of the value or of the default. The buvid is stored as a JSON string with curBuvid
 * and oldBuvid keys, and the udid as a plain string. Every write goes through
 * SharedPreferencesCompat, which calls apply by reflection and falls back to commit.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

/**
 * SharedPreferences辅助类
 */
public class SPUtils {

    private static final String FILE_NAME = "uo_sdk_config_data";

    public static final String PREFS_KEY_BUVID = "buvid"; // 保存格式json
    public static final String PREFS_KEY_UDID = "udid";

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，
     * 然后根据类型调用不同的保存方法
     */
    public static void put(
            Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Types are tested in the order String, Integer, Boolean, Float, Long. Anything else, such
        // as a Double 1.5, is stored as its toString "1.5" and can be read back only with a String
        // default. A null object throws on toString.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        // Writes made via apply are visible to an immediate get in the same process, while the
        // disk write happens later.
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * The argument always becomes curBuvid. oldBuvid takes the previously stored curBuvid if it is
     * non-empty, otherwise the argument. For example, with nothing stored, putBuvid A stores old A
     * and cur A; then putBuvid B stores old A and cur B; then putBuvid C stores old B and cur C.
     */
    public static void putBuvid(Context context,String oldBuvid){
        try {
            PersistEnv env = new PersistEnv();
            // The stored JSON is read back so that the previous curBuvid can become oldBuvid.
            // When nothing is stored yet, persistEnv stays null.
            String storedBuvid = (String)get(context,PREFS_KEY_BUVID,"");
            PersistEnv persistEnv = null;
            if(!TextUtils.isEmpty(storedBuvid)){
                // Malformed stored JSON throws here, the outer catch swallows it, and nothing is
                // written.
                JSONObject storedJson = new JSONObject(storedBuvid);
                persistEnv = new PersistEnv();
                persistEnv.curBuvid = storedJson.optString("curBuvid");
                persistEnv.oldBuvid = storedJson.optString("oldBuvid");
            }
            if(persistEnv == null){
                env.oldBuvid = oldBuvid;
            }else{
                if(!TextUtils.isEmpty(persistEnv.curBuvid)){
                    env.oldBuvid = persistEnv.curBuvid;
                }else{
                    env.oldBuvid = oldBuvid;
                }
            }
            env.curBuvid = oldBuvid;

            String persistEnvStr = getPersistEnv(env);
            // getPersistEnv returns an empty string only on failure, so an empty result skips the
            // write.
            if(!TextUtils.isEmpty(persistEnvStr))put(context,PREFS_KEY_BUVID,persistEnvStr);
        }catch (Throwable e){}
    }

    public static PersistEnv getBuvid(Context context){
        PersistEnv env = new PersistEnv();
        try{
            String buvid = (String)get(context,PREFS_KEY_BUVID,"");
            // When no JSON is stored, the older BuvidV2 value is used as both cur and old. If that
            // is also empty, parsing the empty string throws and the caught path returns an env
            // whose fields are null.
            if(TextUtils.isEmpty(buvid)){
                //兼容老BuvidV2,没有旧的buvid
                buvid = BuvidV2Helper.getInstance().getBuvidV2(context);
                if(!TextUtils.isEmpty(buvid)){
                    env = new PersistEnv();
                    env.curBuvid = buvid;
                    env.oldBuvid = buvid;
                    return env;
                }
            }
            JSONObject jsonObject = new JSONObject(buvid);
            // optString gives an empty string for a missing key, so a partial record yields empty
            // fields rather than null.
            env.curBuvid = jsonObject.optString("curBuvid");
            env.oldBuvid = jsonObject.optString("oldBuvid");
            return env;
        }catch (Throwable e){}
        return env;
    }

    private static String getPersistEnv(PersistEnv env){
        try{
            JSONObject jsonObject = new JSONObject();
            if(env!=null){
                // These keys must match the ones read in getBuvid and putBuvid. Putting a null
                // value removes the key, which later reads back as an empty string.
                jsonObject.put("oldBuvid",env.oldBuvid);
                jsonObject.put("curBuvid",env. curBuvid);
                return jsonObject.toString();
            }
        }catch (Throwable e){}
        return "";
    }

    public static void putUdid(Context context,String udid){
        put(context,PREFS_KEY_UDID,udid);
    }

    public static String getUdid(Context context){
        // Returns an empty string when no udid has been saved.
        return (String)get(context,PREFS_KEY_UDID,"");
    }


    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，
     * 然后调用相对于的方法获取值
     */
    public static Object get(Context context, String key,
                             Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);

        // The type of the default picks the getter, so callers that cast to String must pass a
        // String default. A null or unsupported default returns null.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     *
     */
    public static class SharedPreferencesCompat {
        /**
         * Looked up once when the class loads. A null result means the editor has no apply method,
         * and every write then commits synchronously.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private SharedPreferencesCompat() {
        }

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // The return after a successful invoke prevents a second write by commit. Any
                    // reflection failure falls through so the edit is still committed.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }


}
