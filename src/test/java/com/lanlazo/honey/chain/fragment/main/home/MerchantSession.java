package com.lanlazo.honey.chain.fragment.main.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.activity.MainActivity;
import com.lanlazo.honey.chain.bean.PermissionBean;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.manager.ActivityStack;
import com.lanlazo.honey.chain.popup.BalanceScreeningPopup;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.robolectric.RuntimeEnvironment;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.robolectric.shadows.ShadowActivity;

/** Test setup shared by the home and VIP tests: a logged-in merchant as the login screen saves it. */
public final class MerchantSession {

    public static final String ALL = "{cardList:true,cardAdd:true,cardVerification:true,depositAccount:true,"
            + "editDepositAccount:true,finance:true,manage:true,member:true,permission:true,shop:true}";

    private MerchantSession() {
    }

    /** Saves a user (chain "1" or "0") and its permissions (JSON of PermissionBean). */
    public static void login(String isChain, String permissions) {
        // A fresh start: MainActivity inflates nothing while an earlier test's MainActivity is still stacked.
        ActivityStack stack = ActivityStack.getInstance();
        while (stack.getTop() != null) {
            stack.remove(stack.getTop());
        }
        UserBean user = new Gson().fromJson("{token:'t1',phone:'13800000000',isChain:'" + isChain + "'}", UserBean.class);
        UserManager.saveUser(user);
        UserManager.savePermission(new Gson().fromJson(permissions, PermissionBean.class));
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> STARTED = new java.util.ArrayList<>();

    /** Starts a screen the way the system does and remembers it for {@link #close()}. */
    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<A> controller = org.robolectric.Robolectric.buildActivity(type, intent);
        STARTED.add(controller);
        return controller.setup().get();
    }

    public static MainActivity main() {
        return start(MainActivity.class, null);
    }

    /**
     * Lets answers still on their way arrive, then takes the screens a test started (and their
     * fragments) off EventBus and ActivityStack, so later tests' events and MainActivity don't reach them.
     */
    public static void close() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        for (org.robolectric.android.controller.ActivityController<?> c : STARTED) {
            Activity a = c.get();
            ActivityStack.getInstance().remove(a);
            java.util.List<Object> subscribers = new java.util.ArrayList<>();
            subscribers.add(a);
            if (a instanceof androidx.fragment.app.FragmentActivity) {
                collect(((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments(), subscribers);
            }
            for (Object o : subscribers) {
                if (bus.isRegistered(o)) {
                    bus.unregister(o);
                }
            }
        }
        STARTED.clear();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void collect(java.util.List<Fragment> fragments, java.util.List<Object> into) {
        for (Fragment f : fragments) {
            into.add(f);
            collect(f.getChildFragmentManager().getFragments(), into);
        }
    }

    /** The fragment of this type that MainActivity's tab switcher holds. */
    public static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager().getFragments(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the bottom tab at this position (0 home, 1 cards, 2 placeholder, 3 vip, 4 my). */
    public static void tapTab(MainActivity activity, int position) {
        ((LinearLayout) activity.findViewById(R.id.viewTabs)).getChildAt(position).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static final String STORES = "[{id:'s1',label:'North'},{id:'s2',label:'South'}]";

    /** The store-filter popup that is showing, once the store list has arrived. */
    public static BalanceScreeningPopup storePopup() {
        BalanceScreeningPopup[] popup = {null};
        TestBackend.idleUntil(() -> {
            android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup[0] = shown instanceof BalanceScreeningPopup && shown.isShowing() ? (BalanceScreeningPopup) shown : null;
            return popup[0] != null;
        });
        return popup[0];
    }

    /** Taps the store row at this position (it must show ticked after the tap) and confirms, as the user does in the popup. */
    public static void pickStore(int position) {
        BalanceScreeningPopup popup = storePopup();
        android.view.View content = popup.getContentView();
        androidx.recyclerview.widget.RecyclerView list = content.findViewById(R.id.rv_medicine_label_one_list);
        com.lanlazo.honey.chain.fragment.main.my.Windows.tap(list.getChildAt(position));
        if (!popup.getItems().get(position).isCheck()) {
            throw new AssertionError("the tapped store row is not ticked");
        }
        com.lanlazo.honey.chain.fragment.main.my.Windows.tap(content.findViewById(R.id.tvSubmit));
    }

    /** Returns the scanner's answer (result_type 1, the code) to whoever started it for a result. */
    public static void scanned(Activity activity, String code) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", code));
    }
}
