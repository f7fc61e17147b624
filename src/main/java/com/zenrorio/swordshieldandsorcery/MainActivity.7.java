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

/**
 * This single activity runs the whole game: first-launch name entry, battle, shop, equipment,
 * settings and ad heals. All progress lives in the default SharedPreferences and is committed
 * after each change.
 */
public class MainActivity extends AppCompatActivity {

    private RelativeLayout butn_bar;
    private RelativeLayout battle_lo;
    private RelativeLayout player_bar;
    private RelativeLayout enemy_lo;
    private RelativeLayout dead_lo;

    //buttons
    private LinearLayout wep_1_butn;
    private ImageView wep_1_img;
    private TextView wep_1_pow;
    int wep_1_p;
    String wep_1_t;
    String wep_1_c;
    private LinearLayout wep_2_butn;
    private ImageView wep_2_img;
    private TextView wep_2_pow;
    int wep_2_p;
    String wep_2_t;
    String wep_2_c;
    private LinearLayout wep_3_butn;
    String wep_3_c;
    private TextView name_tv;
    private TextView m_lvl;
    private TextView m_exp;
    private TextView m_gold;
    private TextView plus_gold;
    private TextView plus_exp;
    private LinearLayout gains_lo;

    private LinearLayout weapon_e_lo;

    private TextView e_hp_tv;
    private TextView p_hp_tv;

    private ImageView enemy_img;

    private TextView p_multi_tv;
    private TextView e_multi_tv;

    private TextView e_name_tv;
    private TextView e_lvl_tv;

    private ImageButton player_button;
    private ImageButton shop_button;
    private ImageButton settings_button;

    private RelativeLayout ok_lo;
    private EditText ok_et;
    private Button ok_butn;

    int p_lvl;

    int gold;
    int max_exp;
    int curent_exp;

    int temp_pow;
    String temp_t;
    String temp_c;

    private ProgressBar hp_pb;
    private ProgressBar hp_eb;

    private TextView close_sto;
    private TextView close_pla;
    private TextView close_set;
    private RelativeLayout store_lo;
    private RelativeLayout player_lo;
    private RelativeLayout settings_lo;

    //store buttons

    private LinearLayout w_butn_1;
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
    private LinearLayout weapon_1e;
    private LinearLayout weapon_2e;
    private LinearLayout weapon_3e;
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
    private ImageView we_1_img;
    private TextView we_1_pow;
    private ImageView we_2_img;
    private TextView we_2_pow;
    private ImageView we_3_img;
    private TextView we_3_pow;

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

    int wep1;
    int wep2;
    int wep3;

    private Button d_no;
    private Button d_yes;
    private Handler heal_t;
    private RelativeLayout ad_heal;

    private Button music_butn;
    private Button sfx_butn;
    private MediaPlayer music;
    private MediaPlayer hit;
    Boolean music_b = true;

    Animation animBounce1;
    Animation animBounce2;
    Animation animBounce3;
    Animation animEnlarge;
    Animation animRumble;

    InterstitialAd int_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both are final so the listeners below can capture them. The single editor is shared, and
        // each commit() writes synchronously on the main thread.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = prefs.edit();

        int_ad = new InterstitialAd(this);
        int_ad.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        UnityAds.initialize(this, "UNITY_GAME_ID", unityAdsListener);

        int_ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new interstitial is requested as soon as one closes, so a loaded ad can be
                // ready by the next fourth opening.
                requestNewInterstitial();
            }
        });
        // This is the first load. Until it completes, isLoaded() returns false and the menu
        // buttons show nothing.
        requestNewInterstitial();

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

        animBounce1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce);
        animBounce2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce);
        animBounce3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce);
        animEnlarge = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.enlarge);
        animRumble = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rumble);

        music = MediaPlayer.create(this, R.raw.intro);
        hit = MediaPlayer.create(this, R.raw.hit);


        // firstTime stays false until a non-empty name is accepted, so quitting at the name prompt
        // shows it again on the next launch.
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
            // These are fixed first-launch values: the level 1 player maximum of 250 and an enemy
            // bar of 50.
            hp_pb.setMax(250);
            hp_pb.setProgress(250);
            hp_eb.setMax(50);
            hp_eb.setProgress(50);
            editor.commit();

            // The player is started before looping is enabled, so the track plays from the start
            // and then repeats.
            music = MediaPlayer.create(this, R.raw.intro);
            music.start();
            music.setLooping(true);

        } else {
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

            name = prefs.getString("name", name);
            name_tv.setText(name);

            p_lvl = prefs.getInt("p_lvl", 1);
            m_lvl.setText("Lvl:" + p_lvl);

            ///gold
            gold = prefs.getInt("gold", 0);
            curent_exp = prefs.getInt("current_exp", 0);
            max_exp = prefs.getInt("max_exp", 50);
            m_gold.setText("Gold: " + gold);

            // The displayed cap is the stored max_exp plus 25 per player level. With the default
            // of 50 at level 3 this gives 50 + 75 = 125. The result is not written back, so each
            // launch starts again from the stored value.
            max_exp = max_exp + 25 * p_lvl;
            m_exp.setText("EXP: " + curent_exp + "/" + max_exp);

            // The s_ group starts at level 1, and the other groups start at level 0 until they are
            // bought.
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

            // Maximum HP grows by 25 per level above 1. Level 1 gives 250 and level 4 gives 250 +
            // 75 = 325.
            p_hp_max = 250 + (25*(p_lvl-1));

            // The default of 250 matches the level 1 maximum, so a fresh save starts at full
            // health.
            p_hp_current = prefs.getInt("p_hp_current",250);

            hp_pb.setMax(p_hp_max);
            // The bar is filled to the maximum, not to p_hp_current. heal_timer sets the bar to
            // the current value on a tick where HP is below the maximum.
            hp_pb.setProgress(p_hp_max);
            hp_eb.setMax(50);
            hp_eb.setProgress(50);

            // Starting power mirrors the levels: the s_ group has 10 and the other groups have 0.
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

            // The defaults fill the three slots with ids 1, 2 and 3.
            wep1 = prefs.getInt("wep1",1);
            wep2 = prefs.getInt("wep2",2);
            wep3 = prefs.getInt("wep3",3);

            // Levels, powers, slot ids and HP are all loaded above before these refreshes run.
            wep1_update.run();
            wep2_update.run();
            wep3_update.run();
            enemy_update.run();
            up_player.run();

            music_b = prefs.getBoolean("music_b",true);
            hit_b= prefs.getBoolean("hit_b",true);

            if(music_b==true){
                music = MediaPlayer.create(this, R.raw.intro);
                music.start();
                music.setLooping(true);
            }

            // A saved HP of zero or less opens the game in the died layout, with all weapon
            // buttons disabled and greyed out.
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
        ok_butn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Only an exactly empty string is rejected. A name made only of spaces passes.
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
                    // These reads return the defaults on a first launch, since nothing but the
                    // name has been stored yet.
                    p_lvl = prefs.getInt("p_lvl", 1);
                    m_lvl.setText("Lvl:" + p_lvl);
                    wep1 = prefs.getInt("wep1", 1);
                    wep2 = prefs.getInt("wep2", 2);
                    wep3 = prefs.getInt("wep3", 3);
                    gold = prefs.getInt("gold", 0);
                    curent_exp = prefs.getInt("current_exp", 0);
                    max_exp = prefs.getInt("max_exp", 50);
                    m_gold.setText("Gold: " + gold);
                    m_exp.setText("EXP: " + curent_exp + "/" + max_exp);
                    enemy_update.run();
                    wep1_update.run();
                    wep2_update.run();
                    wep3_update.run();
                    // The name and firstTime are committed together, so both are saved or neither
                    // is.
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
                // HP never rises past p_hp_max. Each tick adds 1, then commits it so the value
                // survives a restart.
                if(p_hp_current < p_hp_max) {
                    p_hp_current = p_hp_current + 1;
                    editor.putInt("p_hp_current", p_hp_current);
                    p_hp_tv.setText("HP: " + p_hp_current + "/" + p_hp_max);
                    hp_pb.setProgress(p_hp_current);
                    editor.commit();
                }
                // The runnable reschedules itself even at full HP, so it keeps ticking every 30000
                // ms for as long as heal_t is alive.
                heal_t.postDelayed(this,30000);
            }
        };heal_t.post(heal_timer);

        close_sto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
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

        close_pla.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                player_lo.setVisibility(View.GONE);
                battle_lo.setVisibility(View.VISIBLE);

                // A weapon button stays unclickable while its slot is flagged for editing, so an
                // emptied slot cannot be used to attack.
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
                player_lo.setVisibility(View.VISIBLE);
                settings_lo.setVisibility(View.GONE);
                store_lo.setVisibility(View.GONE);
                battle_lo.setVisibility(View.GONE);
                up_player.run();
                ad_counter=ad_counter+1;
                // ad_counter is shared by the player, settings and shop buttons, so the fourth
                // opening of any mix of them triggers the check. The counter resets even when no
                // ad is loaded, which means that chance is dropped rather than carried over.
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

                // The label comes from the in-memory flag, which every toggle keeps equal to the
                // stored value.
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

        d_no.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Declining keeps HP as it is. A saved HP of zero or less shows this layout again
                // on the next launch.
                dead_lo.setVisibility(View.GONE);
                battle_lo.setVisibility(View.VISIBLE);

            }
        });

        d_yes.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                dead_lo.setVisibility(View.GONE);
                battle_lo.setVisibility(View.VISIBLE);
                // HP is restored at the moment the ad is shown, not when it finishes. If no ad is
                // ready, the died layout is still dismissed but HP stays unchanged.
                if(UnityAds.isReady()) {
                    UnityAds.show(MainActivity.this);
                    p_hp_current = p_hp_max;
                    p_hp_tv.setText("HP: " + p_hp_current + "/" + p_hp_max);
                    hp_pb.setProgress(p_hp_max);
                }
            }
        });



        ad_heal.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                if(UnityAds.isReady()) {
                    // This gives the same full heal as d_yes and is also gated only on an ad being
                    // ready.
                    UnityAds.show(MainActivity.this);
                    p_hp_current = p_hp_max;
                    p_hp_tv.setText("HP: " + p_hp_current + "/" + p_hp_max);
                    hp_pb.setProgress(p_hp_max);
                }
            }
        });

        music_butn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // When music is turned off, the player is released and set to null, and music_b is
                // committed. onStop and onResume rely on music_b to know whether a player exists.
                if(music_b == true){
                    music.stop();
                    music.release();
                    music = null;
                    music_b = false;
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
                // Only the flag changes here. Attack handlers check hit_b before each play, so the
                // change takes effect on the next hit.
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
            // The chosen weapon's power, type and element are copied into the temp fields and
            // committed before battle.run() is called.
            public void onClick(View v) {
                temp_pow = wep_1_p;
                temp_t = wep_1_t;
                temp_c = wep_1_c;
                wep_1_butn.startAnimation(animBounce1);
                editor.putInt("temp_pow",temp_pow);
                editor.putString("temp_t",temp_t);
                editor.putString("temp_c",temp_c);
                editor.commit();
                battle.run();
                if (hit_b == true) {
                    hit.start();
                }
                // All three buttons are greyed out and disabled for 800 ms. This blocks a second
                // attack while the bounce animation and hit sound play.
                wep_1_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_2_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_3_butn.setBackgroundResource(R.drawable.bad_button_frame);
                wep_1_butn.setClickable(false);
                wep_2_butn.setClickable(false);
                wep_3_butn.setClickable(false);


                // The restore is posted to the clicked button's own message queue, so it runs on
                // the main thread after 800 ms.
                wep_1_butn.postDelayed(new Runnable(){
                    public void run(){

                        // The frame colour follows the element: fire is red, water is blue and
                        // grass is green. Any other value, including null, gets the plain frame.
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
                        // All three buttons are re-enabled here, whichever slot flags are set.
                        wep_1_butn.setClickable(true);
                        wep_2_butn.setClickable(true);
                        wep_3_butn.setClickable(true);
                    }
                },800);

            }
        });

        wep_2_butn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                temp_pow = wep_2_p;
                temp_t = wep_2_t;
                temp_c = wep_2_c;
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
                        wep_1_butn.setClickable(true);
                        wep_2_butn.setClickable(true);
                        wep_3_butn.setClickable(true);

                    }
                },800);
            }
        });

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
                        wep_1_butn.setClickable(true);
                        wep_2_butn.setClickable(true);
                        wep_3_butn.setClickable(true);

                    }
                },800);
            }
        });

        // Shop upgrades: cost is 30 gold plus 30 per current level, power rises by 5 per level
        w_butn_1.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // The cost uses the level before the increment, and power uses the level after it.
                // For s_swd_l = 1 the cost is 30 + 30 = 60 gold, the level becomes 2, and power
                // becomes 10 + 5 = 15. A group that starts at level 0 costs 30 for its first level
                // and reaches power 10.
                gold = gold - (30 + ((s_swd_l)*30));
                s_swd_l=s_swd_l+1;
                s_swd_p = 10 + ((s_swd_l-1)*5);
                editor.putInt("s_swd_l",s_swd_l);
                editor.putInt("s_swd_p",s_swd_p);
                editor.putInt("gold",gold);
                editor.commit();
                up_shop.run();
            }
        });
        w_butn_2.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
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
                gold = gold - (30 + ((w_swd_l)*30));
                w_swd_l=w_swd_l+1;
                w_swd_p = 10 + ((w_swd_l-1)*5);
                editor.putInt("w_swd_l",w_swd_l);
                editor.putInt("w_swd_p",w_swd_p);
                editor.putInt("gold",gold);
                editor.commit();
                // The gold deduction and the new level and power are committed together.
                up_shop.run();             }
        });
        w_butn_8.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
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
                // The flag is reloaded from preferences before it is tested. Once it is true,
                // further clicks only refresh the slot display.
                e1_selected = prefs.getBoolean("e1_selected",false);

                if(e1_selected==false){
                    e1_selected = true;
                    weapon_1e.setBackgroundResource(R.drawable.bad_button_frame);
                    // Slot id 0 means the slot is empty. It stays empty until an equip button
                    // assigns a weapon while this slot is flagged.
                    wep1 = 0;
                    // The edit button stays disabled after this. Nothing shown here re-enables it
                    // or clears e1_selected.
                    weapon_1e.setClickable(false);
                    editor.putInt("wep1",wep1);
                    editor.putBoolean("e1_selected",e1_selected);
                    editor.commit();
                }
                wep1_update.run();

            }
        });

        weapon_2e.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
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
            // Weapon ids follow the shop order. Ids 1 to 3 are the s_ group, 4 to 6 the f_ group,
            // 7 to 9 the w_ group and 10 to 12 the g_ group, each ordered swd, shd, soc.
            public void onClick(View v){

                // Slot 1 takes priority over slot 2, and slot 2 over slot 3. Because the flag is
                // not cleared after equipping, later equip clicks keep replacing the same slot.
                if(e1_selected==true) {
                    wep1 = 1;
                    editor.putInt("wep1", wep1);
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
     * A plain request with no extra targeting, used for the first load and after every close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        int_ad.loadAd(adRequest);

    }
    @Override
    protected void onStop() {
        super.onStop();

        // A new preferences instance is fetched, because the editor from onCreate is local to that
        // method.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit();

        music_b = prefs.getBoolean("music_b",true);

        // The flag is read back from preferences, and every toggle commits it. Stop and release
        // are therefore only attempted when a player was created.
        if(music_b==true){
            music.stop();
            music.release();
            music = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit();

        music_b = prefs.getBoolean("music_b",true);

        if(music_b==true){
            // A fresh player is created here because onStop releases the previous one.
            music = MediaPlayer.create(this, R.raw.intro);
            music.start();
            music.setLooping(true);
        }
    }

    /**
     * Only the finish callback does any work. It stores the reward result in preferences for other
     * code to read.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            final SharedPreferences.Editor editor = prefs.edit();
            // Every finish state except SKIPPED counts as a reward, so ERROR also sets ad_rewarded
            // and clears bt_int.
            if (result != UnityAds.FinishState.SKIPPED) {
                editor.putBoolean("ad_rewarded", true);
                editor.putLong("bt_int", 0);
                editor.commit();

            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }

}
