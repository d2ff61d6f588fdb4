/*
 * Robolectric tests of the ways to earn points once the score is zero, starting from the
 * extra-score dialog the menu opens. They cover the social offers, the video, the offer wall,
 * buying points and removing ads. They also cover the menu links and settings read from manifest
 * meta-data. Each test starts from GameTestCase's fresh game and checks started intents, toasts,
 * alert messages and the stored score.
 */
package com.games.FourImagesOneWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.games.FourImagesOneWord.bll.SettingsManager;
import com.games.FourImagesOneWord.dialogs.BuyScoreDialog;
import com.games.FourImagesOneWord.dialogs.ExtraScoreDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExtraScoreTest extends GameTestCase {

    /**
     * The menu, started with no points, shows the extra-score dialog.
     */
    private static ActivityController<MainActivity> menuWithNoPoints() {
        // A score of 0 is the condition under which the menu opens the extra-score dialog, as the
        // asserts below require.
        status().setCurrentScore(0);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // This drains the splash-screen request the menu starts during setup, so later nextStarted
        // calls see only what the test triggers.
        nextStarted();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExtraScoreDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    private static Intent nextStarted() {
        // Takes the next started intent off the application's queue; it returns null when the
        // queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling lets the work posted by the click run before the test checks its effects.
        idle();
    }

    @Test
    public void eachSocialOfferOpensItsAddressAndPaysOnce() {
        menuWithNoPoints();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String store = "market://details?id=com.games.FourImagesOneWord";
        // These arrays are parallel: tapping offers[i] must open addresses[i].
        int[] offers = {R.id.llGoogleRate, R.id.llGooglePlus, R.id.llFacebook};
        String[] addresses = {store, store, "https://www.facebook.com/SampleStudio"};
        for (int i = 0; i < offers.length; i++) {
            // The dialog closes after each payout, so it is shown again before the next offer is
            // tapped.
            dialog.show();
            tap(dialog, offers[i]);
            Intent opened = nextStarted();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(addresses[i], opened.getDataString());
            // The score accumulates 300 per offer, giving 300, 600 and then 900 after the third.
            assertEquals(300 * (i + 1), status().getCurrentScore());
            assertEquals("You got 300 points.", ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
            // A paid offer is hidden, so the same dialog cannot pay for it twice.
            assertEquals(View.GONE, dialog.findViewById(offers[i]).getVisibility());
        }

        // A second menu at score 0 reopens the dialog. The three paid offers stay hidden, so the
        // paid state outlives the first dialog, while the video offer is still shown.
        menuWithNoPoints();
        Dialog again = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.llGoogleRate, R.id.llGooglePlus, R.id.llFacebook}) {
            assertEquals(View.GONE, again.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, again.findViewById(R.id.llVideo).getVisibility());
    }

    @Test
    public void withoutANetworkNoOfferPays() {
        menuWithNoPoints();
        Context app = RuntimeEnvironment.getApplication();
        // With a null active network, isOnline reports offline for every offer.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.llGoogleRate, R.id.llGooglePlus, R.id.llFacebook, R.id.llVideo, R.id.llApplication, R.id.llBuy}) {
            // Resetting here makes each assert see only the toast from this tap.
            ShadowToast.reset();
            tap(dialog, id);
            assertEquals(app.getString(R.string.ErrorConnection), ShadowToast.getTextOfLatestToast());
            // An unpaid offer stays visible.
            assertEquals(View.VISIBLE, dialog.findViewById(id).getVisibility());
        }
        assertNull(nextStarted());
        assertEquals(0, status().getCurrentScore());
        assertTrue(dialog.isShowing());
        // Here Later closes the dialog.
        tap(dialog, R.id.llLater);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theVideoFallsBackToVungleWhichHasNoAd() {
        ActivityController<MainActivity> main = menuWithNoPoints();
        // Under test no video ad can be shown, so the tap ends in the ad-unavailable alert and
        // pays nothing.
        tap(ShadowDialog.getLatestDialog(), R.id.llVideo);
        assertEquals(main.get().getString(R.string.ad_unavailable), alertMessage());
        assertEquals(0, status().getCurrentScore());
    }

    @Test
    public void installingAppsOpensTheOfferWallAndCreditsNothingUnearned() {
        ActivityController<MainActivity> main = menuWithNoPoints();
        tap(ShadowDialog.getLatestDialog(), R.id.llApplication);
        assertEquals(main.get().getString(R.string.extra_score_install_applications_note), alertMessage());
        // Accepting the note is what opens the offer wall.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("com.sponsorpay.publisher.OFFER_WALL", nextStarted().getAction());
        // Pausing and resuming mimics returning from the wall; with nothing earned, the score
        // stays 0.
        main.pause().resume();
        idle();
        assertEquals(0, status().getCurrentScore());
    }

    @Test
    public void buyingAPackEndsUnpaid() {
        ActivityController<MainActivity> main = menuWithNoPoints();
        tap(ShadowDialog.getLatestDialog(), R.id.llBuy);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy instanceof BuyScoreDialog);
        tap(buy, R.id.llLater);
        assertFalse(buy.isShowing());

        // With points, the buy dialog is reached from the menu's own button instead of the
        // extra-score dialog.
        status().setCurrentScore(300);
        main.get().findViewById(R.id.llBuyScore).performClick();
        idle();
        buy = ShadowDialog.getLatestDialog();
        assertEquals("$5", text(buy, R.id.tv5$));
        tap(buy, R.id.ll5Dollar);
        assertFalse(buy.isShowing());
        // The purchase cannot complete here, so it ends with the cancel message and the score
        // stays at 300.
        assertEquals(main.get().getString(R.string.CancelOperation), alertMessage());
        assertEquals(300, status().getCurrentScore());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void removingAdsAsksThenEndsUnpaidOrSaysTheyAreGone() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llRemoveAds).performClick();
        // Confirming starts the purchase, which ends unpaid and leaves the remove-ads flag false.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.CancelOperation), alertMessage());
        assertFalse(status().isRemoveAds());

        // With the flag already set, the same confirmation leads to the already-removed message
        // instead.
        status().setIsRemoveAds(true);
        main.findViewById(R.id.llRemoveAds).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.alreadyRemoveAds), alertMessage());
    }

    @Test
    public void theMenuLinksOpenTheirAddresses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This drains the splash request so that the next intent read belongs to the share tap.
        nextStarted();
        main.findViewById(R.id.llShare).performClick();
        // Sharing goes through a chooser; the intent it wraps is found in EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("market://details?id=com.games.FourImagesOneWord", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        main.findViewById(R.id.llApps).performClick();
        assertEquals("market://search?q=pub:SampleStudio", nextStarted().getDataString());
        main.findViewById(R.id.llFacebook).performClick();
        assertEquals("https://www.facebook.com/SampleStudio", nextStarted().getDataString());
    }

    @Test
    public void aSettingMissingFromTheManifestReadsAsEmpty() {
        Context app = RuntimeEnvironment.getApplication();
        // The mutable package info lets the test edit the manifest meta-data that SettingsManager
        // reads.
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // A key removed from the meta-data reads as an empty string.
        info.metaData.remove("FacebookURL");
        assertEquals("", SettingsManager.getInstance(app).getFacebookURL());
        // With no meta-data bundle at all, the getter still returns an empty string rather than
        // failing.
        info.metaData = null;
        assertEquals("", SettingsManager.getInstance(app).getApplicationURL());
    }
}
