/*
 * Lets the user edit a working copy of display and feedback preferences kept in the default
 * SharedPreferences, then save them all in one step. onCreate loads every value, with its default,
 * into fields. It mirrors those fields into seek bars and toggle-button labels, and wires click
 * handlers, pick-list dialogs and seek-bar listeners that change only the fields. Picking a theme
 * overwrites a fixed group of fields with a preset and calls updateSettings to refresh the bars
 * and labels. Nothing is stored until Apply runs applyChanges, which writes every field under the
 * keys onCreate reads and closes the activity; Cancel closes without writing.
 */
package com.nb.fingerprint.lock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class Settings extends Activity {
	
	/**
	 * Obtained from the keyguard service in onCreate and used only there, to re-enable the
	 * keyguard once.
	 */
	KeyguardManager.KeyguardLock lock;
	KeyguardManager keyguardManager;
	/**
	 * The flags and ints from here down form the in-memory working copy: widgets change them, and
	 * only applyChanges persists them.
	 */
	boolean showHelp;
	boolean soundStatus;
	boolean vibStatus;
	Button btnCancel;
	Button btnApply;
	
	Button btnShowHelp;
	Button btnShowDate;
	Button btnSound;
	Button btnVib;
	Button btnChooseFont;
	Button btnChooseOtherFont;
	Button btnChooseTheme;
	Button btnShowScan;
	Button btnTransBG;
	Button btnShowTog;
	Button btnChooseScanAreaImage;
	Button btnChooseScanColor;
	Button btnShowInfo;
	Button btnChooseBtnTogPos;
	/**
	 * These seven values mirror the progress of the seven seek bars; each listener below copies
	 * its bar's progress into one of them.
	 */
	int timeSize;
	int timePos;
	int dateSize;
	int datePos;
	int scanPos;
	int lockedPos;
	int infoPos;
	int otherFont;
	boolean showDate;
	/**
	 * timeFont, otherFont, theme, scanAreaImage, scanColor and btnTogPos are row indexes into the
	 * item arrays below. For example, btnTogPos 1 selects "Bottom Left" and scanColor 2 selects
	 * "Red".
	 */
	int timeFont;
	int theme;
	boolean showScan;
	int scanAreaImage;
	int scanColor;
	boolean transBG;
	int btnTogPos;
	boolean showTog;
	boolean showInfo;
	
	TextView txtShowDate;
	TextView txtChooseFont;
	TextView txtChooseTheme;
	TextView txtVib;
	TextView txtSound;
	TextView txtSettings;
	TextView txtTitle;
	TextView txtTimeSize;
	TextView txtDateSize;
	TextView txtTimePos;
	TextView txtDatePos;
	TextView txtOtherFont;
	TextView txtScanPos;
	TextView txtShowScan;
	TextView txtAreaImg;
	TextView txtScanColor;
	TextView txtInfoPos;
	TextView txtLockedPos;
	TextView txtTransBG;
	TextView txtShowInfo;
	TextView txtMoreApps;
	TextView txtBtnTogPos;
	TextView txtShowTog;
	
	ImageView imgIconAFS;
	
	SeekBar seekTimeSize;
	SeekBar seekTimePos;
	SeekBar seekDateSize;
	SeekBar seekDatePos;
	SeekBar seekScanPos;
	SeekBar seekLockedPos;
	SeekBar seekInfoPos;
	//dialogs
	
	 final CharSequence[] fontItems = {"Sleek","High Tech","Metal","Futuristic","Basic"};
	 /**
	  * Same labels as fontItems, but the chosen index goes to otherFont rather than timeFont.
	  */
	 final CharSequence[] otherFontItems = {"Sleek","High Tech","Metal","Futuristic","Basic"};
	 /**
	  * Entry order must match the case numbers in the theme handler in onCreate. For example,
	  * index 2 "No Scanner" is case 2, the only preset that sets showScan to false.
	  */
	 final CharSequence[] themeItems = {"Sleek","Inverted","No Scanner","High Tech","Metal","Futuristic","Basic"};
	 final CharSequence[] scanAreaImageItems = {"Smooth","Sleek","High Tech","Metal","Basic"};
	 /**
	  * Seven colors, so scanColor ranges over 0 to 6.
	  */
	 final CharSequence[] scanColorItems = {"Blue","Green","Red","Yellow",
			 "Orange","Pink","Purple"};
	 /**
	  * Six positions, so btnTogPos ranges over 0 to 5; theme presets never change it.
	  */
	 final CharSequence[] btnTogPosItems = {"Bottom Right",
			 "Bottom Left","Top Left","Top Right","Bottom Center","Top Center"};
	
	/**
	 * Attached to seekTimeSize in onCreate; the most recently reported progress becomes timeSize.
	 */
	private SeekBar.OnSeekBarChangeListener TimeSizeChangeListener 
    = new SeekBar.OnSeekBarChangeListener(){

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
		// fromUser is not checked, so setProgress calls made in onCreate and updateSettings also
		// pass through here, not only drags by the user.
		timeSize = progress;
		
	}

	// Start and stop of tracking need no work, because every step of a drag already reaches
	// onProgressChanged.
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
		
	}
    

};
/**
 * Attached to seekTimePos; follows the same pattern as the time-size listener.
 */
private SeekBar.OnSeekBarChangeListener TimePosChangeListener 
= new SeekBar.OnSeekBarChangeListener(){

@Override
public void onProgressChanged(SeekBar seekBar, int progress,
		boolean fromUser) {
	
	timePos = progress;
	
}

@Override
public void onStartTrackingTouch(SeekBar seekBar) {

	
}

@Override
public void onStopTrackingTouch(SeekBar seekBar) {
	
	
}

};
/**
 * Attached to seekDateSize; feeds dateSize.
 */
private SeekBar.OnSeekBarChangeListener DateSizeChangeListener
= new SeekBar.OnSeekBarChangeListener(){

@Override
public void onProgressChanged(SeekBar seekBar, int progress,
		boolean fromUser) {
	
	dateSize = progress;
	
}

@Override
public void onStartTrackingTouch(SeekBar seekBar) {

	
}

@Override
public void onStopTrackingTouch(SeekBar seekBar) {
	
	
}

};
/**
 * Attached to seekDatePos; feeds datePos.
 */
private SeekBar.OnSeekBarChangeListener DatePosChangeListener
= new SeekBar.OnSeekBarChangeListener(){

@Override
public void onProgressChanged(SeekBar seekBar, int progress,
		boolean fromUser) {
	
	datePos = progress;
	
}

@Override
public void onStartTrackingTouch(SeekBar seekBar) {

	
}

@Override
public void onStopTrackingTouch(SeekBar seekBar) {
	
	
}

};
/**
 * Attached to seekScanPos; feeds scanPos.
 */
private SeekBar.OnSeekBarChangeListener ScanPosChangeListener
= new SeekBar.OnSeekBarChangeListener(){

@Override
public void onProgressChanged(SeekBar seekBar, int progress,
		boolean fromUser) {
	
	scanPos = progress;
	
}

@Override
public void onStartTrackingTouch(SeekBar seekBar) {

	
}

@Override
public void onStopTrackingTouch(SeekBar seekBar) {
	
	
}

};
/**
 * Attached to seekLockedPos; feeds lockedPos.
 */
private SeekBar.OnSeekBarChangeListener LockedPosChangeListener
= new SeekBar.OnSeekBarChangeListener(){

@Override
public void onProgressChanged(SeekBar seekBar, int progress,
		boolean fromUser) {
	
	lockedPos = progress;
	
}

@Override
public void onStartTrackingTouch(SeekBar seekBar) {

	
}

@Override
public void onStopTrackingTouch(SeekBar seekBar) {
	
	
}

};	private SeekBar.OnSeekBarChangeListener InfoPosChangeListener
= new SeekBar.OnSeekBarChangeListener(){

@Override
public void onProgressChanged(SeekBar seekBar, int progress,
		boolean fromUser) {
	
	// Listener wired to seekInfoPos; like the others, programmatic progress changes land here as
	// well.
	infoPos = progress;
	
}

@Override
public void onStartTrackingTouch(SeekBar seekBar) {

	
}

@Override
public void onStopTrackingTouch(SeekBar seekBar) {
	
	
}

};
	@Override
	public void onResume() {
		super.onResume();
		
		
	}
	
	/**
	 * The lifecycle hooks only forward to the superclass. Nothing is saved on pause or stop, so
	 * leaving the screen any way other than Apply stores none of the edits.
	 */
	@Override
	public void onPause() {
		super.onPause();

	}
	
	@Override
	public void onStop() {
		super.onStop();
	
		
	}
	
  /**
   * Writes every working field to the default preferences under the same key names onCreate reads,
   * then closes the screen. A new setting must be added both here and in onCreate, or it will not
   * survive a restart.
   */
  public void applyChanges(){
	  
	  SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = app_preferences.edit();
		editor.putBoolean("showHelp", showHelp);
		editor.putBoolean("soundStatus", soundStatus);
		editor.putBoolean("vibStatus", vibStatus);
		editor.putBoolean("showDate",showDate);
		editor.putInt("timeFont", timeFont);
		editor.putInt("theme",theme);
		editor.putInt("otherFont",otherFont);
		editor.putInt("timeSize",timeSize);
		editor.putInt("timePos",timePos);
		editor.putInt("dateSize",dateSize);
		editor.putInt("datePos",datePos);
		editor.putBoolean("showScan",showScan);
		editor.putInt("scanPos",scanPos);
		editor.putInt("scanAreaImage",scanAreaImage);
		editor.putInt("scanColor",scanColor);
		editor.putInt("lockedPos",lockedPos);
		editor.putInt("infoPos",infoPos);
		editor.putBoolean("transBG", transBG);
		editor.putInt("btnTogPos",btnTogPos);
		editor.putBoolean("showTog", showTog);
		editor.putBoolean("showInfo", showInfo);
		// commit writes synchronously, so the values are stored before finish runs.
		editor.commit();
   
	  // Apply both saves and leaves; code that needs to save without closing cannot reuse this
	  // method as it stands.
	  finish();
  }
	  
  /**
   * Pushes the working fields back into the widgets after a theme preset has replaced them. Only
   * the seek bars and the toggle labels are refreshed; the list-choice values are not shown here.
   */
  public void updateSettings(){

	  // Each setProgress that moves a bar fires its listener, which writes the same value back
	  // into the field it came from.
	  seekTimeSize.setProgress(timeSize);
	  seekTimePos.setProgress(timePos);
	  seekDateSize.setProgress(dateSize);
	  seekDatePos.setProgress(datePos);
	  seekScanPos.setProgress(scanPos);
	  seekLockedPos.setProgress(lockedPos);
	  seekInfoPos.setProgress(infoPos);
	  // The flag-to-label mapping is: vibration and sound show ON/OFF, transBG shows yes/no, and
	  // the other flags show SHOW/HIDE. onCreate and the click handlers use the same mapping, so
	  // all three places must change together.
	  if(vibStatus == true){
			btnVib.setText(getText(R.string.ON));
		} else if(vibStatus == false){
			btnVib.setText(getText(R.string.OFF));
		}
		if(soundStatus == true){
			btnSound.setText(getText(R.string.ON));
		}else if(soundStatus == false){
			btnSound.setText(getText(R.string.OFF));
		} 
		if(showHelp == true){
			btnShowHelp.setText(getText(R.string.SHOW));
		} else if(showHelp == false){
			btnShowHelp.setText(getText(R.string.HIDE));
		}
		if(showDate == true){
			btnShowDate.setText(getText(R.string.SHOW));
		} else if(showDate == false){
			btnShowDate.setText(getText(R.string.HIDE));
		}
		if(showScan == true){
			btnShowScan.setText(getText(R.string.SHOW));
		} else if(showScan == false){
			btnShowScan.setText(getText(R.string.HIDE));
		}
		if(transBG == true){
			btnTransBG.setText(getText(R.string.yes));
		} else if(transBG == false){
			btnTransBG.setText(getText(R.string.no));
		}
		if(showTog == true){
			btnShowTog.setText(getText(R.string.SHOW));
		}else if(showTog == false){
			btnShowTog.setText(getText(R.string.HIDE));
		}
		if(showInfo == true){
			btnShowInfo.setText(getText(R.string.SHOW));
		}else if(showInfo == false){
			btnShowInfo.setText(getText(R.string.HIDE));
		}
  }
	 
	  /**
	   * Sets up the screen in a fixed order. Views are found, listeners attached, preferences
	   * loaded, widgets filled from the fields, and then dialogs built with the loaded values
	   * preselected.
	   */
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // A new keyguard lock is created with the service-name constant as its tag and asked
	        // straight away to re-enable the keyguard; the lock is not used again here.
	        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
	       	lock.reenableKeyguard();

	        // The layout must be set before any findViewById, or every lookup returns null.
	        setContentView(R.layout.settings);
	        btnShowDate = findViewById(R.id.btnShowDate);
	        btnChooseFont = findViewById(R.id.btnChooseFont);
	        btnChooseTheme = findViewById(R.id.btnChooseTheme);
	        btnVib = findViewById(R.id.btnVib);
	        btnSound = findViewById(R.id.btnSound);
	        btnShowHelp = findViewById(R.id.btnShowHelp);
	        btnCancel = findViewById(R.id.btnCancel);
	        btnApply = findViewById(R.id.btnApply);
	        btnChooseOtherFont = findViewById(R.id.btnChooseOtherFont);
	        btnShowScan = findViewById(R.id.btnShowScan);
	        btnTransBG = findViewById(R.id.btnTransBG);
	        btnChooseBtnTogPos = findViewById(R.id.btnChooseTogPos);
	        btnShowTog = findViewById(R.id.btnShowTog);
	        btnShowInfo = findViewById(R.id.btnShowInfo);
	        txtShowInfo = findViewById(R.id.txtShowInfo);
	        btnChooseScanAreaImage = findViewById(R.id.btnChooseAreaImg);
	        btnChooseScanColor = findViewById(R.id.btnChooseScanColor);
	        txtVib = findViewById(R.id.txtVib);
	        txtSound = findViewById(R.id.txtSound);
	        txtSettings = findViewById(R.id.txtSettings);
	        txtShowDate = findViewById(R.id.txtShowDate);
	        txtChooseFont = findViewById(R.id.txtFont);
	        txtChooseTheme = findViewById(R.id.txtTheme);
	        txtTimeSize = findViewById(R.id.txtTimeSize);
	        txtDateSize = findViewById(R.id.txtDateSize);
	        txtTimePos = findViewById(R.id.txtTimePos);
	        txtDatePos = findViewById(R.id.txtDatePos);
	        txtOtherFont = findViewById(R.id.txtOtherFont);
	        txtScanPos = findViewById(R.id.txtScanPos);
	        txtShowScan = findViewById(R.id.txtShowScan);
	        txtTransBG = findViewById(R.id.txtTransBG);
	        txtMoreApps = findViewById(R.id.txtMoreApps);
	        txtBtnTogPos = findViewById(R.id.txtBtnTogPos);
	        seekTimeSize = findViewById(R.id.seekTimeSize);
	        seekTimePos = findViewById(R.id.seekTimePos);
	        seekDateSize = findViewById(R.id.seekDateSize);
	        seekDatePos = findViewById(R.id.seekDatePos);
	        seekScanPos = findViewById(R.id.seekScanPos);
	        txtShowTog = findViewById(R.id.txtShowTog);
	        txtAreaImg = findViewById(R.id.txtAreaImg);
	        txtScanColor = findViewById(R.id.txtScanColor);
	        txtLockedPos = findViewById(R.id.txtLockedPos);
	        txtInfoPos = findViewById(R.id.txtInfoPos);
	        seekLockedPos = findViewById(R.id.seekLockedPos);
	        seekInfoPos = findViewById(R.id.seekInfoPos);
	        imgIconAFS = findViewById(R.id.imgIconAFS);
	        // Listeners are attached before the bars are given their loaded values below, so those
	        // initial setProgress calls also run through the listeners.
	        seekTimeSize.setOnSeekBarChangeListener(TimeSizeChangeListener);
	        seekTimePos.setOnSeekBarChangeListener(TimePosChangeListener);
	        seekDateSize.setOnSeekBarChangeListener(DateSizeChangeListener);
	        seekDatePos.setOnSeekBarChangeListener(DatePosChangeListener);
	        seekScanPos.setOnSeekBarChangeListener(ScanPosChangeListener);
	        seekLockedPos.setOnSeekBarChangeListener(LockedPosChangeListener);
	        seekInfoPos.setOnSeekBarChangeListener(InfoPosChangeListener);
	        
	        //setup cust font
	        Typeface custfont = Typeface.createFromAsset(getAssets(),
					"fonts/menga.otf");
			// The typeface comes from a file in the app's assets; createFromAsset throws if that
			// file cannot be loaded, so the path must match an existing asset.
			txtSound.setTypeface(custfont);
			txtVib.setTypeface(custfont);
			txtSettings.setTypeface(custfont);
			// txtTitle is looked up here, not with the other views, and must be found before its
			// typeface is set.
			txtTitle = findViewById(R.id.txtTitle);
			txtTitle.setTypeface(custfont);
			txtShowDate.setTypeface(custfont);
			txtChooseFont.setTypeface(custfont);
			txtChooseTheme.setTypeface(custfont);
			txtDateSize.setTypeface(custfont);
			txtTimeSize.setTypeface(custfont);
			txtDatePos.setTypeface(custfont);
			txtTimePos.setTypeface(custfont);
			txtOtherFont.setTypeface(custfont);
			txtScanPos.setTypeface(custfont);
			txtShowScan.setTypeface(custfont);
			txtAreaImg.setTypeface(custfont);
			txtScanColor.setTypeface(custfont);
			txtLockedPos.setTypeface(custfont);
			txtInfoPos.setTypeface(custfont);
			txtTransBG.setTypeface(custfont);
			txtMoreApps.setTypeface(custfont);
			txtBtnTogPos.setTypeface(custfont);
			txtShowTog.setTypeface(custfont);
			txtShowInfo.setTypeface(custfont);
			
			// While this screen is in front, the hardware volume keys adjust the media stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			
		// Each default applies only when its key is absent. On first launch timeSize is 20,
		// timePos 18, datePos 32, scanAreaImage 1, lockedPos 5 and infoPos 2, which match theme
		// case 0 for every field that case sets. showTog alone defaults to false.
		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		showHelp = app_preferences.getBoolean("showHelp", true);
		soundStatus = app_preferences.getBoolean("soundStatus", true);
		vibStatus = app_preferences.getBoolean("vibStatus", true);
		showDate = app_preferences.getBoolean("showDate",true);
		timeFont = app_preferences.getInt("timeFont", 0);
		theme = app_preferences.getInt("theme", 0);
		timeSize = app_preferences.getInt("timeSize",20);
		timePos = app_preferences.getInt("timePos",18);
		dateSize = app_preferences.getInt("dateSize",8);
		datePos = app_preferences.getInt("datePos",32);
		showScan = app_preferences.getBoolean("showScan",true);
		scanPos = app_preferences.getInt("scanPos",10);
		otherFont = app_preferences.getInt("otherFont",0);
		scanAreaImage = app_preferences.getInt("scanAreaImage",1);
		scanColor = app_preferences.getInt("scanColor",0);
		lockedPos = app_preferences.getInt("lockedPos",5);
		infoPos = app_preferences.getInt("infoPos",2);
		transBG = app_preferences.getBoolean("transBG", true);
		btnTogPos = app_preferences.getInt("btnTogPos",0);
		showTog = app_preferences.getBoolean("showTog", false);
		showInfo = app_preferences.getBoolean("showInfo", true);
		// Bars take the loaded values; these calls mean the bars show the stored settings instead
		// of their layout defaults.
		seekTimeSize.setProgress(timeSize);
		seekTimePos.setProgress(timePos);
		seekDateSize.setProgress(dateSize);
		seekDatePos.setProgress(datePos);
		seekScanPos.setProgress(scanPos);
		seekLockedPos.setProgress(lockedPos);
		seekInfoPos.setProgress(infoPos);
		//set text for buttons
			if(vibStatus == true){
				btnVib.setText(getText(R.string.ON));
			} else if(vibStatus == false){
				btnVib.setText(getText(R.string.OFF));
			}
			if(soundStatus == true){
				btnSound.setText(getText(R.string.ON));
			}else if(soundStatus == false){
				btnSound.setText(getText(R.string.OFF));
			} 
			if(showHelp == true){
				btnShowHelp.setText(getText(R.string.SHOW));
			} else if(showHelp == false){
				btnShowHelp.setText(getText(R.string.HIDE));
			}
			if(showDate == true){
				btnShowDate.setText(getText(R.string.SHOW));
			} else if(showDate == false){
				btnShowDate.setText(getText(R.string.HIDE));
			}
			if(showScan == true){
				btnShowScan.setText(getText(R.string.SHOW));
			}else if(showScan == false){
				btnShowScan.setText(getText(R.string.HIDE));
			}
			if(transBG == true){
				btnTransBG.setText(getText(R.string.yes));
			}else if(transBG == false){
				btnTransBG.setText(getText(R.string.no));
			}
			if(showTog == true){
				btnShowTog.setText(getText(R.string.SHOW));
			}else if(showTog == false){
				btnShowTog.setText(getText(R.string.HIDE));
			}
			if(showInfo == true){
				btnShowInfo.setText(getText(R.string.SHOW));
			}else if(showInfo == false){
				btnShowInfo.setText(getText(R.string.HIDE));
			}
			// Each toggle handler flips one flag and relabels its button using the shared mapping.
			// The change stays in memory until Apply.
			btnVib.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(vibStatus == true){
						vibStatus = false;
						btnVib.setText(getText(R.string.OFF));
					}else if(vibStatus == false){
						vibStatus = true;
						btnVib.setText(getText(R.string.ON));
					}
				}
			});
			
		btnSound.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(soundStatus == true){
							soundStatus = false;
							btnSound.setText(getText(R.string.OFF));
						}else if(soundStatus == false){
							soundStatus = true;
							btnSound.setText(getText(R.string.ON));
						}
					}
				});
			// For help, true is labelled SHOW and false HIDE, the same wording used for date,
			// scanner, toggle and info.
			btnShowHelp.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(showHelp == true){
						showHelp = false;
						btnShowHelp.setText(getText(R.string.HIDE));
					}else if(showHelp == false){
						showHelp = true;
						btnShowHelp.setText(getText(R.string.SHOW));
					}
				}
			});
			btnShowDate.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(showDate == true){
							showDate = false;
							btnShowDate.setText(getText(R.string.HIDE));
						}else if(showDate == false){
							showDate = true;
							btnShowDate.setText(getText(R.string.SHOW));
						}
					}
				});
			btnShowScan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(showScan == true){
						showScan = false;
						btnShowScan.setText(getText(R.string.HIDE));
					}else if(showScan == false){
						showScan = true;
						btnShowScan.setText(getText(R.string.SHOW));
					}
				}
			});
			btnShowInfo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(showInfo == true){
						showInfo = false;
						btnShowInfo.setText(getText(R.string.HIDE));
					}else if(showInfo == false){
						showInfo = true;
						btnShowInfo.setText(getText(R.string.SHOW));
					}
				}
			});
			// transBG is the only flag labelled yes/no rather than SHOW/HIDE or ON/OFF.
			btnTransBG.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(transBG == true){
						transBG = false;
						btnTransBG.setText(getText(R.string.no));
					}else if(transBG == false){
						transBG = true;
						btnTransBG.setText(getText(R.string.yes));
					}
				}
			});
			btnShowTog.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(showTog == true){
						showTog = false;
						btnShowTog.setText(getText(R.string.HIDE));
					}else if(showTog == false){
						showTog = true;
						btnShowTog.setText(getText(R.string.SHOW));
					}
				}
			});
			// The icon opens a fixed web address through ACTION_VIEW, in whichever app handles it;
			// the moreApps menu item opens the same address.
			imgIconAFS.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Uri uri = Uri
							.parse("http://www.moreapps.example/?m=1");
					Intent intent = new Intent(Intent.ACTION_VIEW,
							uri);
					startActivity(intent);
				}
			});
			// Each pick-list dialog is built once, with its preselected row taken from the field's
			// value at this point. That is why this code must run after the preference loads
			// above.
			final AlertDialog alertFont;
			AlertDialog.Builder fontBuilder = new AlertDialog.Builder(this);
			fontBuilder.setTitle("Choose a Font");
			fontBuilder.setSingleChoiceItems(fontItems, timeFont, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialogInterface, int item) {
			        // item is the tapped row index, 0 to 4 for fontItems, and it becomes the new
			        // timeFont at once; no confirm step follows.
			        timeFont = item;
			        dialogInterface.dismiss();
			       
			    }
			});
			alertFont = fontBuilder.create();

	       btnChooseFont.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					alertFont.show();
					
				}
			});
	       // Choosing a theme replaces a fixed group of fields with preset values, records the
	       // theme index, and refreshes the widgets.
	       final AlertDialog alertTheme; 
	       AlertDialog.Builder themeBuilder = new AlertDialog.Builder(this);
					themeBuilder.setTitle("Choose a Theme");
					themeBuilder.setSingleChoiceItems(themeItems, theme, new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialogInterface, int item) {
					       // Every case sets the same thirteen fields and leaves showHelp,
					       // soundStatus, vibStatus, transBG, showTog, showInfo and btnTogPos
					       // unchanged. For example, picking "Metal" (row 4) sets timeFont and
					       // otherFont to 2, timeSize to 22, scanAreaImage to 3, lockedPos to 33
					       // and infoPos to 45.
					       switch(item){
					       case 0:
					    	   //sleek
					    	   otherFont = 0; timeSize = 20; timeFont = 0; timePos = 18; dateSize = 8; 
					    	   datePos = 32; showDate = true; scanPos = 10; showScan = true; scanAreaImage = 1;
					    	   scanColor = 0; 
					    	   lockedPos = 5; infoPos = 2;
					    	  break;
					       case 1:
					    	   //inverted
					    	   otherFont = 0; timeSize = 20; timeFont = 0; timePos = 70; dateSize = 8; 
					    	   datePos = 62; showDate = true; scanPos = 40; showScan = true; scanAreaImage = 1;
					    	   scanColor = 0; 
					    	   lockedPos = 90; infoPos = 86;
					    	  break;
					       case 2:
					    	   //no scanner
					    	   otherFont = 0; timeSize = 20; timeFont = 0; timePos = 44; dateSize = 8; 
					    	   // The no-scanner preset is the only one with showScan false; it
					    	   // also picks scan image 0.
					    	   datePos = 58; showDate = true; scanPos = 10; showScan = false; scanAreaImage = 0;
					    	   scanColor = 0; 
					    	   lockedPos = 5; infoPos = 2;
							break;
					       case 3:
					    	   //High tech
					    	   otherFont = 1; timeSize = 14; timeFont = 1; timePos = 18; dateSize = 2; 
					    	   datePos = 30; showDate = true; scanPos = 15; showScan = true; scanAreaImage = 2;
					    	   scanColor = 1; 
					    	   lockedPos = 5; infoPos = 4;
					       break;
					       case 4:
					    	   //Metal
					    	   otherFont = 2; timeSize = 22; timeFont = 2; timePos = 5; dateSize = 8; 
					    	   datePos = 20; showDate = true; scanPos = 5; showScan = true; scanAreaImage = 3;
					    	   scanColor = 0; 
					    	   lockedPos = 33; infoPos = 45;
					    	break;
					       case 5:
					    	   //futuristic
					    	   otherFont = 3; timeSize = 14; timeFont = 3; timePos = 18; dateSize = 2; 
					    	   datePos = 30; showDate = true; scanPos = 10; showScan = true; scanAreaImage = 0;
					    	   scanColor = 2; 
					    	   lockedPos = 5; infoPos = 4;
					    	break;
					       case 6:
					    	   //basic
					    	   otherFont = 4; timeSize = 16; timeFont = 4; timePos = 18; dateSize = 4; 
					    	   datePos = 33; showDate = true; scanPos = 10; showScan = true; scanAreaImage = 4;
					    	   scanColor = 0; 
					    	   lockedPos = 5; infoPos = 2;
					    	break;
					       }
					        // theme is stored after the switch, so a row with no case would record
					        // its index while changing no other field.
					        theme = item;
					        // Moves the bars and relabels the toggles to match the preset just
					        // applied. The bar listeners then write the same values back into the
					        // fields.
					        updateSettings();
					        dialogInterface.dismiss();
					       
					    }
					});
					alertTheme = themeBuilder.create();
				// The theme list is reached only through this confirmation, because a preset
				// overwrites the user's current values. Yes opens the list and Cancel closes the
				// prompt.
				final AlertDialog alertOverwriteTheme;
				AlertDialog.Builder overwriteThemeBuilder = new AlertDialog.Builder(this);
				overwriteThemeBuilder.setMessage("Loading a theme will overwrite your current settings. Continue?")
		    	.setCancelable(true)
		    	.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						alertTheme.show();
					}
				})
					    	.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					     // Cancelling leaves every field unchanged; because the dialog is
					     // cancelable, Back does the same.
					     dialog.cancel();
						}
					});
				alertOverwriteTheme = overwriteThemeBuilder.create();
				// The title and icon are set on the built dialog, not on the builder.
				alertOverwriteTheme.setTitle("Load Theme");
				alertOverwriteTheme.setIcon(R.drawable.theme_icon);
	       btnChooseTheme.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						alertOverwriteTheme.show();
					}
				});
	       // otherFont has its own list with the same five labels, preselected from the loaded
	       // otherFont.
	       final AlertDialog alertOtherFont;
	       AlertDialog.Builder otherFontBuilder = new AlertDialog.Builder(this);
				otherFontBuilder.setTitle("Choose a Font");
				otherFontBuilder.setSingleChoiceItems(otherFontItems, otherFont, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialogInterface, int item) {
				       otherFont = item;
				        dialogInterface.dismiss();
				       
				    }
				});
				alertOtherFont = otherFontBuilder.create();

	       btnChooseOtherFont.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					alertOtherFont.show();
					
				}
			});

	       // The chosen row, 0 to 4, becomes scanAreaImage; theme presets also set this field.
	       final AlertDialog alertScanAreaImage;
	       AlertDialog.Builder scanAreaImageBuilder = new AlertDialog.Builder(this);
		   scanAreaImageBuilder.setTitle("Choose an Image");
		   scanAreaImageBuilder.setSingleChoiceItems(scanAreaImageItems, scanAreaImage, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialogInterface, int item) {
				       scanAreaImage = item;
				        dialogInterface.dismiss();
				       
				    }
				});
				alertScanAreaImage = scanAreaImageBuilder.create();

	       btnChooseScanAreaImage.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					alertScanAreaImage.show();
					
				}
			});
	       // The chosen row, 0 to 6, becomes scanColor.
	       final AlertDialog alertScanColor;
	       AlertDialog.Builder scanColorBuilder = new AlertDialog.Builder(this);
		   scanColorBuilder.setTitle("Choose a Color");
		   scanColorBuilder.setSingleChoiceItems(scanColorItems, scanColor, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialogInterface, int item) {
				       scanColor = item;
				        dialogInterface.dismiss();
				       
				    }
				});
				alertScanColor = scanColorBuilder.create();

	       btnChooseScanColor.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					alertScanColor.show();
					
				}
			});  
	       // The chosen row becomes btnTogPos; for example, row 4 stores "Bottom Center" as 4.
	       final AlertDialog alertTogPos;
	       AlertDialog.Builder togPosBuilder = new AlertDialog.Builder(this);
		   togPosBuilder.setTitle("Choose a Position");
		   togPosBuilder.setSingleChoiceItems(btnTogPosItems, btnTogPos, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialogInterface, int item) {
				       btnTogPos = item;
				        dialogInterface.dismiss();
				       
				    }
				});
				alertTogPos = togPosBuilder.create();

	       btnChooseBtnTogPos.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					alertTogPos.show();
					
				}
			});   
			
	       // Cancel closes without writing, so every in-memory edit is dropped with the activity.
	       btnCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	       // Apply persists every field and then closes the screen, through applyChanges.
	       btnApply.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					applyChanges();
				}
			});
	    }
		/**
		 * Inflates the menu resource; returning true makes the menu show.
		 */
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu, menu);
			return true;
		}
		
		/**
		 * The true result marks every item as handled, including ids this switch does not list.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		    // Handle item selection
		    switch (item.getItemId()) {
		    // Opens the same fixed web address as the icon tap in onCreate.
		    case R.id.moreApps:
		        Uri url = Uri.parse("http://www.moreapps.example/?m=1");
				Intent intent = new Intent(Intent.ACTION_VIEW, url);
				startActivity(intent);
		        break;
		    }

		    return true;
		}
}
