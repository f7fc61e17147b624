package com.zenrorio.swordshieldandsorcery;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

// This file is an excerpt of the MainActivity class. It holds the view fields, game state
// values and the ad listener, and a runnable that loads saved upgrade levels and updates
// the power labels and enemy weapon visibility. The other excerpts hold the remaining members.
public class MainActivity extends AppCompatActivity {

    // Grants the reward once a Unity ad was watched without skipping
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {}

        @Override
        public void onUnityAdsStart(String s) {}

        /**
         * Called when a Unity ad closes. Only a SKIPPED finish is left without reward; any other
         * finish state counts as watched.
         */
        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            SharedPreferences.Editor editor = prefs.edit();
            if (finishState != UnityAds.FinishState.SKIPPED) {
                // Both values go into one commit. Readers of "ad_rewarded" then also see "bt_int"
                // reset to 0.
                editor.putBoolean("ad_rewarded", true);
                editor.putLong("bt_int", 0L);
                // commit() writes synchronously, so the flag is on disk before the callback
                // returns.
                editor.commit();
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {}
    }

    private RelativeLayout player_bar, butn_bar, store_lo, settings_lo, battle_lo, enemy_lo, ad_heal, dead_lo, ok_lo;
    private RelativeLayout player_lo;
    private TextView name_tv, e_name_tv, e_lvl_tv, e_multi_tv, plus_exp, plus_gold, win_lose, close_sto, close_set;
    private TextView p_hp_tv, e_hp_tv, m_exp, m_gold, m_lvl, p_multi_tv, close_pla;
    private TextView w_a_1, w_a_2, w_a_3, w_a_4, w_a_5, w_a_6, w_a_7, w_a_8, w_a_9, w_a_10, w_a_11, w_a_12,
            w_b_1, w_b_2, w_b_3, w_b_4, w_b_5, w_b_6, w_b_7, w_b_8, w_b_9, w_b_10, w_b_11, w_b_12,
            w_c_1, w_c_2, w_c_3, w_c_4, w_c_5, w_c_6, w_c_7, w_c_8, w_c_9, w_c_10, w_c_11, w_c_12,
            w_e_1, w_e_2, w_e_3, w_e_4, w_e_5, w_e_6, w_e_7, w_e_8, w_e_9, w_e_10, w_e_11, w_e_12,
            w_f_1, w_f_2, w_f_3, w_f_4, w_f_5, w_f_6, w_f_7, w_f_8, w_f_9, w_f_10, w_f_11, w_f_12;
    private View r_hp_v, g_hp_v, w_d_1, w_d_2, w_d_3, w_d_4, w_d_5, w_d_6, w_d_7, w_d_8, w_d_9, w_d_10, w_d_11, w_d_12;
    private EditText ok_et;
    private ImageButton player_button, settings_button, shop_button;
    private Button music_butn, sfx_butn, d_yes, d_no, ok_butn;
    private ProgressBar hp_pb, hp_eb;
    private ImageView enemy_img;
    private MediaPlayer music, hit;
    private LinearLayout wep_1_butn, wep_2_butn, wep_3_butn, e_swd_s, e_shd_s, e_soc_s, e_swd_f, e_shd_f, e_soc_f,
            e_swd_w, e_shd_w, e_soc_w, e_swd_g, e_shd_g, e_soc_g, weapon_1e, weapon_2e, weapon_3e, weapon_e_lo,
            gains_lo, w_butn_1, w_butn_2, w_butn_3, w_butn_4, w_butn_5, w_butn_6,
            w_butn_7, w_butn_8, w_butn_9, w_butn_10, w_butn_11, w_butn_12;
    private TextView wep_1_pow, wep_2_pow, wep_3_pow, wep_e_tv;
    private ImageView wep_1_img, wep_2_img, wep_3_img, wep_e_img, we_1_img, we_2_img, we_3_img;
    private TextView ep_swd_s, ep_shd_s, ep_soc_s, ep_swd_f, ep_shd_f, ep_soc_f, ep_swd_w, ep_shd_w,
            ep_soc_w, ep_swd_g, ep_shd_g, ep_soc_g, we_1_pow, we_2_pow, we_3_pow;
    Animation animEnlarge, animRumble, animBounce1, animBounce2, animBounce3;
    InterstitialAd int_ad;
    private Handler heal_t;
    /**
     * The player starts with 250 of 250 HP and the first enemy with 50 of 50. Damage multipliers
     * start at 1.
     */
    int p_hp_current = 250, p_hp_max = 250, enemy_c_hp = 50, enemy_m_hp = 50, p_dmg_multi = 1, w_exp, w_gold,
            e_dmg_multi = 1, curent_exp, max_exp, enemy_lvl, gold, mon_num, wep_1_p, wep_2_p, wep_3_p,
            wep1, wep2, wep3, temp_pow, p_dmg, e_dmg, e_wep_1, e_wep_2, e_wep_3, enemy_pow, enemy_wep, p_lvl;
    String wep_1_c, wep_1_t, wep_2_c, wep_2_t, wep_3_c, wep_3_t, e_name, enemy_t, enemy_c, temp_c, temp_t;
    String name = "buddy";
    /**
     * Current power per weapon. 10 is the level-1 value of the formula in up_player.
     */
    int s_swd_p = 10, s_shd_p = 10, s_soc_p = 10, f_swd_p = 10, f_shd_p = 10, f_soc_p = 10, w_swd_p = 10,
            w_shd_p = 10, w_soc_p = 10, g_swd_p = 10, g_shd_p = 10, g_soc_p = 10;
    /**
     * These level defaults only last until up_player loads the saved values.
     */
    int s_swd_l = 1, s_shd_l = 1, s_soc_l = 1, f_swd_l = 1, f_shd_l = 1, f_soc_l = 1, w_swd_l = 1, w_shd_l = 1,
            w_soc_l = 1, g_swd_l = 1, g_shd_l = 1, g_soc_l = 1, mon_unlock;
    String s_swd_t = "swd", s_shd_t = "shd", s_soc_t = "soc", s_swd_c = "stan", s_shd_c = "stan", s_soc_c = "stan",
            f_swd_t = "swd", f_shd_t = "shd", f_soc_t = "soc", f_swd_c = "fire", f_shd_c = "fire", f_soc_c = "fire",
            w_swd_t = "swd", w_shd_t = "shd", w_soc_t = "soc", w_swd_c = "water", w_shd_c = "water", w_soc_c = "water",
            g_swd_t = "swd", g_shd_t = "shd", g_soc_t = "soc", g_swd_c = "grass", g_shd_c = "grass", g_soc_c = "grass";
    Boolean e1_selected = false, e2_selected = false, e3_selected = false;
    /**
     * Only the standard weapons start selected. The elemental ones start unselected because they
     * begin locked.
     */
    Boolean s_swd_sel = true, s_shd_sel = true, s_soc_sel = true;
    Boolean f_swd_sel = false, f_shd_sel = false, f_soc_sel = false;
    Boolean w_swd_sel = false, w_shd_sel = false, w_soc_sel = false;
    Boolean g_swd_sel = false, g_shd_sel = false, g_soc_sel = false;
    Boolean music_b = true, hit_b = true;
    int ad_counter = 0;

    /**
     * Twenty monster drawables, four element variants for each of five monster kinds. Position in
     * this array selects the picture.
     */
    final int[] mons = {R.drawable.slime_s, R.drawable.slime_f, R.drawable.slime_g, R.drawable.slime_w,
            R.drawable.gob_s, R.drawable.gob_f, R.drawable.gob_g, R.drawable.gob_w,
            R.drawable.chest_s, R.drawable.chest_f, R.drawable.chest_g, R.drawable.chest_w,
            R.drawable.golem_s, R.drawable.golem_f, R.drawable.golem_g, R.drawable.golem_w,
            R.drawable.dragon_s, R.drawable.dragon_f, R.drawable.dragon_w, R.drawable.dragon_g};

    final String[] name1 = {"Aaron", "Bobby", "Drake", "Timmy", "Danny", "Mark", "Bubbles", "Blossom", "Mattey",
            "Knuckes", "Donald", "Lucy", "Rudolph", "Mimi", "Jimmy"};
    final String[] name2 = {"Glitch", "Badass", "Scared", "Timid", "Sexy Beast", "Monster", "Slimy", "Potato",
            "OG", "One and Only", "Angered", "Rocky", "Fart"};

    private Random random = new Random();

    private final UnityAdsListener unityAdsListener = new UnityAdsListener();

    /**
     * Runs on the UI thread (for example posted through a Handler), because it touches views. It
     * reloads the saved upgrade levels, then refreshes the power labels and shows only the
     * elemental weapon rows the player owns.
     */
    final Runnable up_player = new Runnable() {
        public void run() {
                //Reopen savefile
                SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                prefs.edit();
                // Standard weapons default to level 1 because they are owned from the start. Fire,
                // water and grass default to 0, and level 0 means not owned. These reads replace
                // the field initialisers, which set every level to 1.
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

                // Hide every elemental row first, so a weapon that reads back as level 0 ends up
                // hidden even if it was shown before. The standard rows are never hidden here.
                e_swd_f.setVisibility(View.GONE);
                e_shd_f.setVisibility(View.GONE);
                e_soc_f.setVisibility(View.GONE);
                e_swd_w.setVisibility(View.GONE);
                e_shd_w.setVisibility(View.GONE);
                e_soc_w.setVisibility(View.GONE);
                e_swd_g.setVisibility(View.GONE);
                e_shd_g.setVisibility(View.GONE);
                e_soc_g.setVisibility(View.GONE);

                // Level 1 or more means the weapon has been unlocked.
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

}
