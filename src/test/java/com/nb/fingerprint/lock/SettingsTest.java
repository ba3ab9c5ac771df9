/*
 * Drives the Settings activity under Robolectric and checks it against the test application's
 * default shared preferences. Each test builds a fresh activity with open(), then taps buttons,
 * moves seek bars or answers dialogs through the helpers. It reads back the activity's
 * package-visible fields, button labels and stored preferences. The dialog helpers work on
 * whichever dialog ShadowAlertDialog recorded last, so each pick or answer must come right after
 * the tap that raised its dialog.
 */
package com.nb.fingerprint.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * setup() takes the activity through create, start and resume, so stored values are already
	 * loaded into fields and widgets when it returns.
	 */
	private static Settings open() {
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	/**
	 * The tests expect this to be the same default preferences file that Settings reads at open
	 * and writes on apply.
	 */
	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Taps the button and picks the item in the single-choice list that it shows. */
	private static void pick(Button button, int item) {
		button.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Presses a button of the latest dialog and lets the main looper run what it posts. */
	private static void answer(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// AlertDialog delivers a button press as a posted message, so without idling the listener
		// would not have run before the caller checks fields or looks for the next dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps Load Theme, answers Yes in the warning and picks the theme. */
	private static void loadTheme(Settings a, int item) {
		// The first dialog is the warning; pressing Yes raises the theme list, which then becomes
		// the latest dialog that clickOnItem acts on.
		a.btnChooseTheme.performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static String text(TextView view) {
		return view.getText().toString();
	}

	@Test
	public void openReenablesKeyguardLoadsDefaultsSetsFontAndVolumeStream() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// The keyguard is disabled before opening, so finding the lock enabled afterwards shows
		// that Settings re-enables it through its own lock field.
		keyguard.newKeyguardLock("test").disableKeyguard();

		Settings a = open();

		assertTrue(shadowOf(a.lock).isEnabled());
		assertEquals(20, a.seekTimeSize.getProgress());
		assertEquals(18, a.seekTimePos.getProgress());
		assertEquals(8, a.seekDateSize.getProgress());
		assertEquals(32, a.seekDatePos.getProgress());
		assertEquals(10, a.seekScanPos.getProgress());
		assertEquals(5, a.seekLockedPos.getProgress());
		assertEquals(2, a.seekInfoPos.getProgress());
		// Label order follows labels(): vib, sound, help, date, scan, transBG, tog, info; transBG
		// shows yes/no, and showTog alone starts hidden.
		assertEquals("ON ON SHOW SHOW SHOW yes HIDE SHOW", labels(a));
		Typeface font = a.txtTitle.getTypeface();
		assertNotEquals(new TextView(a).getTypeface(), font);
		// Every view id whose name starts with txt must carry the one typeface found on txtTitle,
		// and the check against a fresh TextView proves that typeface is not the default.
		for (Field id : R.id.class.getFields()) {
			if (id.getName().startsWith("txt")) {
				assertSame(id.getName(), font, ((TextView) a.findViewById(id.getInt(null))).getTypeface());
			}
		}
		assertEquals(AudioManager.STREAM_MUSIC, a.getVolumeControlStream());
	}

	private static String labels(Settings a) {
		return String.join(" ", text(a.btnVib), text(a.btnSound), text(a.btnShowHelp), text(a.btnShowDate),
				text(a.btnShowScan), text(a.btnTransBG), text(a.btnShowTog), text(a.btnShowInfo));
	}

	private static String toggles(Settings a) {
		return a.vibStatus + " " + a.soundStatus + " " + a.showHelp + " " + a.showDate + " " + a.showScan
				+ " " + a.transBG + " " + a.showTog + " " + a.showInfo;
	}

	@Test
	public void eachToggleTapFlipsFieldAndLabel() {
		Settings a = open();
		Button[] buttons = {a.btnVib, a.btnSound, a.btnShowHelp, a.btnShowDate, a.btnShowScan, a.btnTransBG,
				a.btnShowTog, a.btnShowInfo};

		for (Button b : buttons) b.performClick();
		assertEquals("OFF OFF HIDE HIDE HIDE no SHOW HIDE", labels(a));
		// showTog is the only toggle that starts false, so after one tap it alone reads true; a
		// second tap restores every default.
		assertEquals("false false false false false false true false", toggles(a));

		for (Button b : buttons) b.performClick();
		assertEquals("ON ON SHOW SHOW SHOW yes HIDE SHOW", labels(a));
		assertEquals("true true true true true true false true", toggles(a));
	}

	@Test
	public void eachFieldFollowsItsSeekBar() {
		Settings a = open();
		a.seekTimeSize.setProgress(41);
		a.seekTimePos.setProgress(42);
		a.seekDateSize.setProgress(43);
		a.seekDatePos.setProgress(44);
		a.seekScanPos.setProgress(45);
		a.seekLockedPos.setProgress(46);
		a.seekInfoPos.setProgress(47);
		assertEquals("41 42 43 44 45 46 47", a.timeSize + " " + a.timePos + " " + a.dateSize + " "
				+ a.datePos + " " + a.scanPos + " " + a.lockedPos + " " + a.infoPos);
	}

	@Test
	public void eachListPickBecomesItsField() {
		Settings a = open();
		pick(a.btnChooseFont, 3);
		pick(a.btnChooseOtherFont, 2);
		pick(a.btnChooseScanAreaImage, 4);
		pick(a.btnChooseScanColor, 6);
		pick(a.btnChooseBtnTogPos, 5);
		// Each picked list index is stored unchanged, so item 3 gives timeFont 3, and the list is
		// dismissed by the pick.
		assertEquals("3 2 4 6 5", a.timeFont + " " + a.otherFont + " " + a.scanAreaImage + " " + a.scanColor
				+ " " + a.btnTogPos);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void loadThemeWarnsFirstThenSetsThemeFieldsBarsAndLabels() {
		Settings a = open();
		a.btnChooseTheme.performClick();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Load Theme", shadowOf(warning).getTitle().toString());
		assertEquals(R.drawable.theme_icon, shadowOf(warning).getIconId());
		// No closes the warning without raising the list, so theme and timeSize keep their
		// defaults of 0 and 20, and no new dialog appears.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(warning.isShowing());
		assertSame(warning, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, a.theme);
		assertEquals(20, a.timeSize);

		loadTheme(a, 3);
		// Theme 3 sets twelve values at once and moves the matching seek bars, so timeSize 14 also
		// appears as the progress of seekTimeSize.
		assertEquals("3 1 1 14 18 2 30 15 2 1 5 4", a.theme + " " + a.timeFont + " " + a.otherFont + " "
				+ a.timeSize + " " + a.timePos + " " + a.dateSize + " " + a.datePos + " " + a.scanPos + " "
				+ a.scanAreaImage + " " + a.scanColor + " " + a.lockedPos + " " + a.infoPos);
		assertEquals(14, a.seekTimeSize.getProgress());
		assertEquals(30, a.seekDatePos.getProgress());
		assertEquals(4, a.seekInfoPos.getProgress());
	}

	@Test
	public void applyWritesAllValuesAndCloses() {
		Settings a = open();
		a.btnVib.performClick();
		a.seekTimeSize.setProgress(33);
		a.btnApply.performClick();
		assertTrue(a.isFinishing());
		// 21 keys are the 8 booleans plus 13 ints: theme, two fonts, two sizes, five positions,
		// scan image, scan colour and btnTogPos.
		assertEquals(21, prefs().getAll().size());
		assertFalse(prefs().getBoolean("vibStatus", true));
		assertEquals(33, prefs().getInt("timeSize", 0));
	}

	@Test
	public void cancelClosesAndKeepsStoredValues() {
		prefs().edit().putBoolean("soundStatus", false).commit();
		Settings a = open();
		a.btnSound.performClick();
		a.seekTimeSize.setProgress(70);
		a.btnCancel.performClick();
		assertTrue(a.isFinishing());
		// Only the stored soundStatus remains, proving cancel wrote neither the toggled sound nor
		// the progress of 70.
		assertEquals(1, prefs().getAll().size());
		assertFalse(prefs().getBoolean("soundStatus", true));
	}

	@Test
	public void iconAndMenuItemOpenTheMoreAppsLink() {
		Settings a = open();
		a.imgIconAFS.performClick();
		Intent fromIcon = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, fromIcon.getAction());
		assertEquals(Uri.parse("http://www.moreapps.example/?m=1"), fromIcon.getData());

		// clickMenuItem returns true only when the activity handled the item.
		assertTrue(shadowOf(a).clickMenuItem(R.id.moreApps));
		Intent fromMenu = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, fromMenu.getAction());
		assertEquals(fromIcon.getData(), fromMenu.getData());
	}

	// Rules the jobs rest on.

	@Test
	public void everyAppliedValueIsWhatTheNextOpeningShows() throws Exception {
		Settings first = open();
		int k = 0;
		// Every instance boolean is flipped and every instance int gets 51, 52 and so on in
		// declaration order, so no two ints match and a value stored under the wrong key would
		// show up.
		for (Field f : Settings.class.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers())) continue;
			if (f.getType() == boolean.class) f.setBoolean(first, !f.getBoolean(first));
			if (f.getType() == int.class) f.setInt(first, 50 + ++k);
		}
		first.applyChanges();

		Settings second = open();
		for (Field f : Settings.class.getDeclaredFields()) {
			if (f.getType() == boolean.class || f.getType() == int.class) {
				// Static fields are not skipped in this loop, but both reads return the same
				// static value, so they pass.
				assertEquals(f.getName(), f.get(first), f.get(second));
			}
		}
		assertEquals("OFF OFF HIDE HIDE HIDE no SHOW HIDE", labels(second));
		// lockedPos must come back both as a field and as its seek bar's progress after reopening.
		assertEquals(first.lockedPos, second.seekLockedPos.getProgress());
	}

	@Test
	public void themeKeepsUserTogglesAndNoScannerHidesScanner() {
		Settings a = open();
		for (Button b : new Button[] {a.btnVib, a.btnSound, a.btnShowHelp, a.btnTransBG, a.btnShowTog,
				a.btnShowInfo}) {
			b.performClick();
		}
		pick(a.btnChooseBtnTogPos, 4);

		loadTheme(a, 2);
		// Theme 2 turns scan off but leaves the six tapped toggles flipped and the untapped date
		// still on, and btnTogPos keeps the picked 4.
		assertEquals("false false false true false false true false", toggles(a));
		assertEquals("OFF OFF HIDE SHOW HIDE no SHOW HIDE", labels(a));
		assertEquals(4, a.btnTogPos);
		// Theme 2's time position of 44 reaches the seek bar as well as the field.
		assertEquals(44, a.seekTimePos.getProgress());
		assertEquals(2, a.theme);
	}
}
