package com.zenrorio.swordshieldandsorcery;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Random;

public class MainActivity extends AppCompatActivity {
    int gold, mon_unlock, mon_num, enemy_lvl, p_lvl;
    String e_name;
    private TextView m_gold, w_a_1, w_a_2, w_a_3, w_a_4, w_a_5, w_a_6, w_a_7, w_a_8, w_a_9, w_a_10;
    private TextView w_a_11, w_a_12, w_b_1, w_b_2, w_b_3, w_b_4, w_b_5, w_b_6, w_b_7, w_b_8, w_b_9, w_b_10;
    private TextView w_b_11, w_b_12, w_e_1, w_e_2, w_e_3, w_e_4, w_e_5, w_e_6, w_e_7, w_e_8, w_e_9, w_e_10, w_e_11, w_e_12, e_name_tv;
    private TextView e_lvl_tv, e_hp_tv;
    private LinearLayout w_butn_1, w_butn_2, w_butn_3, w_butn_4, w_butn_5, w_butn_6, w_butn_7, w_butn_8, w_butn_9, w_butn_10, w_butn_11, w_butn_12;
    private ProgressBar hp_eb;
    private ImageView enemy_img;
    /**
     * The enemy HP defaults of 50 match the level-1 result of the HP formula in enemy_update.
     */
    int enemy_c_hp = 50, enemy_m_hp = 50, s_swd_l = 1, s_shd_l = 1, s_soc_l = 1, f_swd_l = 1, f_shd_l = 1, f_soc_l = 1, w_swd_l = 1, w_shd_l = 1, w_soc_l = 1, g_swd_l = 1, g_shd_l = 1, g_soc_l = 1;
    /**
     * Enemy names are "<name1> the <name2>", each part picked independently, which gives 15 × 13 =
     * 195 combinations.
     */
    final String[] name1 = { "Aaron", "Bobby", "Drake", "Timmy", "Danny", "Mark", "Bubbles", "Blossom", "Mattey", "Knuckes", "Donald", "Lucy", "Rudolph", "Mimi", "Jimmy" };
    final String[] name2 = { "Glitch", "Badass", "Scared", "Timid", "Sexy Beast", "Monster", "Slimy", "Potato", "OG", "One and Only", "Angered", "Rocky", "Fart" };
    private Random random = new Random();
    // Reloads gold and weapon levels, then refreshes the shop labels and which buttons are affordable.
    final Runnable up_shop = new Runnable() {
        @Override
        public void run() {
            SharedPreferences firstPref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            firstPref.edit();
            gold = firstPref.getInt("gold", 0); m_gold.setText("Gold: " + gold);
            // Only the three s_ levels default to 1, while every other level defaults to 0 when no
            // value is stored. A level of 0 shows Power 5 and costs 30 gold by the formulas below.
            s_swd_l = firstPref.getInt("s_swd_l", 1); s_shd_l = firstPref.getInt("s_shd_l", 1); s_soc_l = firstPref.getInt("s_soc_l", 1); f_swd_l = firstPref.getInt("f_swd_l", 0); f_shd_l = firstPref.getInt("f_shd_l", 0); f_soc_l = firstPref.getInt("f_soc_l", 0); w_swd_l = firstPref.getInt("w_swd_l", 0); w_shd_l = firstPref.getInt("w_shd_l", 0); w_soc_l = firstPref.getInt("w_soc_l", 0); g_swd_l = firstPref.getInt("g_swd_l", 0); g_shd_l = firstPref.getInt("g_shd_l", 0); g_soc_l = firstPref.getInt("g_soc_l", 0);

            // Power is (level-1)*5+10 and the next upgrade costs (level+1)*30. Level 3 shows Power
            // 20 and costs 120 gold.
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
            // A button is clickable only when gold covers the same cost shown on its w_e_ label.
            // This test and the label formula must change together, or the label will not match
            // what can be bought.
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
            // Runs last, after gold and all twelve levels above have been reloaded from
            // preferences.
            wep1_update.run(); wep2_update.run(); wep3_update.run();
        }
    };
    // Picks a random enemy unlocked for the player's level, with a level within two of the player's, and stores its weapons.
    final Runnable enemy_update = new Runnable() {
        @Override
        public void run() {
            SharedPreferences firstPref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            SharedPreferences.Editor editor = firstPref.edit(); p_lvl = firstPref.getInt("p_lvl", 1);
            // Four more monsters unlock per player level, capped at 20 from level 5 on. Level 1
            // draws mon_num from 1..4 and level 3 from 1..12. p_lvl must be at least 1, because
            // nextInt rejects a bound of zero or below.
            if (p_lvl <= 5) { mon_unlock = p_lvl * 4; } else { mon_unlock = 20; } mon_num = random.nextInt(mon_unlock) + 1; int n1 = random.nextInt(name1.length); int n2 = random.nextInt(name2.length); e_name = name1[n1] + " the " + name2[n2]; e_name_tv.setText(e_name);
            // The draw covers p_lvl-2 to p_lvl+2 inclusive, a bound of 5. Results of 0 or below
            // are raised to 1, so low levels lean toward level 1. At p_lvl 1 the draw is -1..3,
            // and three of the five outcomes become level 1. Max HP is (enemy_lvl-1)*10+50, so
            // level 4 has 80 HP. Current HP resets to full for every new enemy.
            enemy_lvl = random.nextInt((p_lvl + 2) - (p_lvl - 2) + 1) + (p_lvl - 2); if (enemy_lvl <= 0) { enemy_lvl = 1; } e_lvl_tv.setText(" Lvl: " + enemy_lvl); editor.putInt("enemy_lvl", enemy_lvl); enemy_m_hp = ((enemy_lvl - 1) * 10) + 50; enemy_c_hp = enemy_m_hp; hp_eb.setMax(enemy_m_hp); hp_eb.setProgress(enemy_m_hp); e_hp_tv.setText("HP: " + enemy_c_hp + "/" + enemy_m_hp);
            // Monsters come in blocks of four (slime, goblin, chest, golem, dragon), so each
            // player level up to 5 unlocks one more block. Any mon_num outside 1..20 would leave
            // the image and the e_wep keys unchanged.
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
            // enemy_lvl and the three e_wep keys only reach preferences here. Until this line, the
            // editor holds them unsaved.
            editor.apply(); editor.commit();
        }
    };
}
