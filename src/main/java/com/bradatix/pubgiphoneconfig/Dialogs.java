/*
 * Shows the chain of dialogs that copies bundled game config files into a chosen game package's
 * data folder, then runs the copy on a worker thread. appVersion picks the package, and applyTo
 * routes to one of three modes: "manual" (resolution dialog, then FPS dialog), "direct" or "ipad".
 * On API 30 and above the Uri methods go through DocumentFile and a granted Android/data tree;
 * below that, the File methods use plain paths. Each apply shows a non-cancelable progress dialog,
 * and the worker closes it with message 76 to a main-looper Handler. The checkedVersion,
 * checkedResolution and checkedItem fields carry selections across dialogs, and a
 * "rawdata"+d+version preference decides whether the raw data folder is copied again.
 */
package com.bradatix.pubgiphoneconfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;

import com.bradatix.pubgiphoneconfig.services.MyService;
import com.bradatix.pubgiphoneconfig.unzipper.ZipFile;
import com.bradatix.pubgiphoneconfig.unzipper.ZipUri;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One instance holds the Activity, Context and helpers handed in by the caller. It also keeps the
 * last selections, so the dialogs it opens, including Back and reopened ones, preselect what was
 * chosen before.
 */
public class Dialogs { Activity activity;
  /**
   * Set by the constructor; runGame replaces it with a new Config on every call. _LaunchApp
   * therefore uses whichever instance was assigned last.
   */
  Config config;
  AdsManager adsManager;
  /**
   * Package name chosen in appVersion, for example "com.tencent.ig" for index 0; it is then passed
   * to applyTo and stored in preferences.
   */
  String version;
  /**
   * The FPS index that fpsDialog/fpsDialogUri preselect and apply.
   */
  int checkedItem = 0;
  /**
   * Index into Strings.RESOLUTIONS that the resolution dialogs preselect and map to a
   * config-android subfolder. Because it is a field, the last choice survives Back and reopening.
   */
  int checkedResolution = 0;
  /**
   * The version index that appVersion preselects and applies.
   */
  int checkedVersion = 0;
  /**
   * Last resolution subfolder chosen. The File methods store it with '/' separators
   * ("/config-android/720p") and the Uri methods with '%2F' ("%2Fconfig-android%2F720p").
   */
  String RES;
  /**
   * Positive-button label set by appVersion from the mode. A mode other than the three known ones
   * leaves the label from the previous call.
   */
  String btnTxt;
  public Context context;
  /**
   * Only stores the references; no dialog is shown until a public method is called.
   */
  public Dialogs(Context context,Activity activity,Config config,AdsManager adsManager){
    this.activity=activity;
    this.config=config;
    this.context=context;
    this.adsManager=adsManager;
  }
  /**
   * Asks for the game package and starts the mode's chain when the positive button is pressed. d
   * is the config folder name under the app folder and is passed down unchanged. mode is "manual",
   * "direct" or "ipad". For example, picking index 3 with mode "direct" stores "com.pubg.imobile"
   * and then calls directApply or directApplyUri, depending on the API level.
   */
  public void appVersion(final String d, String mode){
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle("Select Game Version:");
    builder.setCancelable(true);
    // For indices 0 to 4 the chain simply copies which into checkedVersion, so the selection is
    // kept until the button is pressed; any other index is ignored.
    builder.setSingleChoiceItems(Strings.VERSIONS, this.checkedVersion, (dialog , which)->{

      if (which == 0) {
        this.checkedVersion = which;
      } else if (which == 1) {
        this.checkedVersion = which;
      } else if (which == 2) {
        this.checkedVersion = which;
      } else if (which == 3) {
        this.checkedVersion = which;

      } else if (which == 4) {
        this.checkedVersion = which;
      }
    });
    // "manual" leads to another dialog, hence "Select"; the other two modes apply at once, hence
    // "Apply".
    if(mode.equals("manual")){
      btnTxt="Select";
    }else if(mode.equals("direct")){
      btnTxt="Apply";
    }else if(mode.equals("ipad")){
      btnTxt="Apply";
    }
    // Each index maps to one package name, starts that mode's chain through applyTo, and records
    // the choice as "version" with "version_open" set to true in the default preferences. If
    // checkedVersion is outside 0 to 4, nothing happens.
    builder.setPositiveButton(btnTxt,(dialog,which)->
    {
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
      if (this.checkedVersion == 0) {
        this.version = "com.tencent.ig";
        // applyTo only opens the next dialog or starts a worker thread, so the preferences are
        // written right after it returns on the UI thread.
        applyTo(d,this.version,mode);
        editor.putBoolean("version_open",true);
        editor.putString("version", version);
        editor.apply();
        editor.commit();
      } else if (this.checkedVersion == 1) {
        this.version = "com.vng.pubgmobile";
        applyTo(d,this.version,mode);

        editor.putBoolean("version_open",true);
        editor.putString("version", version);
        editor.commit();
        editor.apply();
      } else if (this.checkedVersion == 2) {
        this.version = "com.pubg.krmobile";
        applyTo(d,this.version,mode);
        editor.putBoolean("version_open",true);
        editor.putString("version", version);
        editor.commit();
        editor.apply();
      } else if (this.checkedVersion == 3) {
        this.version = "com.pubg.imobile";
        applyTo(d,this.version,mode);

        editor.putBoolean("version_open",true);
        editor.putString("version", version);
        editor.commit();
        editor.apply();
      } else if (this.checkedVersion == 4) {
        this.version = "com.rekoo.pubgm";
        applyTo(d,this.version,mode);

        editor.putBoolean("version_open",true);
        editor.putString("version", this.version);
        editor.commit();
        editor.apply();
      }

    });
    // Only closes the dialog; no version is stored and no chain starts.
    builder.setNeutralButton("cancel",(dialog,which)->{
      dialog.dismiss();
    });
    builder.create();
    builder.show();



  }

  /** Opens mode's apply chain for the game package version: "manual", "direct" or "ipad". */
  public void applyTo(String d,String version,String mode){
    // From Android 11 (API 30, R) the game's Android/data folder is reached through the storage
    // access framework, so the Uri variants are used there. Older versions use java.io.File paths.
    // A mode other than the three known ones does nothing on either side.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      if(mode.equals("manual")){
        resolutionDialogUri(d,version,context);
      }else if(mode.equals("direct")){
        directApplyUri(d,version);
      }else if(mode.equals("ipad")){
        ipadViewUri(d,version);
      }
    }else{
      // on below api Android 11 version
      if(mode.equals("manual")){
        resolutionDialog(d,context,version);
      }else if(mode.equals("direct")){
        directApply(d,version);
      }else if(mode.equals("ipad")){
        ipadViewApply(d,version);
      }
    }
  }

  /**
   * Builds the resolution list from the subfolders present under <app folder><d>/config-android,
   * then passes the chosen subfolder to fpsDialog. The three rawdata File objects are built here
   * so that fpsDialog and its worker receive the same paths. The Back/Cancel button depends on
   * VERSION_PREFS.
   */
  public void resolutionDialog(String d, Context context,String version){
    // rawDataFileFrom is the local rawdata folder under rawdata-saved; rawDataFileTo is the game's
    // Saved/rawdata. rawDataFromMove is the rawData.zip that later recreates the local folder
    // after it has been moved away.
    File rawDataFileFrom=new File(Strings.APP_FOLDER_ANDROID_10+d+"/rawdata-saved/"+"rawdata");
    File rawDataFileTo=new File(Strings.DATA_FOLDER_ANDROID_10+version+"/files/"+"UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/rawdata");
    File rawDataFromMove=new File(Strings.APP_FOLDER_ANDROID_10+d+"/rawdata-saved/"+"rawData.zip");
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle("Select Resolution:");
    builder.setCancelable(false);
    // listFiles returns null when the folder is missing or unreadable; the list is then left
    // exactly as a previous call set it in the static Strings.RESOLUTIONS.
    File[] files=new File(Strings.APP_FOLDER_ANDROID_10+d+"/config-android").listFiles();
    if(files!=null) {
      // The checks inside do not depend on i, so any number of entries gives the same result as
      // one pass, and an empty folder skips them.
      for(int i=0;i<files.length;i++){
        File folder1080p=new File(Strings.APP_FOLDER_ANDROID_10+d+"/config-android/"+"1080p");
        File folder720p=new File(Strings.APP_FOLDER_ANDROID_10+d+"/config-android/"+"720p");
        // Trace: with 1080p present and 720p missing, the first branch sets the six entries, then
        // 720p is removed, giving five that end in 1080p. With 1080p missing and 720p present, the
        // list becomes the five entries up to 720p. With both missing, both labels are removed
        // from the current list, so a full six becomes four.
        if(!folder1080p.exists()){
          List<String> list = new ArrayList<String>(Arrays.asList(Strings.RESOLUTIONS));
          list.remove("1080p(High End Device)");
          Strings.RESOLUTIONS = list.toArray(new String[0]);
        }else{
          Strings.RESOLUTIONS=new String[]{"360p (Low End Device)","480p (Low End Device)","540p(Low And Mid End Device)", "640p(Low And Mid End  Device)", "720p(Mid And High End Device)","1080p(High End Device)"};
        }
        if(!folder720p.exists()){
          List<String> list = new ArrayList<String>(Arrays.asList(Strings.RESOLUTIONS));
          list.remove("720p(Mid And High End Device)");
          Strings.RESOLUTIONS = list.toArray(new String[0]);
        }else{
          Strings.RESOLUTIONS=new String[]{"360p (Low End Device)","480p (Low End Device)","540p(Low And Mid End Device)", "640p(Low And Mid End  Device)", "720p(Mid And High End Device)"};
          if(!folder1080p.exists()){
            List<String> list = new ArrayList<String>(Arrays.asList(Strings.RESOLUTIONS));
            list.remove("1080p(High End Device)");
            Strings.RESOLUTIONS = list.toArray(new String[0]);
          }else{
            Strings.RESOLUTIONS=new String[]{"360p (Low End Device)","480p (Low End Device)","540p(Low And Mid End Device)", "640p(Low And Mid End  Device)", "720p(Mid And High End Device)","1080p(High End Device)"};
          }
        }

      }
    }

    // The selected index is mapped to a folder by position in the Next handler (0 → 360p … 5 →
    // 1080p); index 4 is 1080p when the list holds no 720p entry.
    builder.setSingleChoiceItems(Strings.RESOLUTIONS, checkedResolution, (dialog, which)->{

      // Indices 0 to 5 are copied into checkedResolution; with the longest list of six entries, no
      // other index can occur.
      if (which == 0) {
        checkedResolution = which;
      } else if (which == 1) {
        checkedResolution = which;
      } else if (which == 2) {
        checkedResolution = which;
      } else if (which == 3) {
        checkedResolution = which;
      } else if (which == 4) {
        checkedResolution = which;
      } else if (which == 5) {
        checkedResolution = which;
      }
    });
    builder.setPositiveButton("Next",(dialog, which)->{
      // Indices 0 to 3 always map to 360p, 480p, 540p and 640p, because those four labels are
      // never removed. Each branch records RES and opens fpsDialog with the same rawdata files.
      if (checkedResolution == 0) {
        RES = "/config-android/360p";
        fpsDialog(d,"/config-android/360p",context,rawDataFileFrom,rawDataFileTo,rawDataFromMove,version);
        dialog.cancel();
      } else if (checkedResolution == 1) {
        RES = "/config-android/480p";
        fpsDialog(d,"/config-android/480p",context,rawDataFileFrom,rawDataFileTo,rawDataFromMove,version);
        dialog.cancel();
      } else if (checkedResolution == 2) {
        RES = "/config-android/540p";
        fpsDialog(d,"/config-android/540p",context,rawDataFileFrom,rawDataFileTo,rawDataFromMove,version);
        dialog.cancel();
      } else if (checkedResolution == 3) {
        RES = "/config-android/640p";
        fpsDialog(d,"/config-android/640p",context,rawDataFileFrom,rawDataFileTo,rawDataFromMove,version);
      } else if (checkedResolution == 4 && Arrays.asList(Strings.RESOLUTIONS).contains("720p(Mid And High End Device)")) {
        RES = "/config-android/720p";
        fpsDialog(d,"/config-android/720p",context,rawDataFileFrom,rawDataFileTo,rawDataFromMove,version);
      }else if (checkedResolution >= 4) {
        RES = "/config-android/1080p";
        fpsDialog(d,"/config-android/1080p",context,rawDataFileFrom,rawDataFileTo,rawDataFromMove,version);
    }

    });
    // isVersionSaved defaults to false, so the dialog offers Back to the version dialog in
    // "manual" mode unless the flag was stored as true.
    SharedPreferences versionPrefs=context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
    boolean isVersionSaved=versionPrefs.getBoolean("isVersionSaved",false);

    if(isVersionSaved){
      builder.setNeutralButton("Cancel",(dialog,which)->{
        dialog.dismiss();
      });
    }else{
      builder.setNeutralButton("Back",(dialog,which)->{
        appVersion(d,"manual");
      });
    }

    AlertDialog dialog = builder.create();

    // The AlertDialog is made cancelable after creation, which overrides the builder's
    // setCancelable(false) for the shown dialog.
    dialog.setCancelable(true);
    dialog.show();
  }
  /**
   * Offers the FPS choices present under d+res and, on Apply, checks that the game folder and its
   * UserCustom.ini exist. It then starts a worker thread that backs up and replaces
   * UserCustom.ini, unzips the chosen FPS archive into the game's Config/Android, and may move the
   * raw data. res is a '/' path such as "/config-android/540p".
   */
  public void fpsDialog(String d,String res,Context context,File rawDataFileFrom,File rawDataFileTo,File rawDataFromMove,String version){
    AlertDialog.Builder builder=new AlertDialog.Builder(context);
    builder.setTitle("Select Fps:");
    builder.setCancelable(true);
    File file=new File(Strings.APP_FOLDER_ANDROID_10+d+res);
    // The static list is reset to all four labels on each call, so a 90 FPS label removed for one
    // resolution comes back for the next.
    Strings._FPS=new String[]{"30 FPS","40 FPS","60 FPS","90 FPS (If Supported)"};
    try{
      File[] files=file.listFiles();

      if(files!=null){
        for(int i=0;i<files.length;i++){
          // When res has no 90Fps folder, "90 FPS (If Supported)" is removed from the static
          // Strings._FPS; each call starts again from the full list.
          File _90p=new File(Strings.APP_FOLDER_ANDROID_10+d+res+"/90Fps");
          if(!_90p.exists()){
            List<String> list = new ArrayList<String>(Arrays.asList(Strings._FPS));
            list.remove("90 FPS (If Supported)");
            Strings._FPS= list.toArray(new String[0]);
          }

        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }

    // checkedItem is a field, so the FPS last picked is preselected again, for example when Back
    // returns here through resolutionDialog.
    builder.setSingleChoiceItems(Strings._FPS,checkedItem,(dialog,which)->{
      if (which == 0) {
        checkedItem = which;
      } else if (which == 1) {
        checkedItem = which;
      } else if (which == 2) {
        checkedItem = which;
      } else if (which == 3) {
        checkedItem = which;
      }
    }).
      setPositiveButton("Apply", (dialog, which) -> {
        // Both paths are inside the game package's own data folder; GAME_VERSION existing is taken
        // as the game being installed with that package name.
        String userCustomPath=Strings.DATA_FOLDER_ANDROID_10+version+"/files/"+"UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/"+"Saved/Config/Android/UserCustom.ini";
        File userCustom=new File(userCustomPath);
        File GAME_VERSION=new File(Strings.DATA_FOLDER_ANDROID_10+version);
        if(GAME_VERSION.exists()){
          // A missing UserCustom.ini stops the apply. The dialog tells the user to run the game to
          // its lobby first, and its Open Game button launches the package through _LaunchApp.
          if(!userCustom.exists()){
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setTitle("There is some error");
            builder1.setMessage("Follow these steps to fix it: \n1. First launch game, wait until it goes to lobby.\n2. Then close game. \n3. Open Config Tool and apply config again.");

            builder1.setPositiveButton("Open Game",(dialog1,which1)->{
              dialog1.dismiss();
              _LaunchApp(version,true);
            });

            builder1.setNeutralButton("Cancel",(dialog1,which1)->{
              dialog1.dismiss();
            });
            builder1.create();
            builder1.show();
            Toast.makeText(context, "Failed to apply :(", Toast.LENGTH_SHORT).show();
          }else{
            // The progress dialog cannot be cancelled by the user; it closes only when the handler
            // receives message 76 from the worker thread.
            Dialog adProgress=new Dialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.adprogress,null);
            adProgress.setCancelable(false);
            adProgress.setContentView(view);
            adProgress.show();

            Bundle bundle=new Bundle();

            // Bound to the main looper so the worker thread can close the dialog, show the
            // interstitial and toast, and open runGame on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper()){
              public void handleMessage(Message msg){
                if(msg.what==76){
                  AdsManager.showInterstitial();
                  Log.d("tyu","o");
                  adProgress.dismiss();
                  Toast.makeText(context, d+" Applied successfully", Toast.LENGTH_LONG).show();
                  runGame(version);
                }
              }
            };
            // after a minute the raw data has to be copied again on the next apply
            new Handler().postDelayed(()->{
              // Runs once, 60 000 ms after Apply. The Handler is made without a looper argument on
              // the UI thread that handles the click, so the reset runs there too. Example: for d
              // "X" and version "com.tencent.ig", the key is "rawdataXcom.tencent.ig".
              SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(context).edit();
              editor1.putBoolean("rawdata"+d+version,true);
              editor1.apply();
              editor1.commit();
              Log.d("ddd11","need"+d);
            },60*1000);

            // EnjoyCJZC.ini is deleted from the game's Config/Android on the UI thread before the
            // worker starts, if it exists.
            String enjoyPath=Strings.DATA_FOLDER_ANDROID_10+version+"/files/"+"UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/"+"Saved/Config/Android/EnjoyCJZC.ini";
            File enjoyFile=new File(enjoyPath);
            if(enjoyFile.exists()){
              enjoyFile.delete();
            }
            UserCustomBackUp userCustomBackUp=new UserCustomBackUp();
            // Per-package file directly under the app folder, named after the package plus ".ini",
            // for example "com.vng.pubgmobile.ini"; it is passed to UserCustomBackUp with the two
            // UserCustom.ini files.
            String backUpPath=Strings.APP_FOLDER_ANDROID_10+version+".ini";
            File userBackUpDeviceProfile=new File(backUpPath);

            String configAndroidPath=Strings.DATA_FOLDER_ANDROID_10+version+"/files/"+"UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/"+"Saved/Config/Android";
            File PUBG_CONFIG_ANDROID_FOLDER=new File(configAndroidPath);

            String fps1;
            String fps2;
            String fps3;
            String fps4;
            // checkedItem maps straight to a folder: 0 → 30Fps, 1 → 40Fps, 2 → 60Fps, 3 → 90Fps.
            // Each case builds its own archive and UserCustom.ini paths under d+res and runs the
            // same steps.
            switch (checkedItem) {
              case 0:
                fps1 = "/30Fps/30Fps.zip";
                String filePath30p = Strings.APP_FOLDER_ANDROID_10 + d + res + fps1;
                File fps30pfrom = new File(filePath30p);
                String  folderUserCustomPath30fps=Strings.APP_FOLDER_ANDROID_10+d+res+"/30Fps/UserCustom.ini";
                File appuserCustom30Fps=new File(folderUserCustomPath30fps);
                // Order inside the worker: UserCustom.ini handling, then the FPS archive, then the
                // raw data, and only then the completion message. The progress dialog therefore
                // stays up until every file step has returned.
                Runnable r30fps=new Runnable() {
                  @Override
                  public void run() {
                    if(appuserCustom30Fps.exists()){
                      // Runs only when the chosen FPS folder ships its own UserCustom.ini; the
                      // backup file and the game's UserCustom.ini are handed over as built on the
                      // UI thread.
                      userCustomBackUp.userCustomIpadBackup(appuserCustom30Fps,userBackUpDeviceProfile,userCustom);
                    }
                    if(fps30pfrom.exists()){
                      try {
                        // An IOException is printed and the worker carries on, so the success
                        // toast still appears after a failed unzip.
                        ZipFile.unzip(fps30pfrom,PUBG_CONFIG_ANDROID_FOLDER,false);
                      } catch (IOException e) {
                        e.printStackTrace();
                      }
                    }
                    // The flag defaults to true, so the first apply for a d and version pair
                    // always tries the raw data step; it is cleared after a copy and set again by
                    // the one-minute timer.
                    if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rawdata"+d+version,true)){
                      if(rawDataFileFrom.exists()){
                        // renameTo moves the local rawdata folder into the game's Saved/rawdata.
                        // Unzipping rawData.zip then rebuilds the local folder, so the next apply
                        // has a source to move again. The flag is cleared only when that source
                        // folder existed.
                        rawDataFileFrom.renameTo(rawDataFileTo);
                        try {
                          ZipFile.unzip(rawDataFromMove,rawDataFileFrom,false);
                        } catch (IOException e) {
                          e.printStackTrace();
                        }
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        editor.putBoolean("rawdata"+d+version,false);
                        editor.apply();
                        editor.commit();
                      }
                    }else{
                      Log.d("ddd11","No need");
                    }
                    // The handler checks only what == 76. The bundle is attached by reference and
                    // its "completed" keys are not read there.
                    Message message=Message.obtain();
                    message.what=76;
                    message.setData(bundle);
                    handler.sendMessage(message);
                    bundle.putString("completed1","true");
                    bundle.putString("completed2","true");
                  }
                };
                Thread t30fps=new Thread(r30fps);
                t30fps.start();
                dialog.cancel();
                break;
              case 1:
                fps2 = "/40Fps/40Fps.zip";
                String filePath40p = Strings.APP_FOLDER_ANDROID_10 + d + res + fps2;
                File fps40pfrom = new File(filePath40p);
                String  folderUserCustomPath40fps=Strings.APP_FOLDER_ANDROID_10+d+res+"/40Fps/UserCustom.ini";
                File appuserCustom40Fps=new File(folderUserCustomPath40fps);
                Runnable r40fps=new Runnable() {
                  @Override
                  public void run() {
                    // Same steps as the 30 FPS worker, with the 40Fps folder's UserCustom.ini and
                    // 40Fps.zip.
                    if(appuserCustom40Fps.exists()){
                      userCustomBackUp.userCustomIpadBackup(appuserCustom40Fps,userBackUpDeviceProfile,userCustom);
                    }
                    if(fps40pfrom.exists()){
                      try {
                        ZipFile.unzip(fps40pfrom,PUBG_CONFIG_ANDROID_FOLDER,false);
                      } catch (IOException e) {
                        e.printStackTrace();
                      }
                    }
                    if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rawdata"+d+version,true)){
                      if(rawDataFileFrom.exists()){
                        rawDataFileFrom.renameTo(rawDataFileTo);
                        try {
                          ZipFile.unzip(rawDataFromMove,rawDataFileFrom,false);
                        } catch (IOException e) {
                          e.printStackTrace();
                        }
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        editor.putBoolean("rawdata"+d+version,false);
                        editor.apply();
                        editor.commit();
                      }
                    }else{
                      Log.d("ddd11","No need");
                    }
                    Message message=Message.obtain();
                    message.what=76;
                    message.setData(bundle);
                    handler.sendMessage(message);
                    bundle.putString("completed1","true");
                    bundle.putString("completed2","true");
                  }
                };
                Thread t40fps=new Thread(r40fps);
                t40fps.start();
                dialog.cancel();

                break;
              case 2:
                fps3 = "/60Fps/60Fps.zip";
                String filePath60p = Strings.APP_FOLDER_ANDROID_10 + d + res + fps3;
                File fps60pfrom = new File(filePath60p);
                String  folderUserCustomPath60fps=Strings.APP_FOLDER_ANDROID_10+d+res+"/60Fps/UserCustom.ini";
                File appuserCustom60Fps=new File(folderUserCustomPath60fps);
                Runnable r60fps=new Runnable() {
                  @Override
                  public void run() {
                    // Same steps as the 30 FPS worker, with the 60Fps folder's UserCustom.ini and
                    // 60Fps.zip.
                    if(appuserCustom60Fps.exists()){
                      userCustomBackUp.userCustomIpadBackup(appuserCustom60Fps,userBackUpDeviceProfile,userCustom);
                    }
                    if(fps60pfrom.exists()){
                      try {
                        ZipFile.unzip(fps60pfrom,PUBG_CONFIG_ANDROID_FOLDER,false);
                      } catch (IOException e) {
                        e.printStackTrace();
                      }
                    }
                    if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rawdata"+d+version,true)){
                      if(rawDataFileFrom.exists()){
                        rawDataFileFrom.renameTo(rawDataFileTo);
                        try {
                          ZipFile.unzip(rawDataFromMove,rawDataFileFrom,false);
                        } catch (IOException e) {
                          e.printStackTrace();
                        }
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        editor.putBoolean("rawdata"+d+version,false);
                        editor.apply();
                        editor.commit();
                      }
                    }else{
                      Log.d("ddd11","No need");
                    }
                    Message message=Message.obtain();
                    message.what=76;
                    message.setData(bundle);
                    handler.sendMessage(message);
                    bundle.putString("completed1","true");
                    bundle.putString("completed2","true");
                  }
                };
                Thread t60fps=new Thread(r60fps);
                t60fps.start();
                dialog.cancel();
                break;

              case 3:
                fps4 = "/90Fps/90Fps.zip";
                String filePath90p = Strings.APP_FOLDER_ANDROID_10 + d + res + fps4;
                File fps90pfrom = new File(filePath90p);
                String folderUserCustomPath=Strings.APP_FOLDER_ANDROID_10+d+res+"/90Fps/UserCustom.ini";
                File appuserCustom90Fps=new File(folderUserCustomPath);
                Runnable r90fps=new Runnable() {
                  @Override
                  public void run() {
                    // Same steps as the 30 FPS worker, with the 90Fps folder's UserCustom.ini and
                    // 90Fps.zip. This case can be chosen only while the 90 FPS label is listed.
                    if(appuserCustom90Fps.exists()){
                      userCustomBackUp.userCustomIpadBackup(appuserCustom90Fps,userBackUpDeviceProfile,userCustom);
                    }
                    if(fps90pfrom.exists()){
                      try {
                        ZipFile.unzip(fps90pfrom,PUBG_CONFIG_ANDROID_FOLDER,false);
                      } catch (IOException e) {
                        e.printStackTrace();
                      }
                    }
                    if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rawdata"+d+version,true)){
                      if(rawDataFileFrom.exists()){
                        rawDataFileFrom.renameTo(rawDataFileTo);
                        try {
                          ZipFile.unzip(rawDataFromMove,rawDataFileFrom,false);
                        } catch (IOException e) {
                          e.printStackTrace();
                        }
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        editor.putBoolean("rawdata"+d+version,false);
                        editor.apply();
                        editor.commit();
                      }
                    }else{
                      Log.d("ddd11","No need");
                    }
                    Message message=Message.obtain();
                    message.what=76;
                    message.setData(bundle);
                    handler.sendMessage(message);
                    bundle.putString("completed1","true");
                    bundle.putString("completed2","true");
                  }
                };
                Thread tr90fps=new Thread(r90fps);
                tr90fps.start();
                dialog.cancel();
                break;
            }
          }
        }else{
          // The package's data folder is absent, so nothing is copied and no progress dialog is
          // shown.
          Toast.makeText(context, "Game not installed or you have selected the wrong version", Toast.LENGTH_SHORT).show();
        }

      }).setNeutralButton("Back",(dialog,which)->{
        // Rebuilds the resolution dialog from disk, so folders added or removed since then are
        // reflected.
        resolutionDialog(d,context,version);
      });
    AlertDialog dialog=builder.create();
    dialog.setCancelable(true);
    dialog.show();
  }
  /**
   * Applies a single bundled configuration with no resolution or FPS choice. It uses the same
   * existence checks, progress dialog, handler and one-minute rawdata reset as fpsDialog, but
   * takes direct.zip and UserCustom.ini straight from <d>/config-android.
   */
  public void directApply(String d,String version) {
    File APP_RAWDATA_FOLDER_ANDROID_10=new File(Strings.APP_FOLDER_ANDROID_10+d+"/rawdata-saved/"+"rawdata");
    File PUBG_RAWDATA_ANDROID_10=new File(Strings.DATA_FOLDER_ANDROID_10+version+"/files/"+"UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/"+"Saved/rawdata");

    File APP_RAWDATA_ZIP_ANDROID_10=new File(Strings.APP_FOLDER_ANDROID_10+d+"/rawdata-saved/"+"rawData.zip");

    File userCustom=new File(Strings.DATA_FOLDER_ANDROID_10+version+"/files/"+"UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/"+"Saved/Config/Android/UserCustom.ini");
    File GAME_VERSION=new File(Strings.DATA_FOLDER_ANDROID_10+version);
    // The first check makes sure the package's data folder exists; the second makes sure the game
    // has already written its UserCustom.ini.
    if(GAME_VERSION.exists()){
      if(!userCustom.exists()){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("There is some error");
        builder.setMessage("Follow these steps to fix it: \n1. First launch game, wait until it goes to lobby.\n2. Then close game. \n3. Open Config Tool and apply config again.");

        builder.setPositiveButton("Open Game",(dialog,which)->{
          dialog.dismiss();
          _LaunchApp(version,true);
        });

        builder.setNeutralButton("Cancel",(dialog,which)->{
          dialog.dismiss();
        });
        builder.create();
        builder.show();
        Toast.makeText(context, "Failed to apply :(", Toast.LENGTH_SHORT).show();
      }else{
        Dialog adProgress=new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.adprogress,null);
        adProgress.setCancelable(false);
        adProgress.setContentView(view);
        adProgress.show();

        Bundle bundle=new Bundle();

        Handler handler = new Handler(Looper.getMainLooper()){
          public void handleMessage(Message msg){
            if(msg.what==76){
              AdsManager.showInterstitial();
              Log.d("tyu","o");
              adProgress.dismiss();
              Toast.makeText(context, d+" Applied successfully", Toast.LENGTH_LONG).show();
              runGame(version);
            }
          }
        };
        // after a minute the raw data has to be copied again on the next apply
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {

              SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(context).edit();
              editor1.putBoolean("rawdata"+d+version,true);
              editor1.apply();
              editor1.commit();
              Log.d("ddd11","need"+d);


          }
        },60*1000);


        File enjoyFile=new File(Strings.DATA_FOLDER_ANDROID_10+version+"/files/"+"UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/"+"Saved/Config/Android/EnjoyCJZC.ini");
        if(enjoyFile.exists()){
          enjoyFile.delete();
        }
        UserCustomBackUp userCustomBackUp=new UserCustomBackUp();
        File userBackUpDeviceProfile=new File(Strings.APP_FOLDER_ANDROID_10+version+".ini");
        File PUBG_CONFIG_ANDROID_FOLDER=new File(Strings.DATA_FOLDER_ANDROID_10+version+"/files/"+"UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/"+"Saved/Config/Android");
        // direct.zip sits next to the resolution subfolders; it is unzipped into the game's
        // Config/Android when present.
        File directZip=new File(Strings.APP_FOLDER_ANDROID_10+d+"/config-android/"+"direct.zip");

        File  appuserCustom30Fps=new File(Strings.APP_FOLDER_ANDROID_10+d+"/config-android/UserCustom.ini");

        Runnable r30fps=new Runnable() {
          @Override
          public void run() {
            if(appuserCustom30Fps.exists()){
              // Unlike the FPS flow, this calls userCustomBackup with two empty strings before the
              // game's UserCustom.ini.
              userCustomBackUp.userCustomBackup(appuserCustom30Fps,userBackUpDeviceProfile,"","",userCustom);
            }
            if(directZip.exists()){
              try {
                ZipFile.unzip(directZip,PUBG_CONFIG_ANDROID_FOLDER,false);
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
            // Here the step is gated on rawData.zip existing, not on the local rawdata folder. The
            // flag is still cleared after a move attempt even if renameTo found no folder.
            if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rawdata"+d+version,true)){
              if(APP_RAWDATA_ZIP_ANDROID_10.exists()){
                APP_RAWDATA_FOLDER_ANDROID_10.renameTo(PUBG_RAWDATA_ANDROID_10);
                try {
                  ZipFile.unzip(APP_RAWDATA_ZIP_ANDROID_10,APP_RAWDATA_FOLDER_ANDROID_10,false);
                } catch (IOException e) {
                  e.printStackTrace();
                }
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putBoolean("rawdata"+d+version,false);
                editor.apply();
                editor.commit();
              }
            }else{
              Log.d("ddd11","No need");
            }
            Message message=Message.obtain();
            message.what=76;
            message.setData(bundle);
            handler.sendMessage(message);
            bundle.putString("completed1","true");
            bundle.putString("completed2","true");
          }
        };
        Thread t30fps=new Thread(r30fps);
        t30fps.start();
      }
    }else{
      Toast.makeText(context, "Game not installed or you have selected the wrong version", Toast.LENGTH_SHORT).show();
    }

  }
  /**
   * Unzips <d>/config-android/active.zip into the game's Saved/SaveGames on a worker thread. Only
   * the data folder is checked, so UserCustom.ini may be absent. The completion handler does not
   * open runGame, and no rawdata step or timer is involved.
   */
  public void ipadViewApply(String d,String version) {
    File GAME_VERSION=new File(Strings.DATA_FOLDER_ANDROID_10+version);
    if(GAME_VERSION.exists()){
      Dialog adProgress=new Dialog(context);
      View view = LayoutInflater.from(context).inflate(R.layout.adprogress,null);
      adProgress.setCancelable(false);
      adProgress.setContentView(view);
      adProgress.show();
      Bundle bundle=new Bundle();

      Handler handler = new Handler(Looper.getMainLooper()){
        public void handleMessage(Message msg){
          if(msg.what==76){
            AdsManager.showInterstitial();
            adProgress.dismiss();
            Toast.makeText(context, d+" Applied successfully", Toast.LENGTH_LONG).show();
          }
        }
      };

      File enjoyFile=new File(Strings.DATA_FOLDER_ANDROID_10+version+"/files/"+"UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/"+"Saved/Config/Android/EnjoyCJZC.ini");

      if(enjoyFile.exists()){
        enjoyFile.delete();
      }
      File activeSrc=new File(Strings.APP_FOLDER_ANDROID_10+d+ "/config-android/"+"active.zip");
      File activeDst=new File(Strings.DATA_FOLDER_ANDROID_10+version+"/files/"+"UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/"+"Saved/SaveGames");

      Runnable r30fps=new Runnable() {
        @Override
        public void run() {
          // A missing active.zip skips the unzip, but message 76 is still sent, so the success
          // toast appears either way.
          if(activeSrc.exists()){
            try {
              ZipFile.unzip(activeSrc,activeDst,false);
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          Message message=Message.obtain();
          message.what=76;
          message.setData(bundle);
          handler.sendMessage(message);
          bundle.putString("completed1","true");
          bundle.putString("completed2","true");
        }
      };
      Thread t30fps=new Thread(r30fps);
      t30fps.start();
    }else{
      Toast.makeText(context, "Game not installed or you have selected the wrong version", Toast.LENGTH_SHORT).show();
    }
  }


  //for uri Related Tasks begin from here

  public void resolutionDialogUri(String d,String version,Context context){
    // The document id is percent-encoded (%3A is ':' and %2F is '/'), so this tree points to
    // Android/data/com.bradatix.pubgiphoneconfig/.Config/<d>/config-android. Listing it needs a
    // granted permission on the Android/data tree.
    Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+d+"%2Fconfig-android");
    // The tree part grants access to Android/data and the document part selects the nested
    // config-android folder, so DocumentFile lists that folder through the provider. listFiles is
    // called on the result without a null check.
    DocumentFile[] files = DocumentFile.fromTreeUri(context, tree).listFiles();
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle("Select Resolution:");
    builder.setCancelable(false);
    // As in the File version, the body does not depend on i, so only whether the folder has any
    // entries matters. The 1080p and 720p DocumentFiles are queried with exists() and the list is
    // rebuilt the same way.
    for(int i = 0; i<files.length; i++){
      Uri _1080p=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+d+"%2Fconfig-android%2F1080p");
      DocumentFile folder1080p=DocumentFile.fromTreeUri(context,_1080p);
      Uri _720p=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+d+"%2Fconfig-android%2F720p");
      DocumentFile folder720p=DocumentFile.fromTreeUri(context,_720p);
      if(!folder1080p.exists()){
        List<String> list = new ArrayList<String>(Arrays.asList(Strings.RESOLUTIONS));
        list.remove("1080p(High End Device)");
        Strings.RESOLUTIONS = list.toArray(new String[0]);
      }else{
        Strings.RESOLUTIONS=new String[]{"360p (Low End Device)","480p (Low End Device)","540p(Low And Mid End Device)", "640p(Low And Mid End  Device)", "720p(Mid And High End Device)","1080p(High End Device)"};
      }
      if(!folder720p.exists()){
        List<String> list = new ArrayList<String>(Arrays.asList(Strings.RESOLUTIONS));
        list.remove("720p(Mid And High End Device)");
        Strings.RESOLUTIONS = list.toArray(new String[0]);
      }else{
        Strings.RESOLUTIONS=new String[]{"360p (Low End Device)","480p (Low End Device)","540p(Low And Mid End Device)", "640p(Low And Mid End  Device)", "720p(Mid And High End Device)"};
        if(!folder1080p.exists()){
          List<String> list = new ArrayList<String>(Arrays.asList(Strings.RESOLUTIONS));
          list.remove("1080p(High End Device)");
          Strings.RESOLUTIONS = list.toArray(new String[0]);
        }else{
          Strings.RESOLUTIONS=new String[]{"360p (Low End Device)","480p (Low End Device)","540p(Low And Mid End Device)", "640p(Low And Mid End  Device)", "720p(Mid And High End Device)","1080p(High End Device)"};
        }
      }

    }
    builder.setSingleChoiceItems(Strings.RESOLUTIONS, checkedResolution, (dialog, which)->{

      if (which == 0) {
        checkedResolution = which;
      } else if (which == 1) {
        checkedResolution = which;
      } else if (which == 2) {
        checkedResolution  = which;
      } else if (which == 3) {
        checkedResolution = which;
      } else if (which == 4) {
        checkedResolution = which;
      } else if (which == 5) {
        checkedResolution = which;
      }
    });
    builder.setPositiveButton("Next",(dialog, which)->{
      // Same index mapping as resolutionDialog, but the recorded subfolder is percent-encoded so
      // fpsDialogUri can append it to a document id. Example: index 2 gives
      // "%2Fconfig-android%2F540p".
      if (checkedResolution==0) {
        RES = "%2Fconfig-android%2F360p";
        fpsDialogUri(d, "%2Fconfig-android%2F360p",version);

        dialog.cancel();
      }else if (checkedResolution == 1) {
        RES = "%2Fconfig-android%2F480p";
        fpsDialogUri(d,"%2Fconfig-android%2F480p",version);
        dialog.cancel();
      } else if (checkedResolution == 2) {
        RES = "%2Fconfig-android%2F540p";
        fpsDialogUri(d,"%2Fconfig-android%2F540p",version);
        dialog.cancel();
      } else if (checkedResolution == 3) {
        RES = "%2Fconfig-android%2F640p";
        fpsDialogUri(d,"%2Fconfig-android%2F640p",version);
        dialog.cancel();
      } else if (checkedResolution == 4 && Arrays.asList(Strings.RESOLUTIONS).contains("720p(Mid And High End Device)")) {
        RES = "%2Fconfig-android%2F720p";
        fpsDialogUri(d,"%2Fconfig-android%2F720p",version);
        dialog.cancel();
      }else if (checkedResolution >= 4) {
        RES = "%2Fconfig-android%2F1080p";
        fpsDialogUri(d, "%2Fconfig-android%2F1080p",version);
        dialog.cancel();
      }

    });
    SharedPreferences versionPrefs=context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
    boolean isVersionSaved=versionPrefs.getBoolean("isVersionSaved",false);

    if(isVersionSaved){
      builder.setNeutralButton("Cancel",(dialog,which)->{
        dialog.dismiss();
      });
    }else{
      builder.setNeutralButton("Back",(dialog,which)->{
        appVersion(d,"manual");
      });
    }
    AlertDialog dialog = builder.create();
    dialog.setCancelable(true);
    dialog.show();

  }
  /**
   * The Uri counterpart of fpsDialog. The FPS list, UserCustom.ini check, progress dialog and
   * handler behave the same, but files are read and written through DocumentFile and ZipUri. res
   * must be percent-encoded, for example "%2Fconfig-android%2F360p".
   */
  public void fpsDialogUri(String d,String res,String version){
    // d+res is appended to the app's .Config document id, giving the chosen resolution folder
    // whose entries are listed below.
    Uri fpsTree=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+d+res);
    DocumentFile[] files = DocumentFile.fromTreeUri(context, fpsTree).listFiles();
    Strings._FPS=new String[]{"30 FPS","40 FPS","60 FPS","90 FPS (If Supported)"};
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle("Select Fps:");
    builder.setCancelable(true);
    for(int i = 0; i<files.length; i++){
      // The 90 FPS label is dropped when d+res+"%2F90Fps" does not exist; with no entries in the
      // resolution folder, the label stays.
      Uri fps90p=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+d+res+"%2F90Fps");
      DocumentFile folder90Fps=DocumentFile.fromTreeUri(context,fps90p);
      if(!folder90Fps.exists()){
        List<String> list = new ArrayList<String>(Arrays.asList(Strings._FPS));
        list.remove("90 FPS (If Supported)");
        Strings._FPS= list.toArray(new String[0]);
      }
    }
    builder.setSingleChoiceItems(Strings._FPS,checkedItem,(dialog,which)->{
      if (which == 0) {
        checkedItem = which;
      } else if (which == 1) {
        checkedItem = which;
      } else if (which == 2) {
        checkedItem = which;
      }else if (which == 3) {
        checkedItem = which;
      }
    }).
      setPositiveButton("Apply", (dialog, which) -> {
        // UserCustom.ini inside the game package's Config/Android, addressed under the same
        // granted Android/data tree.
        Uri userCustomUri=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
        DocumentFile userCustom= DocumentFile.fromTreeUri(context,userCustomUri);

        Uri appPath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata");
        // findFile looks for a child of Android/data named exactly after the package and returns
        // null when there is none, which is treated as the game not being installed.
        DocumentFile GAME_VERSION=DocumentFile.fromTreeUri(context,appPath).findFile(version);
        if(GAME_VERSION!=null){
          if(!userCustom.exists()){
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setTitle("There is some error");
            builder1.setMessage("Follow these steps to fix it: \n1. First launch game, wait until it goes to lobby.\n2. Then close game. \n3. Open Config Tool and apply config again.");
            builder1.setPositiveButton("Open Game", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                _LaunchApp(version, true);
              }
            });
            builder1.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            });
            builder1.create();
            builder1.show();
            Toast.makeText(context, "Failed to apply :(", Toast.LENGTH_SHORT).show();
          }else{
            Dialog adProgress=new Dialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.adprogress,null);
            adProgress.setCancelable(false);
            adProgress.setContentView(view);
            adProgress.show();


            // EnjoyCJZC.ini is looked up on the UI thread; findFile returns null when it is
            // absent, and the delete then does nothing.
            Uri deleteEnjoyPath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid");
            DocumentFile folderDeleteEnjoyPath=DocumentFile.fromTreeUri(context, deleteEnjoyPath);
            DocumentFile deleteEnjoy=folderDeleteEnjoyPath.findFile("EnjoyCJZC.ini");

            Handler handler = new Handler(Looper.getMainLooper()){
              public void handleMessage(Message msg){
                if(msg.what==76){
                  AdsManager.showInterstitial();
                  adProgress.dismiss();
                  Toast.makeText(context, d+" Applied successfully", Toast.LENGTH_LONG).show();
                  runGame(version);
                }
              }
            };
            Bundle bundle=new Bundle();



            // The delete runs on its own thread, with no ordering against the apply thread started
            // below.
            Runnable r30fps=new Runnable() {
              @Override
              public void run() {
                if(deleteEnjoy!=null){
                  deleteEnjoy.delete();
                }
              }
            };
            Thread t30fps=new Thread(r30fps);
            t30fps.start();




            // after a minute the raw data has to be copied again on the next apply
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor1.putBoolean("rawdata"+d+version,true);
                editor1.apply();
                editor1.commit();
                Log.d("ddd11","need"+d);
              }
            },60*1000);


            // rawDataTo is the game's Saved/rawdata and rawDataFrom the local rawdata folder, both
            // as documents. They are copied with ZipUri.copyDocuments instead of being renamed.
            Uri rawDataToPath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2Frawdata");
            DocumentFile rawDataTo=DocumentFile.fromTreeUri(context,rawDataToPath);

            Uri rawDataFromPath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+d+"%2Frawdata-saved%2Frawdata");
            DocumentFile rawDataFrom=DocumentFile.fromTreeUri(context,rawDataFromPath);

            // rawDataFromMoveFile names the local rawdata folder and rawDataFromFile names
            // rawData.zip. They are still plain Files, because this folder lies under the app
            // folder.
            File rawDataFromMoveFile=new File(Strings.APP_FOLDER_ANDROID_10+d+"/rawdata-saved/"+"rawdata");
            File rawDataFromFile=new File(Strings.APP_FOLDER_ANDROID_10+d+"/rawdata-saved/"+"rawData.zip");




            Uri rawds=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid");
            DocumentFile PUBG_CONFIG_ANDROID=DocumentFile.fromTreeUri(context,rawds);
            // Per-package backup file under .Config, the document form of the path fpsDialog
            // builds from the app folder plus version+".ini".
            Uri puserpath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+version+".ini");
            DocumentFile USER_BACKUP_DEVICE_PROFILE=DocumentFile.fromTreeUri(context, puserpath);
            Uri userCustomLocation=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
            DocumentFile PUBG_USERCUSTOM=DocumentFile.fromTreeUri(context, userCustomLocation);



            UserCustomBackUp userCustomBackUp=new UserCustomBackUp();

            Thread thread;
            String fps1;
            String fps2;
            String fps3;
            String fps4;
            // Same index-to-folder mapping as fpsDialog (0 → 30Fps … 3 → 90Fps), with '%2F'
            // separators in the archive and UserCustom.ini document ids.
            switch (checkedItem) {
              case 0:
                fps1 = "%2F30Fps%2F30Fps.zip";
                Uri filePath30p = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+ d + res + fps1);
                DocumentFile fps30pfrom = DocumentFile.fromTreeUri(context, filePath30p);
                Uri UseCustomPath30=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+d+res+"%2F30Fps%2FUserCustom.ini");

                DocumentFile appuserCustom30Fps=DocumentFile.fromTreeUri(context,UseCustomPath30);


                Runnable r30fps1 = new Runnable() {
                  @Override
                  public void run() {
                    try {
                      if (appuserCustom30Fps.exists()) {
                        // Wrapped in a catch of Exception, so a provider failure during the backup
                        // does not stop the unzip and raw data steps that follow.
                        userCustomBackUp.userCustomIpadBackupUri(appuserCustom30Fps, USER_BACKUP_DEVICE_PROFILE, PUBG_USERCUSTOM, context);
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                    if (fps30pfrom.exists()) {
                      try {
                        // ZipUri.unZip writes the archive's entries into the game's Config/Android
                        // document.
                        ZipUri.unZip(fps30pfrom,PUBG_CONFIG_ANDROID,context,false);
                      } catch (IOException e){
                        e.printStackTrace();
                      }
                    }
                    // The rawdata step copies with ZipUri.copyDocuments, then re-extracts rawData.zip into the
                    // local rawdata folder. The flag is cleared even when rawDataFrom did not
                    // exist; the File-based branch does not do this.
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rawdata" + d + version, true)) {
                      if (rawDataFrom.exists()) {
                        try {
                          ZipUri.copyDocuments(rawDataFrom, rawDataTo, context);

                        } catch (Exception e) {
                          e.printStackTrace();
                        }

                      }
                      if(rawDataFromFile.exists()){
                        try {
                          ZipFile.unzip(rawDataFromFile,rawDataFromMoveFile,false);
                        } catch (IOException e) {
                          e.printStackTrace();
                        }
                      }

                      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                      editor.putBoolean("rawdata" + d + version, false);
                      editor.apply();
                      editor.commit();
                    }
                    Message message=Message.obtain();
                    message.what=76;
                    message.setData(bundle);
                    handler.sendMessage(message);
                    bundle.putString("completed1","true");
                    // These workers put "false" under "completed2" where the File workers put
                    // "true"; the handler reads neither key.
                    bundle.putString("completed2","false");
                  }
                };

                thread = new Thread(r30fps1);
                thread.start();
                dialog.cancel();
                break;
              case 1:
                fps2 = "%2F40Fps%2F40Fps.zip";
                Uri filePath40p = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+ d + res + fps2);
                DocumentFile fps40pfrom = DocumentFile.fromTreeUri(context, filePath40p);
                Uri UseCustomPath40=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+d+res+"%2F40Fps%2FUserCustom.ini");

                DocumentFile  appuserCustom40Fps=DocumentFile.fromTreeUri(context,UseCustomPath40);
                Runnable r40fps = new Runnable() {
                  @Override
                  public void run() {
                    try {
                      // Same steps as the 30 FPS worker, with the 40Fps folder's documents.
                      if (appuserCustom40Fps.exists()) {
                        userCustomBackUp.userCustomIpadBackupUri(appuserCustom40Fps, USER_BACKUP_DEVICE_PROFILE, PUBG_USERCUSTOM, context);
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                    }

                    if (fps40pfrom.exists()) {
                      try {
                        ZipUri.unZip(fps40pfrom,PUBG_CONFIG_ANDROID,context,false);
                      } catch (IOException e){
                        e.printStackTrace();
                      }
                    }
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rawdata" + d + version, true)) {
                      if (rawDataFrom.exists()) {
                        try {
                          ZipUri.copyDocuments(rawDataFrom, rawDataTo, context);
                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                      }
                      if(rawDataFromFile.exists()){
                        try {
                          ZipFile.unzip(rawDataFromFile,rawDataFromMoveFile,false);
                        } catch (IOException e) {
                          e.printStackTrace();
                        }
                      }
                      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                      editor.putBoolean("rawdata" + d + version, false);
                      editor.apply();
                      editor.commit();
                    }
                    Message message=Message.obtain();
                    message.what=76;
                    message.setData(bundle);
                    handler.sendMessage(message);
                    bundle.putString("completed1","true");
                    bundle.putString("completed2","false");
                  }
                };
                thread = new Thread(r40fps);
                thread.start();
                dialog.cancel();
                break;
              case 2:
                fps3 = "%2F60Fps%2F60Fps.zip";
                Uri filePath60p = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+ d + res + fps3);
                DocumentFile fps60pfrom = DocumentFile.fromTreeUri(context, filePath60p);
                Uri UseCustomPath60=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+d+res+"%2F60Fps%2FUserCustom.ini");

                DocumentFile appuserCustom60Fps=DocumentFile.fromTreeUri(context,UseCustomPath60);
                Runnable r60fps = new Runnable() {
                  @Override
                  public void run() {
                    try {
                      // Same steps as the 30 FPS worker, with the 60Fps folder's documents.
                      if (appuserCustom60Fps.exists()) {
                        userCustomBackUp.userCustomIpadBackupUri(appuserCustom60Fps, USER_BACKUP_DEVICE_PROFILE, PUBG_USERCUSTOM, context);
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                    if (fps60pfrom.exists()) {
                      try {
                        ZipUri.unZip(fps60pfrom,PUBG_CONFIG_ANDROID,context,false);
                      } catch (IOException e){
                        e.printStackTrace();
                      }
                    }


                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rawdata" + d + version, true)) {
                      if (rawDataFrom.exists()) {

                        try {
                          ZipUri.copyDocuments(rawDataFrom, rawDataTo, context);
                        } catch (Exception e) {
                          e.printStackTrace();
                        }

                      }

                      if(rawDataFromFile.exists()){
                        try {
                          ZipFile.unzip(rawDataFromFile,rawDataFromMoveFile,false);
                        } catch (IOException e) {
                          e.printStackTrace();
                        }
                      }
                      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                      editor.putBoolean("rawdata" + d + version, false);
                      editor.apply();
                      editor.commit();
                    }
                    Message message=Message.obtain();
                    message.what=76;
                    message.setData(bundle);
                    handler.sendMessage(message);
                    bundle.putString("completed1","true");
                    bundle.putString("completed2","false");
                  }
                };
                thread = new Thread(r60fps);
                thread.start();
                dialog.cancel();
                break;
              case 3:
                fps4 = "%2F90Fps%2F90Fps.zip";
                Uri filePath90p = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+ d + res + fps4);
                DocumentFile fps90pfrom = DocumentFile.fromTreeUri(context, filePath90p);

                Uri UseCustomPath90=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+d+res+"%2F90Fps%2FUserCustom.ini");

                DocumentFile appuserCustom90Fps=DocumentFile.fromTreeUri(context,UseCustomPath90);
                Runnable r90fps = new Runnable() {
                  @Override
                  public void run() {
                    try {
                      // Same steps as the 30 FPS worker, with the 90Fps folder's documents; this
                      // choice is offered only while the 90Fps document exists.
                      if (appuserCustom90Fps.exists()) {
                        userCustomBackUp.userCustomIpadBackupUri(appuserCustom90Fps, USER_BACKUP_DEVICE_PROFILE, PUBG_USERCUSTOM, context);
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                    }

                    if (fps90pfrom.exists()) {
                      try {
                        ZipUri.unZip(fps90pfrom,PUBG_CONFIG_ANDROID,context,false);
                      } catch (IOException e){
                        e.printStackTrace();
                      }
                    }
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rawdata" + d + version, true)) {
                      if (rawDataFrom.exists()) {
                        try {
                          ZipUri.copyDocuments(rawDataFrom, rawDataTo, context);
                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                      }
                      if(rawDataFromFile.exists()){
                        try {
                          ZipFile.unzip(rawDataFromFile,rawDataFromMoveFile,false);
                        } catch (IOException e) {
                          e.printStackTrace();
                        }
                      }
                      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                      editor.putBoolean("rawdata" + d + version, false);
                      editor.apply();
                      editor.commit();
                    }
                    Message message=Message.obtain();
                    message.what=76;
                    message.setData(bundle);
                    handler.sendMessage(message);
                    bundle.putString("completed1","true");
                    bundle.putString("completed2","false");
                  }
                };
                thread = new Thread(r90fps);
                thread.start();
                dialog.cancel();
                break;
            }
          }
        }else{
          Toast.makeText(context, "Game not installed or you have selected the wrong version", Toast.LENGTH_SHORT).show();
        }

      }).setNeutralButton("Back",new DialogInterface.OnClickListener(){
        @Override
        public void onClick(DialogInterface dialog, int which) {
          // Returns to the resolution dialog, which lists config-android again through the
          // provider.
          resolutionDialogUri(d,version,context);
        }
      });
    AlertDialog dialog=builder.create();
    dialog.setCancelable(true);
    dialog.show();
  }
  /**
   * Uri counterpart of directApply. It unzips <d>/config-android/direct.zip into the game's
   * Config/Android and applies that folder's UserCustom.ini through userCustomIpadBackupUri. The
   * raw data step is the same as in fpsDialogUri.
   */
  public void directApplyUri(String d,String version) {
    Uri userCustomPath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
    DocumentFile userCustom= DocumentFile.fromTreeUri(context,userCustomPath);

    Uri appPath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata");
    DocumentFile GAME_VERSION=DocumentFile.fromTreeUri(context,appPath).findFile(version);
    // The else below belongs to the UserCustom.ini check; when findFile finds no package folder,
    // this method shows nothing.
    if(GAME_VERSION!=null){
      if(!userCustom.exists()){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle("There is some error");
        builder1.setMessage("Follow these steps to fix it: \n1. First launch game, wait until it goes to lobby.\n2. Then close game. \n3. Open Config Tool and apply config again.");
        builder1.setPositiveButton("Open Game", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            _LaunchApp(version, true);
          }
        });
        builder1.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
        builder1.create();
        builder1.show();
        Toast.makeText(context, "Failed to apply :(", Toast.LENGTH_SHORT).show();
      }else{
        Dialog adProgress=new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.adprogress,null);
        adProgress.setCancelable(false);
        adProgress.setContentView(view);
        adProgress.show();


        Uri deleteEnjoyPath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid");
        DocumentFile folderDeleteEnjoyPath=DocumentFile.fromTreeUri(context, deleteEnjoyPath);
        DocumentFile deleteEnjoy=folderDeleteEnjoyPath.findFile("EnjoyCJZC.ini");

        Handler handler = new Handler(Looper.getMainLooper()){
          public void handleMessage(Message msg){
            if(msg.what==76){
              AdsManager.showInterstitial();
              adProgress.dismiss();
              Toast.makeText(context, d+" Applied successfully", Toast.LENGTH_LONG).show();
              runGame(version);
            }
          }
        };
        Bundle bundle=new Bundle();



        Runnable r30fps=new Runnable() {
          @Override
          public void run() {
            if(deleteEnjoy!=null){
              deleteEnjoy.delete();
            }
          }
        };
        Thread t30fps=new Thread(r30fps);
        t30fps.start();




        // after a minute the raw data has to be copied again on the next apply
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor1.putBoolean("rawdata"+d+version,true);
            editor1.apply();
            editor1.commit();
            Log.d("ddd11","need"+d);
          }
        },60*1000);


        Uri rawDataToPath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2Frawdata");
        DocumentFile rawDataTo=DocumentFile.fromTreeUri(context,rawDataToPath);

        // The document id ends in '%2F' after rawdata, unlike the rawdata id built in
        // fpsDialogUri.
        Uri rawDataFromPath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+d+"%2Frawdata-saved%2Frawdata%2F");
        DocumentFile rawDataFrom=DocumentFile.fromTreeUri(context,rawDataFromPath);

        File rawDataFromMoveFile=new File(Strings.APP_FOLDER_ANDROID_10+d+"/rawdata-saved/"+"rawdata");
        File rawDataFromFile=new File(Strings.APP_FOLDER_ANDROID_10+d+"/rawdata-saved/"+"rawData.zip");




        Uri applyPath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+d+"%2Fconfig-android%2Fdirect.zip");
        // Despite its name, fps30pfrom is the direct.zip document; fps30pTargetLocation is the
        // game's Config/Android.
        DocumentFile fps30pfrom =DocumentFile.fromTreeUri(context,applyPath);
        Uri applyPath2=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid");
        DocumentFile fps30pTargetLocation=DocumentFile.fromTreeUri(context,applyPath2);
        Uri user=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+d+"%2Fconfig-android%2FUserCustom.ini");

        DocumentFile appuserCustom30Fps=DocumentFile.fromTreeUri(context,user);

        Uri userpath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+version+".ini");
        DocumentFile userBackUpDeviceProfile30Fps= DocumentFile.fromTreeUri(context, userpath);

        Uri userCustomPath30=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
        DocumentFile userCustomNew30Fps=DocumentFile.fromTreeUri(context, userCustomPath30);


        UserCustomBackUp userCustomBackUp=new UserCustomBackUp();
        Thread thread;

        Runnable r30fps1=new Runnable() {
          public void run() {
            try {
              if (appuserCustom30Fps.exists()) {
                // userCustomBackUp receives the bundled UserCustom.ini, the per-package .ini
                // document and the game's UserCustom.ini, the same trio used by fpsDialogUri.
                userCustomBackUp.userCustomIpadBackupUri(appuserCustom30Fps, userBackUpDeviceProfile30Fps, userCustomNew30Fps, context);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            if (fps30pfrom.exists()) {
              try {
                ZipUri.unZip(fps30pfrom,fps30pTargetLocation,context,false);
              } catch (IOException e){
                e.printStackTrace();
              }
            }
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rawdata" + d + version, true)) {
              if (rawDataFrom.exists()) {
                try {
                  // This method is reached only through applyTo on API 30 and above, so this API
                  // 24 check holds whenever it runs from there.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    ZipUri.copyDocuments(rawDataFrom, rawDataTo, context);
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }

              }
              if(rawDataFromFile.exists()){
                try {
                  ZipFile.unzip(rawDataFromFile,rawDataFromMoveFile,false);
                } catch (IOException e) {
                  e.printStackTrace();
                }
              }
              SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
              editor.putBoolean("rawdata" + d + version, false);
              editor.apply();
              editor.commit();
            } else {
              Log.d("ddd11", "No need");
            }
            Message message=Message.obtain();
            message.what=76;
            message.setData(bundle);
            handler.sendMessage(message);
            bundle.putString("completed1","true");
            bundle.putString("completed2","false");
          }
        };
        thread = new Thread(r30fps1);
        thread.start();
      }
    }}
  /**
   * Uri counterpart of ipadViewApply. It deletes EnjoyCJZC.ini on one thread and unzips active.zip
   * into the game's Saved/SaveGames on another. Completion dismisses the progress dialog and shows
   * the toast, without runGame.
   */
  public void ipadViewUri(String d,String version) {
    Uri userCustomPath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
    DocumentFile userCustom= DocumentFile.fromTreeUri(context,userCustomPath);

    Uri appPath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata");
    DocumentFile GAME_VERSION=DocumentFile.fromTreeUri(context,appPath).findFile(version);
    // No UserCustom.ini check here; the userCustom document built above is not consulted, and a
    // missing package folder shows nothing.
    if(GAME_VERSION!=null){
      Dialog adProgress=new Dialog(context);
      View view = LayoutInflater.from(context).inflate(R.layout.adprogress,null);
      adProgress.setCancelable(false);
      adProgress.setContentView(view);
      adProgress.show();


      Uri deleteEnjoyPath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid");
      DocumentFile folderDeleteEnjoyPath=DocumentFile.fromTreeUri(context, deleteEnjoyPath);
      DocumentFile deleteEnjoy=folderDeleteEnjoyPath.findFile("EnjoyCJZC.ini");

      Handler handler = new Handler(Looper.getMainLooper()){
        public void handleMessage(Message msg){
          if(msg.what==76){
            AdsManager.showInterstitial();
            adProgress.dismiss();
            Toast.makeText(context, d+" Applied successfully", Toast.LENGTH_LONG).show();
          }
        }
      };
      Bundle bundle=new Bundle();

      Runnable r30fps=new Runnable() {
        @Override
        public void run() {
          if(deleteEnjoy!=null){
            deleteEnjoy.delete();
          }
        }
      };
      Thread t30fps=new Thread(r30fps);
      t30fps.start();
      Uri activePath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+d+"%2Fconfig-android%2Factive.zip");
      DocumentFile activeSavSrc =DocumentFile.fromTreeUri(context,activePath);
      Uri activeTargetPath=Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FSaveGames");
      DocumentFile activeDst =DocumentFile.fromTreeUri(context,activeTargetPath);

      Runnable r30fps2=new Runnable() {
        @Override
        public void run() {
          // A missing active.zip skips the unzip, but message 76 is still posted, so the success
          // toast appears either way.
          if(activeSavSrc.exists()){
            try {
              ZipUri.unZip(activeSavSrc,activeDst,context,false);
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          Message message=Message.obtain();
          message.what=76;
          message.setData(bundle);
          handler.sendMessage(message);
          bundle.putString("completed1","true");
          bundle.putString("completed2","false");
        }
      };
      Thread t302=new Thread(r30fps2);
      t302.start();
    }}

  /**
   * Shown after a successful manual or direct apply. It lists the steps the user must follow
   * before starting the game. "I Understand" clears the package's data through Config and starts
   * MyService; "Watch Video" opens video links read from Firebase.
   */
  private void runGame(String versionUrl){
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle("Very Important ⚠");
    builder.setMessage(Html.fromHtml("<p>In order to apply this config, Please follow these steps:</p><p>1. Go to \"Storage & cache\" and click on \"Clear storage\".</p>" +
                                       "<p>2. Go back and go to \" Permissions\" and give \"Storage (Files and media)\" permission.</p>" + "<p>3. Go back to Config Tool and Tap on Run Game.</p>" +
                                       "<p><font color=\"red\">Note: Launch the game with Config Tool only else graphics settings will not apply and you have to download all game resources again.</font></p> "));
    // A fresh Config bound to the same context replaces the field, so the positive button and
    // later _LaunchApp calls use this instance.
    config=new Config(context);

    builder.setPositiveButton("I Understand", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // versionUrl is the package name passed from the apply, for example "com.pubg.krmobile".
        config.clearAppData(versionUrl);
        Intent intent=new Intent(context, MyService.class);
        context.startService(intent);
      }
    });
    builder.setNeutralButton("Watch Video", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(context, "Opening Youtube", Toast.LENGTH_SHORT).show();
        // A single read of the "youtube" node. Each child's "link" value is opened with the
        // vnd.youtube scheme, so several children start one activity each. A cancelled read does
        // nothing.
        FirebaseDatabase.getInstance().getReference("youtube").addListenerForSingleValueEvent(new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot snapshot) {
            for (DataSnapshot data : snapshot.getChildren()) {

              // getValue() returns null when a child has no "link" field, and toString() then
              // throws.
              String link = data.child("link").getValue().toString();
              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://"+link));
              context.startActivity(intent);
            }
          }

          @Override
          public void onCancelled(DatabaseError error) {
          }
        });

        dialog.cancel();
      }
    });
    builder.create();
    builder.setCancelable(true);
    builder.show();
  }
  /**
   * Starts the package's launcher activity as a new task. When the package has no launch intent,
   * the toast is shown only if _chkground is true.
   */
  private void _LaunchApp(String _packageName, boolean _chkground) {
    // getLaunchIntentForPackage returns null when the package is not installed or has no launcher
    // activity, which sends control to the else branch.
    Intent _intent = context.getPackageManager().getLaunchIntentForPackage(_packageName);
    if (_intent!= null)  {
      _intent.addCategory(Intent.CATEGORY_LAUNCHER);
      _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(_intent);
    }  else  {
      if (_chkground)  {
        // The last argument is passed to Config.showToast as given.
        config.showToast(context, "Failed to run game. You should open game manually", 1);
      }
    }
  }
}
