// Left out of the build: the types of the R8-merged FaceClickListener that nothing in the app builds
// (library internals: data transport upload, bottom-sheet handle, density, app-open ad revenue, and
// album and timeline callbacks of screens that build no such listener); FaceClickListener.java keeps
// the app's part (the places detail screen's item clicks, 0, and the editor's sticker picker, 18).
import android.util.Log;
import android.view.View;

import androidx.fragment.app.BackStackRecord;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.internal.ads.g5_2;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.firebase.encoders.EncodingException;

import files.ResultHandler;

import accessibility.AccessibilityCommand;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import zaltano.photomanager.securegallery.new_album.data.fileOperations.FileOperation;
import zaltano.photomanager.securegallery.new_album.data.models.Album;
import zaltano.photomanager.securegallery.new_album.ui.AlbumActivityLoader;
import zaltano.photomanager.securegallery.new_album.ui.AlbumActivityCallback;
import zaltano.photomanager.securegallery.new_album.ui.ItemAlbumDimensionsCallback;
import zaltano.photomanager.securegallery.new_album.ui.ItemAlbumLoadCallback;
import zaltano.photomanager.securegallery.timeline.TimelineFilter;
import zaltano.photomanager.securegallery.timeline.TimelineItemCallback;
import zaltano.photomanager.securegallery.timeline.TimelineHelper;

import app.pipeline.ObjectHolder;

import app.ads2.AppOpenResumeHighFloorCallback;
import app.ads2.AppOpenResumeMediumFloorCallback;

import transport.LogBatch;
import transport.LogBatchResponse;

import functional.ConsumerAction;
import functional.PredicateAction;

import selection.SelectionModeListener;
/**
 * One class serving many callback interfaces: type picks the branch a callback takes, and target
 * is the object the call is forwarded to, cast to whatever that callback needs.
 */
final class FaceClickListener implements zaltano.photomanager.securegallery.location.adapter.ItemClickListener, SelectionModeListener, units.DensityScaler, zaltano.photomanager.securegallery.new_album.data.fileOperations.FileOperationListener, zaltano.photomanager.securegallery.new_album.data.provider.ProviderListener, zaltano.photomanager.securegallery.new_album.data.models.AlbumListener, PredicateAction, ConsumerAction, network.RequestSender, OnPaidEventListener, sticker.LoadCallback, AccessibilityCommand {
    /**
     * Read only by the methods that switch on it; in each of them a default branch takes every
     * type not listed.
     */
    private final int type;
    /**
     * Each method casts this to its own expected type, so a callback whose expected type the
     * target does not have throws ClassCastException.
     */
    private final Object target;

    public FaceClickListener(AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback, AppOpenAd appOpenAd, int type) {
        this.type = type;
        this.target = appOpenAdLoadCallback;
    }

    @Override
    public void accept(Object item) {
        // Types 9, 10 and 12 have their own handlers; every other type goes to
        // TimelineHelper.handleItem.
        switch (this.type) {
            case 9:
                zaltano.photomanager.securegallery.timeline.TimelineActions.handleResult((ResultHandler) this.target, item);
                return;
            case 10:
                zaltano.photomanager.securegallery.timeline.TimelineActions.handleFilterItem((TimelineFilter) this.target, item);
                return;
            case 12:
                TimelineHelper.handleResult((ResultHandler) this.target, item);
                return;
            default:
                TimelineHelper.handleItem((TimelineItemCallback) this.target, item);
                return;
        }
    }

    /**
     * Posts one gzipped JSON log batch and reports the outcome as a g5_2 built from the status
     * code, a redirect URL or null, and a next-request delay in milliseconds or 0. The holder
     * carries the URL in first, the batch in second and an optional API key in third.
     */
    public g5_2 send(ObjectHolder holder) throws IOException {
        backend.TransportConfig config = (backend.TransportConfig) this.target;
        String LOG_TAG = tasks.TransportLog.tag("CctTransportBackend");
        // 4 is Log.INFO, so the request URL is logged only when info logging is enabled for the
        // tag.
        boolean logDebug = Log.isLoggable(LOG_TAG, 4);
        URL url = (URL) holder.first;
        if (logDebug) {
            Log.i(LOG_TAG, String.format("Making request to: %s", url));
        }
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds; the read timeout comes from the config.
        urlConnection.setConnectTimeout(30000);
        urlConnection.setReadTimeout(config.readTimeout);
        urlConnection.setDoOutput(true);
        // Redirects are not followed here; they are handed back to the caller below with the new
        // URL.
        urlConnection.setInstanceFollowRedirects(false);
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        urlConnection.setRequestProperty("Content-Encoding", "gzip");
        urlConnection.setRequestProperty("Content-Type", "application/json");
        urlConnection.setRequestProperty("Accept-Encoding", "gzip");
        // The key header is added only when third is non-null.
        String apiKey = (String) holder.third;
        if (apiKey != null) {
            urlConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The batch is encoded straight into the gzip stream; closing both streams at the end of
        // the block finishes the gzip data before the response is read.
        try (OutputStream output = urlConnection.getOutputStream();
             OutputStream gzipOutputStream = new GZIPOutputStream(output)) {
            config.encoder.encode((LogBatch) holder.second, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
        } catch (ConnectException | UnknownHostException e) {
            tasks.TransportLog.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new g5_2(500, null, 0L);
        } catch (EncodingException | IOException e) {
            tasks.TransportLog.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new g5_2(400, null, 0L);
        }
        int responseCode = urlConnection.getResponseCode();
        Integer responseCode2 = Integer.valueOf(responseCode);
        String LOG_TAG2 = tasks.TransportLog.tag("CctTransportBackend");
        if (Log.isLoggable(LOG_TAG2, 4)) {
            Log.i(LOG_TAG2, String.format("Status Code: %d", responseCode2));
        }
        tasks.TransportLog.logValue(urlConnection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
        tasks.TransportLog.logValue(urlConnection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
        // 301, 302 and 307 return the Location header as the new URL and leave the body unread: a
        // 302 pointing elsewhere yields a result of 302, that URL and 0.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String newUrl = urlConnection.getHeaderField("Location");
            return new g5_2(responseCode, new URL(newUrl), 0L);
        }
        // Any other status but 200, including other 2xx codes, returns with no URL and no delay.
        if (responseCode != 200) {
            return new g5_2(responseCode, null, 0L);
        }
        g5_2 response;
        try (InputStream content = urlConnection.getInputStream()) {
            // The body is unzipped only when the response says gzip; otherwise it is parsed as is.
            InputStream content2 = "gzip".equals(urlConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(content) : content;
            try {
                // Only nextRequestMillis of the parsed response is kept.
                response = new g5_2(responseCode, null, LogBatchResponse.fromJson(new BufferedReader(new InputStreamReader(content2))).nextRequestMillis);
            } catch (Throwable t) {
                if (content2 != null) {
                    try {
                        content2.close();
                    } catch (Throwable suppressed) {
                        t.addSuppressed(suppressed);
                    }
                }
                throw t;
            }
            if (content2 != null) {
                content2.close();
            }
        }
        return response;
    }

    public float dpToPx(float value) {
        // Scales value by the density from the target's holder: a density of 2.0 turns 16 into 32.
        return ((text.DensityHolder) this.target).density.getDensity() * value;
    }

    @Override
    public void cancelSelectorMode() {
        // Hands the end of selection mode to the view-holder target.
        zaltano.photomanager.securegallery.new_album.adapter.main.viewHolder.ViewHolderActions.cancelSelection((zaltano.photomanager.securegallery.new_album.adapter.main.viewHolder.ViewHolderActions) this.target);
    }

    @Override
    public boolean perform(View view) {
        int constant = BottomSheetDragHandleView.j;
        return ((BottomSheetDragHandleView) this.target).c();
    }

    @Override
    public void onAlbumLoaded(Album album) {
        // Types 4 and 5 go to the album activity handlers; every other type goes to
        // ItemAlbumLoadCallback.
        switch (this.type) {
            case 4:
                AlbumActivityLoader.handleAlbum((AlbumActivityLoader) this.target, album);
                return;
            case 5:
                AlbumActivityCallback.handleAlbum((AlbumActivityCallback) this.target, album);
                return;
            default:
                ItemAlbumLoadCallback.handleAlbum((ItemAlbumLoadCallback) this.target, album);
                return;
        }
    }

    @Override
    public void onAllPathsScanned() {
        // Forwards the scan-completion signal to the file operation held as target.
        FileOperation.handlePathsScanned((FileOperation) this.target);
    }

    @Override
    public void onDimensionsRetrieved(int[] dimensions) {
        // Passes the dimensions array through unchanged to the item-album target.
        ItemAlbumDimensionsCallback.handleDimensions((ItemAlbumDimensionsCallback) this.target, dimensions);
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        switch (this.type) {
            case 15:
                ((AppOpenResumeHighFloorCallback) this.target).listener.getClass();
                throw null;
            default:
                ((AppOpenResumeMediumFloorCallback) this.target).listener.getClass();
                throw null;
        }
    }

    @Override
    public boolean test(Object item) {
        // Type 8 matches items with the timeline filter; every other type uses
        // TimelineHelper.matchesItem.
        switch (this.type) {
            case 8:
                return zaltano.photomanager.securegallery.timeline.TimelineActions.matchesFilter((TimelineFilter) this.target, item);
            default:
                return TimelineHelper.matchesItem((TimelineItemCallback) this.target, item);
        }
    }
}
