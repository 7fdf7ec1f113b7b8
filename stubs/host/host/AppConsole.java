/*
 * Stand-in for the phone: the host's part of running the app here. Robolectric creates the Application
 * from the manifest and launches the launcher activity, as a phone does; this class starts the stand-in
 * servers of stubs/ before the app is created (a phone meets its servers running), brings the phone's
 * Wi-Fi up on a loopback address (so that the LAN search reaches the box stand-in), and reads one command
 * a line (standard input, or the file named by -Dconsole.input) that acts on the running app, as the user,
 * another app or the phone itself would. Commands:
 *   screen              list the current window (a popup or dialog over the top activity, else the
 *                       activity): each visible view's id name, class and text
 *   tap ID|TEXT         tap the view with that id name, or else touch where that text shows, scrolled into
 *                       view (what lies there takes it); a view on the screen before one scrolled or paged off it
 *                       (a disabled view takes no tap)
 *   taps N ID|TEXT      tap it N times in quick succession (within a second)
 *   type ID TEXT        type text into a view
 *   swipe ID left|right swipe a pager to its next or previous page
 *   back                press back (closes a popup or dialog first)
 *   idle [SECONDS]      let the looper and the background work run (1 s by default)
 *   shot FILE.png       save a screenshot of the current window
 *   press ID|TEXT       long press on a view or a list row
 *   enter ID            the keyboard's action key on a text field
 *   scroll [ID] [up|down]  scroll a list or scroll view by most of its height
 *   open URI|PATH [TYPE]  another app's VIEW of a URI (a link), or of a file of this machine put on the phone
 *                       (a file manager offering it)
 *   launch [ACTIVITY] [KEY=VALUE|KEY:int=N|KEY:long=N|KEY:bool=B ...]  another app's launch, with extras
 *   clip TEXT           another app copies text to the clipboard
 *   file PATH [DIR]     put a file of this machine on the phone's storage (DIR, else Download) and media store
 *   pick [PATH]         answer the app's pending request to another app (gallery, file chooser, crop) with a
 *                       file of this machine; without PATH, back out of it
 *   sms [ID]            the last text message the account stand-in sent; with ID, its code typed into that
 *                       field (the phone's code autofill)
 *   push {JSON} | push TITLE TEXT [KEY=VALUE ...]  a custom message / a notification from the push service
 *   box off|on          take the box stand-in off the network / back on
 *   sd in|out           put an SD card (a few camera files) in the box stand-in / take it out
 *   quit
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inspector.WindowInspector;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.a.a_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppConsole {

    /** The phone's Wi-Fi address: on the loopback net, beside the box stand-in. */
    static final String PHONE_IP = System.getProperty("console.phoneIp", "127.0.0.3");

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final PrintStream out = System.out;
    private PhoneMedia media;
    /** The app's last request to another app (an intent no activity of the app takes), and who asked. */
    private Intent asked;
    private Activity asker;
    private int askedCode;
    /** The request code each activity the app started was started with (-1: a plain start, no result back). */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    public static void main(String[] args) {
        if (!Object.class.getModule().isOpen("java.io", AppConsole.class.getModule())) {
            System.err.println("console: without --add-opens java.base/java.io=ALL-UNNAMED (see stubs/host/start)"
                    + " the phone cannot decode picture files");
        }
        Result result = JUnitCore.runClasses(AppConsole.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.err.println("console: " + result.getRunCount() + " run, " + result.getFailureCount() + " failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs before Robolectric creates the Application, so that its start-up requests find the servers. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        // the phone creates the app's bound services (the backup service of ":AutoBackupService")
        System.setProperty("robolectric.bindRealServices", "true");
        StandIns.start();
    }

    @Test
    public void run() throws Exception {
        wifiUp(RuntimeEnvironment.getApplication());
        storageUp();
        media = Robolectric.setupContentProvider(PhoneMedia.class, "media");
        start(launcher());
        idle(2);
        String input = System.getProperty("console.input");
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                input == null || input.isEmpty() ? System.in : new FileInputStream(input), StandardCharsets.UTF_8));
        out.println("ready: " + describe(top()));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            try {
                if (!command(line)) {
                    break;
                }
            } catch (Exception | AssertionError e) {
                out.println("error: " + e);
            }
        }
        StandIns.stop();
    }

    private Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            launch.setClassName(app, app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
        }
        return launch;
    }

    private boolean command(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        String rest = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "screen":
                screen();
                break;
            case "tap":
                tap(line.substring(3).trim());
                break;
            case "taps":
                View tapped = locate(words[2]);
                for (int i = Integer.parseInt(words[1]); i > 0 && takesTap(tapped); i--) {
                    tapped.performClick();
                }
                idle(1);
                break;
            case "type":
                if (words.length < 3) {
                    throw new IllegalArgumentException("type ID TEXT");
                }
                View field = find(root(), words[1], true);
                if (!(field instanceof TextView)) {
                    throw new IllegalArgumentException("no text view " + words[1]);
                }
                field.requestFocus();
                ((TextView) field).setText(words[2]);
                if (field instanceof EditText) {
                    ((EditText) field).setSelection(words[2].length());
                }
                idle(1);
                break;
            case "swipe":
                View pager = find(root(), words[1], true);
                if (!(pager instanceof ViewPager)) {
                    throw new IllegalArgumentException("no pager " + words[1]);
                }
                ViewPager viewPager = (ViewPager) pager;
                viewPager.setCurrentItem(viewPager.getCurrentItem() + ("right".equals(words[2]) ? -1 : 1), true);
                idle(1);
                break;
            case "back":
                // the key goes to the newest window (popup, dialog or activity), which hands it to its owner
                View window = root();
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                idle(1);
                break;
            case "idle":
                idle(words.length > 1 ? Double.parseDouble(words[1]) : 1);
                break;
            case "shot":
                shot(words.length > 1 ? words[1] : "screen.png");
                break;
            case "press":
                press(rest);
                break;
            case "enter":
                View input = find(root(), words[1], true);
                if (!(input instanceof TextView)) {
                    throw new IllegalArgumentException("no text view " + words[1]);
                }
                ((TextView) input).onEditorAction(((TextView) input).getImeOptions() & EditorInfo.IME_MASK_ACTION);
                idle(1);
                break;
            case "scroll":
                boolean named = words.length > 1 && !words[1].matches("up|down");
                scroll(named ? words[1] : null, line.endsWith(" up") ? -1 : 1);
                break;
            case "open":
                open(words[1], words.length > 2 ? words[2] : null);
                break;
            case "launch":
                launch(rest.isEmpty() ? new String[0] : rest.split("\\s+"));
                break;
            case "clip":
                ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", rest));
                idle(1);
                break;
            case "file":
                File placed = place(words[1], words.length > 2 ? words[2] : null);
                out.println("on the phone: " + placed + " " + media.add(placed));
                break;
            case "pick":
                answer(rest.isEmpty() ? null : rest);
                break;
            case "sms":
                String[] sms = StandIns.cloud().lastSms();
                out.println(sms == null ? "no text message sent" : "sms to " + sms[0] + ": " + sms[1]);
                if (sms != null && words.length > 1) {
                    command("type " + words[1] + " " + sms[1].replaceAll("^\\D*(\\d+).*$", "$1"));
                }
                break;
            case "push":
                push(rest);
                break;
            case "box":
                StandIns.box().setOnline("on".equals(words[1]));
                out.println("box " + ("on".equals(words[1]) ? "on" : "off") + " the network");
                idle(1);
                break;
            case "sd":
                StandIns.box().state().setSdCard("in".equals(words[1]));
                out.println("SD card " + ("in".equals(words[1]) ? "in" : "out of") + " the box");
                idle(1);
                break;
            case "quit":
                return false;
            default:
                out.println("commands: screen, tap ID|TEXT, taps N ID|TEXT, type ID TEXT, swipe ID left|right, back, idle [SECONDS],"
                        + " shot FILE.png, press ID|TEXT, enter ID, scroll [ID] [up|down], open URI [TYPE],"
                        + " launch [ACTIVITY] [KEY=VALUE ...], clip TEXT, file PATH [DIR], pick [PATH], sms [ID],"
                        + " push {JSON}|TITLE TEXT [KEY=VALUE ...], box off|on, sd in|out, quit");
        }
        return true;
    }

    /** The phone's storage: mounted, its free space this machine's (StatFs knows none by itself). */
    private static void storageUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        ShadowStatFs.registerStats(storage, blocks(storage.getTotalSpace()), blocks(storage.getFreeSpace()),
                blocks(storage.getUsableSpace()));
    }

    private static int blocks(long bytes) {
        return (int) Math.min(Integer.MAX_VALUE, bytes / 4096);
    }

    /** Wi-Fi connected, with the phone's address on the loopback net. */
    public static void wifiUp(Context context) throws Exception {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(PHONE_IP));
        shadowOf(info).setSSID("\"home\"");
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setMacAddress("02:00:00:00:00:03");
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    /**
     * Starts the activity, or as the phone does for its manifest launch mode hands the intent to the
     * instance there is (singleTop: on top; singleTask: anywhere, finishing those above it, which then
     * brings it back), between its pause and resume when on top. True when new.
     */
    private boolean start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        for (int i = stack.size() - 1; i >= 0 && mode != ActivityInfo.LAUNCH_MULTIPLE; i--) {
            if (stack.get(i).get().getClass() == type && !stack.get(i).get().isFinishing()) {
                if (i < stack.size() - 1 && mode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                    break;
                }
                for (int j = stack.size() - 1; j > i; j--) {
                    stack.get(j).get().finish();
                }
                if (i == stack.size() - 1) {
                    stack.get(i).pause().newIntent(intent).resume();
                } else {
                    stack.get(i).newIntent(intent);
                }
                return false;
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
        return true;
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Starts what the app started, then ends what it finished, in the phone's order: the next
     * activity is up before the finished one is destroyed.
     */
    private void follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int guard = 0; guard < 20; guard++) {
            boolean changed = false;
            Intent next = shadowOf(app).getNextStartedActivity();
            // logged beside it: the request code it was started with
            IntentForResult started = next == null ? null : shadowOf(top()).getNextStartedActivityForResult();
            int requestCode = started != null ? started.requestCode : -1;
            if (next != null && next.getComponent() == null) {
                asked = next;
                asker = top();
                askedCode = requestCode;
                out.println("asks another app: " + next + (next.getData() == null ? "" : " data " + next.getDataString()));
            } else if (next != null) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                if (start(next)) {
                    requestCodes.put(top(), requestCode);
                    if (!below.get().isFinishing()) {
                        below.pause().stop();
                    }
                }
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    Activity finished = controller.get();
                    Integer code = requestCodes.remove(finished);
                    if (wasTop && !stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing()) {
                        // only a caller that started it for a result (a request code >= 0) gets one
                        if (code != null && code >= 0) {
                            shadowOf(stack.get(stack.size() - 1).get()).receiveResult(finished.getIntent(),
                                    shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                        }
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    controller.pause().stop().destroy();
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper along real time for the given seconds, the background threads meanwhile. */
    private void idle(double seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!stack.isEmpty()) {
                settle(top().getWindow().getDecorView());
                if (dialog() != null) {
                    settle(root());
                }
            }
            follow();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Moves on what scrolls by itself (a pager settling on its page), as each frame a phone draws does. */
    private static void settle(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                settle(group.getChildAt(i));
            }
        }
    }

    /** The newest dialog showing over the top activity (a dialog left by an activity below stays there). */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Context context = dialog.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper
                    && ((ContextWrapper) context).getBaseContext() != context) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && (!(context instanceof Activity) || context == top())) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * The newest popup window (a PopupWindow's own window) over the top activity or its dialog, when it
     * is the newest window there, else null.
     */
    private View popup() {
        List<View> windows = WindowInspector.getGlobalWindowViews();
        Dialog dialog = dialog();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            if (dialog != null && window == dialog.getWindow().getDecorView()) {
                return null;
            }
            Context context = window.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper
                    && ((ContextWrapper) context).getBaseContext() != context) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (window.getClass().getName().startsWith(PopupWindow.class.getName()) && window.isAttachedToWindow()
                    && context == top()) {
                return window;
            }
            if (window == top().getWindow().getDecorView()) {
                return null;
            }
        }
        return null;
    }

    private View root() {
        View popup = popup();
        Dialog dialog = dialog();
        return popup != null ? popup : dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private String describe(Activity activity) {
        return activity.getClass().getName();
    }

    private void screen() {
        out.println("activity: " + describe(top()) + (popup() != null ? " (popup showing)"
                : dialog() != null ? " (dialog showing)" : ""));
        list(root(), 0);
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.println("toast: " + toast);
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private void list(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (text.isEmpty() && view instanceof TextView && ((TextView) view).getHint() != null) {
            text = "hint: " + ((TextView) view).getHint();
        }
        if (id != null || !text.isEmpty() || view.isClickable()) {
            out.println("  ".repeat(depth) + (id != null ? id : "-") + " " + view.getClass().getSimpleName()
                    + (text.isEmpty() ? "" : " \"" + text.replace("\n", " ") + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                list(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The visible view whose id name is key, else the one whose text is key. */
    private View find(View view, String key, boolean byId) {
        return find(view, key, byId, false);
    }

    /** The same, when onScreen only one that lies (in part) on the screen, not scrolled or paged off it. */
    private View find(View view, String key, boolean byId, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((byId ? key.equals(idName(view))
                : view instanceof TextView && key.equals(((TextView) view).getText().toString()))
                && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key, byId, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with that id name, else with that text; one on the screen before one off it. */
    private View locate(String key) {
        for (boolean byId : new boolean[] {true, false}) {
            View view = find(root(), key, byId, true);
            if (view == null) {
                view = find(root(), key, byId);
            }
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no visible view " + key);
    }

    private void tap(String key) throws Exception {
        View view = locate(key);
        if (!key.equals(idName(view))) {
            // a text: scrolled into view first where it lies off the screen, then touched where it shows
            if (!view.getGlobalVisibleRect(new Rect())) {
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (view.getGlobalVisibleRect(new Rect())) {
                touch(view);
                return;
            }
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                if (!v.isClickable() || v == view && !view.hasOnClickListeners()) {
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    idle(1);
                    return;
                }
            }
            if (v.isClickable() && (v.hasOnClickListeners() || v instanceof android.widget.Checkable)) {
                if (takesTap(v)) {
                    v.performClick();
                }
                idle(1);
                return;
            }
        }
        if (takesTap(view)) {
            view.performClick();
        }
        idle(1);
    }

    /** A phone's disabled view takes no tap: false, with a note, for one. */
    private boolean takesTap(View view) {
        if (!view.isEnabled()) {
            out.println("not enabled, the tap does nothing: " + idName(view));
        }
        return view.isEnabled();
    }

    /**
     * A finger's tap on the middle of the view's part on the screen: the window hands the touch to
     * whatever view lies there, on top, as a phone does.
     */
    private void touch(View view) throws Exception {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        boolean taken = root.dispatchTouchEvent(event);
        event.recycle();
        event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        if (!taken) {
            out.println("nothing there takes the touch");
        }
        idle(1);
    }

    /** A long press: the view's own long-click listener, else its list's item long click, else a held touch. */
    private void press(String key) throws Exception {
        for (View v = locate(key); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isLongClickable() && v.performLongClick()) {
                idle(1);
                return;
            }
            if (v.getParent() instanceof AdapterView
                    && ((AdapterView<?>) v.getParent()).getOnItemLongClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
                idle(1);
                return;
            }
        }
        // else a finger held on it (a gesture detector's long press)
        View view = locate(key);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x, y, 0));
        idle(1);
    }

    /** A finger's drag over most of the list's (or scroll view's) height; a list hears the touch and the rest. */
    private void scroll(String key, int direction) throws Exception {
        View view = scrollable(key == null ? root() : locate(key));
        if (view == null) {
            throw new IllegalArgumentException("nothing to scroll" + (key == null ? "" : " in " + key));
        }
        int dy = direction * Math.max(1, view.getHeight() * 4 / 5);
        if (view instanceof AbsListView) {
            Method report = AbsListView.class.getDeclaredMethod("reportScrollStateChange", int.class);
            report.setAccessible(true);
            report.invoke(view, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            ((AbsListView) view).scrollListBy(dy);
            report.invoke(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        } else {
            view.scrollBy(0, dy);
        }
        out.println("scrolled " + (idName(view) != null ? idName(view) : view.getClass().getSimpleName())
                + (direction > 0 ? " down" : " up"));
        idle(1);
    }

    private static View scrollable(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof AbsListView || view instanceof ScrollView
                || view instanceof ViewGroup && (view.canScrollVertically(1) || view.canScrollVertically(-1))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Another app's VIEW of the URI, or of a file of this machine (put on the phone first, as a file
     * manager offers it); a file's type told by its extension.
     */
    private void open(String link, String type) throws Exception {
        Uri uri = Uri.parse(link);
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(place(link, null));
            link = uri.toString();
        }
        if (type == null && "file".equals(uri.getScheme())) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(link));
            type = type == null ? "application/octet-stream" : type;
        }
        fromOutside(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type));
    }

    /** Another app's launch of the app (its launcher, or the named activity) with the given extras. */
    private void launch(String[] words) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = launcher();
        int first = 0;
        if (words.length > 0 && !words[0].contains("=")) {
            String name = words[0];
            for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.equals(name) || info.name.endsWith("." + name)) {
                    name = info.name;
                }
            }
            intent = new Intent().setClassName(app, name);
            first = 1;
        }
        for (String word : words.length > first ? Arrays.copyOfRange(words, first, words.length) : new String[0]) {
            String[] pair = word.split("=", 2);
            String[] key = pair[0].split(":", 2);
            String type = key.length > 1 ? key[1] : "";
            String value = pair.length > 1 ? pair[1] : "";
            if ("int".equals(type)) {
                intent.putExtra(key[0], Integer.parseInt(value));
            } else if ("long".equals(type)) {
                intent.putExtra(key[0], Long.parseLong(value));
            } else if ("bool".equals(type)) {
                intent.putExtra(key[0], Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key[0], value);
            }
        }
        fromOutside(intent);
    }

    /** An intent from outside: the system resolves it against the app's manifest and starts it in a new task. */
    private void fromOutside(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null) {
                throw new IllegalArgumentException("no activity of the app takes " + intent);
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        idle(2);
    }

    /** Copies a file of this machine to the phone's storage (a file already there stays). */
    private File place(String source, String dir) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File from = new File(source).getAbsoluteFile();
        if (!from.isFile()) {
            throw new IllegalArgumentException("no file " + source);
        }
        File storage = Environment.getExternalStorageDirectory().getAbsoluteFile();
        if (dir == null && from.getPath().startsWith(storage.getPath() + File.separator)) {
            return from;
        }
        File to = new File(new File(storage, dir == null ? "Download" : dir), from.getName());
        to.getParentFile().mkdirs();
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return to;
    }

    /**
     * Answers the app's pending request to another app with the file: written where the request asks
     * for its output (camera, crop), else put on the phone and handed back by its media store row (a
     * picture, video or sound, as a gallery does) or as a file.
     */
    private void answer(String source) throws Exception {
        if (asked == null) {
            throw new IllegalStateException("the app asks no other app for anything");
        }
        Intent request = asked;
        asked = null;
        Intent inner = Intent.ACTION_CHOOSER.equals(request.getAction())
                ? request.getParcelableExtra(Intent.EXTRA_INTENT) : request;
        Intent data = null;
        if (source != null) {
            Uri output = inner.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null && "file".equals(output.getScheme())) {
                File to = new File(output.getPath());
                to.getParentFile().mkdirs();
                Files.copy(new File(source).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                data = new Intent().setData(output);
            } else {
                File placed = place(source, null);
                Uri row = media.add(placed);
                boolean typed = !row.getPathSegments().contains("file");
                data = new Intent().setData(typed ? row : Uri.fromFile(placed));
            }
        }
        if (askedCode >= 0) {
            shadowOf(asker).receiveResult(request, source != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        }
        idle(1);
    }

    /** Hands the push stand-in a message, as the push service does when one arrives. */
    private void push(String text) throws Exception {
        a_2 message;
        if (text.startsWith("{")) {
            message = a_2.customMessage(text);
        } else {
            String[] words = text.split("\\s+");
            Map<String, String> extras = new HashMap<>();
            for (int i = 2; i < words.length; i++) {
                String[] pair = words[i].split("=", 2);
                extras.put(pair[0], pair.length > 1 ? pair[1] : "");
            }
            message = a_2.notification(words[0], words.length > 1 ? words[1] : "", extras);
        }
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).onMessageReceived(message);
        idle(1);
    }

    private void shot(String file) throws Exception {
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        out.println("saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
