/*
 * Stores the player's replays on the server and fetches other players' replays for a match. Saving
 * first registers the replay through the create_replay cloud function and uploads the local file
 * only after that succeeds. Fetching calls find_match and downloads each returned URL into
 * numbered files. A shared counter tracks finished downloads or failure, and callers poll it.
 */
package com.Mitalio.SGC;

import android.app.Activity;
import android.util.Log;

import com.Mitalio.SGC.requests.FindMatchRequest;
import com.Mitalio.SGC.requests.FindMatchResponse;
import com.Mitalio.SGC.requests.SaveReplayRequest;
import com.Mitalio.SGC.requests.SaveReplayResponse;
import com.ralrano.java.internal.RalranoCallBack;
import com.ralrano.java.internal.RalranoCloudCode;
import com.ralrano.java.internal.RalranoFile;
import com.ralrano.java.internal.RalranoResponse;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class ReplayManager {
    Activity activity;
    /**
     * Number of downloads finished since the last requestReplays, or -1 after a failed find_match
     * or download. Callers poll it through getCompleteReplays.
     */
    private int completeReplays = 0;

    /**
     * Must be set before sendReplayFileToCdn, downloadReplays and deleteReplays, which read the
     * app's directories from it.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sends the replay's arena, car id, map index and its storage URL, built as the storage host
     * plus path; the upload of the file at path starts only once the server accepts, so a rejected
     * save leaves the file on the device.
     */
    public void sendSaveReplayRequest(final String path, int carId, int arena, int mapIndex) {
        SaveReplayRequest request = new SaveReplayRequest();
        request.setArena(arena);
        request.setCarId(carId);
        request.setMapIndex(mapIndex);
        request.setFilePath("https://storage.ralrano.com/" + path);
        RalranoCloudCode.runInBackground("create_replay", request, SaveReplayResponse.class, new RalranoCallBack<SaveReplayResponse>() {
            @Override
            public void onResponse(RalranoResponse<SaveReplayResponse> response) {
                if (response.isSuccessful()) {
                    sendReplayFileToCdn(path, "/");
                } else {
                    Log.e("Replay", "Save Failed");
                }
            }
        });
    }

    /**
     * Uploads fileName from the app's internal files directory to serverPath; the outcome is only
     * logged, so callers get no signal of success or failure.
     */
    public void sendReplayFileToCdn(String fileName, String serverPath) {
        String file = activity.getFilesDir() + "/" + fileName;
        File source = new File(file);
        Log.i("Replay", "Uploading replay:" + source.toString());
        RalranoFile ralranoFile = new RalranoFile();
        ralranoFile.beginUpload(source, serverPath, true).commitInBackground(new RalranoCallBack<String>() {
            @Override
            public void onResponse(RalranoResponse<String> response) {
                if (response.isSuccessful()) {
                    Log.i("Replay", "Replay Uploaded successfully");
                } else {
                    Log.i("Replay", "Replay Upload fail" + response.message());
                }

            }
        });
    }

    public void requestReplays(int arena, int mapIndex, int replayCount) {
        // The count starts with this request, not with the previous search's downloads.
        completeReplays = 0;
        final FindMatchRequest request = new FindMatchRequest();
        request.setArena(arena);
        request.setMapIndex(mapIndex);
        request.setReplayCount(replayCount);
        RalranoCloudCode.runInBackground("find_match", request, FindMatchResponse.class, new RalranoCallBack<FindMatchResponse>() {
            @Override
            public void onResponse(RalranoResponse<FindMatchResponse> response) {
                if (response.isSuccessful()) {
                    Log.i("Replay", "Find Match succeed");
                    FindMatchResponse matchResponse = response.body();
                    downloadReplays(matchResponse);
                } else {
                    Log.i("Replay", "Find Match Failed:" + response.message());
                    // Marks the whole request as failed so the poller can stop waiting instead of
                    // expecting downloads.
                    completeReplays = -1;
                }
            }
        });
    }

    /**
     * Queues one download per returned URL, all sharing one listener that counts finished files
     * and records errors; the other callbacks do nothing.
     */
    public void downloadReplays(FindMatchResponse response) {
        completeReplays = 0;
        final FileDownloadListener queueTarget = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                Log.i("Replay", "Download complete:" + task.getPath());
                // A failed download of the same batch keeps its -1 for the poller.
                if (completeReplays >= 0)
                    completeReplays++;

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Log.i("Replay", "Download ERROR:" + task.getPath());
                // Any single failure sets the batch to -1, and later completions leave it there.
                completeReplays = -1;
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };
        // URL i is saved as replays/(i + 1).replay in external files storage, so the first goes to
        // 1.replay; progress callbacks are turned off.
        for (int i = 0; i < response.getReplays().size(); i++) {
            Log.i("Replay", "URL:" + response.getReplays().get(i));
            FileDownloader.getImpl().create(response.getReplays().get(i))
                    .setCallbackProgressTimes(0)
                    .setListener(queueTarget)
                    .setPath(activity.getExternalFilesDir(null) + "/replays/" + (i + 1) + ".replay")
                    .asInQueueTask()
                    .enqueue();
        }
        // Starts the tasks queued with this listener, running them one after another.
        FileDownloader.getImpl().start(queueTarget, true);
    }

    public int getCompleteReplays() {
        return completeReplays;
    }

    /**
     * Overwrites the counter that find_match failures and download callbacks update.
     */
    public void setCompleteReplays(int completeReplays) {
        this.completeReplays = completeReplays;
    }

    /**
     * Removes the slots 1.replay through 10.replay; files beyond the tenth slot are left alone.
     */
    public void deleteReplays() {
        for (int i = 0; i < 10; i++) {
            deleteFile(activity.getExternalFilesDir(null) + "/replays/" + (i + 1) + ".replay");
        }
    }

    /**
     * Logs whether the delete worked; a file that does not exist is skipped without a log.
     */
    public void deleteFile(String path) {
        File fDelete = new File(path);
        if (fDelete.exists()) {
            if (fDelete.delete()) {
                Log.i("Replay", "file Deleted :" + path);
            } else {
                Log.i("Replay", "file not Deleted :" + path);
            }
        }
    }
}
