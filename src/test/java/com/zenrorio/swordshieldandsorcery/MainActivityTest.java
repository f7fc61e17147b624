/*
 * Drives the game's activity under Robolectric and checks each feature through what a player would
 * see: visible layouts, label texts, drawables, running sounds and the values written to the
 * default SharedPreferences. A test seeds a save with save or launchSaved, starts the launcher
 * activity through launch, then clicks views and advances the main looper's clock with idle so
 * delayed steps run. The view helpers read the activity field that launch sets, so they only work
 * after a launch. Every MediaPlayer the game creates is recorded in players, which lets playing
 * report which sounds are running.
 */
package com.zenrorio.swordshieldandsorcery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric gives each test a fresh application, so the default preferences start empty and a
 * test that saves nothing sees a first launch.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The twenty monsters in enemy_update's order, with the three weapons each one carries. */
    private static final int[] MONSTERS = {R.drawable.slime_s, R.drawable.slime_f, R.drawable.slime_w,
            R.drawable.slime_g, R.drawable.gob_s, R.drawable.gob_f, R.drawable.gob_w, R.drawable.gob_g,
            R.drawable.chest_s, R.drawable.chest_f, R.drawable.chest_w, R.drawable.chest_g, R.drawable.golem_s,
            R.drawable.golem_f, R.drawable.golem_w, R.drawable.golem_g, R.drawable.dragon_s, R.drawable.dragon_f,
            R.drawable.dragon_w, R.drawable.dragon_g};
    /**
     * Row i belongs to MONSTERS[i]; its entries are weapon ids in the order expected in the
     * e_wep_1, e_wep_2 and e_wep_3 keys once that monster is drawn.
     */
    private static final int[][] MONSTER_WEAPONS = {{3, 2, 2}, {3, 2, 5}, {3, 2, 8}, {3, 2, 11}, {1, 2, 1},
            {1, 5, 4}, {1, 8, 7}, {1, 11, 12}, {2, 2, 1}, {2, 5, 4}, {2, 8, 9}, {2, 11, 12}, {5, 8, 11},
            {5, 8, 6}, {5, 8, 9}, {12, 8, 11}, {6, 9, 12}, {6, 4, 12}, {6, 7, 12}, {6, 9, 10}};
    /**
     * Weapon id n decodes as element ELEMENTS[(n - 1) / 3] and type TYPES[(n - 1) % 3]: ids 1 to 3
     * are the three stan weapons, and 8 is the water shd, whose picture the equipment test checks
     * as shield_w.
     */
    private static final String[] ELEMENTS = {"stan", "fire", "water", "grass"};
    private static final String[] TYPES = {"swd", "shd", "soc"};

    /**
     * The create listener in setUp adds every player the game makes, including ones later stopped
     * or replaced, so playing must filter by state.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * This is the store the game itself reads and writes, so tests seed saves and check results
     * through it.
     */
    private SharedPreferences prefs;
    /**
     * Kept so tests can drive lifecycle steps such as pause, stop, destroy and restart on the last
     * launched activity; each launch replaces it.
     */
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Host setup: Robolectric's MediaPlayer.create needs media info for the raw files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Registered before any launch so that no player escapes the list, including the intro
        // music started during launch.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Clears the media info provider and the create listener, so a later test starts without
        // this instance's list attached.
        ShadowMediaPlayer.resetStaticState();
    }

    /**
     * Starts whatever activity the launch intent names rather than MainActivity by class, so the
     * cast also checks that the launcher entry leads to MainActivity. setup() takes it through
     * create, start, resume and visible.
     */
    private MainActivity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(main, intent).setup();
        activity = (MainActivity) controller.get();
        return activity;
    }

    /** A returning player's save, with the given keys on top. */
    private MainActivity launchSaved(Object... keysAndValues) throws Exception {
        // firstTime true with a name is the state the name-entry test leaves behind, so it marks a
        // returning player; keys passed in are written afterwards and override these two.
        save("firstTime", true, "name", "Ann");
        save(keysAndValues);
        return launch();
    }

    /**
     * Takes alternating keys and values, so an odd count runs past the end of the array. Integer
     * and Boolean values keep their type and anything else is cast to String, so any other type
     * throws ClassCastException.
     */
    private void save(Object... keysAndValues) {
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else editor.putString(key, (String) value);
        }
        // commit writes synchronously, so a launch or click right after sees the values.
        editor.commit();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        // performClick calls the click listener directly and does not check isClickable, so locked
        // states are tested through isClickable rather than by clicking.
        view(id).performClick();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private int background(int id) {
        // Robolectric records which resource each drawable came from, so frames and pictures are
        // compared by resource id, not by pixels.
        return shadowOf(view(id).getBackground()).getCreatedFromResId();
    }

    private int picture(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock and runs every delayed task that falls due
        // within that span; a task due exactly at the end runs, which is why idle(799) then
        // idle(1) splits the 800 ms lock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int number(String text, String pattern) {
        Matcher m = Pattern.compile(pattern).matcher(text);
        // matches() needs the whole text to fit, so any extra characters fail the test with both
        // strings in the message; group 1 must capture the wanted digits.
        assertTrue(text + " !~ " + pattern, m.matches());
        return Integer.parseInt(m.group(1));
    }

    private static void assertBetween(int low, int high, int value) {
        assertTrue(value + " not in " + low + ".." + high, value >= low && value <= high);
    }

    private List<MediaPlayer> playing(int rawId) {
        List<MediaPlayer> result = new ArrayList<>();
        for (MediaPlayer p : players) {
            ShadowMediaPlayer shadow = shadowOf(p);
            // Only players built from this raw id and currently STARTED count, so a paused,
            // stopped or released player drops out while staying in players.
            if (shadow.getSourceResId() == rawId && shadow.getState() == ShadowMediaPlayer.State.STARTED) {
                result.add(p);
            }
        }
        return result;
    }

    private boolean slotsClickable() {
        return view(R.id.weapon_1).isClickable() && view(R.id.weapon_2).isClickable()
                && view(R.id.weapon_3).isClickable();
    }

    /** Gives the current enemy a fixed level and one weapon in all three of its slots. */
    private void enemyHolds(int weapon, int level) {
        // Written after launch, so these tests rely on the game reading the keys from the save
        // when a round is played; with all three slots alike, the round's enemy weapon does not
        // depend on which slot it picks.
        save("e_wep_1", weapon, "e_wep_2", weapon, "e_wep_3", weapon, "enemy_lvl", level);
    }

    // Job 1, and the README's start command.
    @Test
    public void firstLaunchShowsNamePromptAndStartsMusic() throws Exception {
        launch();
        assertTrue(shown(R.id.enter_lo));
        assertFalse(shown(R.id.battle_lo));
        assertFalse(shown(R.id.button_bar));
        // A count of 1 also shows that the intro was not started twice during setup.
        assertEquals(1, playing(R.raw.intro).size());
        assertTrue(playing(R.raw.intro).get(0).isLooping());
    }

    // Job 2.
    @Test
    public void nameEntryOpensGameAndEmptyNameIsRefused() throws Exception {
        launch();
        click(R.id.enter_button);
        // The empty name is refused before anything is saved, so firstTime keeps its default
        // false.
        assertEquals("Enter name PLZ", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.enter_lo));
        assertFalse(prefs.getBoolean("firstTime", false));

        ((EditText) view(R.id.enter_txt)).setText("Zed");
        click(R.id.enter_button);
        assertFalse(shown(R.id.enter_lo));
        assertTrue(shown(R.id.battle_lo));
        assertEquals("Zed", text(R.id.m_name_tv));
        assertEquals("Lvl:1", text(R.id.m_level_tv));
        assertEquals("Gold: 0", text(R.id.m_golg_tv));
        assertEquals("EXP: 0/50", text(R.id.m_exp_tv));
        assertTrue(text(R.id.e_name_tv).contains(" the "));
        assertEquals("Pow: 10", text(R.id.w_1_pow));
        assertEquals(R.drawable.shield_s, picture(R.id.w_2_img));
        assertEquals(R.drawable.staff_s, picture(R.id.w_3_img));
        assertEquals("Zed", prefs.getString("name", null));
        assertTrue(prefs.getBoolean("firstTime", false));
    }

    // Job 3.
    @Test
    public void returningLaunchRestoresTheSave() throws Exception {
        // wep1 4 decodes to the fire swd and wep3 9 to the water soc, hence sword_f at the saved
        // power 15 in a red frame and a blue frame on slot 3; wep2 is unset and shows shield_s.
        // The 275 maximum fits the 250, 275 and 300 asserted for levels 1 to 3.
        launchSaved("p_lvl", 2, "gold", 77, "current_exp", 5, "p_hp_current", 120,
                "f_swd_l", 2, "f_swd_p", 15, "wep1", 4, "wep3", 9, "w_soc_l", 1, "w_soc_p", 10);
        assertFalse(shown(R.id.enter_lo));
        assertTrue(shown(R.id.battle_lo));
        assertFalse(shown(R.id.died_lo));
        assertEquals("Ann", text(R.id.m_name_tv));
        assertEquals("Lvl:2", text(R.id.m_level_tv));
        assertEquals("Gold: 77", text(R.id.m_golg_tv));
        assertEquals("EXP: 5/100", text(R.id.m_exp_tv));
        // The regeneration tick that runs at start shows the saved HP plus one.
        assertEquals("HP: 121/275", text(R.id.p_hp_tv));
        assertEquals(R.drawable.sword_f, picture(R.id.w_1_img));
        assertEquals("Pow: 15", text(R.id.w_1_pow));
        assertEquals(R.drawable.red_frame, background(R.id.weapon_1));
        assertEquals(R.drawable.shield_s, picture(R.id.w_2_img));
        assertEquals(R.drawable.blue_frame, background(R.id.weapon_3));
        assertFalse(text(R.id.e_name_tv).isEmpty());
    }

    @Test
    public void savedHpOfZeroOpensDiedScreenWithSlotsGreyedOut() throws Exception {
        launchSaved("p_hp_current", 0);
        assertTrue(shown(R.id.died_lo));
        assertFalse(shown(R.id.battle_lo));
        // Drawn locked; the click listeners that onCreate registers afterwards make them clickable.
        assertEquals(R.drawable.bad_button_frame, background(R.id.weapon_1));
        assertEquals(R.drawable.bad_button_frame, background(R.id.weapon_2));
        assertEquals(R.drawable.bad_button_frame, background(R.id.weapon_3));
    }

    // Job 4.
    @Test
    public void attackPlaysOneRoundAndLocksSlotsFor800ms() throws Exception {
        launchSaved("wep2", 7, "w_swd_l", 1, "w_swd_p", 10);
        enemyHolds(2, 4);
        // Read before the round so the enemy's loss can be checked against its own maximum at
        // level 4.
        int enemyMax = number(text(R.id.e_hp_tv), "HP: \\d+/(\\d+)");
        click(R.id.weapon_2);
        assertTrue(shown(R.id.weapon_e));
        assertEquals(R.drawable.shield_s, picture(R.id.w_e_img));
        assertEquals("Pow: 12", text(R.id.w_e_pow));
        // A water sword meets a standard shield: the shield wins the type matchup.
        assertEquals("Lose", text(R.id.win_lose));
        // wep2 7 is the water swd and enemy weapon 2 the stan shd; beats gives -1 for swd against
        // shd and 0 for water against stan, so the shift is -1. The player's multiplier is x0,
        // leaving 0 to 3 damage, while the enemy's Pow: 12 doubles to 24 and varies by 3 either
        // way, giving 21 to 27.
        int playerDamage = number(text(R.id.p_multi_tv), "(\\d+)   x0");
        int enemyDamage = number(text(R.id.e_multi_tv), "(\\d+)   x2");
        assertBetween(0, 3, playerDamage);
        assertBetween(21, 27, enemyDamage);
        // The player starts at the level 1 maximum of 250, so only the enemy's damage comes off
        // the label, the bar and the save.
        assertEquals("HP: " + (250 - enemyDamage) + "/250", text(R.id.p_hp_tv));
        assertEquals(250 - enemyDamage, ((ProgressBar) view(R.id.progressBar)).getProgress());
        assertEquals(250 - enemyDamage, prefs.getInt("p_hp_current", 0));
        assertEquals("HP: " + (enemyMax - playerDamage) + "/" + enemyMax, text(R.id.e_hp_tv));
        assertEquals(1, playing(R.raw.hit).size());

        // Right after a round all three slots are locked and the used one is drawn greyed; only
        // after the full 800 ms do they unlock and each frame return to its element colour.
        assertFalse(slotsClickable());
        assertEquals(R.drawable.bad_button_frame, background(R.id.weapon_2));
        idle(799);
        assertFalse(slotsClickable());
        idle(1);
        assertTrue(slotsClickable());
        assertEquals(R.drawable.button_frame, background(R.id.weapon_1));
        assertEquals(R.drawable.blue_frame, background(R.id.weapon_2));
    }

    // Job 5.
    @Test
    public void defeatedEnemyPaysOutThenANewEnemyComes() throws Exception {
        // s_swd_p 400 makes slot 1's default weapon strong enough to kill a level 3 enemy, which
        // has 70 HP, in one hit.
        launchSaved("gold", 10, "s_swd_p", 400);
        enemyHolds(1, 3);
        click(R.id.weapon_1);
        assertEquals(R.drawable.poof, picture(R.id.enemy_img));
        int exp = number(text(R.id.plus_exp), "\\+(\\d+) EXP");
        int gold = number(text(R.id.plus_gold), "\\+(\\d+) Gold");
        // A level 3 enemy pays 5 to 11 EXP and 6 to 9 gold, and the labels, the totals and the
        // save must all agree on the same rolled amounts.
        assertBetween(5, 11, exp);
        assertBetween(6, 9, gold);
        assertEquals("Gold: " + (10 + gold), text(R.id.m_golg_tv));
        assertEquals("EXP: " + exp + "/75", text(R.id.m_exp_tv));
        assertEquals(10 + gold, prefs.getInt("gold", 0));
        assertEquals(exp, prefs.getInt("current_exp", 0));

        // After 800 ms the poof picture gives way to a new enemy at full HP of (level - 1) * 10 +
        // 50, so a level 3 enemy has 70.
        idle(800);
        assertNotEquals(R.drawable.poof, picture(R.id.enemy_img));
        int level = number(text(R.id.e_lvl_tv), " Lvl: (\\d+)");
        int hp = (level - 1) * 10 + 50;
        assertEquals("HP: " + hp + "/" + hp, text(R.id.e_hp_tv));
        // The reward labels outlast the enemy swap and hide 1500 ms after the kill, 800 plus 700.
        assertTrue(shown(R.id.plus_exp));
        idle(700);
        assertFalse(shown(R.id.plus_exp));
        assertFalse(shown(R.id.plus_gold));
    }

    @Test
    public void reachingTheExpCapLevelsUpAndHeals() throws Exception {
        // 74 EXP against a 75 cap means any kill reaches it; the level-up resets EXP to 0 against
        // the next cap of 125 and heals to the new 275 maximum.
        launchSaved("current_exp", 74, "s_swd_p", 400);
        enemyHolds(1, 1);
        click(R.id.weapon_1);
        assertEquals("Lvl: 2", text(R.id.m_level_tv));
        assertEquals("EXP: 0/125", text(R.id.m_exp_tv));
        ProgressBar hp = (ProgressBar) view(R.id.progressBar);
        assertEquals(275, hp.getMax());
        assertEquals(275, hp.getProgress());
        assertEquals(2, prefs.getInt("p_lvl", 0));
        assertEquals(0, prefs.getInt("current_exp", -1));
        assertEquals("HP: 275/275", text(R.id.p_hp_tv));
        assertEquals(275, prefs.getInt("p_hp_current", 0));
    }

    // Jobs 6 and 8.
    @Test
    public void deathOffersBattleOrAdRevive() throws Exception {
        // At 5 HP against a level 40 enemy holding the stan shd, the player is expected to die in
        // the first round.
        launchSaved("p_hp_current", 5);
        enemyHolds(2, 40);
        click(R.id.weapon_1);
        assertTrue(shown(R.id.died_lo));
        assertFalse(shown(R.id.battle_lo));
        // d_no returns to battle, and the attack after it again ends on the death screen.
        click(R.id.d_no);
        assertFalse(shown(R.id.died_lo));
        assertTrue(shown(R.id.battle_lo));

        click(R.id.weapon_1);
        assertTrue(shown(R.id.died_lo));
        assertFalse(prefs.getBoolean("ad_rewarded", false));
        // d_yes goes through the rewarded ad, which UnityAds.show here finishes as COMPLETED at
        // once, so the revive to 250, ad_rewarded true and bt_int 0 are all in place when the
        // click returns.
        click(R.id.d_yes);
        assertTrue(shown(R.id.battle_lo));
        assertEquals("HP: 250/250", text(R.id.p_hp_tv));
        assertEquals(250, ((ProgressBar) view(R.id.progressBar)).getProgress());
        assertEquals(250, prefs.getInt("p_hp_current", 0));
        assertTrue(prefs.getBoolean("ad_rewarded", false));
        assertEquals(0L, prefs.getLong("bt_int", -1L));
    }

    // Job 7.
    @Test
    public void adHealHealsToFull() throws Exception {
        // Level 3's maximum is 300, so the heal takes HP from the saved 40 to 300.
        launchSaved("p_lvl", 3, "p_hp_current", 40);
        click(R.id.ad_heal);
        assertEquals("HP: 300/300", text(R.id.p_hp_tv));
        assertEquals(300, ((ProgressBar) view(R.id.progressBar)).getProgress());
        assertEquals(300, prefs.getInt("p_hp_current", 0));
    }

    // Job 8, the skipped branch: the game's own listener, as the ad service would call it.
    @Test
    public void skippedAdIsNotRewarded() throws Exception {
        launchSaved("bt_int", 7);
        // The listener is a private field, so reflection reads it and calls onUnityAdsFinish with
        // a result that UnityAds.show here never produces on its own.
        Field field = MainActivity.class.getDeclaredField("unityAdsListener");
        field.setAccessible(true);
        IUnityAdsListener listener = (IUnityAdsListener) field.get(activity);
        // A SKIPPED finish must leave ad_rewarded false; only the COMPLETED call after it sets the
        // flag and writes 0 over the saved bt_int.
        listener.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
        assertFalse(prefs.getBoolean("ad_rewarded", false));
        listener.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.COMPLETED);
        assertTrue(prefs.getBoolean("ad_rewarded", false));
        assertEquals(0L, prefs.getLong("bt_int", -1L));
    }

    // Job 9.
    @Test
    public void hpRegeneratesOnePointEvery30SecondsUpToTheMaximum() throws Exception {
        // The saved 246 becomes 247 at once from the start tick, each 30 s adds one, and the 90 s
        // that could add three more stops at level 1's maximum of 250.
        launchSaved("p_hp_current", 246);
        assertEquals(247, prefs.getInt("p_hp_current", 0));
        idle(30_000);
        assertEquals(248, prefs.getInt("p_hp_current", 0));
        assertEquals("HP: 248/250", text(R.id.p_hp_tv));
        assertEquals(248, ((ProgressBar) view(R.id.progressBar)).getProgress());
        idle(30_000);
        assertEquals(249, prefs.getInt("p_hp_current", 0));
        idle(90_000);
        assertEquals(250, prefs.getInt("p_hp_current", 0));
        assertEquals("HP: 250/250", text(R.id.p_hp_tv));

        // A destroyed game's timer stops, so it no longer writes its own HP over the save.
        launchSaved("p_hp_current", 100);
        controller.pause().stop().destroy();
        // The save is changed by hand after destroy; a timer still running would write its own
        // count over the 50 within the next 30 s.
        save("p_hp_current", 50);
        idle(30_000);
        assertEquals(50, prefs.getInt("p_hp_current", 0));
    }

    // Job 10.
    @Test
    public void shopShowsUpgradesAndBuysWhatGoldCovers() throws Exception {
        // With 100 gold, row 1 (stan swd at level 1) costs (1 + 1) * 30 = 60 and row 4 (fire swd
        // at level 0) costs 30.
        launchSaved("gold", 100);
        click(R.id.store_butn);
        assertTrue(shown(R.id.store_lo));
        assertFalse(shown(R.id.battle_lo));
        assertEquals("Level: 1", text(R.id.w_a_1));
        assertEquals("Power: 10", text(R.id.w_b_1));
        assertEquals("Gold: 60", text(R.id.w_e_1));
        assertEquals("Level: 0", text(R.id.w_a_4));
        assertEquals("Gold: 30", text(R.id.w_e_4));
        assertTrue(view(R.id.wbutn_1).isClickable());

        // Buying row 1 takes 60 gold, raises the level to 2 and power by 5 to 15, and sets the
        // next price to 90. The 40 gold left can't pay 90, so row 1 greys out while row 4 at 30
        // stays buyable, and slot 1's battle label follows the new power.
        click(R.id.wbutn_1);
        assertEquals(40, prefs.getInt("gold", 0));
        assertEquals(2, prefs.getInt("s_swd_l", 0));
        assertEquals(15, prefs.getInt("s_swd_p", 0));
        assertEquals("Gold: 40", text(R.id.m_golg_tv));
        assertEquals("Level: 2", text(R.id.w_a_1));
        assertEquals("Power: 15", text(R.id.w_b_1));
        assertEquals("Gold: 90", text(R.id.w_e_1));
        assertFalse(view(R.id.wbutn_1).isClickable());
        assertEquals(R.drawable.bad_button_frame, background(R.id.wbutn_1));
        assertTrue(view(R.id.wbutn_4).isClickable());
        assertEquals(R.drawable.button_frame, background(R.id.wbutn_4));
        assertEquals("Pow: 15", text(R.id.w_1_pow));

        click(R.id.close_sto);
        assertFalse(shown(R.id.store_lo));
        assertTrue(shown(R.id.battle_lo));
    }

    // Job 11.
    @Test
    public void equipmentEmptiesASlotAndPutsAWeaponInIt() throws Exception {
        // s_shd_l 3 shows as Power: 20, matching the shop's 10 + (3 - 1) * 5; w_shd_l 1 makes the
        // water shd a listed choice, while weapons left at level 0, such as the water swd, stay
        // hidden.
        launchSaved("s_shd_l", 3, "w_shd_l", 1, "w_shd_p", 10);
        click(R.id.play_butn);
        assertTrue(shown(R.id.player_lo));
        assertFalse(shown(R.id.battle_lo));
        assertEquals("Power: 20", text(R.id.ep_shd_s));
        assertEquals("Power: 10", text(R.id.ep_shd_w));
        assertTrue(shown(R.id.e_shd_w));
        assertFalse(shown(R.id.e_swd_w));
        assertFalse(shown(R.id.e_soc_f));

        // Emptying slot 1 saves 0 for wep1, blanks its power on both screens and makes both slot
        // views unclickable.
        click(R.id.weapon_1e);
        assertEquals("", text(R.id.we_1_pow));
        assertEquals("", text(R.id.w_1_pow));
        assertFalse(view(R.id.weapon_1e).isClickable());
        assertFalse(view(R.id.weapon_1).isClickable());
        assertEquals(0, prefs.getInt("wep1", -1));

        // Picking the water shd fills the emptied slot with id 8 and gives it the blue water frame
        // on both screens.
        click(R.id.e_shd_w);
        assertEquals(8, prefs.getInt("wep1", 0));
        assertEquals(R.drawable.shield_w, picture(R.id.we_1_img));
        assertEquals(R.drawable.shield_w, picture(R.id.w_1_img));
        assertEquals(R.drawable.blue_frame, background(R.id.weapon_1e));
        assertTrue(view(R.id.weapon_1e).isClickable());
        assertTrue(view(R.id.weapon_1).isClickable());

        click(R.id.close_pla);
        assertFalse(shown(R.id.player_lo));
        assertTrue(shown(R.id.battle_lo));
        assertTrue(view(R.id.weapon_1).isClickable());
    }

    // Job 12.
    @Test
    public void settingsSwitchMusicAndHitSound() throws Exception {
        launchSaved();
        click(R.id.settings_butn);
        assertTrue(shown(R.id.settings_lo));
        assertEquals("Music: On", text(R.id.music_butn));

        // Switching music off stops the intro and saves music_b false; switching it back on leaves
        // exactly one intro player running.
        click(R.id.music_butn);
        assertEquals("Music: Off", text(R.id.music_butn));
        assertFalse(prefs.getBoolean("music_b", true));
        assertTrue(playing(R.raw.intro).isEmpty());
        click(R.id.music_butn);
        assertEquals("Music: On", text(R.id.music_butn));
        assertTrue(prefs.getBoolean("music_b", false));
        assertEquals(1, playing(R.raw.intro).size());

        // With hit_b false the round is still played but no hit sound starts.
        click(R.id.sfx_butn);
        assertEquals("SFX: Off", text(R.id.sfx_butn));
        assertFalse(prefs.getBoolean("hit_b", true));
        click(R.id.close_set);
        assertTrue(shown(R.id.battle_lo));
        click(R.id.weapon_1);
        assertTrue(playing(R.raw.hit).isEmpty());

        click(R.id.settings_butn);
        click(R.id.sfx_butn);
        assertEquals("SFX: On", text(R.id.sfx_butn));
        assertTrue(prefs.getBoolean("hit_b", false));
    }

    // Job 13.
    @Test
    public void everyFourthMenuOpeningShowsALoadedInterstitial() throws Exception {
        launchSaved();
        // The game's own ad is kept so the wrapper can pass calls to it; the close listener the
        // game set on it stays attached, so closing it still runs the game's code.
        final InterstitialAd gameAd = activity.int_ad;
        final boolean[] available = {false};
        final int[] shows = {0};
        final int[] loads = {0};
        // Watches the game's own ad; the game's close listener stays on it.
        activity.int_ad = new InterstitialAd(activity) {
            @Override
            public boolean isLoaded() {
                return available[0] && gameAd.isLoaded();
            }

            @Override
            public void show() {
                shows[0]++;
                gameAd.show();
            }

            @Override
            public void loadAd(AdRequest request) {
                loads[0]++;
                gameAd.loadAd(request);
            }
        };
        // Openings 1 to 4 reach the fourth chance with nothing loaded, so nothing shows; openings
        // 5 to 7 show nothing either, and the 8th, with an ad loaded, shows one.
        int[] menus = {R.id.play_butn, R.id.store_butn, R.id.settings_butn, R.id.play_butn};
        for (int menu : menus) {
            click(menu);
        }
        assertEquals("no ad loaded: the chance is dropped", 0, shows[0]);
        available[0] = true;
        for (int i = 0; i < 3; i++) {
            click(menus[i]);
        }
        assertEquals(0, shows[0]);
        click(R.id.settings_butn);
        assertEquals(1, shows[0]);
        // Closing the shown ad runs the game's listener, which requests the next ad through
        // int_ad, so the wrapper counts one load and the ad underneath reports loaded again.
        assertEquals("a closed ad requests the next", 1, loads[0]);
        assertTrue(gameAd.isLoaded());
    }

    // Job 14.
    @Test
    public void musicStopsWithTheActivityAndComesBackOnResume() throws Exception {
        launchSaved();
        assertEquals(1, playing(R.raw.intro).size());
        // Stopping must leave no intro player STARTED; after resume one looping intro runs again,
        // whether the old player or a new one.
        controller.pause().stop();
        assertTrue(playing(R.raw.intro).isEmpty());
        controller.restart().start().resume();
        assertEquals(1, playing(R.raw.intro).size());
        assertTrue(playing(R.raw.intro).get(0).isLooping());
    }

    @Test
    public void musicSwitchedOffStaysOffAcrossStopAndResume() throws Exception {
        // With music_b false the intro stays silent at launch and through a whole stop and resume.
        launchSaved("music_b", false);
        assertTrue(playing(R.raw.intro).isEmpty());
        controller.pause().stop().restart().start().resume();
        assertTrue(playing(R.raw.intro).isEmpty());
    }

    // The rules battle rests on: type and element matchups, clamped multipliers and damage rolls.
    @Test
    public void matchupsSetClampedMultipliersDamageAndResult() throws Exception {
        // Every weapon owned at power 10, so slot 1 can hold any of the twelve.
        List<Object> save = new ArrayList<>();
        // Level 1 and power 10 for all twelve let any weapon go into slot 1 with the same base
        // damage.
        for (String e : new String[] {"s", "f", "w", "g"}) {
            for (String t : TYPES) {
                save.addAll(Arrays.asList(e + "_" + t + "_l", 1, e + "_" + t + "_p", 10));
            }
        }
        launchSaved(save.toArray());
        // player and enemy run over ids 1 to 12 in the decoding order of ELEMENTS and TYPES, and
        // the equipment buttons below are listed in that same order.
        for (int player = 1; player <= 12; player++) {
            click(R.id.play_butn);
            click(R.id.weapon_1e);
            click(new int[] {R.id.e_swd_s, R.id.e_shd_s, R.id.e_soc_s, R.id.e_swd_f, R.id.e_shd_f, R.id.e_soc_f,
                    R.id.e_swd_w, R.id.e_shd_w, R.id.e_soc_w, R.id.e_swd_g, R.id.e_shd_g, R.id.e_soc_g}[player - 1]);
            click(R.id.close_pla);
            for (int enemy = 1; enemy <= 12; enemy++) {
                // At enemy level 2 the enemy's base damage is 6, against the player's 10.
                enemyHolds(enemy, 2);
                click(R.id.weapon_1);
                // shift adds the type and element results and ranges from -2 to 2. Each side's
                // multiplier is 1 plus or minus it, clamped at 0, and damage is base times
                // multiplier within 3 either way, also clamped at 0. Example: the water shd (8)
                // against the fire swd (4) wins both, shift 2: the player hits x3 for 27 to 33 and
                // the enemy x0 for exactly 0, a Win.
                int shift = beats(TYPES[(player - 1) % 3], TYPES[(enemy - 1) % 3])
                        + beats(ELEMENTS[(player - 1) / 3], ELEMENTS[(enemy - 1) / 3]);
                String round = "player " + player + " enemy " + enemy;
                int p = number(text(R.id.p_multi_tv), "(\\d+)   x" + Math.max(0, 1 + shift));
                int e = number(text(R.id.e_multi_tv), "(\\d+)   x" + Math.max(0, 1 - shift));
                assertBetween(Math.max(0, 10 * (1 + shift) - 3), Math.max(0, 10 * (1 + shift) + 3), p);
                assertBetween(Math.max(0, 6 * (1 - shift) - 3), Math.max(0, 6 * (1 - shift) + 3), e);
                assertEquals(round, shift > 0 ? "Win" : shift < 0 ? "Lose" : "Draw", text(R.id.win_lose));
                // Waits out the 800 ms lock before the next round.
                idle(800);
            }
        }
    }

    /** +1 when a beats b, -1 when b beats a: shield > sword > staff > shield, water > fire > grass > water. */
    private static int beats(String a, String b) {
        // Within each group of three, a member is followed by the one it beats, wrapping at the
        // group's end.
        List<String> cycle = Arrays.asList("shd", "swd", "soc", "water", "fire", "grass");
        // stan on either side, or two equal values, is neutral.
        if (a.equals("stan") || b.equals("stan") || a.equals(b)) return 0;
        int i = cycle.indexOf(a);
        // i / 3 * 3 is the start of i's group and (i + 1) % 3 the next position in it, so soc at 2
        // maps to shd at 0 and grass at 5 to water at 3. Both arguments must come from the same
        // group, since any b other than the next one counts as a loss.
        int next = i / 3 * 3 + (i + 1) % 3;
        return cycle.get(next).equals(b) ? 1 : -1;
    }

    @Test
    public void newEnemiesAreUnlockedMonstersNearThePlayerLevel() throws Exception {
        // 45 fresh launches, 15 per player level, sample the random enemy draw.
        for (int playerLevel : new int[] {1, 3, 6}) {
            for (int draw = 0; draw < 15; draw++) {
                launchSaved("p_lvl", playerLevel);
                // indexOf gives -1 for a picture outside MONSTERS, which then fails the range
                // check.
                int monster = Arrays.stream(MONSTERS).boxed().toList().indexOf(picture(R.id.enemy_img));
                // Four monsters unlock per player level, capped at all 20: level 1 allows indices
                // 0 to 3, level 3 up to 11, level 6 every one.
                assertBetween(0, Math.min(20, playerLevel * 4) - 1, monster);
                int[] weapons = MONSTER_WEAPONS[monster];
                assertEquals(weapons[0], prefs.getInt("e_wep_1", 0));
                assertEquals(weapons[1], prefs.getInt("e_wep_2", 0));
                assertEquals(weapons[2], prefs.getInt("e_wep_3", 0));
                int level = number(text(R.id.e_lvl_tv), " Lvl: (\\d+)");
                // The enemy level lies within 2 of the player's and never below 1: level 1 gives 1
                // to 3, level 6 gives 4 to 8.
                assertBetween(Math.max(1, playerLevel - 2), playerLevel + 2, level);
                assertEquals(level, prefs.getInt("enemy_lvl", 0));
                int hp = (level - 1) * 10 + 50;
                assertEquals("HP: " + hp + "/" + hp, text(R.id.e_hp_tv));
                // Destroyed so its regeneration timer stops before the next launch uses the same
                // save.
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void everyShopRowChargesTheCostItShowsAndRaisesThatWeapon() throws Exception {
        String[] keys = new String[12];
        for (int i = 0; i < 12; i++) {
            // Row order is stan swd, shd, soc, then fire, water and grass in the same order, which
            // is also the weapon id order.
            keys[i] = new String[] {"s", "f", "w", "g"}[i / 3] + "_" + TYPES[i % 3];
        }
        // f_shd_l 2 and g_soc_l 4 check that price follows level, 90 and 150 gold; 5000 covers the
        // 630 that all twelve rows cost together.
        launchSaved("gold", 5000, "f_shd_l", 2, "g_soc_l", 4);
        click(R.id.store_butn);
        for (int i = 0; i < 12; i++) {
            int row = activity.getResources().getIdentifier("wbutn_" + (i + 1), "id", activity.getPackageName());
            int costLabel = activity.getResources().getIdentifier("w_e_" + (i + 1), "id", activity.getPackageName());
            // Rows 1 to 3 default to level 1 and the rest to 0, matching the prices a new player
            // sees.
            int level = prefs.getInt(keys[i] + "_l", i < 3 ? 1 : 0);
            int gold = prefs.getInt("gold", 0);
            int cost = number(text(costLabel), "Gold: (\\d+)");
            assertEquals(keys[i], (level + 1) * 30, cost);
            click(row);
            assertEquals(keys[i], gold - cost, prefs.getInt("gold", 0));
            assertEquals(keys[i], level + 1, prefs.getInt(keys[i] + "_l", 0));
            // Power after buying is 10 plus 5 per level held before: 10 for a first purchase, 30
            // for the g_soc row bought at level 4.
            assertEquals(keys[i], 10 + level * 5, prefs.getInt(keys[i] + "_p", 0));
        }
        // With too little gold left for any row, none can be bought.
        save("gold", 29);
        click(R.id.close_sto);
        click(R.id.store_butn);
        for (int i = 1; i <= 12; i++) {
            int row = activity.getResources().getIdentifier("wbutn_" + i, "id", activity.getPackageName());
            assertFalse(view(row).isClickable());
        }
    }

    @Test
    public void equippingFillsTheFirstSlotBeingEdited() throws Exception {
        launchSaved();
        click(R.id.play_butn);
        // Slot 3 is emptied before slot 2, yet the first pick fills slot 2, the lower-numbered
        // one, and the second pick fills slot 3.
        click(R.id.weapon_3e);
        click(R.id.weapon_2e);
        click(R.id.e_soc_s);
        // e_soc_s is weapon id 3 and e_swd_s id 1, by the decoding order of ELEMENTS and TYPES.
        assertEquals(3, prefs.getInt("wep2", 0));
        assertTrue(view(R.id.weapon_2).isClickable());
        assertEquals(0, prefs.getInt("wep3", -1));
        click(R.id.e_swd_s);
        assertEquals(1, prefs.getInt("wep3", 0));
        assertEquals(3, prefs.getInt("wep2", 0));
        assertEquals("Pow: 10", text(R.id.we_3_pow));
        assertTrue(view(R.id.weapon_3).isClickable());
    }
}
