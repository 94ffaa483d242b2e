package com.gs.base.res;

/**
 * 所有Activity的基类，负责关联资源映射表
 */
@SuppressWarnings({"JavadocLinkAsPlainText", "unused"})
public class BaseActivity extends HookResourcesActivity {
}
