/*
 * Downloads a config archive on an AsyncTask, showing byte progress, then unpacks it on a worker
 * thread into Strings.APP_FOLDER_ANDROID_10. If a folder named after title appears and stays
 * inside that directory, any nested rawdata-saved/rawData.zip is unpacked on a second thread. Each
 * worker reports back through a Handler bound to the main looper, using message code 33 for the
 * outer archive and 2 for the nested one, with a "completed" string in the Bundle. The Apply
 * button's text, color and enabled state track each stage, and every failure path goes through
 * failed so the button can be pressed again.
 */
package com.bradatix.pubgiphoneconfig.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bradatix.pubgiphoneconfig.AdsManager;
import com.bradatix.pubgiphoneconfig.R;
import com.bradatix.pubgiphoneconfig.Strings;
import com.bradatix.pubgiphoneconfig.unzipper.ZipFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

//Class for downloading config from server

public class DownloadManagerTest {
     /**
      * Used only for color resources and shared preferences, always on the main thread.
      */
     Context context;

    //Constructor
    public DownloadManagerTest(Context context) {
        this.context = context;
    }

    private void progressDialog(boolean b) {

    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Adding the separator stops
     * a sibling from matching: with base /a/b, the path /a/bc is rejected while /a/b/c passes. An
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(basePath) || path.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /** A failed download or unpack leaves the button ready for another try. */
    private void failed(ProgressBar progressBar, Button apply) {
        apply.setEnabled(true);
        apply.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        apply.setText("Download failed! Check your internet connection");
        progressBar.setVisibility(View.GONE);
    }

    //Download config using AsyncTask
    public void Download (final ProgressBar progressBar, final LinearLayout config_settings, final CardView delete, final Button apply, final String downloadurl, final String title, final TextView progressPercent, final FrameLayout progressBack) {

        // Starts indeterminate because the length is unknown until the first chunk arrives;
        // onProgressUpdate switches to determinate mode.
        progressBar.setMax(100);
        progressBar.setProgress(0);
            progressBar.setIndeterminate(true);
        // Declared locally so it can read the final parameters of Download; a new task class
        // instance is made on each call.
        class DownloadFileFromURL extends AsyncTask<String, String, String> {


            /**
             * Before starting background thread
             * Show progress frame
             */
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
               // onPreExecute runs on the main thread before doInBackground. Disabling the button
               // stops a second tap from starting another download into the same file.
               progressPercent.setText("0%");
                progressBack.setVisibility(View.VISIBLE);
                apply.setText("Downloading...");
              apply.setEnabled(false);
              apply.setBackgroundColor(context.getResources().getColor(R.color.gray));
            }

            /**
             * Downloading file in background thread
             */
            @Override
            protected String doInBackground(String... f_url) {
                int count;
                try {
                    // f_url[0] is the downloadurl passed to execute at the end of Download.
                    URL url = new URL(f_url[0]);
                    // This connection is used only to read the content length; the body is read
                    // through url.openStream(), which opens its own connection.
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // getting file length
                    int lengthOfFile = connection.getContentLength();

                    // input stream to read file - with 8k buffer
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);

                    // Output stream to write file
                    OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+          "/Android/data/"+"com.bradatix.pubgiphoneconfig/.Config/config.zip");
                    // Bytes are copied in chunks of up to 1024, and count gives how many of them
                    // are valid in each pass.
                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // progress is only known when the server reports a length
                        if (lengthOfFile > 0) {
                            // total is a long, so total*100 cannot overflow for large files:
                            // 512000 of 1024000 bytes gives 51200000/1024000 = 50. The value is
                            // sent as a String because that is the task's progress type.
                            publishProgress(""+(int)((total*100)/lengthOfFile));
                        }
                        //Writing data
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                } catch (Exception e) {
                    // String.valueOf guards against a null message, which Log.e would not accept
                    // as text.
                    Log.e("Error: ", String.valueOf(e.getMessage()));
                    // A non-null result tells onPostExecute the download failed; the null returned
                    // below means success.
                    return e.toString();
                }

                return null;
            }

            /**
             * Updating progress bar
             */
            protected void onProgressUpdate(String... progress) {
                // The first update turns off indeterminate mode, so the bar only shows a
                // percentage once real numbers arrive.
                progressBar.setIndeterminate(false);
                    progressBar.setProgress((Integer.parseInt(progress[0])));
                progressPercent.setText("" + Integer.parseInt(progress[0])+"%");
            }


            @Override
            protected void onPostExecute(String file_url) {

                // onPostExecute runs on the main thread, so all the view changes below are made
                // from it.
                progressBack.setVisibility(View.GONE);

                // Runs on both the success and the failure path, before the result is checked.
                AdsManager.showInterstitial();
                // The unzip step reads Strings.APP_FOLDER_ANDROID_10 + "config.zip", so this path
                // must name the file the download wrote.
                final String name = Strings.APP_FOLDER_ANDROID_10+"config.zip";
                final String destination = Strings.APP_FOLDER_ANDROID_10;
                // A download that broke off leaves no archive to unpack.
                if (file_url != null) {
                    new File(name).delete();
                    failed(progressBar, apply);
                    return;
                }


                // The handler is bound to the main looper, so worker threads can report back while
                // all view updates still run on the main thread.
                final Handler handlerUnZip = new Handler(Looper.getMainLooper()){
                    public void handleMessage(Message msg){
                        // 33 must match msg.what set by the unzip thread below.
                        if(msg.what == 33){
                            // The flag travels as the text "true" or "false", so it is compared as
                            // a string.
                            if(msg.getData().get("completed").equals("true")){
                                File destinationFile = new File(destination+title);
                                // The canonical check rejects a title such as "../x", whose folder
                                // would resolve outside destination.
                                if(destinationFile.exists() && isInsideFolder(new File(destination), destinationFile)){
                                    // f is where the nested archive f2 is unpacked, both under the
                                    // title folder.
                                    File f = new File(Strings.APP_FOLDER_ANDROID_10+title+"/rawdata-saved/rawdata");
                                    final File f2 = new File(Strings.APP_FOLDER_ANDROID_10+title+"/rawdata-saved/rawData.zip");
                                    // The screen switches to "Initializing..." only when a nested
                                    // archive exists; otherwise t2 reports success at once.
                                    if(f2.exists()){
                                        try {

                                            progressBar.setVisibility(View.VISIBLE);
                                            apply.setEnabled(false);
                                            apply.setBackgroundColor(context.getResources().getColor(R.color.gray));
                                            apply.setText("Initializing...");
                                            config_settings.setVisibility(View.VISIBLE);
                                            progressBar.setIndeterminate(true);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    final Handler handlerRawZip = new Handler(Looper.getMainLooper()){
                                        public void handleMessage(Message msg){
                                            // 2 must match msg.what set by both branches of t2.
                                            if(msg.what == 2){
                                                if(msg.getData().get("completed").equals("true")){
                                                    apply.setEnabled(true);
                                                    apply.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                                                    apply.setText("Apply");
                                                    delete.setVisibility(View.VISIBLE);
                                                    config_settings.setVisibility(View.VISIBLE);
                                                    progressBar.setVisibility(View.GONE);
                                                    context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
                                                } else {
                                                    // Reached only when the nested unzip threw an
                                                    // IOException.
                                                    failed(progressBar, apply);
                                                }

                                            }

                                        }
                                    };
                                    Thread t2 = new Thread(new Runnable(){
                                        public void run(){

                                            // A missing nested archive still reports "true", so
                                            // configs without one reach the Apply state.
                                            if(f2.exists()){
                                                String completed = "true";
                                                try {
                                                    ZipFile.unzip(f2,f,false);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    completed = "false";
                                                }

                                                Bundle data = new Bundle();
                                                data.putString("completed", completed);
                                                // Message.obtain takes a message from the system
                                                // pool instead of allocating a new one.
                                                Message msg = Message.obtain();
                                                msg.what = 2;
                                                msg.setData(data);
                                                handlerRawZip.sendMessage(msg);
                                            }else{

                                                Bundle data = new Bundle();
                                                data.putString("completed", "true");
                                                Message msg = Message.obtain();
                                                msg.what = 2;
                                                msg.setData(data);
                                                handlerRawZip.sendMessage(msg);
                                            }

                                        }
                                    });
                                    t2.start();

                                }
                            } else {
                                failed(progressBar, apply);
                            }
                        }
                    }
                };

                // Unzipping runs off the main thread so the UI stays responsive; its result comes
                // back only through handlerUnZip.
                Thread t = new Thread(new Runnable(){
                    public void run(){



                        boolean completed = true;
                        try {
                            ZipFile.unzip(new File(name),new File(destination),true);
                        } catch (IOException e) {
                            e.printStackTrace();
                            completed = false;
                        }

                        // An archive without the config's folder counts as failed as well.
                        Bundle data = new Bundle();
                        data.putString("completed", String.valueOf(completed && new File(destination+title).exists()));
                        Message msg = Message.obtain();
                        msg.what = 33;
                        msg.setData(data);
                        handlerUnZip.sendMessage(msg);

                    }
                });
                t.start();


                // These lines run right after t.start() and before this method returns. The
                // handler's message cannot be handled until the main thread is free, so
                // "Unzipping..." is always shown before any result replaces it.
                progressBar.setVisibility(View.VISIBLE);
                apply.setEnabled(false);
                apply.setBackgroundColor(context.getResources().getColor(R.color.gray));
                apply.setText("Unzipping...");
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
            }

        }
        // execute starts the task with downloadurl as its only argument.
        new DownloadFileFromURL().execute(downloadurl);
    }
}
