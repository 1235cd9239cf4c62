/*
 * Turns a Robolectric test run into an interactive host for the app. main marks the run with
 * system properties and passes the real standard input through them, then runs this class with
 * JUnitCore. run() points the app's config keys at local servers, launches LauncherActivity and
 * executes one input line at a time. The host keeps its own stack of ActivityControllers and
 * drives every lifecycle step itself. settle() advances the main looper and after each step calls
 * follow(), which launches started activities, notices permission requests and tears down finished
 * activities.
 */
package com.welrovan;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.settings.ConfigOverrides;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as its host and plays the system for it: builds the Application from
 * the manifest, launches the launcher activity, starts the activities the app asks for, answers
 * permission requests, and reads commands from standard input, one a line:
 * {@code screen}, {@code click <text or id name>}, {@code back}, {@code wait <ms>}, {@code quit}, and
 * {@code game <method> [args...]}: the Unity game's part, calling that public method of the game activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private final PrintStream out = System.out;
    /**
     * The head is the front activity: launch pushes, current peeks, and follow removes finished
     * ones from anywhere in it.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * The request shown to the user and waiting for Allow or Deny; a newer one noticed by follow
     * replaces it.
     */
    private ShadowActivity.PermissionsRequest pendingPermissions;
    /**
     * Whether the stack was already empty at the end of the previous follow, so the empty-stack
     * notice prints once per emptying rather than after every step.
     */
    private boolean empty;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // run() checks this flag and returns at once without it, so an ordinary test run of this
        // class does nothing.
        System.setProperty("app.host", "true");
        // The test runs in Robolectric's sandbox, which doesn't see this standard input: hand it over.
        System.getProperties().put("app.host.in", System.in);
        // JUnitCore lets RobolectricTestRunner set up the sandbox and the Application; failure
        // traces go to stderr, and the exit status is 0 only for a successful run.
        Result result = new JUnitCore().run(AppHost.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        if (!Boolean.getBoolean("app.host")) {
            return;
        }
        out.println("app: " + RuntimeEnvironment.getApplication().getClass().getName());
        ManifestProviders.install(RuntimeEnvironment.getApplication());
        // The setting that points the remote config at this machine (nothing listens there unless given).
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigOverrides.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ConfigOverrides.KEY_BASE_URL, System.getProperty("host.remoteConfig", "http://127.0.0.1:9/config?"))
                .commit();
        // The app's analytics server: the local stand-in unless -Dhost.analytics=URL names another
        String analytics = System.getProperty("host.analytics");
        // Without the property, a local analytics server is started and its URL is stored instead.
        if (analytics == null) {
            analytics = new app.analytics.server.LocalAnalyticsServer().start().url();
        }
        // commit() writes synchronously, so each setting is stored before the first activity is
        // launched.
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigOverrides.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ConfigOverrides.KEY_ANALYTICS_URL, analytics).commit();
        // The game's own server: the local stand-in unless -Dhost.gameServer=URL names another
        String gameServer = System.getProperty("host.gameServer");
        if (gameServer == null) {
            gameServer = new app.game.server.LocalGameServer().start().url();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigOverrides.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ConfigOverrides.KEY_GAME_SERVER_URL, gameServer).commit();
        // The event pipeline's servers: the local stand-in (nothing in the app calls the pipeline; see the README)
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigOverrides.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ConfigOverrides.KEY_TRACK_URL, new app.track.server.LocalTrackServer().start().url()).commit();
        // The update server: the local stand-in, offering a newer version, unless -Dhost.update=URL names another
        String update = System.getProperty("host.update");
        if (update == null) {
            update = new app.remoteconfig.stub.UpdateServer("2.0", "http://127.0.0.1/game-2.0.apk", "New levels").url();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigOverrides.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ConfigOverrides.KEY_UPDATE_URL, update).commit();
        // The launch intent names its class explicitly, which launch needs; settle(0) runs one
        // looper pass so startup work and the activities it starts are handled before the first
        // screen is printed.
        launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        settle(0);
        screen();
        // The stream main stored in the properties is read here as UTF-8 lines; the loop ends at
        // end of input or on quit.
        BufferedReader in = new BufferedReader(new InputStreamReader(
                (InputStream) System.getProperties().get("app.host.in"), StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            out.println("> " + line);
            // Splits once at the first run of whitespace: "click Sign in" gives the command click
            // and the argument Sign in, and a bare command gets an empty argument.
            String[] parts = line.split("\\s+", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            try {
                switch (parts[0]) {
                    case "screen":
                        screen();
                        break;
                    case "click":
                        click(arg);
                        break;
                    case "back":
                        back();
                        break;
                    case "wait":
                        // A non-numeric wait throws NumberFormatException, which the catch below
                        // prints before the next line is read.
                        settle(Long.parseLong(arg));
                        break;
                    case "game":
                        game(arg);
                        break;
                    case "quit":
                        // Returning ends the test method, so JUnitCore reports success and main
                        // exits with 0.
                        return;
                    default:
                        out.println("unknown command: " + parts[0]);
                }
            } catch (RuntimeException e) {
                // Only RuntimeException is caught per command; an InterruptedException from settle
                // ends the whole run.
                out.println("error: " + e);
            }
        }
    }

    private void launch(Intent intent) {
        try {
            // The intent must name a component: follow passes only intents that have one, and the
            // launch in run sets its class.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            out.println("start activity: " + type.getName());
            // The one below is paused, the new one comes up, then the one below is stopped
            ActivityController<? extends Activity> below = stack.peek();
            if (below != null) {
                below.pause();
            }
            stack.push(Robolectric.buildActivity(type, intent).setup());
            if (below != null) {
                below.stop();
            }
        } catch (ClassNotFoundException e) {
            // An unknown class leaves the stack unchanged.
            out.println("no such activity in the build: " + intent.getComponent().getClassName());
        }
    }

    private Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Runs the main looper and its clock for {@code ms}, letting background work land, then follows the app. */
    private void settle(long ms) throws InterruptedException {
        // Runs in 50 ms slices until ms is covered; the do-while makes settle(0) still do one pass
        // with a zero advance, running whatever is already due. For ms 120 the slices are 50, 50
        // and 20, and done ends at 150. The short real sleep gives background threads time to post
        // their results before each idle.
        long step = 50;
        long done = 0;
        do {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(Math.min(step, Math.max(ms - done, 0)), TimeUnit.MILLISECONDS);
            follow();
            done += step;
        } while (done < ms);
    }

    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        // The queue is drained first; pushing onto a deque and iterating from the head handles the
        // intents newest first, so after A then B are started, B is launched and then A, leaving A
        // in front.
        Deque<Intent> started = new ArrayDeque<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.push(next);
        }
        for (Intent intent : started) {
            if (intent.getComponent() != null) {
                launch(intent);
                // Work posted during this activity's setup runs before the next intent is
                // launched.
                shadowOf(Looper.getMainLooper()).idle();
            } else if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                // Intents without a component are only printed; the permission-request intent is
                // left out because such requests are picked up below through the activities'
                // shadows.
                out.println("handed to the system: " + intent);
            }
        }
        // Every activity on the stack is checked, not only the top; a request already pending or
        // answered is skipped because the shadow keeps returning its last request after it has
        // been handled.
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            ShadowActivity.PermissionsRequest request = shadowOf(c.get()).getLastRequestedPermission();
            if (request != null && request != pendingPermissions && !answered.contains(request)) {
                pendingPermissions = request;
                out.println("permission request " + Arrays.toString(request.requestedPermissions) + ": click Allow or Deny");
            }
        }
        // Finished activities leave the stack, from the bottom up: one below the top is already stopped; when the
        // top finishes it is paused, the one below comes back (restarted and resumed), then it is stopped
        for (java.util.Iterator<ActivityController<? extends Activity>> it = stack.descendingIterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> c = it.next();
            if (!c.get().isFinishing()) {
                continue;
            }
            boolean top = c == stack.peek();
            // Removing first means stack.peek() below already gives the activity under the
            // finished top, and an emptied stack resumes nothing.
            it.remove();
            out.println("finish activity: " + c.get().getClass().getName());
            if (top) {
                c.pause();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
                c.stop();
            }
            c.destroy();
        }
        if (stack.isEmpty() && !empty) {
            out.println("no activity left");
        }
        empty = stack.isEmpty();
    }

    /**
     * Every request already answered, so follow never offers the same one twice.
     */
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    /**
     * Expects pendingPermissions to be set, which click checks before calling. The same result is
     * filled in for every permission of the request. On Allow the app's shadow is granted them, so
     * later permission checks see them. The callback goes to the activity whose last request it
     * was; if none on the stack matches, the answer is recorded but delivered to nobody.
     */
    private void answerPermissions(boolean grant) {
        ShadowActivity.PermissionsRequest request = pendingPermissions;
        pendingPermissions = null;
        answered.add(request);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        for (ActivityController<? extends Activity> c : stack) {
            if (shadowOf(c.get()).getLastRequestedPermission() == request) {
                c.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                return;
            }
        }
    }

    /** The latest dialog while it shows, unless the activity it belongs to has finished. */
    private Dialog dialog() {
        // A dialog's context may be a wrapper, so base contexts are followed down to an Activity;
        // a dialog whose chain holds no activity counts as not finished.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = dialog == null ? null : dialog.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        Activity owner = context instanceof Activity ? (Activity) context : null;
        boolean finished = owner != null && (owner.isFinishing() || owner.isDestroyed());
        return dialog != null && dialog.isShowing() && !finished ? dialog : null;
    }

    private View root() {
        Dialog dialog = dialog();
        if (dialog != null) {
            // A showing dialog is in front of its activity, so its window is searched and printed
            // instead.
            return dialog.getWindow().getDecorView();
        }
        Activity activity = current();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    private void screen() {
        Activity activity = current();
        out.println("activity: " + (activity == null ? "none" : activity.getClass().getName()));
        if (dialog() != null) {
            out.println("dialog: " + dialog().getClass().getName());
        }
        if (pendingPermissions != null) {
            out.println("permission request " + Arrays.toString(pendingPermissions.requestedPermissions)
                    + ": clickable [Allow] [Deny]");
        }
        View root = root();
        if (root != null) {
            print(root, "  ");
        }
    }

    private void print(View view, String indent) {
        // An invisible or gone view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        // A view of the app's or an SDK's own class may take its touches itself (the game centre's float)
        boolean clickable = view.isClickable() && (view.hasOnClickListeners() || !view.getClass().getName().startsWith("android."));
        String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
        // Children are visited whether or not their parent was printed and with the same indent,
        // so the output is a flat list in tree order.
        if (!text.isEmpty() || clickable) {
            out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\"") + (clickable ? " [clickable]" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private String idName(View view) {
        // View.NO_ID and ids with no resource entry both give an empty name.
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /**
     * Depth-first in tree order, returning the first hit. A view matches by its text or its id's
     * entry name, or by its simple class name when it has a click listener itself. A match without
     * a listener resolves to the nearest ancestor that has one, so the text OK inside a clickable
     * layout returns the layout. A match with no such ancestor is passed over and the search goes
     * on.
     */
    private View find(View view, String target) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        boolean textMatch = view instanceof TextView && target.contentEquals(((TextView) view).getText())
                || target.equals(view.getClass().getSimpleName()) && view.hasOnClickListeners();
        if ((textMatch || target.equals(idName(view))) && view.hasOnClickListeners()) {
            return view;
        }
        if (textMatch || target.equals(idName(view))) {
            for (View p = view; p.getParent() instanceof View; p = (View) p.getParent()) {
                if (p.hasOnClickListeners()) {
                    return p;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(String target) throws InterruptedException {
        // Allow and Deny are read as answers only while a request is pending; otherwise they are
        // looked up as ordinary view text.
        if (pendingPermissions != null && (target.equals("Allow") || target.equals("Deny"))) {
            answerPermissions(target.equals("Allow"));
            settle(0);
            return;
        }
        View root = root();
        View view = root == null ? null : find(root, target);
        if (view == null) {
            out.println("nothing clickable named " + target);
            return;
        }
        // performClick runs the listener at once; settle then lets posted work, new activities and
        // finishes take effect before the next command.
        view.performClick();
        settle(0);
    }

    private void back() throws InterruptedException {
        Dialog dialog = dialog();
        if (dialog != null) {
            // An open dialog takes the back press before any activity.
            dialog.onBackPressed();
        } else if (current() != null && current().getClass().getName().equals("com.game.unitybridge.UnityGameActivity")) {
            // The game hears keys as key events (its key gate decides), as the system sends them
            current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else if (current() != null) {
            // Other activities get onBackPressed directly rather than key events.
            current().onBackPressed();
        }
        settle(0);
    }

    /**
     * Calls a public method of the game activity as the Unity game would: {@code game <method> [args...]}, args
     * split at spaces (a "quoted" one may hold spaces; a JSON object stands for a HashMap). The overload taken is
     * the first, in the order of their parameter types' names (so double, float, int, then String, then HashMap), with
     * as many parameters whose types the args convert to. A returned value is printed.
     */
    private void game(String line) throws InterruptedException {
        List<String> words = new ArrayList<>();
        // Each token is either a quoted run without its quotes or a run of non-spaces: game
        // setName "Big Boss" 3 gives setName, Big Boss and 3.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        if (words.isEmpty()) {
            out.println("game: name a method");
            return;
        }
        Activity game = null;
        // Searched from the front of the stack down, so the game activity is found even with
        // another activity above it.
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getClass().getName().equals("com.game.unitybridge.UnityGameActivity")) {
                game = c.get();
                break;
            }
        }
        if (game == null) {
            out.println("game: the game activity isn't running");
            return;
        }
        List<String> args = words.subList(1, words.size());
        // The sort key is the parameter list as text, in the order [boolean], [double], [float],
        // [int], [java.lang.String], [java.util.HashMap], [long]. With overloads f(int) and
        // f(String), the argument 5 goes to f(int), while abc fails to parse as int and falls
        // through to f(String).
        java.lang.reflect.Method[] methods = game.getClass().getMethods();
        // getMethods() has no fixed order: the overloads are tried by their parameter types' names
        Arrays.sort(methods, java.util.Comparator.comparing(
                method -> Arrays.toString(Arrays.stream(method.getParameterTypes()).map(Class::getName).toArray())));
        for (java.lang.reflect.Method method : methods) {
            // Only methods with this name and exactly as many parameters as args are tried.
            if (!method.getName().equals(words.get(0)) || method.getParameterCount() != args.size()) {
                continue;
            }
            Object[] values = new Object[args.size()];
            try {
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(args.get(i), method.getParameterTypes()[i]);
                }
            } catch (RuntimeException e) {
                // A conversion failure moves on to the next overload instead of stopping.
                continue;
            }
            try {
                Object result = method.invoke(game, values);
                if (method.getReturnType() != void.class) {
                    // Arrays are printed element by element; any other result goes through string
                    // concatenation, so null prints as null.
                    out.println("= " + (result != null && result.getClass().isArray() ? arrayText(result) : result));
                }
            } catch (ReflectiveOperationException e) {
                // InvocationTargetException carries the game method's own exception as its cause,
                // which is what gets printed; RuntimeExceptions from invoke itself reach the catch
                // in run.
                out.println("game: " + method.getName() + " threw " + (e.getCause() != null ? e.getCause() : e));
            }
            // settle runs whether the call returned or threw.
            settle(0);
            return;
        }
        // Reached when no overload has the name and count, or when none accepted the conversions.
        out.println("game: no public method " + words.get(0) + " taking " + args.size() + " args");
    }

    /**
     * Only these parameter types are handled. Anything else, including a boolean written other
     * than true or false, ends in IllegalArgumentException. A bad number throws
     * NumberFormatException. game treats both as no match.
     */
    private static Object convert(String text, Class<?> type) {
        if (type == String.class) {
            return text;
        } else if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == float.class) {
            return Float.parseFloat(text);
        } else if (type == double.class) {
            return Double.parseDouble(text);
        } else if (type == boolean.class && (text.equals("true") || text.equals("false"))) {
            return Boolean.parseBoolean(text);
        } else if (type == java.util.HashMap.class) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(text);
                java.util.HashMap<String, String> map = new java.util.HashMap<>();
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Values are read with getString, so the map holds strings only.
                    map.put(key, json.getString(key));
                }
                return map;
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    private static String arrayText(Object array) {
        // Reads elements through java.lang.reflect.Array so primitive arrays work too: an int[] of
        // 1 and 2 prints as [1, 2].
        StringBuilder text = new StringBuilder("[");
        for (int i = 0; i < java.lang.reflect.Array.getLength(array); i++) {
            text.append(i == 0 ? "" : ", ").append(java.lang.reflect.Array.get(array, i));
        }
        return text.append(']').toString();
    }
}
