/*
 * Declares the binder calls a client can make to a measurement service, and
 * MeasurementServiceProxy implements each one by writing the arguments into a parcel and sending
 * it under a fixed transaction code. Most calls carry a zzr argument. The void calls send without
 * reading a result, while fetchItemBytes, fetchInfo, fetchString and the four list methods return
 * data decoded from the reply. requestResults and requestWithCallback also pass a listener object,
 * such as a ListCallbackProxy, for results to come back through.
 */
package app.dispatch;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.zzag;
import com.google.android.gms.measurement.internal.zzai;
import com.google.android.gms.measurement.internal.zzap;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzpc;
import com.google.android.gms.measurement.internal.zzqb;
import com.google.android.gms.measurement.internal.zzr;

import java.util.List;

public interface IMeasurementService extends IInterface {
    void sendAppMessage20(zzr app);

    void submitItem(zzbh item, zzr app);

    void sendAppMessage18(zzr app);

    byte[] fetchItemBytes(zzbh item, String str);

    void sendStringsWithNumber(String str, String str2, long number, String str3);

    void sendOptions(zzr app, zzag options);

    void sendBundle(Bundle bundle, zzr app);

    void submitEntry(zzai entry, zzr app);

    void sendAppMessage6(zzr app);

    void sendAppMessage27(zzr app);

    void sendAppMessage4(zzr app);

    void requestResults(zzr app, Bundle bundle, ResultListener resultListener);

    void requestWithCallback(zzr app, zzpc request, EventCallback resultListener);

    void submitValue(zzqb value, zzr app);

    zzap fetchInfo(zzr app);

    String fetchString(zzr app);

    /**
     * The raw lists are filled by the proxy with zzai elements here and in listEntries, and with
     * zzqb elements in the two value methods.
     */
    List listEntriesForApp(String str, String str2, zzr app);

    List listEntries(String str, String str2, String str3);

    List listValuesForApp(String str, String str2, boolean flag, zzr app);

    List listValues(String str, String str2, String str3, boolean flag);

    void sendAppMessage26(zzr app);

    void sendAppMessage25(zzr app);
}
