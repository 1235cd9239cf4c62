/*
 * Holds one array of Class literals that names classes from across the app: activities,
 * application plugins, bridges, views and lettered components. Nothing here calls into those
 * classes. Evaluating a class literal does not initialize the class, so building the array runs
 * none of their static blocks, including the one in ComponentRegistry. Because each class is
 * referenced here, it stays resolvable, and code with a ClassRegistry instance can iterate clzz to
 * reach it.
 */
package com.sysadex;

import com.adconfig.AdConfigChecker;
import com.rf.sz.AdNetworkAdapter;
import com.tk.social.SocialAgentManager;
import com.draberia.AgreementActivity;
import com.alpha.entry.AlphaComponent;
import com.rs.i.AnalyticsDispatcher;
import com.calsario.AnalyticsAdapter;
import com.analyticsreporter.AnalyticsReporter;
import com.quabeno.AppInitializer;
import com.apphost.plugin.ApplicationPlugin;
import com.aspectratio.AspectRatioFrameLayout;
import com.c.payment.PayDialogChannel;
import com.bravo.entry.BravoComponent;
import com.browser.BrowserActivity;
import com.cash.CashManager;
import com.charlie.entry.CharlieComponent;
import com.brivivan.CloseDialogActivity;
import com.quanevik.ComponentRegistry;
import com.config.ConfigReader;
import com.delta.DeltaComponent;
import com.device.info.DeviceInfoHelper;
import com.dialog.DialogActivity;
import com.echo.EchoComponent;
import com.eventreporter.EventReporter;
import com.foxtrot.FoxtrotComponent;
import com.golf.GolfComponent;
import com.hotel.HotelComponent;
import com.india.IndiaComponent;
import com.rensabex.NativeBridge;
import com.juliett.JuliettComponent;
import com.kilo.KiloComponent;
import com.welrovan.LauncherActivity;
import com.lima.LimaComponent;
import com.message.MessageActivity;
import com.mike.MikeComponent;
import com.obvara.ModuleRegistry;
import com.nativepay.NativePayBridge;
import com.november.NovemberComponent;
import com.onetrackbridge.OneTrackBridge;
import com.oscar.OscarComponent;
import com.widget.OutlineTextView;
import com.papa.PapaComponent;
import com.plugin.core.LifecycleAdapter;
import com.promo.core.BaseAdController;
import com.promo.dialog.PromoDialogActivity;
import com.pvp.PvpService;
import com.quebec.QuebecComponent;
import com.register.RegisterActivity;
import com.registration.RegistrationActivity;
import com.romeo.RomeoComponent;
import com.sdkbridge.SdkBridge;
import com.serviceregistry.ServiceRegistry;
import com.sierra.SierraComponent;
import com.tango.TangoComponent;
import com.uniform.UniformComponent;
import com.game.unitybridge.UnityGameActivity;
import com.victor.VictorComponent;
import com.webview.shell.WebShellActivity;
import com.selnobex.WebViewActivity;
import com.whiskey.WhiskeyComponent;
import com.veltatra.XiaomiPaymentManager;
import com.xray.XrayComponent;
import com.yankee.YankeeComponent;

/**
 * Has no methods and one public field, so any use of it goes through clzz.
 */
public class ClassRegistry {
    /**
     * An instance field, so each new ClassRegistry builds its own array of 63 entries in the
     * listed order. Adding a class here needs both an import and an entry. Removing an entry drops
     * the direct reference to that class, and code that walks the array by position would see
     * every later entry shift.
     */
    public Class[] clzz = {AlphaComponent.class, AdNetworkAdapter.class, AnalyticsDispatcher.class, BravoComponent.class,
            LifecycleAdapter.class, SocialAgentManager.class, PayDialogChannel.class, BaseAdController.class,
            ApplicationPlugin.class, CharlieComponent.class, AspectRatioFrameLayout.class, DeltaComponent.class,
            EchoComponent.class, OutlineTextView.class, FoxtrotComponent.class, LauncherActivity.class,
            WebViewActivity.class, BrowserActivity.class, MessageActivity.class, WebShellActivity.class,
            RegistrationActivity.class, RegisterActivity.class, GolfComponent.class, UnityGameActivity.class,
            DialogActivity.class, PromoDialogActivity.class, CloseDialogActivity.class, AgreementActivity.class,
            HotelComponent.class, IndiaComponent.class, JuliettComponent.class, KiloComponent.class,
            ServiceRegistry.class, LimaComponent.class, MikeComponent.class, ComponentRegistry.class,
            NovemberComponent.class, OscarComponent.class, PapaComponent.class, QuebecComponent.class,
            RomeoComponent.class, XiaomiPaymentManager.class, AppInitializer.class, ModuleRegistry.class,
            SierraComponent.class, TangoComponent.class, UniformComponent.class, SdkBridge.class,
            NativePayBridge.class, VictorComponent.class, WhiskeyComponent.class, OneTrackBridge.class,
            CashManager.class, PvpService.class, AnalyticsReporter.class, XrayComponent.class, EventReporter.class,
            NativeBridge.class, YankeeComponent.class, AdConfigChecker.class, ConfigReader.class,
            DeviceInfoHelper.class, AnalyticsAdapter.class};
}
