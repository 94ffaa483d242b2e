/*
 * Looks up this app's resource IDs by name at run time, reads styleable arrays and attribute
 * indexes from the generated R$styleable class by reflection, and works out which way the screen
 * currently faces. The typed getters each pass a resource type and the context's package name to
 * Resources.getIdentifier. Most of them return 0 on a null context, which is the same value
 * getIdentifier gives for an unknown name. The reflective readers return null or 0 when the class
 * or field can't be read, and nothing is kept between calls.
 */
package com.gs.general.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Surface;

import java.lang.reflect.Field;

public class ResourceUtil
{
    /**
     * Matches the 0 that getIdentifier returns for an unknown name, so callers see one "not found"
     * value for both a null context and a missing resource.
     */
    private final static int DEFAULT_RES_VALUE = 0;

    public static int getAnimId(Context context,String name)
    {
        if(context != null)
        {
            return context.getResources().getIdentifier(name,"anim",context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    /**
     * Same lookup for the "animator" type, but the context is used without a null check, so a null
     * context throws NullPointerException instead of returning 0.
     */
    public static int getAnimatorId(Context context,String name)
    {
        return context.getResources().getIdentifier(name,"animator",context.getPackageName());
    }

    public static  int getAttrId(Context context,String name)
    {
        if(context != null)
        {
            return context.getResources().getIdentifier(name,"attr",context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static  int getColorId(Context context,String name)
    {
        if(context != null)
        {
            return context.getResources().getIdentifier(name,"color",context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }
    public static  int getDimenId(Context context,String name)
    {
        if(context != null)
        {
            return context.getResources().getIdentifier(name,"dimen",context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }
    public static  int getDrawableId(Context context,String name)
    {
        if(context != null)
        {
            return context.getResources().getIdentifier(name,"drawable",context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }
    public static  int getId(Context context,String name)
    {
        if(context != null)
        {
            return context.getResources().getIdentifier(name,"id",context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }
    public static  int getLayoutId(Context context,String name)
    {
        if(context != null)
        {
            return context.getResources().getIdentifier(name,"layout",context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }
    public static  int getStringId(Context context,String name)
    {
        if(context != null)
        {
            return context.getResources().getIdentifier(name,"string",context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }
    public static  int getStyleId(Context context,String name)
    {
        if(context != null)
        {
            return context.getResources().getIdentifier(name,"style",context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getStyleableId(Context context, String name){
        if(context != null) {
            return context.getResources().getIdentifier(name,"styleable",context.getPackageName());
        }
        return 0;
    }

    /**
     * Loads and initializes <package>.R$styleable through the context's own class loader and reads
     * the static int[] field of that exact name; any failure, such as a missing class or field or
     * a field that isn't an int[], is swallowed and gives null.
     */
    public static int[] getResourceDeclareStyleableIntArray(Context context, String name){
        int[] ret = null;

        try
        {
            Class<?> objClass = Class.forName(context.getPackageName() + ".R$styleable", true, context.getClassLoader());
            Field field = objClass.getField(name);

            ret =  (int[])field.get(null);
        }
        catch(Throwable e)
        {}
        return ret;
    }

    /**
     * Builds the generated index name as styleable + "_" + attribute, e.g. "MyView" and
     * "textColor" give "MyView_textColor", then scans every public field for an exact match. No
     * match gives 0, and lookup or cast failures print a stack trace and also give 0.
     */
    public static int getStyleableFieldId(Context context, String styleableName,String  name){
        int ret = 0;
        String className = context.getPackageName() + ".R$styleable";
        String fieldName = styleableName + "_" + name;

        try
        {
            Class<?> objClass = Class.forName(className);
            Field[] fields =  objClass.getFields();
            int count = fields.length;

            for(int i=0; i<count; i++)
            {
                Field field = fields[i];

                if(field.getName().equals(fieldName))
                {
                    ret = (Integer)field.get(null);

                    break;
                }
            }
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same linear scan as getStyleableFieldId, but it matches the name as given and casts the
     * value to int[]; no match or any failure gives null.
     */
    public static int[] getStyleableIntArray(Context context, String name){
        int[] ret = null;
        String className = context.getPackageName() + ".R$styleable";

        try
        {
            Class<?> objClass = Class.forName(className);
            Field[] fields = objClass.getFields();
            int count = fields.length;

            for(int i=0; i<count; i++)
            {
                Field field = fields[i];

                if(field.getName().equals(name))
                {
                    ret =  (int[])field.get(null);

                    break;
                }
            }

        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Combines the display's current rotation with its current width and height to pick the one of
     * four fixed ActivityInfo orientations the screen is in.
     */
    public static int getScreenOrientation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // True when the natural orientation is portrait: taller than wide at rotation 0 or 180, or
        // wider than tall at 90 or 270. Example: a phone at rotation 90 reporting 2340x1080 passes
        // and maps to LANDSCAPE.
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width
                || (rotation == Surface.ROTATION_90
                || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        } else {
            // Natural orientation is landscape here, and equal width and height also land here, so
            // each rotation maps a quarter turn further on. Example: a tablet at rotation 0
            // reporting 1920x1200 fails both tests and gives LANDSCAPE.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }
}
