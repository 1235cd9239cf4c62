/*
 * Keeps the process-wide list of plugin agents and routes calls to them by integer type. init runs
 * once per instance: it reads class names from XML descriptors in an assets folder and
 * instantiates each class. Each agent joins the shared list only when its own init callback runs,
 * and init then picks a default type from a second asset. Most other methods find an agent through
 * getAgent, which scans that list, and either call it directly or post the call to the main
 * thread. Results arrive as snapshots that are copied into string maps and handed to the bridge or
 * to the caller's listener.
 */
package com.tk.social;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import app.lifecycle.Snapshot;
import app.lifecycle.SnapshotListener;
import app.storage.util.MainThreadRunner;
import app.storage.util.LogUtil;
import app.config.ConfigManager;
import ad.splash.SplashAdManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.gamebridge.SdkCallbackBridge;
import com.plugin.core.LifecycleAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Until init has run and the agents' init callbacks have fired, lookups find nothing. Calls made
 * then do nothing, return null or false, or pass a null snapshot to the caller's listener.
 */
public class SocialAgentManager {
    /**
     * Static, so it is shared across instances. loadAgentClassNames clears it and refills it, so
     * after a scan it holds only the names from that scan.
     */
    private final static List<String> agentClassNames =
            new ArrayList<String>() {
            };


    /**
     * Created on the first getInstance call. Methods here and in the runnables look agents up
     * through this singleton rather than through the receiving object.
     */
    private static SocialAgentManager instance = null;

    /**
     * Filled from agent init callbacks in registration order. getAgent returns the first match, so
     * if two agents report the same sdk type, the earlier one wins.
     */
    private List<LifecycleAdapter> agents = new ArrayList<>();
    /**
     * Set to true before loading starts. A second init call, even a reentrant one on the same
     * thread holding the lock, therefore returns without loading again, and a failed load is not
     * retried.
     */
    private boolean initialized = false;
    /**
     * Stays 0 until init runs. init then sets it to 1 as a fallback and may change it to 2, 3 or 4
     * depending on the second asset.
     */
    private int defaultAgentType = 0;


    /**
     * Returns the live list itself, typed as a raw List, so callers see agents that are added
     * later.
     */
    public static List getAgents(SocialAgentManager socialAgentManager) {
        return socialAgentManager.agents;
    }

    // Collects agent class names from the XML descriptors in the configured assets folder.
    private void loadAgentClassNames(Context context) {
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 35), StringDecoder2.decode(new byte[]{}, 112));
        // This check comes before the clear, so a null context keeps any previously collected
        // names.
        if (context == null) {
            return;
        }
        // Clearing first stops a repeated scan from duplicating names. If the scan stops partway,
        // the names added before the failure remain.
        agentClassNames.clear();
        try {
            String agentFolder = ConfigManager.obtain().getSecret(ByteStringDecoder.decode(new byte[]{}, 101), "social/");
            // AssetManager.list returns the entry names directly inside the folder fetched from
            // ConfigManager.
            String[] agentNames = context.getAssets().list(agentFolder);
            // A null or empty listing adds no names, and control falls through to the final log.
            if (agentNames != null && agentNames.length > 0) {
                for (String agentName : agentNames) {
                    LogUtil.debug(StringDecoder2.decode(new byte[]{}, 160), ByteStringDecoder.decode(new byte[]{}, 237) + agentName);
                    // Only entries ending with the decoded suffix are parsed as descriptors; other
                    // entries are skipped.
                    if (agentName.endsWith(StringDecoder2.decode(new byte[]{}, 19))) {
                        // The asset path is the folder, then a decoded separator, then the entry
                        // name.
                        InputStream readCfg = context.getAssets().open(agentFolder + ByteStringDecoder.decode(new byte[]{}, 44) + agentName);
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = factory.newDocumentBuilder();
                        Document document = builder.parse(readCfg);
                        Element root = document.getDocumentElement();
                        if (root != null) {
                            NodeList nodeList = root.getElementsByTagName(ByteStringDecoder.decode(new byte[]{}, 45));
                            // The first element with the decoded tag supplies the name. Without
                            // one, the root itself is used, and getTextContent then returns all
                            // text beneath the root.
                            Node clsNode = nodeList.getLength() > 0 ? nodeList.item(0) : root;
                            if (clsNode != null) {
                                // The text is added without trimming, so any surrounding
                                // whitespace reaches loadClass as part of the name.
                                agentClassNames.add(((Element) clsNode).getTextContent());
                                LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 209) + ((Element) clsNode).getTextContent());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // IO, parser-configuration and parse errors are only printed. Names already collected
            // are kept, and init goes on to load them.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // Any other throwable is logged and rethrown out of init. By then initialized is
            // already true, so a later init call does not retry.
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 201), ByteStringDecoder.decode(new byte[]{}, 92));
            throw e;
        }
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 146));
    }


    // Instantiates the named agent class and registers it once it reports being initialized.
    private void loadAgent(String className) {
        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 77), ByteStringDecoder.decode(new byte[]{}, 171) + className);
        // A null name is skipped before any class loading is attempted.
        if (className == null) {
            return;
        }
        Class cls = LifecycleAdapter.class;
        ClassLoader loader = SocialAgentManager.class.getClassLoader();
        try {
            Class agentClass = loader.loadClass(className);
            // Only classes assignable to LifecycleAdapter are instantiated; any other class is
            // ignored without a log line.
            if (cls.isAssignableFrom(agentClass)) {
                // Class.newInstance needs an accessible no-argument constructor; otherwise the
                // catch below absorbs the failure.
                LifecycleAdapter agent = (LifecycleAdapter) agentClass.newInstance();
                LogUtil.debug(StringDecoder2.decode(new byte[]{}, 249), ByteStringDecoder.decode(new byte[]{}, 182));
                // The agent is added only when runOnInit invokes this runnable, so getAgent can
                // miss an agent that has not finished initializing.
                agent.runOnInit(SplashAdManager.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 61), ByteStringDecoder.decode(new byte[]{}, 84) + className);
                        agents.add(agent);
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Loading happens once per instance, under the instance lock. activityOnCreate calls this on
     * every create; calls after the first return at once.
     */
    public void init() {
        synchronized (this) {
            if (!initialized) {
                this.initialized = true;
                // The context comes from SplashAdManager. If that context is null, no names are
                // loaded, and because initialized is already set, no later call retries.
                loadAgentClassNames(SplashAdManager.getInstance().getContext());
                for (String className : agentClassNames) {
                    loadAgent(className);
                }
                // Set before the file is read, so a missing or unreadable file leaves the default
                // at 1.
                defaultAgentType = 1;
                try {
                    InputStream readCfg = SplashAdManager.getInstance().getContext().getAssets().open(ByteStringDecoder.decode(new byte[]{}, 232));
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document document = builder.parse(readCfg);
                    Element root = document.getDocumentElement();
                    if (root != null) {
                        NodeList nodeList = root.getElementsByTagName(ByteStringDecoder.decode(new byte[]{}, 234));
                        // NodeList.item(0) returns null when the tag is absent, and the null check
                        // below handles that case.
                        Node node = nodeList.item(0);
                        if (node != null) {
                            String sdktype = ((Element) node).getTextContent();
                            // The text is compared without regard to case against four decoded
                            // names, mapping to types 1 to 4. For example, a match on the second
                            // name gives 2; text matching none of them keeps 1.
                            if (sdktype.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 30))) {
                                defaultAgentType = 1;
                            } else if (sdktype.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 24))) {
                                defaultAgentType = 2;
                            } else if (sdktype.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 204))) {
                                defaultAgentType = 3;
                            } else if (sdktype.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 180))) {
                                defaultAgentType = 4;
                            }
                        }

                    }

                } catch (Exception e) {

                }
            }


        }
    }

    public static SocialAgentManager getInstance() {
        if (instance == null) {
            instance = new SocialAgentManager();
        }
        return instance;
    }


    // interactive methods

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Each lifecycle forwarder walks the current list, so agents registered after an event do
        // not receive that event.
        for (LifecycleAdapter a : agents) {
            a.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (LifecycleAdapter a : agents) {
            a.onConfigurationChanged(activity, newConfig);
        }
    }

    public void activityOnCreate(Activity activity) {
        // This is the point where loading is triggered, before forwarding to whatever agents are
        // registered by then.
        init();
        for (LifecycleAdapter a : agents) {
            a.onActivityDestroy(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (LifecycleAdapter a : agents) {
            a.onActivityResume(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (LifecycleAdapter a : agents) {
            a.onActivityNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (LifecycleAdapter a : agents) {
            a.onActivityStop(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (LifecycleAdapter a : agents) {
            a.onActivityPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (LifecycleAdapter a : agents) {
            a.onActivityBackPressed(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (LifecycleAdapter a : agents) {
            a.onActivityCreate(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (LifecycleAdapter a : agents) {
            a.onActivityRestart(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (LifecycleAdapter a : agents) {
            a.onActivitySaved(activity);
        }
    }

    public void requestPermissions(int requestCode, String[] permissions, String idString, String placeId, int sdkType) {
        // When no agent has the type, no listener is created and nothing is reported.
        LifecycleAdapter agent = getInstance().getAgent(sdkType);
        if (agent != null) {
            agent.requestPermissions(requestCode, permissions, idString, placeId, new SnapshotListener() {
                @Override
                public void onSnapshot(Snapshot payload) {
                    // The permission result goes to the bridge as a fresh map with no agent type
                    // attached.
                    HashMap<String, String> extras = new HashMap<>();
                    payload.fillMap(extras);
                    SdkCallbackBridge.onPermissionResult(extras);
                }
            });
        }
    }

    public LifecycleAdapter getAgent(int sdkType) {
        // A linear scan returning the first agent whose reported type matches. It returns null
        // when none matches, including before any agent registers.
        for (LifecycleAdapter a : agents) {
            if (a.getSdkType() == sdkType) {
                return a;
            }
        }
        return null;
    }

    public LifecycleAdapter getDefaultAgent() {
        // Before init, defaultAgentType is 0, so this finds an agent only if one reports type 0.
        return getAgent(defaultAgentType);
    }


    public HashMap<String, String> getLoginResult(int sdkType) {
        LifecycleAdapter agent = getInstance().getAgent(sdkType);
        // Returns null both when no agent matches and when the agent has no snapshot; otherwise it
        // returns a new map owned by the caller.
        if (agent != null)
        {
            Snapshot snap = agent.getAdConfig();
            if (snap != null) {
                HashMap<String, String> extras = new HashMap<>();
                snap.fillMap(extras);
                return extras;
            }
        }
        return null;
    }

    public HashMap<String, String> getUserInfo(int sdkType) {
        LifecycleAdapter agent = getInstance().getAgent(sdkType);
        // Returns null both when no agent matches and when the agent has no snapshot; otherwise it
        // returns a new map owned by the caller.
        if (agent != null)
        {
            Snapshot snap = agent.getAdInfo();
            if (snap != null) {
                HashMap<String, String> extras = new HashMap<>();
                snap.fillMap(extras);
                return extras;
            }
        }
        return null;
    }

    public void invite(HashMap<String, String> params) {
        // Posted to the main thread, so this returns at once, and params is read only when the
        // runnable runs.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // The guard checks the value under one decoded key. The agent type is then parsed
                // from the value under a decoded key with Integer.parseInt, which throws
                // NumberFormatException on non-numeric text.
                if (params != null && params.get(ByteStringDecoder.decode(new byte[]{}, 235)) != null) {
                    LifecycleAdapter agent = getInstance().getAgent(Integer.parseInt(params.get(StringDecoder2.decode(new byte[]{}, 161))));
                    if (agent != null) {
                        // The listener is empty, so the outcome of this call is discarded.
                        agent.loadAd(params, new SnapshotListener() {
                            @Override
                            public void onSnapshot(Snapshot payload) {
                            }
                        });
                    }
                }
            }
        });
    }

    public Boolean inviteEnable(HashMap<String, String> params) {
        // Runs synchronously, using the same guard-then-parseInt lookup. It answers false when
        // params, the key or the agent is missing, and otherwise boxes the agent's answer.
        if (params != null && params.get(ByteStringDecoder.decode(new byte[]{}, 95)) != null) {
            LifecycleAdapter agent = getInstance().getAgent(Integer.parseInt(params.get(ByteStringDecoder.decode(new byte[]{}, 32))));
            if (agent != null) {
                return agent.isSupportedFeature();
            }
        }
        return false;
    }


    public boolean isInited(int sdkType) {
        // Like the two checks below, this returns false when no agent matches and otherwise
        // returns one boolean from the agent.
        LifecycleAdapter agent = getInstance().getAgent(sdkType);
        if (agent != null) {
            return agent.isExpired();
        }
        return false;
    }

    public boolean isLogined(int sdkType) {
        LifecycleAdapter agent = getInstance().getAgent(sdkType);
        if (agent != null) {
            return agent.isReady();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int sdkType) {
        LifecycleAdapter agent = getInstance().getAgent(sdkType);
        if (agent != null) {
            return agent.isLoaded();
        }
        return false;
    }

    public void launchMiniProgram(int sdkType, String userName, String path) {
        LifecycleAdapter agent = getInstance().getAgent(sdkType);
        if (agent != null) {
            agent.putParam(userName, path);
        }
    }

    public void launchPage(int sdkType, String path, String url) {
        // Only type 3 does anything; every other value returns without action.
        if (sdkType == 3) {
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, which
                // sends control to the catch and its fallback.
                SplashAdManager.getInstance().getContext().getPackageManager().getPackageInfo(StringDecoder2.decode(new byte[]{}, 7), 0);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // Context that is not an Activity.
                SplashAdManager.getInstance().getContext().startActivity(new Intent(StringDecoder2.decode(new byte[]{}, 190),
                        Uri.parse(ByteStringDecoder.decode(new byte[]{}, 210) + path)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                // The fallback builds its URI from url instead of path. An exception thrown here
                // is not caught.
                SplashAdManager.getInstance().getContext().startActivity(new Intent(ByteStringDecoder.decode(new byte[]{}, 216),
                        Uri.parse(StringDecoder2.decode(new byte[]{}, 93) + url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    public void login(int sdkType) {
        // The three login overloads differ in how results are delivered. This one reports through
        // the bridge, the second also passes eventType to the agent's request, and the third gives
        // the caller's listener straight to the agent.
        MainThreadRunner.post(new LoginRunnableSimple(this, sdkType));
    }

    public void login(int sdkType, int eventType) {
        MainThreadRunner.post(new LoginRunnable(this, sdkType, eventType));
    }

    public void login(int sdkType, SnapshotListener callback) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                LifecycleAdapter agent = getInstance().getAgent(sdkType);
                if (agent != null) {
                    agent.setAdListener(callback);
                } else {
                    // When no agent matches, the caller's listener is called with a null snapshot,
                    // so such listeners must accept null.
                    callback.onSnapshot(null);
                }
            }
        });
    }

    public void logout(int sdkType) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread; an unknown type does nothing.
                LifecycleAdapter agent = getInstance().getAgent(sdkType);
                if (agent != null) {
                    agent.preload();
                }
            }
        });
    }

    public void openApplication(int sdkType) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread; an unknown type does nothing.
                LifecycleAdapter agent = getInstance().getAgent(sdkType);
                if (agent != null) {
                    agent.release();
                }
            }
        });
    }


    public void openWxCustomer(String userName, String pathUrl, SnapshotListener callback) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Always uses agent type 1, regardless of defaultAgentType.
                LifecycleAdapter agent = getInstance().getAgent(1);
                if (agent != null) {
                    agent.requestAd(userName, pathUrl, callback);
                } else {
                    // When no agent matches, the caller's listener receives a null snapshot.
                    callback.onSnapshot(null);
                }
            }
        });
    }

    public void setUserInfo(int sdkType, HashMap<String, String> extras) {
        // Called synchronously on the caller's thread, unlike the posted methods.
        LifecycleAdapter agent = getInstance().getAgent(sdkType);
        if (agent != null) {
            agent.onConfigReport(extras);
        }
    }

    public void share(HashMap<String, String> params) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Uses the same guard-then-parseInt lookup as invite, run inside the posted
                // runnable.
                if (params != null && params.get(ByteStringDecoder.decode(new byte[]{}, 140)) != null) {
                    LifecycleAdapter agent = getInstance().getAgent(Integer.parseInt(params.get(ByteStringDecoder.decode(new byte[]{}, 10))));
                    if (agent != null) {
                        agent.loadAdWithParams(params, new SnapshotListener() {
                            @Override
                            public void onSnapshot(Snapshot payload) {

                                // A null payload is ignored; otherwise only its label is logged.
                                if (payload != null) {
                                    Log.i(StringDecoder2.decode(new byte[]{}, 114), payload.getLabel());
                                }


                            }
                        });
                    }
                }
            }
        });
    }

    public void updateUserInfo(int sdkType, int eventType) {
        // eventType becomes the runnable's delay. A value of 0 selects the plain callback; any
        // other value selects the timed callback.
        MainThreadRunner.post(new UpdateUserInfoRunnable(this, sdkType, eventType));
    }

    public void updateUserInfo(int sdkType, SnapshotListener callback) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                LifecycleAdapter agent = getInstance().getAgent(sdkType);
                if (agent != null) {
                    agent.setCallback(callback);
                } else {
                    // When no agent matches, the caller's listener receives a null snapshot.
                    callback.onSnapshot(null);
                }
            }
        });
    }

}
