/*
 * Static getters and setters over one shared MMKV store named "walk", holding step counts, drink
 * and reminder slots, reward flags and a JSON list of eat items. Each getter and setter pair uses
 * the same literal key. Per-slot values append a number to a key prefix, so getTodayDrinkTime(3)
 * reads "key_today_drink_time_with_count_3". Unset keys return the default passed to the read,
 * such as true for isFirstOpenApp and 0 for counts and times.
 */
package app.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorsalin.video.utils.LogUtils;
import com.lorsalin.walk.ui.EatItem;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WalkPrefs {
    // 2: 多进程模式
    public static final MMKV prefs = MMKV.mmkvWithID("walk", 2);


    public static boolean isFirstOpenApp() {
        return prefs.decodeBool("first_open_app", true);
    }

    public static float getCurrStep() {
        return prefs.getFloat("curr_step", 0f);
    }

    public static int getTodayDrinkCount() {
        return prefs.decodeInt("key_today_drink_count", 0);
    }

    public static long getTodayDrinkTime(int num) {
        return prefs.decodeLong("key_today_drink_time_with_count_" + num, 0);
    }

    public static boolean isTodayRemindEnabled(int num) {
        // Reminder slots read as enabled until setTodayRemindEnabled stores false for that num.
        return prefs.decodeBool("key_today_remind_enable_with_num_" + num, true);
    }

    public static String getTodayRemindTime(int num) {
        return prefs.decodeString("key_today_remind_time_with_num_" + num, "");
    }

    public static int getTodayShareStatus() {
        return prefs.decodeInt("today_share_status", 0);
    }

    public static long getLastStepCallbackTime() {
        return prefs.decodeLong("last_step_callback_time", 0);
    }

    public static long getLastSaveEatTime() {
        return prefs.decodeLong("last_save_eat_time", 0);
    }

    public static int getBeforeTodayStepCount() {
        return prefs.decodeInt("before_today_step_count", 0);
    }


    /**
     * The list is stored as a Gson JSON array of EatItem and copied into a new ArrayList so
     * callers can add or remove items; a missing or empty value yields an empty list, not null.
     */
    public static List<EatItem> getEatConfigList() {
        String json = prefs.getString("eat_config", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            EatItem[] array = gson.fromJson(json, EatItem[].class);
            return new ArrayList<>(Arrays.asList(array));
        }
        return new ArrayList<>();
    }

    public static int getGot100RewardTotal() {
        return prefs.decodeInt("got_100_reward_total", 0);
    }

    /**
     * One key per step threshold. Unset thresholds read 0.
     */
    public static int getDailyGotRewardStep(int threshold) {
        // For example, threshold 5000 uses the key "daily_got_reward_step_5000".
        return prefs.decodeInt("daily_got_reward_step_" + threshold, 0);
    }


    public static boolean setFirstOpenApp(boolean isFirst) {
        // Returns MMKV's result for the write, unlike the other setters, which return nothing.
        return prefs.encode("first_open_app", isFirst);
    }

    public static void setLastStepCallbackTime(long time) {
        prefs.encode("last_step_callback_time", time);
    }

    public static void setLastSaveEatTime(long time) {
        prefs.encode("last_save_eat_time", time);
    }

    public static void setTodayRemindEnabled(int num, boolean enable) {
        prefs.encode("key_today_remind_enable_with_num_" + num, enable);
    }

    public static void setTodayDrinkTime(int num, long time) {
        prefs.encode("key_today_drink_time_with_count_" + num, time);
    }


    public static void setTodayDrinkCount(int count) {
        prefs.encode("key_today_drink_count", count);
    }

    public static void setTodayRemindTime(int num, String time) {
        prefs.encode("key_today_remind_time_with_num_" + num, time);
    }
    public static void setTodayShareStatus(int status) {
        prefs.encode("today_share_status", status);
    }

    public static void setEatConfigList(List<EatItem> items) {
        Gson gson = new Gson();
        String itemsJsonStr = gson.toJson(items);
        // Logs the full JSON on every save, then writes it under the same key that
        // getEatConfigList reads.
        LogUtils.e("=== setEatCups ", itemsJsonStr);
        prefs.encode("eat_config", itemsJsonStr);

    }

    public static void setGot100RewardTotal(int total) {
        prefs.encode("got_100_reward_total", total);
    }

    public static void setDailyGotRewardStep(int threshold, int state) {
        prefs.encode("daily_got_reward_step_" + threshold, state);
    }

    public static void setCurrStep(float step) {
        // Written through the SharedPreferences editor interface that MMKV implements, matching
        // the getFloat read in getCurrStep.
        prefs.edit().putFloat("curr_step", step).apply();
    }

    public static void setBeforeTodayStepCount(int stepCount) {
        prefs.encode("before_today_step_count", stepCount);
    }

}
