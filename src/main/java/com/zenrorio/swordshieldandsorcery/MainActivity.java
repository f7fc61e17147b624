/*
 * Runs a turn-based battle game in one activity: the player attacks with one of three equipped
 * weapons, and each round that weapon meets a random weapon from the enemy's set. The damage
 * multipliers come from rock-paper-scissors rules on weapon type (sword, shield, sorcery) and on
 * element (fire, water, grass). Nearly all game state lives in activity fields mirrored to the
 * default SharedPreferences. The Runnables (battle, update_stat, enemy_update, the three slot
 * updaters, up_shop, up_player) are mostly invoked with run() on the UI thread and pass data to
 * each other through those fields and saved keys. onCreate binds the views, then shows either the
 * first-launch name prompt or the restored game, and wires listeners for attacks, shop upgrades,
 * equipment edits, ads, music and sound. A Handler ticks HP regeneration, AdMob interstitials
 * appear on menu openings, and Unity ads go with the heal buttons.
 */
package com.zenrorio.swordshieldandsorcery;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    // Grants the reward once a Unity ad was watched without skipping
    private class UnityAdsListener implements IUnityAdsListener {
        /**
         * Readiness is polled with UnityAds.isReady() in the d_yes and ad_heal listeners, so this
         * callback has nothing to do.
         */
        @Override
        public void onUnityAdsReady(String s) {}

        /**
         * No action is needed when an ad starts; HP changes are made by the listeners that call
         * UnityAds.show.
         */
        @Override
        public void onUnityAdsStart(String s) {}

        /**
         * Called when a Unity ad closes. Only a COMPLETED finish counts as watched; SKIPPED and
         * ERROR are left without reward.
         */
        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // Uses the same default preferences file as the rest of the activity, so the reward
            // flags sit beside the game save.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            SharedPreferences.Editor editor = prefs.edit();
            // Only a completed ad sets ad_rewarded and clears bt_int.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                editor.putBoolean("ad_rewarded", true);
                editor.putLong("bt_int", 0L);
                // commit writes synchronously, so both values are stored before the callback
                // returns.
                editor.commit();
            }
        }

        /**
         * Errors are not handled here; when no ad is ready, the heal listeners simply skip showing
         * one.
         */
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {}
    }

    /**
     * Equipment screen container; player_button shows it, and close_pla hides it and re-enables
     * the attack buttons.
     */
    private RelativeLayout player_lo;
    private TextView w_c_1, w_c_2, w_c_3, w_c_4, w_c_5, w_c_6, w_c_7, w_c_8, w_c_9, w_c_10, w_c_11, w_c_12,
            w_f_1, w_f_2, w_f_3, w_f_4, w_f_5, w_f_6, w_f_7, w_f_8, w_f_9, w_f_10, w_f_11, w_f_12;
    private View r_hp_v, g_hp_v, w_d_1, w_d_2, w_d_3, w_d_4, w_d_5, w_d_6, w_d_7, w_d_8, w_d_9, w_d_10, w_d_11, w_d_12;
    /**
     * Name entry on the first-launch screen; ok_butn's listener rejects an empty entry with a
     * toast.
     */
    private EditText ok_et;
    private ImageView enemy_img;
    /**
     * AdMob interstitial; a new ad is requested at start-up and again in onAdClosed, and the menu
     * buttons show it when ad_counter reaches 4.
     */
    InterstitialAd int_ad;
    /**
     * Created in onCreate on the main thread and used only for the HP regeneration loop; onDestroy
     * clears all of its callbacks.
     */
    private Handler heal_t;
    /**
     * Enemy chosen by enemy_update, from 1 up to mon_unlock; it picks the enemy image and the
     * three saved enemy weapon codes.
     */
    int mon_num;
    /**
     * Fallback player name used when no name has been saved.
     */
    String name = "buddy";
    /**
     * Upgrade level of each of the twelve weapons. The prefixes s, f, w, g match the stan, fire,
     * water and grass element fields below, and swd, shd, soc match the type fields. Standard
     * weapons load with default 1 and the rest with default 0, so only the standard three are
     * owned at first. mon_unlock is how many enemy kinds enemy_update may pick from.
     */
    int s_swd_l = 1, s_shd_l = 1, s_soc_l = 1, f_swd_l = 1, f_shd_l = 1, f_soc_l = 1, w_swd_l = 1, w_shd_l = 1,
            w_soc_l = 1, g_swd_l = 1, g_shd_l = 1, g_soc_l = 1, mon_unlock;
    /**
     * The equip buttons save these values under keys of the same name. They start true for the
     * standard weapons and false for the rest.
     */
    Boolean s_swd_sel = true, s_shd_sel = true, s_soc_sel = true;
    Boolean f_swd_sel = false, f_shd_sel = false, f_soc_sel = false;
    Boolean w_swd_sel = false, w_shd_sel = false, w_soc_sel = false;
    Boolean g_swd_sel = false, g_shd_sel = false, g_soc_sel = false;
    /**
     * Sound-effect switch. When true, each attack plays the hit sound; sfx_butn toggles it and
     * commits it under hit_b.
     */
    Boolean hit_b = true;
    /**
     * Shared by the player, settings and shop buttons, so opening any of the three counts toward
     * the same total. At 4 an interstitial is shown if loaded and the count resets to 0. The count
     * is not saved.
     */
    int ad_counter = 0;

    /**
     * Twenty enemy drawables, four per creature kind.
     */
    final int[] mons = {R.drawable.slime_s, R.drawable.slime_f, R.drawable.slime_g, R.drawable.slime_w,
            R.drawable.gob_s, R.drawable.gob_f, R.drawable.gob_g, R.drawable.gob_w,
            R.drawable.chest_s, R.drawable.chest_f, R.drawable.chest_g, R.drawable.chest_w,
            R.drawable.golem_s, R.drawable.golem_f, R.drawable.golem_g, R.drawable.golem_w,
            R.drawable.dragon_s, R.drawable.dragon_f, R.drawable.dragon_g, R.drawable.dragon_w};

    /**
     * enemy_update joins one random entry from each list as name1 + " the " + name2, for example
     * "Drake the Rocky".
     */
    final String[] name1 = {"Aaron", "Bobby", "Drake", "Timmy", "Danny", "Mark", "Bubbles", "Blossom", "Mattey",
            "Knuckes", "Donald", "Lucy", "Rudolph", "Mimi", "Jimmy"};
    final String[] name2 = {"Glitch", "Badass", "Scared", "Timid", "Sexy Beast", "Monster", "Slimy", "Potato",
            "OG", "One and Only", "Angered", "Rocky", "Fart"};

    /**
     * One generator for enemy choice and level, enemy weapon picks, damage spread and kill
     * rewards.
     */
    private Random random = new Random();

    /**
     * Handed to UnityAds.initialize in onCreate; records completed ad views in preferences.
     */
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();

    /**
     * Refreshes the equipment screen. It reloads the twelve weapon levels, writes each power label
     * as 10 plus 5 per level above 1, and shows each non-standard equip button only once that
     * weapon's level is at least 1. A fire sword at level 0 stays hidden; at level 3 it shows
     * "Power: 20".
     */
    final Runnable up_player = new Runnable() {
        public void run() {
                //Reopen savefile
                SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                // Standard weapons default to level 1 and the other nine to 0 until they are
                // bought in the shop.
                s_swd_l = prefs.getInt("s_swd_l", 1);
                s_shd_l = prefs.getInt("s_shd_l", 1);
                s_soc_l = prefs.getInt("s_soc_l", 1);
                f_swd_l = prefs.getInt("f_swd_l", 0);
                f_shd_l = prefs.getInt("f_shd_l", 0);
                f_soc_l = prefs.getInt("f_soc_l", 0);
                w_swd_l = prefs.getInt("w_swd_l", 0);
                w_shd_l = prefs.getInt("w_shd_l", 0);
                w_soc_l = prefs.getInt("w_soc_l", 0);
                g_swd_l = prefs.getInt("g_swd_l", 0);
                g_shd_l = prefs.getInt("g_shd_l", 0);
                g_soc_l = prefs.getInt("g_soc_l", 0);

                //Reset Power
                ep_swd_s.setText("Power: " + (10 +((s_swd_l - 1) * 5)));
                // Same power formula the shop and the purchase handlers use. A level 0 weapon
                // would show 5, but those rows are hidden below.
                ep_shd_s.setText("Power: " + (10 +((s_shd_l - 1) * 5)));
                ep_soc_s.setText("Power: " + (10 +((s_soc_l - 1) * 5)));
                ep_swd_f.setText("Power: " + (10 +((f_swd_l - 1) * 5)));
                ep_shd_f.setText("Power: " + (10 +((f_shd_l - 1) * 5)));
                ep_soc_f.setText("Power: " + (10 +((f_soc_l - 1) * 5)));
                ep_swd_w.setText("Power: " + (10 +((w_swd_l - 1) * 5)));
                ep_shd_w.setText("Power: " + (10 +((w_shd_l - 1) * 5)));
                ep_soc_w.setText("Power: " + (10 +((w_soc_l - 1) * 5)));
                ep_swd_g.setText("Power: " + (10 +((g_swd_l - 1) * 5)));
                ep_shd_g.setText("Power: " + (10 +((g_shd_l - 1) * 5)));
                ep_soc_g.setText("Power: " + (10 +((g_soc_l - 1) * 5)));

                // All nine element equip buttons are hidden first, so each one is visible only if
                // its level check below passes. The standard buttons e_*_s are not touched here.
                e_swd_f.setVisibility(View.GONE);
                e_shd_f.setVisibility(View.GONE);
                e_soc_f.setVisibility(View.GONE);
                e_swd_w.setVisibility(View.GONE);
                e_shd_w.setVisibility(View.GONE);
                e_soc_w.setVisibility(View.GONE);
                e_swd_g.setVisibility(View.GONE);
                e_shd_g.setVisibility(View.GONE);
                e_soc_g.setVisibility(View.GONE);

                // Level 1 is the level a first purchase gives, because buying at level 0 raises
                // the level to 1.
                if (f_swd_l >= 1) {
                    e_swd_f.setVisibility(View.VISIBLE);
                }
                if (f_shd_l >= 1) {
                    e_shd_f.setVisibility(View.VISIBLE);
                }
                if (f_soc_l >= 1) {
                    e_soc_f.setVisibility(View.VISIBLE);
                }
                if (w_swd_l >= 1) {
                    e_swd_w.setVisibility(View.VISIBLE);
                }
                if (w_shd_l >= 1) {
                    e_shd_w.setVisibility(View.VISIBLE);
                }
                if (w_soc_l >= 1) {
                    e_soc_w.setVisibility(View.VISIBLE);
                }
                if (g_swd_l >= 1) {
                    e_swd_g.setVisibility(View.VISIBLE);
                }
                if (g_shd_l >= 1) {
                    e_shd_g.setVisibility(View.VISIBLE);
                }
                if (g_soc_l >= 1) {
                    e_soc_g.setVisibility(View.VISIBLE);
                }
        }
    };

    /**
     * Generated enemy name, shown in e_name_tv.
     */
    String e_name;
    /**
     * Enemy HP bar; enemy_update sets its max to the new enemy's HP and battle lowers its
     * progress.
     */
    private ProgressBar hp_eb;
    // Reloads gold and weapon levels, then refreshes the shop labels and which buttons are affordable.
    final Runnable up_shop = new Runnable() {
        @Override
        public void run() {
            // Gold and levels are reloaded from preferences, so the shop shows whatever the
            // purchase handlers and battle last committed.
            SharedPreferences firstPref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            gold = firstPref.getInt("gold", 0); m_gold.setText("Gold: " + gold);
            // Same level defaults as up_player: 1 for standard weapons, 0 for the rest.
            s_swd_l = firstPref.getInt("s_swd_l", 1); s_shd_l = firstPref.getInt("s_shd_l", 1); s_soc_l = firstPref.getInt("s_soc_l", 1); f_swd_l = firstPref.getInt("f_swd_l", 0); f_shd_l = firstPref.getInt("f_shd_l", 0); f_soc_l = firstPref.getInt("f_soc_l", 0); w_swd_l = firstPref.getInt("w_swd_l", 0); w_shd_l = firstPref.getInt("w_shd_l", 0); w_soc_l = firstPref.getInt("w_soc_l", 0); g_swd_l = firstPref.getInt("g_swd_l", 0); g_shd_l = firstPref.getInt("g_shd_l", 0); g_soc_l = firstPref.getInt("g_soc_l", 0);

            // Each row shows the level, the power 10 + 5 × (level − 1), and the next upgrade cost
            // 30 × (level + 1). At level 2 that is Power 15 and Gold 90, the same amount the
            // purchase handler charges as 30 + 2 × 30.
            w_a_1.setText("Level: " + s_swd_l); w_b_1.setText("Power: " + ((s_swd_l - 1) * 5 + 10)); w_e_1.setText("Gold: " + ((s_swd_l + 1) * 30));
            w_a_2.setText("Level: " + s_shd_l); w_b_2.setText("Power: " + ((s_shd_l - 1) * 5 + 10)); w_e_2.setText("Gold: " + ((s_shd_l + 1) * 30));
            w_a_3.setText("Level: " + s_soc_l); w_b_3.setText("Power: " + ((s_soc_l - 1) * 5 + 10)); w_e_3.setText("Gold: " + ((s_soc_l + 1) * 30));
            w_a_4.setText("Level: " + f_swd_l); w_b_4.setText("Power: " + ((f_swd_l - 1) * 5 + 10)); w_e_4.setText("Gold: " + ((f_swd_l + 1) * 30));
            w_a_5.setText("Level: " + f_shd_l); w_b_5.setText("Power: " + ((f_shd_l - 1) * 5 + 10)); w_e_5.setText("Gold: " + ((f_shd_l + 1) * 30));
            w_a_6.setText("Level: " + f_soc_l); w_b_6.setText("Power: " + ((f_soc_l - 1) * 5 + 10)); w_e_6.setText("Gold: " + ((f_soc_l + 1) * 30));
            w_a_7.setText("Level: " + w_swd_l); w_b_7.setText("Power: " + ((w_swd_l - 1) * 5 + 10)); w_e_7.setText("Gold: " + ((w_swd_l + 1) * 30));
            w_a_8.setText("Level: " + w_shd_l); w_b_8.setText("Power: " + ((w_shd_l - 1) * 5 + 10)); w_e_8.setText("Gold: " + ((w_shd_l + 1) * 30));
            w_a_9.setText("Level: " + w_soc_l); w_b_9.setText("Power: " + ((w_soc_l - 1) * 5 + 10)); w_e_9.setText("Gold: " + ((w_soc_l + 1) * 30));
            w_a_10.setText("Level: " + g_swd_l); w_b_10.setText("Power: " + ((g_swd_l - 1) * 5 + 10)); w_e_10.setText("Gold: " + ((g_swd_l + 1) * 30));
            w_a_11.setText("Level: " + g_shd_l); w_b_11.setText("Power: " + ((g_shd_l - 1) * 5 + 10)); w_e_11.setText("Gold: " + ((g_shd_l + 1) * 30));
            w_a_12.setText("Level: " + g_soc_l); w_b_12.setText("Power: " + ((g_soc_l - 1) * 5 + 10)); w_e_12.setText("Gold: " + ((g_soc_l + 1) * 30));
            // A button is clickable with the normal frame only when gold covers the cost shown in
            // its row; otherwise it is unclickable with the bad frame. With 89 gold and a level 2
            // weapon costing 90, the button is disabled.
            if (gold >= ((s_swd_l + 1) * 30)) { w_butn_1.setClickable(true); w_butn_1.setBackgroundResource(R.drawable.button_frame); }
            else { w_butn_1.setClickable(false); w_butn_1.setBackgroundResource(R.drawable.bad_button_frame); }
            if (gold >= ((s_shd_l + 1) * 30)) { w_butn_2.setClickable(true); w_butn_2.setBackgroundResource(R.drawable.button_frame); }
            else { w_butn_2.setClickable(false); w_butn_2.setBackgroundResource(R.drawable.bad_button_frame); }
            if (gold >= ((s_soc_l + 1) * 30)) { w_butn_3.setClickable(true); w_butn_3.setBackgroundResource(R.drawable.button_frame); }
            else { w_butn_3.setClickable(false); w_butn_3.setBackgroundResource(R.drawable.bad_button_frame); }
            if (gold >= ((f_swd_l + 1) * 30)) { w_butn_4.setClickable(true); w_butn_4.setBackgroundResource(R.drawable.button_frame); }
            else { w_butn_4.setClickable(false); w_butn_4.setBackgroundResource(R.drawable.bad_button_frame); }
            if (gold >= ((f_shd_l + 1) * 30)) { w_butn_5.setClickable(true); w_butn_5.setBackgroundResource(R.drawable.button_frame); }
            else { w_butn_5.setClickable(false); w_butn_5.setBackgroundResource(R.drawable.bad_button_frame); }
            if (gold >= ((f_soc_l + 1) * 30)) { w_butn_6.setClickable(true); w_butn_6.setBackgroundResource(R.drawable.button_frame); }
            else { w_butn_6.setClickable(false); w_butn_6.setBackgroundResource(R.drawable.bad_button_frame); }
            if (gold >= ((w_swd_l + 1) * 30)) { w_butn_7.setClickable(true); w_butn_7.setBackgroundResource(R.drawable.button_frame); }
            else { w_butn_7.setClickable(false); w_butn_7.setBackgroundResource(R.drawable.bad_button_frame); }
            if (gold >= ((w_shd_l + 1) * 30)) { w_butn_8.setClickable(true); w_butn_8.setBackgroundResource(R.drawable.button_frame); }
            else { w_butn_8.setClickable(false); w_butn_8.setBackgroundResource(R.drawable.bad_button_frame); }
            if (gold >= ((w_soc_l + 1) * 30)) { w_butn_9.setClickable(true); w_butn_9.setBackgroundResource(R.drawable.button_frame); }
            else { w_butn_9.setClickable(false); w_butn_9.setBackgroundResource(R.drawable.bad_button_frame); }
            if (gold >= ((g_swd_l + 1) * 30)) { w_butn_10.setClickable(true); w_butn_10.setBackgroundResource(R.drawable.button_frame); }
            else { w_butn_10.setClickable(false); w_butn_10.setBackgroundResource(R.drawable.bad_button_frame); }
            if (gold >= ((g_shd_l + 1) * 30)) { w_butn_11.setClickable(true); w_butn_11.setBackgroundResource(R.drawable.button_frame); }
            else { w_butn_11.setClickable(false); w_butn_11.setBackgroundResource(R.drawable.bad_button_frame); }
            if (gold >= ((g_soc_l + 1) * 30)) { w_butn_12.setClickable(true); w_butn_12.setBackgroundResource(R.drawable.button_frame); }
            else { w_butn_12.setClickable(false); w_butn_12.setBackgroundResource(R.drawable.bad_button_frame); }
            // The slot updaters run again so any equipped weapon shows the power a purchase has
            // just raised.
            wep1_update.run(); wep2_update.run(); wep3_update.run();
        }
    };
    // Picks a random enemy unlocked for the player's level, with a level within two of the player's, and stores its weapons.
    final Runnable enemy_update = new Runnable() {
        @Override
        public void run() {
            SharedPreferences firstPref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            // p_lvl is read from preferences, where update_stat commits each level-up, so a new
            // enemy matches the latest level.
            SharedPreferences.Editor editor = firstPref.edit(); p_lvl = firstPref.getInt("p_lvl", 1);
            // Four enemy kinds unlock per player level up to level 5. Level 1 allows mon_num 1 to
            // 4, level 3 allows 1 to 12, and level 5 and above allow all 20. The two name parts
            // are picked independently.
            if (p_lvl <= 5) { mon_unlock = p_lvl * 4; } else { mon_unlock = 20; } mon_num = random.nextInt(mon_unlock) + 1; int n1 = random.nextInt(name1.length); int n2 = random.nextInt(name2.length); e_name = name1[n1] + " the " + name2[n2]; e_name_tv.setText(e_name);
            // enemy_lvl is uniform over p_lvl − 2 to p_lvl + 2 (nextInt(5) offset by p_lvl − 2),
            // then raised to 1 if it is zero or below. At p_lvl 1 the range is −1 to 3, so level 1
            // comes up with chance 3/5. Max HP is 50 plus 10 per level above 1, so a level 4 enemy
            // has 80, and the enemy starts at full HP.
            enemy_lvl = random.nextInt((p_lvl + 2) - (p_lvl - 2) + 1) + (p_lvl - 2); if (enemy_lvl <= 0) { enemy_lvl = 1; } e_lvl_tv.setText(" Lvl: " + enemy_lvl); editor.putInt("enemy_lvl", enemy_lvl); enemy_m_hp = ((enemy_lvl - 1) * 10) + 50; enemy_c_hp = enemy_m_hp; hp_eb.setMax(enemy_m_hp); hp_eb.setProgress(enemy_m_hp); e_hp_tv.setText("HP: " + enemy_c_hp + "/" + enemy_m_hp);
            // Each enemy saves three weapon codes, e_wep_1 to e_wep_3, in the same numbering as
            // the player's slots: 1 to 3 are standard sword, shield and sorcery, 4 to 6 fire, 7 to
            // 9 water, 10 to 12 grass. battle picks one of the three each round.
            if (mon_num == 1) { enemy_img.setImageResource(R.drawable.slime_s); editor.putInt("e_wep_1", 3); editor.putInt("e_wep_2", 2); editor.putInt("e_wep_3", 2); }
            else if (mon_num == 2) { enemy_img.setImageResource(R.drawable.slime_f); editor.putInt("e_wep_1", 3); editor.putInt("e_wep_2", 2); editor.putInt("e_wep_3", 5); }
            else if (mon_num == 3) { enemy_img.setImageResource(R.drawable.slime_w); editor.putInt("e_wep_1", 3); editor.putInt("e_wep_2", 2); editor.putInt("e_wep_3", 8); }
            else if (mon_num == 4) { enemy_img.setImageResource(R.drawable.slime_g); editor.putInt("e_wep_1", 3); editor.putInt("e_wep_2", 2); editor.putInt("e_wep_3", 11); }
            else if (mon_num == 5) { enemy_img.setImageResource(R.drawable.gob_s); editor.putInt("e_wep_1", 1); editor.putInt("e_wep_2", 2); editor.putInt("e_wep_3", 1); }
            else if (mon_num == 6) { enemy_img.setImageResource(R.drawable.gob_f); editor.putInt("e_wep_1", 1); editor.putInt("e_wep_2", 5); editor.putInt("e_wep_3", 4); }
            else if (mon_num == 7) { enemy_img.setImageResource(R.drawable.gob_w); editor.putInt("e_wep_1", 1); editor.putInt("e_wep_2", 8); editor.putInt("e_wep_3", 7); }
            else if (mon_num == 8) { enemy_img.setImageResource(R.drawable.gob_g); editor.putInt("e_wep_1", 1); editor.putInt("e_wep_2", 11); editor.putInt("e_wep_3", 12); }
            else if (mon_num == 9) { enemy_img.setImageResource(R.drawable.chest_s); editor.putInt("e_wep_1", 2); editor.putInt("e_wep_2", 2); editor.putInt("e_wep_3", 1); }
            else if (mon_num == 10) { enemy_img.setImageResource(R.drawable.chest_f); editor.putInt("e_wep_1", 2); editor.putInt("e_wep_2", 5); editor.putInt("e_wep_3", 4); }
            else if (mon_num == 11) { enemy_img.setImageResource(R.drawable.chest_w); editor.putInt("e_wep_1", 2); editor.putInt("e_wep_2", 8); editor.putInt("e_wep_3", 9); }
            else if (mon_num == 12) { enemy_img.setImageResource(R.drawable.chest_g); editor.putInt("e_wep_1", 2); editor.putInt("e_wep_2", 11); editor.putInt("e_wep_3", 12); }
            else if (mon_num == 13) { enemy_img.setImageResource(R.drawable.golem_s); editor.putInt("e_wep_1", 5); editor.putInt("e_wep_2", 8); editor.putInt("e_wep_3", 11); }
            else if (mon_num == 14) { enemy_img.setImageResource(R.drawable.golem_f); editor.putInt("e_wep_1", 5); editor.putInt("e_wep_2", 8); editor.putInt("e_wep_3", 6); }
            else if (mon_num == 15) { enemy_img.setImageResource(R.drawable.golem_w); editor.putInt("e_wep_1", 5); editor.putInt("e_wep_2", 8); editor.putInt("e_wep_3", 9); }
            else if (mon_num == 16) { enemy_img.setImageResource(R.drawable.golem_g); editor.putInt("e_wep_1", 12); editor.putInt("e_wep_2", 8); editor.putInt("e_wep_3", 11); }
            else if (mon_num == 17) { enemy_img.setImageResource(R.drawable.dragon_s); editor.putInt("e_wep_1", 6); editor.putInt("e_wep_2", 9); editor.putInt("e_wep_3", 12); }
            else if (mon_num == 18) { enemy_img.setImageResource(R.drawable.dragon_f); editor.putInt("e_wep_1", 6); editor.putInt("e_wep_2", 4); editor.putInt("e_wep_3", 12); }
            else if (mon_num == 19) { enemy_img.setImageResource(R.drawable.dragon_w); editor.putInt("e_wep_1", 6); editor.putInt("e_wep_2", 7); editor.putInt("e_wep_3", 12); }
            else if (mon_num == 20) { enemy_img.setImageResource(R.drawable.dragon_g); editor.putInt("e_wep_1", 6); editor.putInt("e_wep_2", 9); editor.putInt("e_wep_3", 10); }
            // battle reads enemy_lvl and the three weapon codes back from preferences rather than
            // from fields, so they must be stored here.
            editor.apply(); editor.commit();
        }
    };

    /**
     * One battle screen. Each round compares the player's weapon with a random enemy weapon, rolls
     * damage, and handles rewards, level-ups and death.
     */
    //	View
    private RelativeLayout battle_lo;
    /**
     * Container shaken by animRumble at the start of each round.
     */
    private RelativeLayout enemy_lo;
    /**
     * Shown in place of battle_lo when the player's HP reaches 0; d_no and d_yes switch back.
     */
    private RelativeLayout dead_lo;

    /**
     * Panel showing the enemy's weapon for the round, hidden until the first attack. It also posts
     * the delayed enemy replacement and the task that hides the reward labels.
     */
    private LinearLayout weapon_e_lo;
    /**
     * The three attack buttons. Each click runs one battle round and disables all three for 800
     * ms.
     */
    private LinearLayout wep_1_butn;
    private LinearLayout wep_2_butn;
    private LinearLayout wep_3_butn;

    /**
     * Image of the weapon the enemy drew this round.
     */
    private ImageView wep_e_img;

    private TextView p_hp_tv;
    /**
     * Shows the round's damage and multiplier, for example "17   x2".
     */
    private TextView p_multi_tv;
    private TextView e_hp_tv;
    /**
     * Enemy counterpart of p_multi_tv.
     */
    private TextView  e_multi_tv;
    private TextView  wep_e_tv;
    /**
     * Shows Draw, Win or Lose, judged by the multipliers rather than the damage.
     */
    private TextView win_lose;
    /**
     * Shown after a kill and hidden again 1500 ms later.
     */
    private TextView plus_gold;
    private TextView plus_exp;

    /**
     * Player level, EXP and gold labels in the player bar.
     */
    private TextView m_lvl;
    private TextView m_exp;
    private TextView m_gold;

    /**
     * Player HP bar. onCreate, update_stat and the heal listeners set its max from p_hp_max.
     */
    private ProgressBar hp_pb;

    //	Animation
    Animation animRumble;

    //  Main Battle int
    int enemy_wep;
    /**
     * Reset to 1 each round and moved by ±1 for the type matchup and ±1 for the element matchup,
     * so it ranges from −1 to 3 before clamping.
     */
    int p_dmg_multi = 1;
    int e_dmg_multi = 1;
    /**
     * Damage dealt this round after the ±3 roll and the floor at 0.
     */
    int p_dmg;
    int e_dmg;
    /**
     * Rewards from the last kill, shown in plus_exp and plus_gold.
     */
    int w_exp;
    int w_gold;

    /**
     * Power, type and element of the weapon used this round. The attack handlers save them to
     * preferences and battle reads them back.
     */
    int temp_pow;

    String temp_t;
    String temp_c;

    //  Pref int
    int p_lvl;
    /**
     * EXP toward the next level; update_stat resets it to 0 on a level-up.
     */
    int current_exp;
    /**
     * EXP needed for the next level. onCreate adds 25 × p_lvl to the saved max_exp, and
     * update_stat adds 25 × the new level on each level-up.
     */
    int max_exp;
    /**
     * The enemy's three weapon codes, loaded from preferences at the start of each round.
     */
    int e_wep_1;
    int e_wep_2;
    int e_wep_3;
    /**
     * Gold, raised by kills and lowered by shop purchases; every change is committed under the key
     * gold.
     */
    int gold;
    /**
     * Level of the current enemy; sets its HP, its weapon power and the rewards for killing it.
     */
    int enemy_lvl;
    /**
     * Enemy weapon power is 3 per enemy level for every weapon code, so a level 4 enemy hits with
     * power 12.
     */
    int enemy_pow;

    /**
     * Player HP. Max is 250 at level 1 plus 25 per level above that.
     */
    int p_hp_current = 250;
    int p_hp_max = 250;
    /**
     * Defaults equal a level 1 enemy's 50 HP; enemy_update overwrites them.
     */
    int enemy_c_hp = 50;
    int enemy_m_hp = 50;

    //	Weapon Type's
    String s_swd_t = "swd";
    /**
     * Type strings are compared in battle; each weapon code maps to one type and one element
     * field.
     */
    String s_shd_t = "shd";
    String s_soc_t = "soc";
    /**
     * "stan" matches none of the element rules in battle, so a standard weapon on either side
     * leaves the element part of the multiplier unchanged.
     */
    String s_swd_c = "stan";
    String s_shd_c = "stan";
    String s_soc_c = "stan";

    String f_swd_t = "swd";
    String f_shd_t = "shd";
    String f_soc_t = "soc";
    String f_swd_c = "fire";
    String f_shd_c = "fire";
    String f_soc_c = "fire";

    String w_swd_t = "swd";
    String w_shd_t = "shd";
    String w_soc_t = "soc";
    String w_swd_c = "water";
    String w_shd_c = "water";
    String w_soc_c = "water";

    String g_swd_t = "swd";
    String g_shd_t = "shd";
    String g_soc_t = "soc";
    String g_swd_c = "grass";
    String g_shd_c = "grass";
    String g_soc_c = "grass";

    /**
     * Set from the type and element fields above, according to the enemy weapon drawn in battle.
     */
    String enemy_t;
    String enemy_c;

    /**
     * One attack round. It reads the chosen weapon and the enemy data back from preferences, draws
     * one of the enemy's three weapons, works out both multipliers and rolls damage. Damage is
     * applied to both sides before either death check, so a killing blow can still cost HP. It
     * then handles the enemy's death (rewards, a possible level-up, a new enemy after 800 ms) and
     * the player's death, and commits once at the end.
     */
    final Runnable battle = new Runnable() {
        @Override
        public void run() {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            SharedPreferences.Editor editor = prefs.edit();

            // The animation starts first so it plays while the rest of the round updates the
            // views.
            enemy_lo.startAnimation(animRumble);

            // The defaults (10, "swd", "stan") are the standard sword's values at level 1, used if
            // no attack has been saved yet.
            temp_pow = (prefs.getInt("temp_pow", 10));
            temp_t = (prefs.getString("temp_t", "swd"));
            temp_c = (prefs.getString("temp_c", "stan"));
            enemy_lvl = (prefs.getInt("enemy_lvl", 1));
            // The defaults 1, 2 and 3 are the three standard weapons.
            e_wep_1 = (prefs.getInt("e_wep_1", 1));
            e_wep_2 = (prefs.getInt("e_wep_2", 2));
            e_wep_3 = (prefs.getInt("e_wep_3", 3));

            // nextInt(3) + 1 gives 1, 2 or 3 with equal chance. A code repeated in an enemy's set
            // is drawn more often; slime 1 (3, 2, 2) picks the standard shield two times in three.
            int enemy_wep_rnd = (random.nextInt(3) + 1);

            if (enemy_wep_rnd == 1) {
                enemy_wep = e_wep_1;
            }
            else if (enemy_wep_rnd == 2) {
                enemy_wep = e_wep_2;
            }
            else if (enemy_wep_rnd == 3) {
                enemy_wep = e_wep_3;
            }

            // Every code gives the same power, 3 × enemy_lvl; only the image, type and element
            // differ between codes.
            if (enemy_wep == 1) {
                wep_e_img.setImageResource(R.drawable.sword_s);
                enemy_pow = enemy_lvl * 3;
                wep_e_tv.setText("Pow: " + enemy_pow);
                enemy_t = s_swd_t;
                enemy_c = s_swd_c;
            }
            else if (enemy_wep == 2) {
                wep_e_img.setImageResource(R.drawable.shield_s);
                enemy_pow = enemy_lvl * 3;
                wep_e_tv.setText("Pow: " + enemy_pow);
                enemy_t = s_shd_t;
                enemy_c = s_shd_c;
            }
            else if (enemy_wep == 3) {
                wep_e_img.setImageResource(R.drawable.staff_s);
                enemy_pow = enemy_lvl * 3;
                wep_e_tv.setText("Pow: " + enemy_pow);
                enemy_t = s_soc_t;
                enemy_c = s_soc_c;
            }
            else if (enemy_wep == 4) {
                wep_e_img.setImageResource(R.drawable.sword_f);
                enemy_pow = enemy_lvl * 3;
                wep_e_tv.setText("Pow: " + enemy_pow);
                enemy_t = f_swd_t;
                enemy_c = f_swd_c;
            }
            else if (enemy_wep == 5) {
                wep_e_img.setImageResource(R.drawable.shield_f);
                enemy_pow = enemy_lvl * 3;
                wep_e_tv.setText("Pow: " + enemy_pow);
                enemy_t = f_shd_t;
                enemy_c = f_shd_c;
            }
            else if (enemy_wep == 6) {
                wep_e_img.setImageResource(R.drawable.staff_f);
                enemy_pow = enemy_lvl * 3;
                wep_e_tv.setText("Pow: " + enemy_pow);
                enemy_t = f_soc_t;
                enemy_c = f_soc_c;
            }
            else if (enemy_wep == 7) {
                wep_e_img.setImageResource(R.drawable.sword_w);
                enemy_pow = enemy_lvl * 3;
                wep_e_tv.setText("Pow: " + enemy_pow);
                enemy_t = w_swd_t;
                enemy_c = w_swd_c;
            }
            else if (enemy_wep == 8) {
                wep_e_img.setImageResource(R.drawable.shield_w);
                enemy_pow = enemy_lvl * 3;
                wep_e_tv.setText("Pow: " + enemy_pow);
                enemy_t = w_shd_t;
                enemy_c = w_shd_c;
            }
            else if (enemy_wep == 9) {
                wep_e_img.setImageResource(R.drawable.staff_w);
                enemy_pow = enemy_lvl * 3;
                wep_e_tv.setText("Pow: " + enemy_pow);
                enemy_t = w_soc_t;
                enemy_c = w_soc_c;
            }
            else if (enemy_wep == 10) {
                wep_e_img.setImageResource(R.drawable.sword_g);
                enemy_pow = enemy_lvl * 3;
                wep_e_tv.setText("Pow: " + enemy_pow);
                enemy_t = g_swd_t;
                enemy_c = g_swd_c;
            }
            else if (enemy_wep == 11) {
                wep_e_img.setImageResource(R.drawable.shield_g);
                enemy_pow = enemy_lvl * 3;
                wep_e_tv.setText("Pow: " + enemy_pow);
                enemy_t = g_shd_t;
                enemy_c = g_shd_c;
            }
            else if (enemy_wep == 12) {
                wep_e_img.setImageResource(R.drawable.staff_g);
                enemy_pow = enemy_lvl * 3;
                wep_e_tv.setText("Pow: " + enemy_pow);
                enemy_t = g_soc_t;
                enemy_c = g_soc_c;
            }

            // Both multipliers restart from 1 so no round carries over into the next.
            p_dmg_multi = 1;
            e_dmg_multi = 1;

            // Type rules: sword beats sorcery, shield beats sword, sorcery beats shield. A win
            // raises the player's multiplier by 1 and lowers the enemy's by 1, a loss does the
            // reverse, and the same type changes nothing. temp_t comes from preferences, so equals
            // is used. enemy_t was assigned from fields holding the same literals, and Java
            // interns identical literals, so == matches there.
            if ("swd".equals(temp_t)) {
                if (enemy_t == "swd") {

                }
                else if (enemy_t == "shd") {
                    p_dmg_multi--;
                    e_dmg_multi++;
                }
                else if (enemy_t == "soc") {
                    p_dmg_multi++;
                    e_dmg_multi--;
                }
            }
            else if ("shd".equals(temp_t)) {
                if (enemy_t == "swd") {
                    p_dmg_multi++;
                    e_dmg_multi--;
                }
                else if (enemy_t == "shd") {

                }
                else if (enemy_t == "soc") {
                    p_dmg_multi--;
                    e_dmg_multi++;
                }
            }
            else if ("soc".equals(temp_t)) {
                if (enemy_t == "swd") {
                    p_dmg_multi--;
                    e_dmg_multi++;
                }
                else if (enemy_t == "shd") {
                    p_dmg_multi++;
                    e_dmg_multi--;
                }
                else if (enemy_t == "soc") {

                }
            }

            // Element rules: water beats fire, fire beats grass, grass beats water. They are added
            // on top of the type result. A water shield against a fire sword gives the player 1 +
            // 1 + 1 = 3 and the enemy 1 − 1 − 1 = −1.
            if ("fire".equals(temp_c)) {
                if (enemy_c == "fire") {

                }
                else if (enemy_c == "water") {
                    p_dmg_multi--;
                    e_dmg_multi++;
                }
                else if (enemy_c == "grass") {
                    p_dmg_multi++;
                    e_dmg_multi--;
                }
            }
            else if ("water".equals(temp_c)) {
                if (enemy_c == "fire") {
                    p_dmg_multi++;
                    e_dmg_multi--;
                }
                else if (enemy_c == "water") {

                }
                else if (enemy_c == "grass") {
                    p_dmg_multi--;
                    e_dmg_multi++;
                }
            }
            else if ("grass".equals(temp_c)) {
                if (enemy_c == "fire") {
                    p_dmg_multi--;
                    e_dmg_multi++;
                }
                else if (enemy_c == "water") {
                    p_dmg_multi++;
                    e_dmg_multi--;
                }
                else if (enemy_c == "grass") {

                }
            }

            // Damage is power times multiplier, randomised by up to 3 either way
            p_dmg = temp_pow * p_dmg_multi;
            // The roll is nextInt(7) + (p_dmg − 3), uniform over p_dmg − 3 to p_dmg + 3. With
            // power 15 and multiplier 2 the base is 30, so the roll is 27 to 33. A multiplier of 0
            // gives −3 to 3, and of −1 with power 15 gives −18 to −12 before the floor below.
            p_dmg = (random.nextInt((p_dmg + 3) - (p_dmg - 3) + 1) + (p_dmg - 3));

            // The multiplier is floored at 0 for display only; the damage above was computed from
            // the unfloored value and is floored on its own just below.
            if (p_dmg_multi <= 0) {
                p_dmg_multi = 0;
            }

            // Negative rolls become 0, so an attack cannot raise the enemy's HP.
            if (p_dmg <= 0) {
                p_dmg = 0;
            }

            // Enemy damage uses the same ±3 spread. A level 4 enemy (power 12) with multiplier 1
            // rolls 9 to 15.
            e_dmg = enemy_pow * e_dmg_multi;
            e_dmg = (random.nextInt((e_dmg + 3) - (e_dmg - 3) + 1) + (e_dmg - 3));

            if (e_dmg <= 0) {
                e_dmg = 0;
            }

            if (e_dmg_multi <= 0) {
                e_dmg_multi = 0;
            }

            // The enemy weapon panel and both damage labels become visible on the first round; the
            // name screen's OK button is what hides the panel again.
            weapon_e_lo.setVisibility(View.VISIBLE);
            p_multi_tv.setVisibility(View.VISIBLE);
            p_multi_tv.setText(p_dmg + "   x" + p_dmg_multi);
            e_multi_tv.setVisibility(View.VISIBLE);
            e_multi_tv.setText(e_dmg + "   x" + e_dmg_multi);
            win_lose.setVisibility(View.VISIBLE);

            // Each adjustment moves the two multipliers in opposite directions, so they add up to
            // 2 before flooring. Draw therefore means both are 1. After flooring, a player 3
            // against an enemy 0 is Win, and a player 0 against an enemy 3 is Lose.
            if (p_dmg_multi == e_dmg_multi) {
                win_lose.setText("Draw");
            }
            else if (p_dmg_multi >= e_dmg_multi){
                win_lose.setText("Win");
            }
            else if (p_dmg_multi <= e_dmg_multi) {
                win_lose.setText("Lose");
            }else{
                win_lose.setText("Draw");
            }

            // The enemy's HP is reduced before the player's, and both are reduced before either is
            // checked for 0, so the enemy's hit lands even in the round that kills it. The text
            // shows the raw value, which can be negative.
            enemy_c_hp = enemy_c_hp - p_dmg;
            e_hp_tv.setText("HP: " + enemy_c_hp + "/" + enemy_m_hp);
            hp_eb.setProgress(enemy_c_hp);
            p_hp_current = p_hp_current - e_dmg;
            p_hp_tv.setText("HP: " + p_hp_current + "/" + p_hp_max);
            hp_pb.setProgress(p_hp_current);

            // Enemy death: the poof image appears at once and enemy_update replaces the enemy
            // after 800 ms, while the rewards are added now.
            if (enemy_c_hp <= 0) {
                enemy_img.setImageResource(R.drawable.poof);
                weapon_e_lo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enemy_update.run();
                    }
                }, 800 );

                // Gold is uniform over 2 × lvl to 3 × lvl (nextInt(lvl + 1) + 2 × lvl), so a level
                // 4 enemy gives 8 to 12.
                w_gold = random.nextInt((enemy_lvl * 3) - (enemy_lvl * 2) + 1) + (enemy_lvl * 2);
                if (w_gold <= (enemy_lvl * 2)) {
                    w_gold = (enemy_lvl * 2);
                }
                gold = gold + w_gold;
                // Staged here and written by the single commit at the end of the round.
                editor.putInt("gold", gold);

                // EXP is uniform over lvl + 2 to lvl + 8, so a level 4 enemy gives 6 to 12.
                w_exp = random.nextInt((enemy_lvl + 8) - (enemy_lvl + 2) + 1) + (enemy_lvl + 2);
                if (w_exp <= (enemy_lvl + 2)) {
                    w_exp = (enemy_lvl + 2);
                }
                current_exp = current_exp + w_exp;

                // update_stat sets current_exp to 0, so EXP above the target is not carried into
                // the new level: at 48/50, a gain of 7 starts the next level at 0. At most one
                // level is gained per kill.
                if (current_exp >= max_exp) {
                    update_stat.run();
                }
                // Written after the level-up check, so after a level-up the stored value is the
                // reset 0.
                editor.putInt("current_exp", current_exp);

                plus_exp.setVisibility(View.VISIBLE);
                plus_gold.setVisibility(View.VISIBLE);
                plus_exp.setText("+" +w_exp + " EXP");
                plus_gold.setText("+" +w_gold + " Gold");

                // The reward labels hide after 1500 ms, after the new enemy has appeared at 800
                // ms.
                weapon_e_lo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        plus_exp.setVisibility(View.GONE);
                        plus_gold.setVisibility(View.GONE);
                    }
                }, 1500);

                // The player bar shows the new totals at once; after a level-up it shows the new
                // target set by update_stat.
                m_gold.setText("Gold: " + gold);
                m_exp.setText("EXP: " + current_exp + "/" + max_exp);
            }

            // Player death: the death screen replaces the battle layout and the attack buttons are
            // greyed out and made unclickable.
            if (p_hp_current <= 0) {
                dead_lo.setVisibility(View.VISIBLE);
                battle_lo.setVisibility(View.GONE);

                wep_1_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_2_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_3_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_1_butn.setClickable(false);
                wep_2_butn.setClickable(false);
                wep_3_butn.setClickable(false);
            }
            // Saved last, so a level-up's full heal is what gets stored. commit writes
            // synchronously on this thread, so the saved values are in place before the next
            // round reads them.
            editor.putInt("p_hp_current", p_hp_current);
            editor.commit();
        }
    };

    /**
     * Level-up: raises p_lvl by 1, sets max HP to 250 + 25 per level above 1, resets EXP to 0,
     * grows the EXP target by 25 × the new level, and refills HP. Going to level 2 gives max HP
     * 275 and turns a target of 75 into 125.
     */
    final Runnable update_stat = new Runnable() {
        @Override
        public void run() {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            SharedPreferences.Editor editor = prefs.edit();

            p_lvl = p_lvl + 1;

            // Max HP is derived from the level, the same way onCreate derives it on restore.
            p_hp_max = ((p_lvl - 1) * 25) + 250;
            current_exp = 0;
            max_exp = max_exp + (p_lvl * 25);

            m_exp.setText("EXP: " +current_exp + "/" + max_exp);
            m_lvl.setText("Lvl: " +p_lvl);
            // Staged together with p_lvl and committed at the end of this method.
            editor.putInt("current_exp", current_exp);

            // The level-up fully heals the player; battle then saves this HP with its own commit.
            p_hp_current = p_hp_max;
            p_hp_tv.setText("HP: " + p_hp_current + "/" + p_hp_max);
            hp_pb.setMax(p_hp_max);
            hp_pb.setProgress(p_hp_max);

            // enemy_update reads p_lvl from preferences, so it is saved here for the next enemy to
            // match the new level.
            editor.putInt("p_lvl", p_lvl);

            editor.commit();
        }
    };

    /**
     * Slot 1's power label and image on the battle screen.
     */
    private TextView wep_1_pow;
    private ImageView wep_1_img;

    int wep1; //Selected Weapon 1
    int wep_1_p; //Weapon 1 Power
    String wep_1_t; //Weapon 1 Type
    String wep_1_c; //Weapon 1 Class

    /**
     * Slot 1's button on the equipment screen. Clicking it empties the slot so that an equip
     * button can fill it.
     */
    private LinearLayout weapon_1e;

    /**
     * Copy of slot 1 on the equipment screen, kept in step with the battle screen by wep1_update.
     */
    private ImageView we_1_img;
    private TextView we_1_pow;

    // Declare variables
    int s_swd_p = 10;
    /**
     * Current power of each weapon, 10 + 5 × (level − 1). onCreate reloads them with default 10
     * for standard weapons and 0 for the rest, and each shop purchase recomputes one.
     */
    int s_shd_p = 10;
    int s_soc_p = 10;
    int f_swd_p = 10;
    int f_shd_p = 10;
    int f_soc_p = 10;
    int w_swd_p = 10;
    int w_shd_p = 10;
    int w_soc_p = 10;
    int g_swd_p = 10;
    int g_shd_p = 10;
    int g_soc_p = 10;

    /**
     * True while slot 1 is empty and waiting for an equip choice. The equip buttons fill slot 1
     * first when it is set, and attack button 1 stays disabled after an attack or on leaving the
     * equipment screen while it is set.
     */
    Boolean e1_selected = false;

    /**
     * Reads the saved code for slot 1 (default 1, standard sword) and shows that weapon on both
     * screens, copying its power, type and element into wep_1_p, wep_1_t and wep_1_c for the
     * attack handler. Codes 1 to 12 follow the enemy weapon numbering, 0 empties the slot, and any
     * other value shows the standard sword. Every non-empty code clears e1_selected and saves it,
     * which ends an edit begun on the equipment screen.
     */
    final Runnable wep1_update = new Runnable() {
        @Override
        public void run() {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            SharedPreferences.Editor editor = prefs.edit();

            // The saved value is the source of truth; the field is overwritten from it on every
            // run.
            wep1 = prefs.getInt("wep1", 1);
            // Any weapon makes the slot button usable again; code 0 below disables it.
            wep_1_butn.setClickable(true);

            // If statement used to check state of the weapons, and assign the class, type and power,
            // along with the relevant images and frame.
            if (wep1 == 1) { //Weapon 1 : Stan_Sword
                wep_1_img.setImageResource(R.drawable.sword_s);
                wep_1_pow.setText("Pow: " + s_swd_p);
                wep_1_p = s_swd_p;
                wep_1_t = s_swd_t;
                wep_1_c = s_swd_c;

                we_1_img.setImageResource(R.drawable.sword_s);
                we_1_pow.setText("Pow: " + s_swd_p);
                // Standard weapons use the plain frame; fire uses red, water blue and grass green,
                // matching the frames the attack handlers restore.
                wep_1_butn.setBackgroundResource(R.drawable.button_frame);
                weapon_1e.setBackgroundResource(R.drawable.button_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 2) { //Weapon 1 : Stan_Shield
                wep_1_img.setImageResource(R.drawable.shield_s);
                wep_1_pow.setText("Pow: " + s_shd_p);
                wep_1_p = s_shd_p;
                wep_1_t = s_shd_t;
                wep_1_c = s_shd_c;

                we_1_img.setImageResource(R.drawable.shield_s);
                we_1_pow.setText("Pow: " + s_shd_p);
                wep_1_butn.setBackgroundResource(R.drawable.button_frame);
                weapon_1e.setBackgroundResource(R.drawable.button_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 3) { //Weapon 1 : Stan_Sorcery
                wep_1_img.setImageResource(R.drawable.staff_s);
                wep_1_pow.setText("Pow: " + s_soc_p);
                wep_1_p = s_soc_p;
                wep_1_t = s_soc_t;
                wep_1_c = s_soc_c;

                we_1_img.setImageResource(R.drawable.staff_s);
                we_1_pow.setText("Pow: " + s_soc_p);
                wep_1_butn.setBackgroundResource(R.drawable.button_frame);
                weapon_1e.setBackgroundResource(R.drawable.button_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 4) { //Weapon 1 : Fire_Sword
                wep_1_img.setImageResource(R.drawable.sword_f);
                wep_1_pow.setText("Pow: " + f_swd_p);
                wep_1_p = f_swd_p;
                wep_1_t = f_swd_t;
                wep_1_c = f_swd_c;

                we_1_img.setImageResource(R.drawable.sword_f);
                we_1_pow.setText("Pow: " + f_swd_p);
                // Fire weapons get the red frame on both slot buttons.
                wep_1_butn.setBackgroundResource(R.drawable.red_frame);
                weapon_1e.setBackgroundResource(R.drawable.red_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 5) { //Weapon 1 : Fire_Shield
                wep_1_img.setImageResource(R.drawable.shield_f);
                wep_1_pow.setText("Pow: " + f_shd_p);
                wep_1_p = f_shd_p;
                wep_1_t = f_shd_t;
                wep_1_c = f_shd_c;

                we_1_img.setImageResource(R.drawable.shield_f);
                we_1_pow.setText("Pow: " + f_shd_p);
                wep_1_butn.setBackgroundResource(R.drawable.red_frame);
                weapon_1e.setBackgroundResource(R.drawable.red_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 6) { //Weapon 1 : Fire_Sorcery
                wep_1_img.setImageResource(R.drawable.staff_f);
                wep_1_pow.setText("Pow: " + f_soc_p);
                wep_1_p = f_soc_p;
                wep_1_t = f_soc_t;
                wep_1_c = f_soc_c;

                we_1_img.setImageResource(R.drawable.staff_f);
                we_1_pow.setText("Pow: " + f_soc_p);
                wep_1_butn.setBackgroundResource(R.drawable.red_frame);
                weapon_1e.setBackgroundResource(R.drawable.red_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 7) { //Weapon 1 : Water_Sword
                wep_1_img.setImageResource(R.drawable.sword_w);
                wep_1_pow.setText("Pow: " + w_swd_p);
                wep_1_p = w_swd_p;
                wep_1_t = w_swd_t;
                wep_1_c = w_swd_c;

                we_1_img.setImageResource(R.drawable.sword_w);
                we_1_pow.setText("Pow: " + w_swd_p);
                // Water weapons get the blue frame.
                wep_1_butn.setBackgroundResource(R.drawable.blue_frame);
                weapon_1e.setBackgroundResource(R.drawable.blue_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 8) { //Weapon 1 : Water_Shield
                wep_1_img.setImageResource(R.drawable.shield_w);
                wep_1_pow.setText("Pow: " + w_shd_p);
                wep_1_p = w_shd_p;
                wep_1_t = w_shd_t;
                wep_1_c = w_shd_c;

                we_1_img.setImageResource(R.drawable.shield_w);
                we_1_pow.setText("Pow: " + w_shd_p);
                wep_1_butn.setBackgroundResource(R.drawable.blue_frame);
                weapon_1e.setBackgroundResource(R.drawable.blue_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 9) { //Weapon 1 : Water_Sorcery
                wep_1_img.setImageResource(R.drawable.staff_w);
                wep_1_pow.setText("Pow: " + w_soc_p);
                wep_1_p = w_soc_p;
                wep_1_t = w_soc_t;
                wep_1_c = w_soc_c;

                we_1_img.setImageResource(R.drawable.staff_w);
                we_1_pow.setText("Pow: " + w_soc_p);
                wep_1_butn.setBackgroundResource(R.drawable.blue_frame);
                weapon_1e.setBackgroundResource(R.drawable.blue_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 10) { //Weapon 1 : Grass_Sword
                wep_1_img.setImageResource(R.drawable.sword_g);
                wep_1_pow.setText("Pow: " + g_swd_p);
                wep_1_p = g_swd_p;
                wep_1_t = g_swd_t;
                wep_1_c = g_swd_c;

                we_1_img.setImageResource(R.drawable.sword_g);
                we_1_pow.setText("Pow: " + g_swd_p);
                // Grass weapons get the green frame.
                wep_1_butn.setBackgroundResource(R.drawable.green_frame);
                weapon_1e.setBackgroundResource(R.drawable.green_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 11) { //Weapon 1 : Grass_Shield
                wep_1_img.setImageResource(R.drawable.shield_g);
                wep_1_pow.setText("Pow: " + g_shd_p);
                wep_1_p = g_shd_p;
                wep_1_t = g_shd_t;
                wep_1_c = g_shd_c;

                we_1_img.setImageResource(R.drawable.shield_g);
                we_1_pow.setText("Pow: " + g_shd_p);
                wep_1_butn.setBackgroundResource(R.drawable.green_frame);
                weapon_1e.setBackgroundResource(R.drawable.green_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 12) { //Weapon 1 : Grass_Sorcery
                wep_1_img.setImageResource(R.drawable.staff_g);
                wep_1_pow.setText("Pow: " + g_soc_p);
                wep_1_p = g_soc_p;
                wep_1_t = g_soc_t;
                wep_1_c = g_soc_c;

                we_1_img.setImageResource(R.drawable.staff_g);
                we_1_pow.setText("Pow: " + g_soc_p);
                wep_1_butn.setBackgroundResource(R.drawable.green_frame);
                weapon_1e.setBackgroundResource(R.drawable.green_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            } else if (wep1 == 0) { //Weapon 1 : None
                // Resource id 0 clears the image. wep_1_p, wep_1_t and wep_1_c keep the previous
                // weapon's values, and e1_selected is left as it is, so an edit in progress stays
                // open.
                wep_1_img.setImageResource(0);
                wep_1_pow.setText("");
                // This branch disables wep_1_butn, and it keeps that button's previous frame.
                wep_1_butn.setClickable(false);

                we_1_img.setImageResource(0);
                we_1_pow.setText("");

                // The edit button is made unclickable as well, so an already empty slot cannot be
                // emptied again.
                weapon_1e.setBackgroundResource(R.drawable.bad_button_frame);
                weapon_1e.setClickable(false);
            } else {
                // An unknown code shows the standard sword without rewriting the saved code.
                wep_1_img.setImageResource(R.drawable.sword_s);
                wep_1_pow.setText("Pow: " + s_swd_p);
                wep_1_p = s_swd_p;
                wep_1_t = s_swd_t;
                wep_1_c = s_swd_c;

                we_1_img.setImageResource(R.drawable.sword_s);
                we_1_pow.setText("Pow: " + s_swd_p);
                wep_1_butn.setBackgroundResource(R.drawable.button_frame);
                weapon_1e.setBackgroundResource(R.drawable.button_frame);

                e1_selected = false;
                weapon_1e.setClickable(true);
                editor.putBoolean("e1_selected", e1_selected);
                editor.commit();
            }
            // Writes anything still staged; the weapon branches have already committed their own
            // flag.
            editor.commit();
        }
    };

    /*
     * Fields for the second weapon slot and the power, type and colour values for each weapon,
     * plus a runnable that reads the saved slot choice and refreshes the slot's views to match.
     */
    /**
     * The slot has two clickable containers. A non-empty choice re-enables both, and both get
     * the group's frame.
     */
    private LinearLayout weapon_2e;

    /**
     * Copy of slot 2 on the equipment screen.
     */
    private ImageView we_2_img;
    private TextView we_2_pow;

    /**
     * Slot 2's image and power label on the battle screen.
     */
    private ImageView wep_2_img;
    private TextView wep_2_pow;

    /**
     * Saved code for slot 2; it defaults to 2, the standard shield.
     */
    int wep2;

    /**
     * Power, type and element of slot 2, read by attack button 2 and by the frame restore after
     * each attack.
     */
    int wep_2_p;
    String wep_2_t;
    String wep_2_c;

    /**
     * True while slot 2 is empty and waiting for an equip choice; equip buttons reach slot 2 only
     * when slot 1 is not being edited.
     */
    Boolean e2_selected = false;

    /**
     * Same flow as wep1_update for slot 2, with default code 2 and the standard shield for unknown
     * codes.
     */
    final Runnable wep2_update = new Runnable() {

        @Override
        public void run() {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            final SharedPreferences.Editor editor = prefs.edit();

            wep2 = prefs.getInt("wep2", 2);
            // Re-enabled before the branch; only code 0 disables it again.
            wep_2_butn.setClickable(true);

            if (wep2 == 1) {
                wep_2_img.setImageResource(R.drawable.sword_s);
                wep_2_pow.setText("Pow: " + s_swd_p);

                wep_2_p = s_swd_p;
                wep_2_t = s_swd_t;
                wep_2_c = s_swd_c;

                we_2_img.setImageResource(R.drawable.sword_s);
                we_2_pow.setText("Pow: " + s_swd_p);

                // Standard weapons get the plain frame on both slot 2 buttons.
                wep_2_butn.setBackgroundResource(R.drawable.button_frame);
                weapon_2e.setBackgroundResource(R.drawable.button_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 2) {
                wep_2_img.setImageResource(R.drawable.shield_s);
                wep_2_pow.setText("Pow: " + s_shd_p);

                wep_2_p = s_shd_p;
                wep_2_t = s_shd_t;
                wep_2_c = s_shd_c;

                we_2_img.setImageResource(R.drawable.shield_s);
                we_2_pow.setText("Pow: " + s_shd_p);

                wep_2_butn.setBackgroundResource(R.drawable.button_frame);
                weapon_2e.setBackgroundResource(R.drawable.button_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 3) {
                wep_2_img.setImageResource(R.drawable.staff_s);
                wep_2_pow.setText("Pow: " + s_soc_p);

                wep_2_p = s_soc_p;
                wep_2_t = s_soc_t;
                wep_2_c = s_soc_c;

                we_2_img.setImageResource(R.drawable.staff_s);
                we_2_pow.setText("Pow: " + s_soc_p);

                wep_2_butn.setBackgroundResource(R.drawable.button_frame);
                weapon_2e.setBackgroundResource(R.drawable.button_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 4) {
                wep_2_img.setImageResource(R.drawable.sword_f);
                wep_2_pow.setText("Pow: " + f_swd_p);

                wep_2_p = f_swd_p;
                wep_2_t = f_swd_t;
                wep_2_c = f_swd_c;

                we_2_img.setImageResource(R.drawable.sword_f);
                we_2_pow.setText("Pow: " + f_swd_p);

                // Fire weapons get the red frame.
                wep_2_butn.setBackgroundResource(R.drawable.red_frame);
                weapon_2e.setBackgroundResource(R.drawable.red_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 5) {
                wep_2_img.setImageResource(R.drawable.shield_f);
                wep_2_pow.setText("Pow: " + f_shd_p);

                wep_2_p = f_shd_p;
                wep_2_t = f_shd_t;
                wep_2_c = f_shd_c;

                we_2_img.setImageResource(R.drawable.shield_f);
                we_2_pow.setText("Pow: " + f_shd_p);

                wep_2_butn.setBackgroundResource(R.drawable.red_frame);
                weapon_2e.setBackgroundResource(R.drawable.red_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 6) {
                wep_2_img.setImageResource(R.drawable.staff_f);
                wep_2_pow.setText("Pow: " + f_soc_p);

                wep_2_p = f_soc_p;
                wep_2_t = f_soc_t;
                wep_2_c = f_soc_c;

                we_2_img.setImageResource(R.drawable.staff_f);
                we_2_pow.setText("Pow: " + f_soc_p);

                wep_2_butn.setBackgroundResource(R.drawable.red_frame);
                weapon_2e.setBackgroundResource(R.drawable.red_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 7) {
                wep_2_img.setImageResource(R.drawable.sword_w);
                wep_2_pow.setText("Pow: " + w_swd_p);

                wep_2_p = w_swd_p;
                wep_2_t = w_swd_t;
                wep_2_c = w_swd_c;

                we_2_img.setImageResource(R.drawable.sword_w);
                we_2_pow.setText("Pow: " + w_swd_p);

                // Water weapons get the blue frame.
                wep_2_butn.setBackgroundResource(R.drawable.blue_frame);
                weapon_2e.setBackgroundResource(R.drawable.blue_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 8) {
                wep_2_img.setImageResource(R.drawable.shield_w);
                wep_2_pow.setText("Pow: " + w_shd_p);

                wep_2_p = w_shd_p;
                wep_2_t = w_shd_t;
                wep_2_c = w_shd_c;

                we_2_img.setImageResource(R.drawable.shield_w);
                we_2_pow.setText("Pow: " + w_shd_p);

                wep_2_butn.setBackgroundResource(R.drawable.blue_frame);
                weapon_2e.setBackgroundResource(R.drawable.blue_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 9) {
                wep_2_img.setImageResource(R.drawable.staff_w);
                wep_2_pow.setText("Pow: " + w_soc_p);

                wep_2_p = w_soc_p;
                wep_2_t = w_soc_t;
                wep_2_c = w_soc_c;

                we_2_img.setImageResource(R.drawable.staff_w);
                we_2_pow.setText("Pow: " + w_soc_p);

                wep_2_butn.setBackgroundResource(R.drawable.blue_frame);
                weapon_2e.setBackgroundResource(R.drawable.blue_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 10) {
                wep_2_img.setImageResource(R.drawable.sword_g);
                wep_2_pow.setText("Pow: " + g_swd_p);

                wep_2_p = g_swd_p;
                wep_2_t = g_swd_t;
                wep_2_c = g_swd_c;

                we_2_img.setImageResource(R.drawable.sword_g);
                we_2_pow.setText("Pow: " + g_swd_p);

                // Grass weapons get the green frame.
                wep_2_butn.setBackgroundResource(R.drawable.green_frame);
                weapon_2e.setBackgroundResource(R.drawable.green_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 11) {
                wep_2_img.setImageResource(R.drawable.shield_g);
                wep_2_pow.setText("Pow: " + g_shd_p);

                wep_2_p = g_shd_p;
                wep_2_t = g_shd_t;
                wep_2_c = g_shd_c;

                we_2_img.setImageResource(R.drawable.shield_g);
                we_2_pow.setText("Pow: " + g_shd_p);

                wep_2_butn.setBackgroundResource(R.drawable.green_frame);
                weapon_2e.setBackgroundResource(R.drawable.green_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 12) {
                wep_2_img.setImageResource(R.drawable.staff_g);
                wep_2_pow.setText("Pow: " + g_soc_p);

                wep_2_p = g_soc_p;
                wep_2_t = g_soc_t;
                wep_2_c = g_soc_c;

                we_2_img.setImageResource(R.drawable.staff_g);
                we_2_pow.setText("Pow: " + g_soc_p);

                wep_2_butn.setBackgroundResource(R.drawable.green_frame);
                weapon_2e.setBackgroundResource(R.drawable.green_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            else if (wep2 == 0) {
                // empty slot: clear the views and disable the buttons
                wep_2_img.setImageResource(0);
                wep_2_pow.setText("");

                // e2_selected is not changed here, so an edit in progress stays open.
                wep_2_butn.setClickable(false);

                we_2_img.setImageResource(0);
                we_2_pow.setText("");

                // Greyed and unclickable, so an empty slot cannot be emptied again.
                weapon_2e.setBackgroundResource(R.drawable.bad_button_frame);
                weapon_2e.setClickable(false);
            }
            else {
                // any other value falls back to the standard shield
                wep_2_img.setImageResource(R.drawable.shield_s);
                wep_2_pow.setText("Pow: " + s_shd_p);

                // The saved code is left as it was; only the displayed weapon and the slot values
                // fall back.
                wep_2_p = s_shd_p;
                wep_2_t = s_shd_t;
                wep_2_c = s_shd_c;

                we_2_img.setImageResource(R.drawable.shield_s);
                we_2_pow.setText("Pow: " + s_shd_p);

                wep_2_butn.setBackgroundResource(R.drawable.button_frame);
                weapon_2e.setBackgroundResource(R.drawable.button_frame);
                e2_selected = false;
                weapon_2e.setClickable(true);
                editor.putBoolean("e2_selected", e2_selected);
                editor.commit();
            }
            // Writes anything still staged after the branch.
            editor.commit();
        } //end Runnable run()
    }; //end Runnable creation

    /*
     * Fields for the third weapon slot and the stored power, type and colour values of
     * each weapon, together with a runnable that refreshes the third weapon slot from
     * saved preferences.
     */
    int wep3;
    /**
     * Power, type and element of slot 3, read by attack button 3 and by the frame restore after
     * each attack.
     */
    int wep_3_p;
    String wep_3_t;
    String wep_3_c;
    /**
     * Slot 3's image and power label on the battle screen; we_3_img and we_3_pow are the equipment
     * screen copies.
     */
    private ImageView wep_3_img;
    private TextView wep_3_pow;
    private ImageView we_3_img;
    private TextView we_3_pow;
    /**
     * Slot 3's button on the equipment screen.
     */
    private LinearLayout weapon_3e;
    /**
     * True while slot 3 is empty and waiting for an equip choice; equip buttons reach it only when
     * slots 1 and 2 are not being edited.
     */
    Boolean e3_selected = false;
    // Runnable for updating third weapon slot (wep3)
    final Runnable wep3_update = new Runnable() {
        // Same flow as the other slot updaters for slot 3; the default code and the fallback are
        // 3, standard sorcery.
        @Override
        public void run() {
            // Implement shared preferences for storing/retrieving data
            SharedPreferences equip_data = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            SharedPreferences.Editor equip_edit = equip_data.edit();
            // Retrieve saved equipped weapon number (wep3)
            wep3 = equip_data.getInt("wep3", 3);
            // Like the other slots, any weapon code re-enables the attack button and only code 0
            // disables it.
            wep_3_butn.setClickable(true);
            // Assign course of action for each value of wep3
            if (wep3 == 1) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.sword_s);
                wep_3_pow.setText("Pow: " + s_swd_p);
                // Set txt values from stored values
                wep_3_p = s_swd_p;
                wep_3_t = s_swd_t;
                wep_3_c = s_swd_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.sword_s);
                we_3_pow.setText("Pow: " + s_swd_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.button_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.button_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                // Staged like the other slots so the edit flag in preferences is cleared once a
                // weapon is shown.
                equip_edit.putBoolean("e3_selected", e3_selected);
                // Commit equip_edit
                equip_edit.commit();
            } else if (wep3 == 2) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.shield_s);
                wep_3_pow.setText("Pow: " + s_shd_p);
                // Set txt values from stored values
                wep_3_p = s_shd_p;
                wep_3_t = s_shd_t;
                wep_3_c = s_shd_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.shield_s);
                we_3_pow.setText("Pow: " + s_shd_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.button_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.button_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                // This and the later branches only stage e3_selected; the commit after the if
                // chain writes it.
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 3) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.staff_s);
                wep_3_pow.setText("Pow: " + s_soc_p);
                // Set txt values from stored values
                wep_3_p = s_soc_p;
                wep_3_t = s_soc_t;
                wep_3_c = s_soc_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.staff_s);
                we_3_pow.setText("Pow: " + s_soc_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.button_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.button_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 4) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.sword_f);
                wep_3_pow.setText("Pow: " + f_swd_p);
                // Set txt values from stored values
                wep_3_p = f_swd_p;
                wep_3_t = f_swd_t;
                wep_3_c = f_swd_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.sword_f);
                we_3_pow.setText("Pow: " + f_swd_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.red_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.red_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 5) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.shield_f);
                wep_3_pow.setText("Pow: " + f_shd_p);
                // Set txt values from stored values
                wep_3_p = f_shd_p;
                wep_3_t = f_shd_t;
                wep_3_c = f_shd_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.shield_f);
                we_3_pow.setText("Pow: " + f_shd_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.red_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.red_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 6) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.staff_f);
                wep_3_pow.setText("Pow: " + f_soc_p);
                // Set txt values from stored values
                wep_3_p = f_soc_p;
                wep_3_t = f_soc_t;
                wep_3_c = f_soc_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.staff_f);
                we_3_pow.setText("Pow: " + f_soc_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.red_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.red_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 7) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.sword_w);
                wep_3_pow.setText("Pow: " + w_swd_p);
                // Set txt values from stored values
                wep_3_p = w_swd_p;
                wep_3_t = w_swd_t;
                wep_3_c = w_swd_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.sword_w);
                we_3_pow.setText("Pow: " + w_swd_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.blue_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.blue_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 8) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.shield_w);
                wep_3_pow.setText("Pow: " + w_shd_p);
                // Set txt values from stored values
                wep_3_p = w_shd_p;
                wep_3_t = w_shd_t;
                wep_3_c = w_shd_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.shield_w);
                we_3_pow.setText("Pow: " + w_shd_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.blue_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.blue_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 9) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.staff_w);
                wep_3_pow.setText("Pow: " + w_soc_p);
                // Set txt values from stored values
                wep_3_p = w_soc_p;
                wep_3_t = w_soc_t;
                wep_3_c = w_soc_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.staff_w);
                we_3_pow.setText("Pow: " + w_soc_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.blue_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.blue_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 10) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.sword_g);
                wep_3_pow.setText("Pow: " + g_swd_p);
                // Set txt values from stored values
                wep_3_p = g_swd_p;
                wep_3_t = g_swd_t;
                wep_3_c = g_swd_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.sword_g);
                we_3_pow.setText("Pow: " + g_swd_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.green_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.green_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 11) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.shield_g);
                wep_3_pow.setText("Pow: " + g_shd_p);
                // Set txt values from stored values
                wep_3_p = g_shd_p;
                wep_3_t = g_shd_t;
                wep_3_c = g_shd_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.shield_g);
                we_3_pow.setText("Pow: " + g_shd_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.green_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.green_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 12) {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.staff_g);
                wep_3_pow.setText("Pow: " + g_soc_p);
                // Set txt values from stored values
                wep_3_p = g_soc_p;
                wep_3_t = g_soc_t;
                wep_3_c = g_soc_c;
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.green_frame);
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.staff_g);
                we_3_pow.setText("Pow: " + g_soc_p);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.green_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            } else if (wep3 == 0) {
                // Set wep_3 image and setText as blank
                wep_3_img.setImageResource(0);
                // e3_selected is not changed here, so an edit in progress stays open.
                wep_3_pow.setText("");
                // Set wep_3_butn clickable to false
                wep_3_butn.setClickable(false);
                // Set we_3 image and setText
                we_3_img.setImageResource(0);
                we_3_pow.setText("");
                // Set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.bad_button_frame);
                // Set weapon_3e clickable to false
                weapon_3e.setClickable(false);
            } else {
                // Set wep_3 image and setText
                wep_3_img.setImageResource(R.drawable.staff_s);
                // An unknown code shows standard sorcery and leaves the saved code as it was.
                wep_3_pow.setText("Pow: " + s_soc_p);
                // Set txt values from stored values
                wep_3_p = s_soc_p;
                wep_3_t = s_soc_t;
                wep_3_c = s_soc_c;
                // Set we_3 image and setText
                we_3_img.setImageResource(R.drawable.staff_s);
                we_3_pow.setText("Pow: " + s_soc_p);
                // Set wep_3_butn background
                wep_3_butn.setBackgroundResource(R.drawable.button_frame);
                // set weapon_3e background
                weapon_3e.setBackgroundResource(R.drawable.button_frame);
                // Set e3_selected to false
                e3_selected = false;
                // Set weapon_3e clickable
                weapon_3e.setClickable(true);
                equip_edit.putBoolean("e3_selected", e3_selected);
            }
            // Commit equip_edit
            equip_edit.commit();
        }
    };

    /**
     * Bottom bar holding the player, shop and settings buttons; hidden on the name screen.
     */
    private RelativeLayout butn_bar;
    /**
     * Bar with the player's name, level, EXP and gold.
     */
    private RelativeLayout player_bar;

    //buttons
    private TextView name_tv;
    private LinearLayout gains_lo;

    /**
     * Enemy name and level labels written by enemy_update.
     */
    private TextView e_name_tv;
    private TextView e_lvl_tv;

    /**
     * Menu buttons that open the equipment, shop and settings screens; each opening counts toward
     * ad_counter.
     */
    private ImageButton player_button;
    private ImageButton shop_button;
    private ImageButton settings_button;

    /**
     * First-launch name prompt, shown until a name is accepted.
     */
    private RelativeLayout ok_lo;
    private Button ok_butn;

    /**
     * Close labels for the three menu screens; each hides its screen and shows battle_lo again.
     */
    private TextView close_sto;
    private TextView close_pla;
    private TextView close_set;
    private RelativeLayout store_lo;
    private RelativeLayout settings_lo;

    //store buttons

    private LinearLayout w_butn_1;
    /**
     * The shop upgrade buttons w_butn_1 to w_butn_12 follow the slot code order: 1 to 3 standard,
     * 4 to 6 fire, 7 to 9 water, 10 to 12 grass.
     */
    private LinearLayout w_butn_2;
    private LinearLayout w_butn_3;
    private LinearLayout w_butn_4;
    private LinearLayout w_butn_5;
    private LinearLayout w_butn_6;
    private LinearLayout w_butn_7;
    private LinearLayout w_butn_8;
    private LinearLayout w_butn_9;
    private LinearLayout w_butn_10;
    private LinearLayout w_butn_11;
    private LinearLayout w_butn_12;

    /**
     * Per shop row: w_a_N shows the level, w_b_N the power and w_e_N the next upgrade cost.
     */
    private TextView w_a_1;
    private TextView w_b_1;
    private TextView w_e_1;
    private TextView w_a_2;
    private TextView w_b_2;
    private TextView w_e_2;
    private TextView w_a_3;
    private TextView w_b_3;
    private TextView w_e_3;
    private TextView w_a_4;
    private TextView w_b_4;
    private TextView w_e_4;
    private TextView w_a_5;
    private TextView w_b_5;
    private TextView w_e_5;
    private TextView w_a_6;
    private TextView w_b_6;
    private TextView w_e_6;
    private TextView w_a_7;
    private TextView w_b_7;
    private TextView w_e_7;
    private TextView w_a_8;
    private TextView w_b_8;
    private TextView w_e_8;
    private TextView w_a_9;
    private TextView w_b_9;
    private TextView w_e_9;
    private TextView w_a_10;
    private TextView w_b_10;
    private TextView w_e_10;
    private TextView w_a_11;
    private TextView w_b_11;
    private TextView w_e_11;
    private TextView w_a_12;
    private TextView w_b_12;
    private TextView w_e_12;
    /**
     * Equip buttons on the equipment screen, one per weapon; up_player shows a non-standard one
     * only after that weapon is bought.
     */
    private LinearLayout e_swd_s;
    private LinearLayout e_shd_s;
    private LinearLayout e_soc_s;
    private LinearLayout e_swd_f;
    private LinearLayout e_shd_f;
    private LinearLayout e_soc_f;
    private LinearLayout e_swd_w;
    private LinearLayout e_shd_w;
    private LinearLayout e_soc_w;
    private LinearLayout e_swd_g;
    private LinearLayout e_shd_g;
    private LinearLayout e_soc_g;

    /**
     * Power labels next to the equip buttons, written by up_player.
     */
    private TextView ep_swd_s;
    private TextView ep_shd_s;
    private TextView ep_soc_s;
    private TextView ep_swd_f;
    private TextView ep_shd_f;
    private TextView ep_soc_f;
    private TextView ep_swd_w;
    private TextView ep_shd_w;
    private TextView ep_soc_w;
    private TextView ep_swd_g;
    private TextView ep_shd_g;
    private TextView ep_soc_g;

    /**
     * Death screen choices: d_no returns to battle, and d_yes also tries an ad-based full heal.
     */
    private Button d_no;
    private Button d_yes;
    /**
     * Battle-screen heal button using the same Unity ad heal as d_yes.
     */
    private RelativeLayout ad_heal;

    /**
     * Settings toggles for music and sound effects.
     */
    private Button music_butn;
    private Button sfx_butn;
    /**
     * The background player is released and set to null when music is switched off or the activity
     * stops, and it is recreated when switched on or on resume. hit is the attack sound.
     */
    private MediaPlayer music;
    private MediaPlayer hit;
    /**
     * Music switch, saved under music_b and read again in onStop and onResume.
     */
    Boolean music_b = true;

    /**
     * One bounce animation per attack button, loaded once in onCreate and reused on every click.
     */
    Animation animBounce1;
    Animation animBounce2;
    Animation animBounce3;
    Animation animEnlarge;

    /**
     * Binds every view and prepares ads, animations and sounds. It then either shows the
     * first-launch name screen or restores the saved game, and finally wires all the listeners,
     * which share the prefs and editor created here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is shared by every listener below, and each listener commits what it stages.
        final SharedPreferences.Editor editor = prefs.edit();

        int_ad = new InterstitialAd(this);
        int_ad.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Unity ads are started with the listener that records completed views.
        UnityAds.initialize(this, "UNITY_GAME_ID", unityAdsListener);

        // A new interstitial is loaded after each close, so one can be ready for the next ad turn.
        int_ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        // First load, so an ad may be ready before the first ad turn.
        requestNewInterstitial();

        // All views are bound before either branch below sets visibility or runs an updater.
        ok_lo = (RelativeLayout) findViewById(R.id.enter_lo);
        ok_et = (EditText) findViewById(R.id.enter_txt);
        ok_butn = (Button) findViewById(R.id.enter_button);
        butn_bar = (RelativeLayout) findViewById(R.id.button_bar);
        battle_lo = (RelativeLayout) findViewById(R.id.battle_lo);
        enemy_lo = (RelativeLayout) findViewById(R.id.enemy_lo);
        dead_lo = (RelativeLayout) findViewById(R.id.died_lo);
        player_bar = (RelativeLayout) findViewById(R.id.player_bar);
        name_tv = (TextView) findViewById(R.id.m_name_tv);
        wep_1_butn = (LinearLayout) findViewById(R.id.weapon_1);
        wep_1_img = (ImageView) findViewById(R.id.w_1_img);
        wep_1_pow = (TextView) findViewById(R.id.w_1_pow);
        wep_2_butn = (LinearLayout) findViewById(R.id.weapon_2);
        wep_2_img = (ImageView) findViewById(R.id.w_2_img);
        wep_2_pow = (TextView) findViewById(R.id.w_2_pow);
        wep_3_butn = (LinearLayout) findViewById(R.id.weapon_3);
        wep_3_img = (ImageView) findViewById(R.id.w_3_img);
        wep_3_pow = (TextView) findViewById(R.id.w_3_pow);
        m_lvl = (TextView) findViewById(R.id.m_level_tv);
        m_exp = (TextView) findViewById(R.id.m_exp_tv);
        m_gold = (TextView) findViewById(R.id.m_golg_tv);

        plus_gold = (TextView) findViewById(R.id.plus_gold);
        plus_exp = (TextView) findViewById(R.id.plus_exp);
        gains_lo = (LinearLayout) findViewById(R.id.gains_lo);

        weapon_e_lo = (LinearLayout) findViewById(R.id.weapon_e);
        wep_e_img = (ImageView) findViewById(R.id.w_e_img);
        wep_e_tv = (TextView) findViewById(R.id.w_e_pow);
        e_hp_tv = (TextView) findViewById(R.id.e_hp_tv);
        p_hp_tv = (TextView) findViewById(R.id.p_hp_tv);
        enemy_img = (ImageView) findViewById(R.id.enemy_img);
        p_multi_tv = (TextView) findViewById(R.id.p_multi_tv);
        e_multi_tv = (TextView) findViewById(R.id.e_multi_tv);
        e_lvl_tv = (TextView) findViewById(R.id.e_lvl_tv);
        e_name_tv = (TextView) findViewById(R.id.e_name_tv);

        player_button = (ImageButton) findViewById(R.id.play_butn);
        shop_button = (ImageButton) findViewById(R.id.store_butn);
        settings_button = (ImageButton) findViewById(R.id.settings_butn);

        hp_pb = (ProgressBar) findViewById(R.id.progressBar);
        hp_eb = (ProgressBar) findViewById(R.id.progressBare);
        close_sto = (TextView) findViewById(R.id.close_sto);
        close_pla = (TextView) findViewById(R.id.close_pla);
        close_set = (TextView) findViewById(R.id.close_set);
        store_lo = (RelativeLayout) findViewById(R.id.store_lo);
        player_lo = (RelativeLayout) findViewById(R.id.player_lo);
        settings_lo = (RelativeLayout) findViewById(R.id.settings_lo);

        w_butn_1 = (LinearLayout) findViewById(R.id.wbutn_1);
        w_butn_2 = (LinearLayout) findViewById(R.id.wbutn_2);
        w_butn_3 = (LinearLayout) findViewById(R.id.wbutn_3);
        w_butn_4 = (LinearLayout) findViewById(R.id.wbutn_4);
        w_butn_5 = (LinearLayout) findViewById(R.id.wbutn_5);
        w_butn_6 = (LinearLayout) findViewById(R.id.wbutn_6);
        w_butn_7 = (LinearLayout) findViewById(R.id.wbutn_7);
        w_butn_8 = (LinearLayout) findViewById(R.id.wbutn_8);
        w_butn_9 = (LinearLayout) findViewById(R.id.wbutn_9);
        w_butn_10 = (LinearLayout) findViewById(R.id.wbutn_10);
        w_butn_11 = (LinearLayout) findViewById(R.id.wbutn_11);
        w_butn_12 = (LinearLayout) findViewById(R.id.wbutn_12);
        w_a_1 = (TextView) findViewById(R.id.w_a_1);
        w_b_1 = (TextView) findViewById(R.id.w_b_1);
        w_e_1 = (TextView) findViewById(R.id.w_e_1);
        w_a_2 = (TextView) findViewById(R.id.w_a_2);
        w_b_2 = (TextView) findViewById(R.id.w_b_2);
        w_e_2 = (TextView) findViewById(R.id.w_e_2);
        w_a_3 = (TextView) findViewById(R.id.w_a_3);
        w_b_3 = (TextView) findViewById(R.id.w_b_3);
        w_e_3 = (TextView) findViewById(R.id.w_e_3);
        w_a_4 = (TextView) findViewById(R.id.w_a_4);
        w_b_4 = (TextView) findViewById(R.id.w_b_4);
        w_e_4 = (TextView) findViewById(R.id.w_e_4);
        w_a_5 = (TextView) findViewById(R.id.w_a_5);
        w_b_5 = (TextView) findViewById(R.id.w_b_5);
        w_e_5 = (TextView) findViewById(R.id.w_e_5);
        w_a_6 = (TextView) findViewById(R.id.w_a_6);
        w_b_6 = (TextView) findViewById(R.id.w_b_6);
        w_e_6 = (TextView) findViewById(R.id.w_e_6);
        w_a_7 = (TextView) findViewById(R.id.w_a_7);
        w_b_7 = (TextView) findViewById(R.id.w_b_7);
        w_e_7 = (TextView) findViewById(R.id.w_e_7);
        w_a_8 = (TextView) findViewById(R.id.w_a_8);
        w_b_8 = (TextView) findViewById(R.id.w_b_8);
        w_e_8 = (TextView) findViewById(R.id.w_e_8);
        w_a_9 = (TextView) findViewById(R.id.w_a_9);
        w_b_9 = (TextView) findViewById(R.id.w_b_9);
        w_e_9 = (TextView) findViewById(R.id.w_e_9);
        w_a_10 = (TextView) findViewById(R.id.w_a_10);
        w_b_10 = (TextView) findViewById(R.id.w_b_10);
        w_e_10 = (TextView) findViewById(R.id.w_e_10);
        w_a_11 = (TextView) findViewById(R.id.w_a_11);
        w_b_11 = (TextView) findViewById(R.id.w_b_11);
        w_e_11 = (TextView) findViewById(R.id.w_e_11);
        w_a_12 = (TextView) findViewById(R.id.w_a_12);
        w_b_12 = (TextView) findViewById(R.id.w_b_12);
        w_e_12 = (TextView) findViewById(R.id.w_e_12);

        weapon_1e = (LinearLayout) findViewById(R.id.weapon_1e);
        weapon_2e = (LinearLayout) findViewById(R.id.weapon_2e);
        weapon_3e = (LinearLayout) findViewById(R.id.weapon_3e);
        e_swd_s = (LinearLayout) findViewById(R.id.e_swd_s);
        e_shd_s = (LinearLayout) findViewById(R.id.e_shd_s);
        e_soc_s = (LinearLayout) findViewById(R.id.e_soc_s);
        e_swd_f = (LinearLayout) findViewById(R.id.e_swd_f);
        e_shd_f = (LinearLayout) findViewById(R.id.e_shd_f);
        e_soc_f = (LinearLayout) findViewById(R.id.e_soc_f);
        e_swd_w = (LinearLayout) findViewById(R.id.e_swd_w);
        e_shd_w = (LinearLayout) findViewById(R.id.e_shd_w);
        e_soc_w = (LinearLayout) findViewById(R.id.e_soc_w);
        e_swd_g = (LinearLayout) findViewById(R.id.e_swd_g);
        e_shd_g = (LinearLayout) findViewById(R.id.e_shd_g);
        e_soc_g = (LinearLayout) findViewById(R.id.e_soc_g);
        we_1_img = (ImageView) findViewById(R.id.we_1_img);
        we_1_pow = (TextView) findViewById(R.id.we_1_pow);
        we_2_img = (ImageView) findViewById(R.id.we_2_img);
        we_2_pow = (TextView) findViewById(R.id.we_2_pow);
        we_3_img = (ImageView) findViewById(R.id.we_3_img);
        we_3_pow = (TextView) findViewById(R.id.we_3_pow);

        ep_swd_s = (TextView) findViewById(R.id.ep_swd_s);
        ep_shd_s = (TextView) findViewById(R.id.ep_shd_s);
        ep_soc_s = (TextView) findViewById(R.id.ep_soc_s);
        ep_swd_f = (TextView) findViewById(R.id.ep_swd_f);
        ep_shd_f = (TextView) findViewById(R.id.ep_shd_f);
        ep_soc_f = (TextView) findViewById(R.id.ep_soc_f);
        ep_swd_w = (TextView) findViewById(R.id.ep_swd_w);
        ep_shd_w = (TextView) findViewById(R.id.ep_shd_w);
        ep_soc_w = (TextView) findViewById(R.id.ep_soc_w);
        ep_swd_g = (TextView) findViewById(R.id.ep_swd_g);
        ep_shd_g = (TextView) findViewById(R.id.ep_shd_g);
        ep_soc_g = (TextView) findViewById(R.id.ep_soc_g);

        d_no = (Button) findViewById(R.id.d_no);
        d_yes = (Button) findViewById(R.id.d_yes);
        heal_t = new Handler();
        ad_heal = (RelativeLayout) findViewById(R.id.ad_heal);

        music_butn = (Button) findViewById(R.id.music_butn);
        sfx_butn = (Button) findViewById(R.id.sfx_butn);

        win_lose = (TextView) findViewById(R.id.win_lose);

        // Animations are loaded from resources once and reused for every later attack.
        animBounce1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce);
        animBounce2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce);
        animBounce3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce);
        animEnlarge = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.enlarge);
        animRumble = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rumble);

        // Both players are created here; the music player is replaced before it is started in
        // either branch below.
        music = MediaPlayer.create(this, R.raw.intro);
        hit = MediaPlayer.create(this, R.raw.hit);

        // ok_butn writes firstTime as true, so this branch runs on every launch until a name is
        // accepted.
        if (!prefs.getBoolean("firstTime", false)) {
            // First launch: ask for the player's name
            ok_lo.setVisibility(View.VISIBLE);
            butn_bar.setVisibility(View.GONE);
            battle_lo.setVisibility(View.GONE);
            player_bar.setVisibility(View.GONE);
            store_lo.setVisibility(View.GONE);
            p_multi_tv.setVisibility(View.GONE);
            e_multi_tv.setVisibility(View.GONE);
            plus_exp.setVisibility(View.GONE);
            plus_gold.setVisibility(View.GONE);
            store_lo.setVisibility(View.GONE);
            player_lo.setVisibility(View.GONE);
            settings_lo.setVisibility(View.GONE);
            dead_lo.setVisibility(View.GONE);
            win_lose.setVisibility(View.GONE);
            // The bars start at a level 1 player's 250 HP and a level 1 enemy's 50.
            hp_pb.setMax(250);
            hp_pb.setProgress(250);
            hp_eb.setMax(50);
            hp_eb.setProgress(50);
            editor.commit();

            // The player is started before looping is enabled, so the track plays from the start
            // and then repeats. The unstarted player created above is released first.
            music.release();
            music = MediaPlayer.create(this, R.raw.intro);
            music.start();
            music.setLooping(true);

        } else {
            // Returning player: the battle layout is shown and progress is restored from
            // preferences.
            ok_lo.setVisibility(View.GONE);
            weapon_e_lo.setVisibility(View.GONE);
            butn_bar.setVisibility(View.VISIBLE);
            battle_lo.setVisibility(View.VISIBLE);
            player_bar.setVisibility(View.VISIBLE);
            p_multi_tv.setVisibility(View.GONE);
            e_multi_tv.setVisibility(View.GONE);
            plus_exp.setVisibility(View.GONE);
            plus_gold.setVisibility(View.GONE);
            store_lo.setVisibility(View.GONE);
            player_lo.setVisibility(View.GONE);
            settings_lo.setVisibility(View.GONE);
            dead_lo.setVisibility(View.GONE);
            win_lose.setVisibility(View.GONE);

            // Falls back to "buddy" if no name was saved.
            name = prefs.getString("name", name);
            name_tv.setText(name);

            p_lvl = prefs.getInt("p_lvl", 1);
            m_lvl.setText("Lvl:" + p_lvl);

            ///gold
            gold = prefs.getInt("gold", 0);
            current_exp = prefs.getInt("current_exp", 0);
            max_exp = prefs.getInt("max_exp", 50);
            m_gold.setText("Gold: " + gold);

            // The target is the saved base (default 50) plus 25 per level, so a level 3 player
            // sees 125.
            max_exp = max_exp + 25 * p_lvl;
            m_exp.setText("EXP: " + current_exp + "/" + max_exp);

            s_swd_l = prefs.getInt("s_swd_l",1);
            s_shd_l = prefs.getInt("s_shd_l",1);
            s_soc_l = prefs.getInt("s_soc_l",1);

            f_swd_l = prefs.getInt("f_swd_l",0);
            f_shd_l = prefs.getInt("f_shd_l",0);
            f_soc_l = prefs.getInt("f_soc_l",0);

            w_swd_l = prefs.getInt("w_swd_l",0);
            w_shd_l = prefs.getInt("w_shd_l",0);
            w_soc_l = prefs.getInt("w_soc_l",0);

            g_swd_l = prefs.getInt("g_swd_l",0);
            g_shd_l = prefs.getInt("g_shd_l",0);
            g_soc_l = prefs.getInt("g_soc_l",0);

            // Max HP is derived from the level rather than stored: level 3 gives 300.
            p_hp_max = 250 + (25*(p_lvl-1));

            // Current HP is restored exactly as saved, which can be below max or at or below 0.
            p_hp_current = prefs.getInt("p_hp_current",250);

            // The bar starts full. When HP is below max, the first tick of the heal timer posted
            // below sets the bar and text to the real value.
            hp_pb.setMax(p_hp_max);
            hp_pb.setProgress(p_hp_max);
            hp_eb.setMax(50);
            hp_eb.setProgress(50);

            // Standard powers default to 10 and the rest to 0, matching their starting levels of 1
            // and 0.
            s_swd_p = prefs.getInt("s_swd_p",10);
            s_shd_p = prefs.getInt("s_shd_p",10);
            s_soc_p = prefs.getInt("s_soc_p",10);

            f_swd_p = prefs.getInt("f_swd_p",0);
            f_shd_p = prefs.getInt("f_shd_p",0);
            f_soc_p = prefs.getInt("f_soc_p",0);

            w_swd_p = prefs.getInt("w_swd_p",0);
            w_shd_p = prefs.getInt("w_shd_p",0);
            w_soc_p = prefs.getInt("w_soc_p",0);

            g_swd_p = prefs.getInt("g_swd_p",0);
            g_shd_p = prefs.getInt("g_shd_p",0);
            g_soc_p = prefs.getInt("g_soc_p",0);

            // The slot updaters just below read these same keys from preferences again.
            wep1 = prefs.getInt("wep1",1);
            wep2 = prefs.getInt("wep2",2);
            wep3 = prefs.getInt("wep3",3);

            // The slot updaters run first so wep_N_p, wep_N_t and wep_N_c are set before any
            // attack, then a fresh enemy is rolled, then the equipment screen is filled.
            wep1_update.run();
            wep2_update.run();
            wep3_update.run();
            // A new enemy is rolled on each launch; enemy HP is not among the saved values.
            enemy_update.run();
            up_player.run();

            music_b = prefs.getBoolean("music_b",true);
            hit_b= prefs.getBoolean("hit_b",true);

            // The unstarted player from above is released and replaced before starting, as in the
            // first-launch branch.
            if(music_b==true){
                music.release();
                music = MediaPlayer.create(this, R.raw.intro);
                music.start();
                music.setLooping(true);
            }

            // A saved HP at or below 0 reopens the death screen with the attack buttons greyed out
            // and unclickable.
            if(p_hp_current<=0){
                dead_lo.setVisibility(View.VISIBLE);
                battle_lo.setVisibility(View.GONE);
                wep_1_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_2_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_3_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_1_butn.setClickable(false);
                wep_2_butn.setClickable(false);
                wep_3_butn.setClickable(false);
            }

        }
        // Accepts a non-empty name, switches to the battle layout, loads the starting values and
        // rolls an enemy. It also sets firstTime, so the next launch takes the restore branch.
        ok_butn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Only the empty string is rejected; a name made only of spaces is accepted.
                if (!ok_et.getText().toString().equals("")) {
                    name = ok_et.getText().toString();
                    name_tv.setText(name);
                    ok_lo.setVisibility(View.GONE);
                    weapon_e_lo.setVisibility(View.GONE);
                    butn_bar.setVisibility(View.VISIBLE);
                    battle_lo.setVisibility(View.VISIBLE);
                    player_bar.setVisibility(View.VISIBLE);
                    p_multi_tv.setVisibility(View.GONE);
                    e_multi_tv.setVisibility(View.GONE);
                    plus_exp.setVisibility(View.GONE);
                    plus_gold.setVisibility(View.GONE);
                    store_lo.setVisibility(View.GONE);
                    player_lo.setVisibility(View.GONE);
                    settings_lo.setVisibility(View.GONE);
                    dead_lo.setVisibility(View.GONE);
                    win_lose.setVisibility(View.GONE);
                    editor.putString("name", name);
                    // On a fresh install these keys are unset, giving level 1, weapon codes 1 to
                    // 3, 0 gold and a target of 50.
                    p_lvl = prefs.getInt("p_lvl", 1);
                    m_lvl.setText("Lvl:" + p_lvl);
                    wep1 = prefs.getInt("wep1", 1);
                    wep2 = prefs.getInt("wep2", 2);
                    wep3 = prefs.getInt("wep3", 3);
                    gold = prefs.getInt("gold", 0);
                    current_exp = prefs.getInt("current_exp", 0);
                    max_exp = prefs.getInt("max_exp", 50);
                    m_gold.setText("Gold: " + gold);
                    m_exp.setText("EXP: " + current_exp + "/" + max_exp);
                    // enemy_update runs before the slot updaters on this path; it uses only p_lvl
                    // and the enemy fields.
                    enemy_update.run();
                    wep1_update.run();
                    wep2_update.run();
                    wep3_update.run();
                    // Committed together with the name, so both are stored in the same write.
                    editor.putBoolean("firstTime", true);
                    editor.commit();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Enter name PLZ", Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });

        // Regenerates one HP every 30 seconds
        Runnable heal_timer = new Runnable() {
            public void run() {
                // HP stops rising at p_hp_max. HP at or below 0 also climbs by one per tick.
                if(p_hp_current < p_hp_max) {
                    p_hp_current = p_hp_current + 1;
                    // Saved each tick, so a restart keeps the regenerated HP.
                    editor.putInt("p_hp_current", p_hp_current);
                    p_hp_tv.setText("HP: " + p_hp_current + "/" + p_hp_max);
                    hp_pb.setProgress(p_hp_current);
                    editor.commit();
                }
                // The runnable reschedules itself even at full HP, so it keeps ticking every 30000
                // ms until onDestroy removes it.
                heal_t.postDelayed(this,30000);
            }
        };heal_t.post(heal_timer);

        close_sto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing a menu does not count toward ad_counter; only opening one does.
                store_lo.setVisibility(View.GONE);
                battle_lo.setVisibility(View.VISIBLE);

            }
        });

        close_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                settings_lo.setVisibility(View.GONE);
                battle_lo.setVisibility(View.VISIBLE);
            }
        });

        // Leaving the equipment screen re-enables each attack button unless its slot is still
        // empty for editing.
        close_pla.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                player_lo.setVisibility(View.GONE);
                battle_lo.setVisibility(View.VISIBLE);

                if(e1_selected==false) {
                    wep_1_butn.setClickable(true);
                }else{
                    wep_1_butn.setClickable(false);
                }
                if(e2_selected==false) {
                    wep_2_butn.setClickable(true);
                }else{
                    wep_2_butn.setClickable(false);
                }
                if(e3_selected==false) {
                    wep_3_butn.setClickable(true);
                }else{
                    wep_3_butn.setClickable(false);
                }

            }
        });

        // Every fourth menu opening shows an interstitial ad, if one is loaded
        player_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each menu button shows its own screen and hides the other two and the battle
                // layout.
                player_lo.setVisibility(View.VISIBLE);
                settings_lo.setVisibility(View.GONE);
                store_lo.setVisibility(View.GONE);
                battle_lo.setVisibility(View.GONE);
                // up_player runs on each opening, so newly bought weapons appear in the equip
                // list.
                up_player.run();
                // ad_counter is shared with the settings and shop buttons, so openings of all
                // three count toward the same 4.
                ad_counter=ad_counter+1;
                if(ad_counter==4){
                    if (int_ad.isLoaded()) {
                        int_ad.show();
                    }
                    ad_counter=0;
                }
            }
        });
        settings_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                settings_lo.setVisibility(View.VISIBLE);
                store_lo.setVisibility(View.GONE);
                player_lo.setVisibility(View.GONE);
                battle_lo.setVisibility(View.GONE);

                // The music label is set from music_b on each opening; the SFX label changes only
                // when sfx_butn is clicked.
                if(music_b==true){
                    music_butn.setText("Music: On");
                }else if(music_b==false){
                    music_butn.setText("Music: Off");
                }

                ad_counter=ad_counter+1;
                if(ad_counter==4){
                    if (int_ad.isLoaded()) {
                        int_ad.show();
                    }
                    ad_counter=0;
                }
            }

        });

        shop_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                store_lo.setVisibility(View.VISIBLE);
                player_lo.setVisibility(View.GONE);
                settings_lo.setVisibility(View.GONE);
                battle_lo.setVisibility(View.GONE);
                // up_shop refreshes levels, prices and affordability on each opening.
                up_shop.run();
                ad_counter=ad_counter+1;
                if(ad_counter==4){
                    if (int_ad.isLoaded()) {
                        int_ad.show();
                    }
                    ad_counter=0;
                }
            }
        });

        // Returns to battle without healing; HP stays as it is and the regeneration timer keeps
        // running.
        d_no.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                dead_lo.setVisibility(View.GONE);
                battle_lo.setVisibility(View.VISIBLE);

            }
        });

        // The full heal is applied right after UnityAds.show is called, and UnityAdsListener's
        // finish callback does not change HP. If no ad is ready, only the screen changes.
        d_yes.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                dead_lo.setVisibility(View.GONE);
                battle_lo.setVisibility(View.VISIBLE);
                if(UnityAds.isReady()) {
                    UnityAds.show(MainActivity.this);
                    p_hp_current = p_hp_max;
                    p_hp_tv.setText("HP: " + p_hp_current + "/" + p_hp_max);
                    hp_pb.setProgress(p_hp_max);
                    // Stored at once, so a restart keeps the healed HP.
                    editor.putInt("p_hp_current", p_hp_current);
                    editor.commit();
                }
            }
        });

        // Same ad heal as d_yes, offered from the battle screen.
        ad_heal.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                if(UnityAds.isReady()) {
                    UnityAds.show(MainActivity.this);
                    p_hp_current = p_hp_max;
                    p_hp_tv.setText("HP: " + p_hp_current + "/" + p_hp_max);
                    hp_pb.setProgress(p_hp_max);
                    editor.putInt("p_hp_current", p_hp_current);
                    editor.commit();
                }
            }
        });

        // Switching off stops and releases the player and sets it to null, which onStop and
        // onResume check. Switching on creates a new player, starts it and loops it.
        music_butn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                if(music_b == true){
                    music.stop();
                    music.release();
                    music = null;
                    music_b = false;
                    // Saved because onStop and onResume read the switch from preferences, not from
                    // the field.
                    editor.putBoolean("music_b", music_b);
                    editor.commit();
                    music_butn.setText("Music: Off");
                }else if(music_b==false){
                    music = MediaPlayer.create(MainActivity.this, R.raw.intro);
                    music.start();
                    music.setLooping(true);
                    music_b = true;
                    editor.putBoolean("music_b", music_b);
                    editor.commit();
                    music_butn.setText("Music: On");
                }

            }
        });
        sfx_butn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Only the flag and the label change here; the attack handlers check hit_b before
                // playing the sound.
                if(hit_b == true){
                    hit_b = false;
                    editor.putBoolean("hit_b", hit_b);
                    editor.commit();
                    sfx_butn.setText("SFX: Off");
                }else if(hit_b==false){
                    hit_b = true;
                    editor.putBoolean("hit_b", hit_b);
                    editor.commit();
                    sfx_butn.setText("SFX: On");
                }

            }
        });

        // Attacking disables all weapon buttons for 800 ms, then restores their element frames
        wep_1_butn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The chosen weapon is committed to preferences before battle runs, because battle
                // reads temp_pow, temp_t and temp_c from there.
                temp_pow = wep_1_p;
                temp_t = wep_1_t;
                temp_c = wep_1_c;
                wep_1_butn.startAnimation(animBounce1);
                editor.putInt("temp_pow",temp_pow);
                editor.putString("temp_t",temp_t);
                editor.putString("temp_c",temp_c);
                editor.commit();
                // battle runs synchronously, so the three buttons are greyed out after the round,
                // including a round that opens the death screen.
                battle.run();
                if (hit_b == true) {
                    hit.start();
                }
                wep_1_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_2_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_3_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_1_butn.setClickable(false);
                wep_2_butn.setClickable(false);
                wep_3_butn.setClickable(false);

                // The restore is posted on the button itself; its 800 ms matches the delay before
                // enemy_update swaps in a new enemy.
                wep_1_butn.postDelayed(new Runnable(){
                    public void run(){

                        // wep_N_c holds one of the element literals from the fields, so == matches
                        // them; "stan" falls through to the plain frame.
                        if(wep_1_c == "fire"){
                            wep_1_butn.setBackgroundResource(R.drawable.red_frame);
                        }else if(wep_1_c == "water"){
                            wep_1_butn.setBackgroundResource(R.drawable.blue_frame);
                        }else if(wep_1_c == "grass"){
                            wep_1_butn.setBackgroundResource(R.drawable.green_frame);
                        }else{
                            wep_1_butn.setBackgroundResource(R.drawable.button_frame);
                        }
                        if(wep_2_c == "fire"){
                            wep_2_butn.setBackgroundResource(R.drawable.red_frame);
                        }else if(wep_2_c == "water"){
                            wep_2_butn.setBackgroundResource(R.drawable.blue_frame);
                        }else if(wep_2_c == "grass"){
                            wep_2_butn.setBackgroundResource(R.drawable.green_frame);
                        }else{
                            wep_2_butn.setBackgroundResource(R.drawable.button_frame);
                        }
                        if(wep_3_c == "fire"){
                            wep_3_butn.setBackgroundResource(R.drawable.red_frame);
                        }else if(wep_3_c == "water"){
                            wep_3_butn.setBackgroundResource(R.drawable.blue_frame);
                        }else if(wep_3_c == "grass"){
                            wep_3_butn.setBackgroundResource(R.drawable.green_frame);
                        }else{
                            wep_3_butn.setBackgroundResource(R.drawable.button_frame);
                        }
                        // As on closing the equipment screen, a slot flagged for editing stays
                        // disabled.
                        wep_1_butn.setClickable(!e1_selected);
                        wep_2_butn.setClickable(!e2_selected);
                        wep_3_butn.setClickable(!e3_selected);
                    }
                },800);

            }
        });

        // Same flow as attack button 1, using slot 2's weapon and its own bounce animation.
        wep_2_butn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                temp_pow = wep_2_p;
                temp_t = wep_2_t;
                temp_c = wep_2_c;
                // The bounce plays on the pressed button only, before the round is run.
                wep_2_butn.startAnimation(animBounce2);
                editor.putInt("temp_pow",temp_pow);
                editor.putString("temp_t",temp_t);
                editor.putString("temp_c",temp_c);
                editor.commit();
                battle.run();
                if (hit_b == true) {
                    hit.start();
                }
                wep_1_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_2_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_3_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_1_butn.setClickable(false);
                wep_2_butn.setClickable(false);
                wep_3_butn.setClickable(false);

                // Restores all three frames and clickability after 800 ms, as the slot 1 handler
                // does.
                wep_2_butn.postDelayed(new Runnable(){
                    public void run(){

                        if(wep_1_c == "fire"){
                            wep_1_butn.setBackgroundResource(R.drawable.red_frame);
                        }else if(wep_1_c == "water"){
                            wep_1_butn.setBackgroundResource(R.drawable.blue_frame);
                        }else if(wep_1_c == "grass"){
                            wep_1_butn.setBackgroundResource(R.drawable.green_frame);
                        }else{
                            wep_1_butn.setBackgroundResource(R.drawable.button_frame);
                        }
                        if(wep_2_c == "fire"){
                            wep_2_butn.setBackgroundResource(R.drawable.red_frame);
                        }else if(wep_2_c == "water"){
                            wep_2_butn.setBackgroundResource(R.drawable.blue_frame);
                        }else if(wep_2_c == "grass"){
                            wep_2_butn.setBackgroundResource(R.drawable.green_frame);
                        }else{
                            wep_2_butn.setBackgroundResource(R.drawable.button_frame);
                        }
                        if(wep_3_c == "fire"){
                            wep_3_butn.setBackgroundResource(R.drawable.red_frame);
                        }else if(wep_3_c == "water"){
                            wep_3_butn.setBackgroundResource(R.drawable.blue_frame);
                        }else if(wep_3_c == "grass"){
                            wep_3_butn.setBackgroundResource(R.drawable.green_frame);
                        }else{
                            wep_3_butn.setBackgroundResource(R.drawable.button_frame);
                        }
                        // A slot still empty for editing stays disabled.
                        wep_1_butn.setClickable(!e1_selected);
                        wep_2_butn.setClickable(!e2_selected);
                        wep_3_butn.setClickable(!e3_selected);

                    }
                },800);
            }
        });

        // Same flow as attack button 1, using slot 3's weapon.
        wep_3_butn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                temp_pow = wep_3_p;
                temp_t = wep_3_t;
                temp_c = wep_3_c;
                wep_3_butn.startAnimation(animBounce3);
                editor.putInt("temp_pow",temp_pow);
                editor.putString("temp_t",temp_t);
                editor.putString("temp_c",temp_c);
                editor.commit();
                battle.run();
                if (hit_b == true) {
                    hit.start();
                }
                wep_1_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_2_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_3_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_1_butn.setClickable(false);
                wep_2_butn.setClickable(false);
                wep_3_butn.setClickable(false);

                // Restores all three frames and clickability after 800 ms, as the other handlers
                // do.
                wep_3_butn.postDelayed(new Runnable(){
                    public void run(){

                        if(wep_1_c == "fire"){
                            wep_1_butn.setBackgroundResource(R.drawable.red_frame);
                        }else if(wep_1_c == "water"){
                            wep_1_butn.setBackgroundResource(R.drawable.blue_frame);
                        }else if(wep_1_c == "grass"){
                            wep_1_butn.setBackgroundResource(R.drawable.green_frame);
                        }else{
                            wep_1_butn.setBackgroundResource(R.drawable.button_frame);
                        }
                        if(wep_2_c == "fire"){
                            wep_2_butn.setBackgroundResource(R.drawable.red_frame);
                        }else if(wep_2_c == "water"){
                            wep_2_butn.setBackgroundResource(R.drawable.blue_frame);
                        }else if(wep_2_c == "grass"){
                            wep_2_butn.setBackgroundResource(R.drawable.green_frame);
                        }else{
                            wep_2_butn.setBackgroundResource(R.drawable.button_frame);
                        }
                        if(wep_3_c == "fire"){
                            wep_3_butn.setBackgroundResource(R.drawable.red_frame);
                        }else if(wep_3_c == "water"){
                            wep_3_butn.setBackgroundResource(R.drawable.blue_frame);
                        }else if(wep_3_c == "grass"){
                            wep_3_butn.setBackgroundResource(R.drawable.green_frame);
                        }else{
                            wep_3_butn.setBackgroundResource(R.drawable.button_frame);
                        }
                        // A slot still empty for editing stays disabled.
                        wep_1_butn.setClickable(!e1_selected);
                        wep_2_butn.setClickable(!e2_selected);
                        wep_3_butn.setClickable(!e3_selected);

                    }
                },800);
            }
        });

        // Shop upgrades: cost is 30 gold plus 30 per current level, power rises by 5 per level
        w_butn_1.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // The cost 30 + 30 × level equals the 30 × (level + 1) shown by up_shop. From
                // level 1 it costs 60 and gives level 2 with power 15. There is no gold check in
                // this handler; up_shop makes the button unclickable when gold is below the cost.
                gold = gold - (30 + ((s_swd_l)*30));
                s_swd_l=s_swd_l+1;
                s_swd_p = 10 + ((s_swd_l-1)*5);
                editor.putInt("s_swd_l",s_swd_l);
                editor.putInt("s_swd_p",s_swd_p);
                editor.putInt("gold",gold);
                editor.commit();
                // up_shop reloads gold and levels from the values just committed and refreshes the
                // slots to show the new power.
                up_shop.run();
            }
        });
        w_butn_2.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Same purchase rule for the standard shield: from level 1 it costs 60 and power
                // rises to 15.
                gold = gold - (30 + ((s_shd_l)*30));
                s_shd_l=s_shd_l+1;
                s_shd_p = 10 + ((s_shd_l-1)*5);
                editor.putInt("s_shd_l",s_shd_l);
                editor.putInt("s_shd_p",s_shd_p);
                editor.putInt("gold",gold);
                editor.commit();
                up_shop.run();            }
        });
        w_butn_3.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Same purchase rule for the standard sorcery weapon.
                gold = gold - (30 + ((s_soc_l)*30));
                s_soc_l=s_soc_l+1;
                s_soc_p = 10 + ((s_soc_l-1)*5);
                editor.putInt("s_soc_l",s_soc_l);
                editor.putInt("s_soc_p",s_soc_p);
                editor.putInt("gold",gold);
                editor.commit();
                up_shop.run();            }
        });
        w_butn_4.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // From level 0 the fire sword costs 30 and becomes level 1 with power 10, which
                // makes up_player show its equip button.
                gold = gold - (30 + ((f_swd_l)*30));
                f_swd_l=f_swd_l+1;
                f_swd_p = 10 + ((f_swd_l-1)*5);
                editor.putInt("f_swd_l",f_swd_l);
                editor.putInt("f_swd_p",f_swd_p);
                editor.putInt("gold",gold);
                editor.commit();
                up_shop.run();            }
        });
        w_butn_5.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Fire shield purchase: from level 0 it costs 30 and unlocks the weapon at power
                // 10.
                gold = gold - (30 + ((f_shd_l)*30));
                f_shd_l=f_shd_l+1;
                f_shd_p = 10 + ((f_shd_l-1)*5);
                editor.putInt("f_shd_l",f_shd_l);
                editor.putInt("f_shd_p",f_shd_p);
                editor.putInt("gold",gold);
                editor.commit();
                up_shop.run();            }
        });
        w_butn_6.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Fire sorcery purchase; same costs as the other fire weapons.
                gold = gold - (30 + ((f_soc_l)*30));
                f_soc_l=f_soc_l+1;
                f_soc_p = 10 + ((f_soc_l-1)*5);
                editor.putInt("f_soc_l",f_soc_l);
                editor.putInt("f_soc_p",f_soc_p);
                editor.putInt("gold",gold);
                editor.commit();
                up_shop.run();            }
        });
        w_butn_7.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Water sword purchase: from level 0 it costs 30, from level 1 it costs 60.
                gold = gold - (30 + ((w_swd_l)*30));
                w_swd_l=w_swd_l+1;
                w_swd_p = 10 + ((w_swd_l-1)*5);
                editor.putInt("w_swd_l",w_swd_l);
                editor.putInt("w_swd_p",w_swd_p);
                editor.putInt("gold",gold);
                editor.commit();
                up_shop.run();             }
        });
        w_butn_8.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Water shield purchase; the power after buying is 10 + 5 × (new level − 1).
                gold = gold - (30 + ((w_shd_l)*30));
                w_shd_l=w_shd_l+1;
                w_shd_p = 10 + ((w_shd_l-1)*5);
                editor.putInt("w_shd_l",w_shd_l);
                editor.putInt("w_shd_p",w_shd_p);
                editor.putInt("gold",gold);
                editor.commit();
                up_shop.run();            }
        });
        w_butn_9.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Water sorcery purchase; the cost follows the current level as in the other rows.
                gold = gold - (30 + ((w_soc_l)*30));
                w_soc_l=w_soc_l+1;
                w_soc_p = 10 + ((w_soc_l-1)*5);
                editor.putInt("w_soc_l",w_soc_l);
                editor.putInt("w_soc_p",w_soc_p);
                editor.putInt("gold",gold);
                editor.commit();
                up_shop.run();            }
        });
        w_butn_10.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Grass sword purchase: from level 2 it costs 90 and gives power 20.
                gold = gold - (30 + ((g_swd_l)*30));
                g_swd_l=g_swd_l+1;
                g_swd_p = 10 + ((g_swd_l-1)*5);
                editor.putInt("g_swd_l",g_swd_l);
                editor.putInt("g_swd_p",g_swd_p);
                editor.putInt("gold",gold);
                editor.commit();
                up_shop.run();            }
        });
        w_butn_11.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Grass shield purchase; same formulas as every other row.
                gold = gold - (30 + ((g_shd_l)*30));
                g_shd_l=g_shd_l+1;
                g_shd_p = 10 + ((g_shd_l-1)*5);
                editor.putInt("g_shd_l",g_shd_l);
                editor.putInt("g_shd_p",g_shd_p);
                editor.putInt("gold",gold);
                editor.commit();
                up_shop.run();            }
        });
        w_butn_12.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Grass sorcery purchase; same formulas as every other row.
                gold = gold - (30 + ((g_soc_l)*30));
                g_soc_l=g_soc_l+1;
                g_soc_p = 10 + ((g_soc_l-1)*5);
                editor.putInt("g_soc_l",g_soc_l);
                editor.putInt("g_soc_p",g_soc_p);
                editor.putInt("gold",gold);
                editor.commit();
                up_shop.run();            }
        });

        weapon_1e.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // The flag is read from preferences, which the slot updater clears when it shows a
                // weapon.
                e1_selected = prefs.getBoolean("e1_selected",false);

                // Only a slot that is not already being edited is emptied. Its code is set to 0
                // and the edit flag is saved, then wep1_update shows the empty slot.
                if(e1_selected==false){
                    e1_selected = true;
                    weapon_1e.setBackgroundResource(R.drawable.bad_button_frame);
                    wep1 = 0;
                    // The edit button stays disabled until wep1_update shows a weapon in the slot
                    // again, which also clears e1_selected.
                    weapon_1e.setClickable(false);
                    editor.putInt("wep1",wep1);
                    editor.putBoolean("e1_selected",e1_selected);
                    editor.commit();
                }
                // Runs in both cases, so the display always matches the saved code afterwards.
                wep1_update.run();

            }
        });

        weapon_2e.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Same edit flow as slot 1, using slot 2's saved flag and code.
                e2_selected = prefs.getBoolean("e2_selected",false);

                if(e2_selected==false){
                    e2_selected = true;
                    weapon_2e.setBackgroundResource(R.drawable.bad_button_frame);
                    wep2 = 0;
                    weapon_2e.setClickable(false);
                    editor.putInt("wep2",wep2);
                    editor.putBoolean("e2_selected",e2_selected);
                    editor.commit();
                }
                wep2_update.run();
            }
        });

        weapon_3e.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){

                // Same edit flow for slot 3.
                e3_selected = prefs.getBoolean("e3_selected",false);

                if(e3_selected==false){
                    e3_selected = true;
                    weapon_3e.setBackgroundResource(R.drawable.bad_button_frame);
                    wep3 = 0;
                    weapon_3e.setClickable(false);
                    editor.putInt("wep3",wep3);
                    editor.putBoolean("e3_selected",e3_selected);
                    editor.commit();
                }
                wep3_update.run();
            }
        });

        // Equip buttons: put the chosen weapon into the first slot currently being edited
        e_swd_s.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){

                // Slot 1 takes priority over slot 2, and slot 2 over slot 3. Equipping runs the
                // slot's update, which clears its flag, so the next click fills the next slot
                // being edited.
                if(e1_selected==true) {
                    // Code 1 is the standard sword.
                    wep1 = 1;
                    editor.putInt("wep1", wep1);
                    // The saved value is the field's current value: true for standard weapons,
                    // false for the rest.
                    editor.putBoolean("s_swd_sel",s_swd_sel);
                    editor.commit();
                    wep1_update.run();
                }else if(e2_selected==true){
                    wep2 = 1;
                    editor.putInt("wep2", wep2);
                    editor.putBoolean("s_swd_sel",s_swd_sel);
                    editor.commit();
                    wep2_update.run();
                }else if(e3_selected==true){
                    wep3 = 1;
                    editor.putInt("wep3", wep3);
                    editor.putBoolean("s_swd_sel",s_swd_sel);
                    editor.commit();
                    wep3_update.run();
                }

            }
        });

        // Equips code 2, the standard shield, into the first slot being edited; nothing changes if
        // no slot is being edited.
        e_shd_s.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (e1_selected == true) {
                    wep1 = 2;
                    editor.putInt("wep1", wep1);
                    editor.putBoolean("s_shd_sel",s_shd_sel);
                    editor.commit();
                    wep1_update.run();
                } else if (e2_selected == true) {
                    wep2 = 2;
                    editor.putInt("wep2", wep2);
                    editor.putBoolean("s_shd_sel",s_shd_sel);
                    editor.commit();
                    wep2_update.run();
                } else if (e3_selected == true) {
                    wep3 = 2;
                    editor.putInt("wep3", wep3);
                    editor.putBoolean("s_shd_sel",s_shd_sel);
                    editor.commit();
                    wep3_update.run();
                }

            }
        });

        // Equips code 3, standard sorcery, into the first slot being edited.
        e_soc_s.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (e1_selected == true) {
                    wep1 = 3;
                    editor.putInt("wep1", wep1);
                    editor.putBoolean("s_soc_sel",s_soc_sel);
                    editor.commit();
                    wep1_update.run();
                } else if (e2_selected == true) {
                    wep2 = 3;
                    editor.putInt("wep2", wep2);
                    editor.putBoolean("s_soc_sel",s_soc_sel);
                    editor.commit();
                    wep2_update.run();
                } else if (e3_selected == true) {
                    wep3 = 3;
                    editor.putInt("wep3", wep3);
                    editor.putBoolean("s_soc_sel",s_soc_sel);
                    editor.commit();
                    wep3_update.run();
                }
            }
        });

        // Equips code 4, the fire sword, into the first slot being edited.
        e_swd_f.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (e1_selected == true) {
                    wep1 = 4;
                    editor.putInt("wep1", wep1);
                    editor.putBoolean("f_swd_sel",f_swd_sel);
                    editor.commit();
                    wep1_update.run();
                } else if (e2_selected == true) {
                    wep2 = 4;
                    editor.putInt("wep2", wep2);
                    editor.putBoolean("f_swd_sel",f_swd_sel);
                    editor.commit();
                    wep2_update.run();
                } else if (e3_selected == true) {
                    wep3 = 4;
                    editor.putInt("wep3", wep3);
                    editor.putBoolean("f_swd_sel",f_swd_sel);
                    editor.commit();
                    wep3_update.run();
                }
            }
        });

        // Equips code 5, the fire shield, into the first slot being edited.
        e_shd_f.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (e1_selected == true) {
                    wep1 = 5;
                    editor.putInt("wep1", wep1);
                    editor.putBoolean("f_shd_sel",f_shd_sel);
                    editor.commit();
                    wep1_update.run();
                } else if (e2_selected == true) {
                    wep2 = 5;
                    editor.putInt("wep2", wep2);
                    editor.putBoolean("f_shd_sel",f_shd_sel);
                    editor.commit();
                    wep2_update.run();
                } else if (e3_selected == true) {
                    wep3 = 5;
                    editor.putInt("wep3", wep3);
                    editor.putBoolean("f_shd_sel",f_shd_sel);
                    editor.commit();
                    wep3_update.run();
                }
            }
        });

        // Equips code 6, fire sorcery, into the first slot being edited.
        e_soc_f.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (e1_selected == true) {
                    wep1 = 6;
                    editor.putInt("wep1", wep1);
                    editor.putBoolean("f_soc_sel",f_soc_sel);
                    editor.commit();
                    wep1_update.run();
                } else if (e2_selected == true) {
                    wep2 = 6;
                    editor.putInt("wep2", wep2);
                    editor.putBoolean("f_soc_sel",f_soc_sel);
                    editor.commit();
                    wep2_update.run();
                } else if (e3_selected == true) {
                    wep3 = 6;
                    editor.putInt("wep3", wep3);
                    editor.putBoolean("f_soc_sel",f_soc_sel);
                    editor.commit();
                    wep3_update.run();
                }
            }
        });

        // Equips code 7, the water sword, into the first slot being edited.
        e_swd_w.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (e1_selected == true) {
                    wep1 = 7;
                    editor.putInt("wep1", wep1);
                    editor.putBoolean("w_swd_sel",w_swd_sel);
                    editor.commit();
                    wep1_update.run();
                } else if (e2_selected == true) {
                    wep2 = 7;
                    editor.putInt("wep2", wep2);
                    editor.putBoolean("w_swd_sel",w_swd_sel);
                    editor.commit();
                    wep2_update.run();
                } else if (e3_selected == true) {
                    wep3 = 7;
                    editor.putInt("wep3", wep3);
                    editor.putBoolean("w_swd_sel",w_swd_sel);
                    editor.commit();
                    wep3_update.run();
                }
            }
        });

        // Equips code 8, the water shield, into the first slot being edited.
        e_shd_w.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (e1_selected == true) {
                    wep1 = 8;
                    editor.putInt("wep1", wep1);
                    editor.putBoolean("w_shd_sel",w_shd_sel);
                    editor.commit();
                    wep1_update.run();
                } else if (e2_selected == true) {
                    wep2 = 8;
                    editor.putInt("wep2", wep2);
                    editor.putBoolean("w_shd_sel",w_shd_sel);
                    editor.commit();
                    wep2_update.run();
                } else if (e3_selected == true) {
                    wep3 = 8;
                    editor.putInt("wep3", wep3);
                    editor.putBoolean("w_shd_sel",w_shd_sel);
                    editor.commit();
                    wep3_update.run();
                }
            }
        });

        // Equips code 9, water sorcery, into the first slot being edited.
        e_soc_w.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (e1_selected == true) {
                    wep1 = 9;
                    editor.putInt("wep1", wep1);
                    editor.putBoolean("w_soc_sel",w_soc_sel);
                    editor.commit();
                    wep1_update.run();
                } else if (e2_selected == true) {
                    wep2 = 9;
                    editor.putInt("wep2", wep2);
                    editor.putBoolean("w_soc_sel",w_soc_sel);
                    editor.commit();
                    wep2_update.run();
                } else if (e3_selected == true) {
                    wep3 = 9;
                    editor.putInt("wep3", wep3);
                    editor.putBoolean("w_soc_sel",w_soc_sel);
                    editor.commit();
                    wep3_update.run();
                }
            }
        });

        // Equips code 10, the grass sword, into the first slot being edited.
        e_swd_g.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (e1_selected == true) {
                    wep1 = 10;
                    editor.putInt("wep1", wep1);
                    editor.putBoolean("g_swd_sel",g_swd_sel);
                    editor.commit();
                    wep1_update.run();
                } else if (e2_selected == true) {
                    wep2 = 10;
                    editor.putInt("wep2", wep2);
                    editor.putBoolean("g_swd_sel",g_swd_sel);
                    editor.commit();
                    wep2_update.run();
                } else if (e3_selected == true) {
                    wep3 = 10;
                    editor.putInt("wep3", wep3);
                    editor.putBoolean("g_swd_sel",g_swd_sel);
                    editor.commit();
                    wep3_update.run();
                }
            }
        });

        // Equips code 11, the grass shield, into the first slot being edited.
        e_shd_g.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (e1_selected == true) {
                    wep1 = 11;
                    editor.putInt("wep1", wep1);
                    editor.putBoolean("g_shd_sel",g_shd_sel);
                    editor.commit();
                    wep1_update.run();
                } else if (e2_selected == true) {
                    wep2 = 11;
                    editor.putInt("wep2", wep2);
                    editor.putBoolean("g_shd_sel",g_shd_sel);
                    editor.commit();
                    wep2_update.run();
                } else if (e3_selected == true) {
                    wep3 = 11;
                    editor.putInt("wep3", wep3);
                    editor.putBoolean("g_shd_sel",g_shd_sel);
                    editor.commit();
                    wep3_update.run();
                }
            }
        });

        // Equips code 12, grass sorcery, into the first slot being edited.
        e_soc_g.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (e1_selected == true) {
                    wep1 = 12;
                    editor.putInt("wep1", wep1);
                    editor.putBoolean("g_soc_sel",g_soc_sel);
                    editor.commit();
                    wep1_update.run();
                } else if (e2_selected == true) {
                    wep2 = 12;
                    editor.putInt("wep2", wep2);
                    editor.putBoolean("g_soc_sel",g_soc_sel);
                    editor.commit();
                    wep2_update.run();
                } else if (e3_selected == true) {
                    wep3 = 12;
                    editor.putInt("wep3", wep3);
                    editor.putBoolean("g_soc_sel",g_soc_sel);
                    editor.commit();
                    wep3_update.run();
                }
            }
        });

    }

    /**
     * Builds a default AdRequest and loads it into the single interstitial; called at start-up and
     * after each close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        int_ad.loadAd(adRequest);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the HP regeneration timer, which would otherwise outlive this activity.
        heal_t.removeCallbacksAndMessages(null);
    }

    /**
     * Releases the music player when music is on, and onResume creates a new one. When music is
     * off the player is already null, so nothing is released.
     */
    @Override
    protected void onStop() {
        super.onStop();

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Reads the saved switch rather than the field; music_butn commits each change, so the two
        // agree.
        music_b = prefs.getBoolean("music_b",true);

        if(music_b==true){
            music.stop();
            music.release();
            music = null;
        }
    }

    /**
     * Creates and starts the music only when it is switched on and no player exists, which is the
     * state onStop leaves. On first start onCreate has already created a player, so this does
     * nothing then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        music_b = prefs.getBoolean("music_b",true);

        if(music_b==true && music == null){
            music = MediaPlayer.create(this, R.raw.intro);
            music.start();
            music.setLooping(true);
        }
    }
}
