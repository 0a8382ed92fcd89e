// Left out of the build: the kinds of the R8-merged MultiModeTask that nothing in the app builds
// (library internals: androidx JobIntentService's work-queue drain, 2, and the Mobile Ads web view's
// ad URL, 3, on renamed SDK internals that no served artifact has); MultiModeTask.java keeps the
// app's part (0 preview export, 1 mosaic, 4 filter, 5 crop, the sticker download).
package ui.insta;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;

import androidx.core.app.JobIntentService;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.eb_2;
import com.google.android.gms.internal.ads.jh_2;
import com.google.android.gms.internal.ads.zzavm;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import work.WorkItem;
import work.AppOpenManager;
import work.ThemeOptionClickListener;

import app.holder.EditorController;

import util.Strings;

/**
 * An AsyncTask whose work is chosen by mode. Mode 3 builds a URL in the background and loads it
 * into a web view afterwards, and mode 2 drains the queued work items of a JobIntentService until
 * none remain.
 */
public final class MultiModeTaskLibraryParts extends AsyncTask {
  @Override
  public final Object doInBackground(Object[] params) {
    Object workItem;
    EditorController requestInfo;
    // Only modes 2 and 3 do work here; any other mode falls through to return null.
    switch (this.mode) {
      case 3:
        Void[] adArgs = (Void[]) params;
        zzu host = (zzu) owner;
        try {
          // Waits at most one second for the pending value. On interruption, failure or timeout
          // the error is logged and the field keeps its previous value, which the null check
          // further down tolerates.
          host.h =
              (eb_2) host.c.get(1000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException exception) {
          zzo.zzk("", exception);
        } catch (TimeoutException e) {
          zzo.zzk("", e);
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https://").appendEncodedPath((String) jh_2.d.n());
        requestInfo = host.e;
        builder.appendQueryParameter("query", (String) requestInfo.query);
        builder.appendQueryParameter("pubId", (String) requestInfo.pubId);
        builder.appendQueryParameter("mappver", (String) requestInfo.mappver);
        TreeMap extras = (TreeMap) requestInfo.extras;
        // Extras come from a TreeMap, so they are appended in ascending key order after the three
        // fixed parameters.
        for (String key : (Set<String>) extras.keySet()) {
          builder.appendQueryParameter(key, (String) extras.get(key));
        }
        Uri uri = builder.build();
        eb_2 adInfo = host.h;
        // Without a value from the wait above, the URI is used as built; when one is present it
        // rewrites the URI, and a processing failure is only logged.
        if (adInfo != null) {
          try {
            if (false) {
              throw (zzavm) null;
            }
            uri = eb_2.d(uri, adInfo.b.zzf(host.d));
          } catch (zzavm e) {
            zzo.zzk("Unable to process ad data", e);
          }
        }
        String prefix = host.zzq();
        String encodedQuery = uri.getEncodedQuery();
        // The result is the prefix, a '#', then the encoded query, so the query travels as the
        // URL's fragment.
        return Strings.concat(prefix, "#", encodedQuery);
      case 2:
        Void[] jobArgs = (Void[]) params;
        // Loops until no work is left, taking one item per pass and completing it after calling
        // b() on the service.
        while (true) {
          JobIntentService jobIntentService =
              (JobIntentService) this.owner;
          ThemeOptionClickListener engine = jobIntentService.a;
          // With an engine present, work is dequeued from its job parameters under the engine's
          // lock, and null parameters or an empty queue give no item. Otherwise the item is taken
          // oldest first from the service's own list, under that list's lock.
          if (engine != null) {
            JobWorkItem dequeuedWork;
            synchronized (engine.lock) {
              JobParameters jobParameters = engine.params;
              if (jobParameters == null) {
                dequeuedWork = null;
              } else {
                dequeuedWork = jobParameters.dequeueWork();
              }
            }
            if (dequeuedWork != null) {
              // The intent's extras get the service's class loader so parcelable extras can be
              // unmarshalled.
              dequeuedWork.getIntent().setExtrasClassLoader(engine.service.getClassLoader());
              workItem = new AppOpenManager(engine, dequeuedWork);
            } else {
              workItem = null;
            }
          } else {
            ArrayList queue = jobIntentService.e;
            synchronized (queue) {
              if (jobIntentService.e.size() > 0) {
                workItem = jobIntentService.e.remove(0);
              } else {
                workItem = null;
              }
            }
          }
          // When neither source yields an item, the loop and the background work end, and
          // onPostExecute runs next.
          if (workItem == null) {
            return null;
          }
          JobIntentService service =
              (JobIntentService) this.owner;
          ((WorkItem) workItem).getIntent();
          service.b();
          ((WorkItem) workItem).complete();
        }
    }
    return null;
  }

  @Override
  public final void onPostExecute(Object obj) {
    // Mode 2 calls c() on the owning service, and mode 3 loads the built URL only when both the
    // web view and the URL are non-null.
    int mode = this.mode;
    switch (mode) {
      case 2:
        Void done = (Void) obj;
        ((JobIntentService) owner).c();
        return;
      case 3:
        String url = (String) obj;
        WebView webView = ((zzu) owner).f;
        if (webView != null && url != null) {
          webView.loadUrl(url);
          return;
        }
        return;
    }
  }

  @Override
  public void onCancelled(Object obj) {
    int mode = this.mode;
    // Mode 2 skips the default onCancelled handling and calls c() on the service, as onPostExecute
    // does.
    if (mode != 2) {
      super.onCancelled(obj);
    } else {
      Void result = (Void) obj;
      ((JobIntentService) this.owner).c();
    }
  }
}
