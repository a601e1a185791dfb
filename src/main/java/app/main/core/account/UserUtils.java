/*
 * Reads the stored account from private preferences. A user counts as signed in when a non-empty
 * user id is stored, and as VIP only when also signed in with the vip flag set.
 */
package app.main.core.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

/**
 * The signed-in account that the app stores (preferences "account": "user_id", "vip"). Sign-in and
 * the VIP purchase are services outside this app; nothing here writes the account.
 */
public class UserUtils {
    public static final int PAGE_SIZE = 30;

    private static SharedPreferences account(Context context) {
        return context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static String getUserId(Context context) {
        return account(context).getString("user_id", null);
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getUserId(context));
    }

    public static boolean isVip(Context context) {
        // A leftover vip flag counts for nothing once the user id is gone.
        return isLoggedIn(context) && account(context).getBoolean("vip", false);
    }

    /** The pages already loaded in a list of PAGE_SIZE rows a page. */
    public static int getPageCount(List<?> list) {
        // Rounds up: 0 rows give 0 pages, 30 rows give 1, and 31 rows give (31 + 29) / 30 = 2.
        return (list.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }
}
