/*
 * Downloads a PDF report for a vehicle and date range into the public Downloads folder, showing
 * progress in a notification. Each start intent is handled on the IntentService worker thread.
 * onHandleIntent builds the file name and notification, downloadReport runs the request
 * synchronously, and writeResponseToFile copies the body while updating the notification. On
 * success the notification changes to one that opens the PDF and a progress-100 broadcast goes
 * out; on an IO error it shows the error text. All stages share notification id 0, so each
 * replaces the last.
 */
package com.renlavel.gps.tracker.report;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.api.ApiService;
import com.renlavel.gps.tracker.api.ServiceFactory;
import com.renlavel.gps.tracker.model.Download;
import com.renlavel.gps.tracker.util.AppConstants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public class DownloadService extends IntentService {

    /**
     * Set afresh in onHandleIntent for each request and used by every later stage.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Whole megabytes of the response, rewritten on every read.
     */
    private int totalSizeMb;

    public DownloadService() {
        super("Download Service");
    }
    /**
     * One API client shared by all instances, created when the class loads.
     */
    public static ApiService reportApi = ServiceFactory.createService(ApiService.class);

    private void updateProgress(Download download) {
        // Progress runs on a 0–100 scale. Sizes are whole megabytes.
        // A response without a length gives a negative progress; the bar then runs without one.
        notificationBuilder.setProgress(100, download.getProgress(), download.getProgress() < 0);
        notificationBuilder.setContentText(String.format("Downloaded (%d/%d) MB", download.getCurrentFileSize(), download.getTotalFileSize()));
        notificationManager.notify(0, notificationBuilder.build());
    }


    /**
     * Announces completion to local listeners, then swaps the progress notification for one whose
     * tap opens the PDF. The file is shared through a FileProvider whose authority is the package
     * name plus ".provider", with read permission granted to the viewer.
     */
    private void showDownloadComplete(File reportFile) {
        Download download = new Download();
        download.setProgress(100);
        broadcastProgress(download);

        Intent viewReportIntent = new Intent(Intent.ACTION_VIEW);
        viewReportIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        viewReportIntent.setDataAndType(FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", reportFile), "application/pdf");
        viewReportIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, viewReportIntent, 0);
        notificationBuilder.setContentIntent(pendingIntent);
        // Cancel, clear the bar, then repost, so the finished notification replaces the progress
        // one under id 0.
        notificationManager.cancel(0);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentTitle("Status Report Downloaded");
        notificationBuilder.setContentText(reportFile.getName());
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void downloadReport(String vehicleNo, String reportTypes, String dateRange, String reportName) {
        Call<ResponseBody> call = reportApi.downloadReport(vehicleNo, reportTypes, dateRange);
        try {
            // execute() blocks, which the worker thread allows. A refusal has no body and shows as
            // a download error.
            Response<ResponseBody> result = call.execute();
            if (!result.isSuccessful()) {
                throw new IOException(result.code() + " " + result.message());
            }
            writeResponseToFile(result.body(), reportName);
        } catch (IOException e) {
            // The same replace-in-place sequence as on completion: the bar is removed and the
            // error text is shown under id 0.
            notificationManager.cancel(0);
            notificationBuilder.setProgress(0, 0, false);
            notificationBuilder.setContentTitle("Error in downloading");
            notificationBuilder.setContentText(e.getMessage());
            notificationManager.notify(0, notificationBuilder.build());
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Streams the body to the file in 4 KB reads, updating progress as it goes, and posts the
     * completion notification once the input ends. After 1,572,864 of 3,145,728 bytes, the total
     * is 3 MB, the current size rounds 1.5 up to 2 MB, and progress is 50.
     */
    private void writeResponseToFile(ResponseBody responseBody, String reportName) throws IOException {
        byte rawData[] = new byte[4096];
        long totalBytes = responseBody.contentLength();
        long downloadedBytes = 0;

        // An existing file with the same name is overwritten.
        File reportFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), reportName);
        // Both streams close however the copy ends; closing the input releases the response.
        try (InputStream in = new BufferedInputStream(responseBody.byteStream(), 8192);
             OutputStream out = new FileOutputStream(reportFile)) {
            int bytesAvailable = 0;
            long startTime = System.currentTimeMillis();
            int delta = 1;
            while (bytesAvailable != -1) {
                bytesAvailable = in.read(rawData);
                if (bytesAvailable != -1) downloadedBytes += bytesAvailable;
                else break;
                totalSizeMb = (int) (totalBytes / (Math.pow(1024, 2)));
                double current = Math.round(downloadedBytes / (Math.pow(1024, 2)));
                // The 100L makes the multiplication run in long arithmetic before the division.
                int progress = (int) (100L * downloadedBytes / totalBytes);
                long elapsed = System.currentTimeMillis() - startTime;
                Download download = new Download();
                download.setTotalFileSize(totalSizeMb);
                // Update the notification at most once per second
                if (elapsed > delta * 1000) {
                    download.setCurrentFileSize((int) current);
                    download.setProgress(progress);
                    updateProgress(download);
                    delta++;
                }
                // Writes only the bytes this read returned, not the whole buffer.
                out.write(rawData, 0, bytesAvailable);
            }
            showDownloadComplete(reportFile);
            out.flush();
        }
    }

    private void broadcastProgress(Download download) {
        // Action "message_progress" carrying the Download under "download"; it is sent only once,
        // on completion.
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", download);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String vehicleNo = intent.getStringExtra(AppConstants.vehicleNoKey);
        String reportType = intent.getStringExtra(AppConstants.reportTypesKey);
        String dateRange = intent.getStringExtra(AppConstants.dateRangeKey);
        // The name is the vehicle number, an underscore, and the first word before the first "-"
        // of the date range, with "/" turned into "-". For vehicle "V1" and a range starting
        // "1/2/3 x - ..." the file is "V1_1-2-3.pdf". A range without "-" uses its whole first
        // word.
        String fileName = vehicleNo + "_" +dateRange.split("-")[0].trim().split(" ")[0].replace('/','-') + ".pdf";
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.appicon)
                .setContentTitle("Downloading Status Report")
                .setContentText(fileName)
                .setAutoCancel(true);
        // Posted before the request starts, so the user sees the download begin.
        notificationManager.notify(0, notificationBuilder.build());
        downloadReport(vehicleNo, reportType,dateRange, fileName);
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Clears the notification when the app's task is swiped away.
        notificationManager.cancel(0);

    }
}
