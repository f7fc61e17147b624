package com.zenrorio.swordshieldandsorcery;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * One battle screen. Each round compares the player's weapon with a random enemy weapon, rolls
 * damage, and handles rewards, level-ups and death.
 */
public class MainActivity extends AppCompatActivity {

    //	View
    private RelativeLayout battle_lo;
    private RelativeLayout enemy_lo;
    private RelativeLayout dead_lo;

    private LinearLayout weapon_e_lo;
    private LinearLayout wep_1_butn;
    private LinearLayout wep_2_butn;
    private LinearLayout wep_3_butn;

    private ImageView wep_e_img;
    private ImageView enemy_img;

    private TextView p_hp_tv;
    private TextView p_multi_tv;
    private TextView e_hp_tv;
    private TextView  e_multi_tv;
    private TextView  wep_e_tv;
    private TextView win_lose;
    private TextView plus_gold;
    private TextView plus_exp;

    private TextView m_lvl;
    private TextView m_exp;
    private TextView m_gold;

    private ProgressBar hp_pb;
    private ProgressBar hp_eb;

    //	Animation
    Animation animRumble;

    //  Main Battle int
    int enemy_wep;
    /**
     * Multipliers start at 1 and range from -1 to 3 after the matchups; values below 0 are shown
     * as 0.
     */
    int p_dmg_multi = 1;
    int e_dmg_multi = 1;
    int p_dmg;
    int e_dmg;
    int w_exp;
    int w_gold;

    int temp_pow;

    String temp_t;
    String temp_c;

    //  Pref int
    int p_lvl;
    int curent_exp;
    int max_exp;
    int e_wep_1;
    int e_wep_2;
    int e_wep_3;
    int gold;
    int enemy_lvl;
    int enemy_pow;

    int p_hp_current = 250;
    int p_hp_max = 250;
    int enemy_c_hp = 50;
    int enemy_m_hp = 50;

    //	Weapon Type's
    String s_swd_t = "swd";
    String s_shd_t = "shd";
    String s_soc_t = "soc";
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

    String enemy_t;
    String enemy_c;

    private Random random = new Random();

    final Runnable battle = new Runnable() {
        @Override
        public void run() {
            // Player weapon, enemy level and enemy slots are reread from preferences every round,
            // with defaults used when nothing has been stored yet.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            SharedPreferences.Editor editor = prefs.edit();

            enemy_lo.startAnimation(animRumble);

            temp_pow = (prefs.getInt("temp_pow", 10));
            temp_t = (prefs.getString("temp_t", "swd"));
            temp_c = (prefs.getString("temp_c", "stan"));
            enemy_lvl = (prefs.getInt("enemy_lvl", 1));
            e_wep_1 = (prefs.getInt("e_wep_1", 1));
            e_wep_2 = (prefs.getInt("e_wep_2", 2));
            e_wep_3 = (prefs.getInt("e_wep_3", 3));

            // Picks one of the enemy's three stored weapon slots, 1 to 3.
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

            // Enemy weapon ids run 1 to 12 in groups of three (sword, shield, staff) for "stan",
            // fire, water and grass. Power is 3 per enemy level whatever the weapon. Any other id
            // keeps the previous round's enemy_t and enemy_c.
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

            // Reset every round because the type and colour matchups below only add or subtract
            // relative to 1.
            p_dmg_multi = 1;
            e_dmg_multi = 1;

            // Weapon type matchup: shield beats sword, sword beats staff, staff beats shield. A
            // win moves the player multiplier up and the enemy one down by 1, and a loss does the
            // reverse, so the two always sum to 2 before clamping.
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

            // Colour matchup on top of the type one: water beats fire, fire beats grass, grass
            // beats water. "stan" has no matchup, so it never changes either multiplier.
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
            // The roll spans p_dmg - 3 to p_dmg + 3 inclusive, seven values: power 10 at
            // multiplier 2 gives 20, then 17 to 23. A multiplier of 0 or -1 rolls at or below 3
            // and is floored to 0 below.
            p_dmg = (random.nextInt((p_dmg + 3) - (p_dmg - 3) + 1) + (p_dmg - 3));

            // This clamp runs after damage is rolled, so a negative multiplier still affects the
            // roll; it only changes the shown value and the result comparison.
            if (p_dmg_multi <= 0) {
                p_dmg_multi = 0;
            }

            if (p_dmg <= 0) {
                p_dmg = 0;
            }

            e_dmg = enemy_pow * e_dmg_multi;
            e_dmg = (random.nextInt((e_dmg + 3) - (e_dmg - 3) + 1) + (e_dmg - 3));

            if (e_dmg <= 0) {
                e_dmg = 0;
            }

            if (e_dmg_multi <= 0) {
                e_dmg_multi = 0;
            }

            weapon_e_lo.setVisibility(View.VISIBLE);
            p_multi_tv.setVisibility(View.VISIBLE);
            p_multi_tv.setText(p_dmg + "   x" + p_dmg_multi);
            e_multi_tv.setVisibility(View.VISIBLE);
            e_multi_tv.setText(e_dmg + "   x" + e_dmg_multi);
            win_lose.setVisibility(View.VISIBLE);

            // Compares the clamped multipliers, so a draw means both are 1 here.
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

            // Enemy HP is kept only in memory and can go below 0. Player HP is saved to
            // preferences.
            enemy_c_hp = enemy_c_hp - p_dmg;
            e_hp_tv.setText("HP: " + enemy_c_hp + "/" + enemy_m_hp);
            hp_eb.setProgress(enemy_c_hp);
            p_hp_current = p_hp_current - e_dmg;
            editor.putInt("p_hp_current", p_hp_current);
            p_hp_tv.setText("HP: " + p_hp_current + "/" + p_hp_max);
            hp_pb.setProgress(p_hp_current);

            if (enemy_c_hp <= 0) {
                enemy_img.setImageResource(R.drawable.poof);
                // Scheduled on the view's handler so the poof image shows for 800 ms before
                // enemy_update runs.
                weapon_e_lo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enemy_update.run();
                    }
                }, 800 );

                // Gold is 2 to 3 times the enemy level inclusive: level 4 gives 8 to 12.
                w_gold = random.nextInt((enemy_lvl * 3) - (enemy_lvl * 2) + 1) + (enemy_lvl * 2);
                if (w_gold <= (enemy_lvl * 2)) {
                    w_gold = (enemy_lvl * 2);
                }
                gold = gold + w_gold;
                editor.putInt("gold", gold);

                // Experience is enemy level + 2 to + 8 inclusive: level 4 gives 6 to 12.
                w_exp = random.nextInt((enemy_lvl + 8) - (enemy_lvl + 2) + 1) + (enemy_lvl + 2);
                if (w_exp <= (enemy_lvl + 2)) {
                    w_exp = (enemy_lvl + 2);
                }
                curent_exp = curent_exp + w_exp;
                editor.putInt("current_exp", curent_exp);

                // Levelling resets experience to 0, so any experience above max_exp is not carried
                // over.
                if (curent_exp >= max_exp) {
                    update_stat.run();
                }

                plus_exp.setVisibility(View.VISIBLE);
                plus_gold.setVisibility(View.VISIBLE);
                plus_exp.setText("+" +w_exp + " EXP");
                plus_gold.setText("+" +w_gold + " Gold");

                weapon_e_lo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        plus_exp.setVisibility(View.GONE);
                        plus_gold.setVisibility(View.GONE);
                    }
                }, 1500);

                m_gold.setText("Gold: " + gold);
                m_exp.setText("EXP: " + curent_exp + "/" + max_exp);
            }

            // On death the three weapon buttons are drawn with the bad frame and stop taking
            // clicks.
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
            // commit writes synchronously on this thread, so the saved values are in place before
            // the next round reads them.
            editor.commit();
        }
    };

    /**
     * Runs one level-up and commits its own editor, separate from the battle round's editor.
     */
    final Runnable update_stat = new Runnable() {
        @Override
        public void run() {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            SharedPreferences.Editor editor = prefs.edit();

            p_lvl = p_lvl + 1;

            // Max HP is 250 plus 25 per level above 1: level 3 gives 300. It is rebuilt from p_lvl
            // rather than stored.
            p_hp_max = ((p_lvl - 1) * 25) + 250;
            curent_exp = 0;
            // The threshold grows by 25 times the new level: going to level 3 adds 75.
            max_exp = max_exp + (p_lvl * 25);

            m_exp.setText("EXP: " +curent_exp + "/" + max_exp);
            m_lvl.setText("Lvl: " +p_lvl);
            editor.putInt("current_exp", curent_exp);

            // Levelling up fully heals the player and rescales the HP bar to the new maximum.
            p_hp_current = p_hp_max;
            hp_pb.setMax(p_hp_max);
            hp_pb.setProgress(p_hp_max);

            editor.putInt("p_lvl", p_lvl);

            editor.commit();
        }
    };

}
