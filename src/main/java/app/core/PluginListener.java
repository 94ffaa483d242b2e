package app.core;

import com.base.bgcplugin.exception.PluginException;

import java.util.ArrayList;

public interface PluginListener {
    public void onStart();
    public void finish();
    public void onFailure(Throwable t);
    public void onPluginsListed(ArrayList<Plugin> plugins);
    public void startDownloadPlugin(Plugin entity);
    public void downloadPluginFailed(Plugin entity, Exception e);
    public void downloadPluginSuccess(Plugin entity);
    public void startInstallPlugin(Plugin entity);
    public void installPluginFailed(Plugin entity, PluginException e);
    public void installPluginSuccess(Plugin entity);
    public void startLoadPlugin(Plugin entity);
    public void loadPluginFailed(Plugin entity, PluginException e);
    public void loadPluginSuccess(Plugin entity);
    public void unInstallPlugin(Plugin entity, PluginException e);
}
