/*
 * Client-side binder proxy for the measurement service. Each method takes a fresh data parcel from
 * BaseProxy, writes its arguments in a fixed order and sends it under a transaction code that no
 * other method here uses. Calls without a result go through transact. Calls that return data go
 * through transactWithReply, read the result from the reply parcel, recycle it and return what was
 * read. Parcelable arguments are written with z_2.c, listener arguments with z_2.d, and strings,
 * longs and booleans go straight onto the parcel.
 */
package app.dispatch;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.z_2;
import com.google.android.gms.measurement.internal.zzag;
import com.google.android.gms.measurement.internal.zzai;
import com.google.android.gms.measurement.internal.zzap;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzpc;
import com.google.android.gms.measurement.internal.zzqb;
import com.google.android.gms.measurement.internal.zzr;

import ipc.BaseProxy;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends BaseProxy implements IMeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        // The concatenation yields the full descriptor of the remote interface, handed to
        // BaseProxy together with the value 1, and it must name the same interface the service
        // implements.
        super(iBinder, "com" + "." + "google" + "." + "android" + "." + "gms" + "." + "measurement" + "." + "internal" + "." + "IMeasurementService", 1);
    }

    @Override // app.dispatch.IMeasurementService
    public final void sendAppMessage20(zzr app) {
        Parcel constructs = obtainData();
        z_2.c(constructs, app);
        // The code 20 picks the handler on the service side, so changing any code in this class
        // routes that parcel to a different call.
        transact(constructs, 20);
    }

    @Override // app.dispatch.IMeasurementService
    public final void submitItem(zzbh item, zzr app) {
        Parcel constructs = obtainData();
        z_2.c(constructs, item);
        z_2.c(constructs, app);
        transact(constructs, 1);
    }

    @Override // app.dispatch.IMeasurementService
    public final void sendAppMessage18(zzr app) {
        Parcel constructs = obtainData();
        z_2.c(constructs, app);
        transact(constructs, 18);
    }

    @Override // app.dispatch.IMeasurementService
    public final byte[] fetchItemBytes(zzbh item, String str) {
        Parcel constructs = obtainData();
        z_2.c(constructs, item);
        constructs.writeString(str);
        // The byte array is copied out with createByteArray before the reply is recycled, because
        // a recycled parcel may be reused and must not be read afterwards.
        Parcel destroyed = transactWithReply(constructs, 9);
        byte[] createByteArray = destroyed.createByteArray();
        destroyed.recycle();
        return createByteArray;
    }

    @Override // app.dispatch.IMeasurementService
    public final void sendStringsWithNumber(String str, String str2, long number, String str3) {
        Parcel constructs = obtainData();
        // The long goes first, ahead of the three strings, even though it is the third parameter;
        // the service reads fields in write order, so this order must be kept.
        constructs.writeLong(number);
        constructs.writeString(str);
        constructs.writeString(str2);
        constructs.writeString(str3);
        transact(constructs, 10);
    }

    @Override // app.dispatch.IMeasurementService
    public final void sendOptions(zzr app, zzag options) {
        Parcel constructs = obtainData();
        z_2.c(constructs, app);
        z_2.c(constructs, options);
        transact(constructs, 30);
    }

    @Override // app.dispatch.IMeasurementService
    public final void sendBundle(final Bundle bundle, zzr app) {
        Parcel constructs = obtainData();
        z_2.c(constructs, bundle);
        z_2.c(constructs, app);
        transact(constructs, 19);
    }

    @Override // app.dispatch.IMeasurementService
    public final void submitEntry(zzai entry, zzr app) {
        Parcel constructs = obtainData();
        z_2.c(constructs, entry);
        z_2.c(constructs, app);
        transact(constructs, 12);
    }

    @Override // app.dispatch.IMeasurementService
    public final void sendAppMessage6(zzr app) {
        Parcel constructs = obtainData();
        z_2.c(constructs, app);
        transact(constructs, 6);
    }

    @Override // app.dispatch.IMeasurementService
    public final void sendAppMessage27(zzr app) {
        Parcel constructs = obtainData();
        z_2.c(constructs, app);
        transact(constructs, 27);
    }

    @Override // app.dispatch.IMeasurementService
    public final void sendAppMessage4(zzr app) {
        Parcel constructs = obtainData();
        z_2.c(constructs, app);
        transact(constructs, 4);
    }

    @Override // app.dispatch.IMeasurementService
    public final void requestResults(zzr app, Bundle bundle, ResultListener resultListener) {
        Parcel constructs = obtainData();
        z_2.c(constructs, app);
        z_2.c(constructs, bundle);
        // The listener follows the zzr and the Bundle and is written with z_2.d rather than z_2.c,
        // unlike the parcelable arguments.
        z_2.d(constructs, resultListener);
        transact(constructs, 31);
    }

    @Override // app.dispatch.IMeasurementService
    public final void requestWithCallback(zzr app, zzpc request, EventCallback resultListener) {
        Parcel constructs = obtainData();
        z_2.c(constructs, app);
        z_2.c(constructs, request);
        z_2.d(constructs, resultListener);
        transact(constructs, 29);
    }

    @Override // app.dispatch.IMeasurementService
    public final void submitValue(zzqb value, zzr app) {
        Parcel constructs = obtainData();
        z_2.c(constructs, value);
        z_2.c(constructs, app);
        transact(constructs, 2);
    }

    @Override // app.dispatch.IMeasurementService
    public final zzap fetchInfo(zzr app) {
        Parcel constructs = obtainData();
        z_2.c(constructs, app);
        Parcel destroyed = transactWithReply(constructs, 21);
        // The reply is decoded through z_2.a with zzap.CREATOR, and the cast relies on that
        // CREATOR producing a zzap.
        zzap info = (zzap) z_2.a(destroyed, zzap.CREATOR);
        destroyed.recycle();
        return info;
    }

    @Override // app.dispatch.IMeasurementService
    public final String fetchString(zzr app) {
        Parcel constructs = obtainData();
        z_2.c(constructs, app);
        Parcel destroyed = transactWithReply(constructs, 11);
        String readString = destroyed.readString();
        destroyed.recycle();
        return readString;
    }

    @Override // app.dispatch.IMeasurementService
    public final List listEntriesForApp(String str, String str2, zzr app) {
        Parcel constructs = obtainData();
        constructs.writeString(str);
        constructs.writeString(str2);
        z_2.c(constructs, app);
        Parcel destroyed = transactWithReply(constructs, 16);
        // createTypedArrayList rebuilds each element with zzai.CREATOR and returns null instead of
        // a list if the service wrote a null list.
        ArrayList createTypedArrayList = destroyed.createTypedArrayList(zzai.CREATOR);
        destroyed.recycle();
        return createTypedArrayList;
    }

    @Override // app.dispatch.IMeasurementService
    public final List listEntries(String str, String str2, String str3) {
        Parcel constructs = obtainData();
        constructs.writeString(null);
        constructs.writeString(str2);
        constructs.writeString(str3);
        Parcel destroyed = transactWithReply(constructs, 17);
        ArrayList createTypedArrayList = destroyed.createTypedArrayList(zzai.CREATOR);
        destroyed.recycle();
        return createTypedArrayList;
    }

    @Override // app.dispatch.IMeasurementService
    public final List listValuesForApp(String str, String str2, boolean flag, zzr app) {
        Parcel constructs = obtainData();
        constructs.writeString(str);
        constructs.writeString(str2);
        ClassLoader classLoader = z_2.a;
        // The boolean travels as an int, 1 for true and 0 for false, placed between the two
        // strings and the zzr to match the order the service reads.
        constructs.writeInt(flag ? 1 : 0);
        z_2.c(constructs, app);
        Parcel destroyed = transactWithReply(constructs, 14);
        ArrayList createTypedArrayList = destroyed.createTypedArrayList(zzqb.CREATOR);
        destroyed.recycle();
        return createTypedArrayList;
    }

    @Override // app.dispatch.IMeasurementService
    public final List listValues(String str, String str2, String str3, boolean flag) {
        Parcel constructs = obtainData();
        constructs.writeString(null);
        constructs.writeString(str2);
        constructs.writeString(str3);
        ClassLoader classLoader = z_2.a;
        constructs.writeInt(flag ? 1 : 0);
        // Code 15 is the variant of code 14 without a zzr, and its reply is likewise a typed list
        // of zzqb.
        Parcel destroyed = transactWithReply(constructs, 15);
        ArrayList createTypedArrayList = destroyed.createTypedArrayList(zzqb.CREATOR);
        destroyed.recycle();
        return createTypedArrayList;
    }

    @Override // app.dispatch.IMeasurementService
    public final void sendAppMessage26(zzr app) {
        Parcel constructs = obtainData();
        z_2.c(constructs, app);
        transact(constructs, 26);
    }

    @Override // app.dispatch.IMeasurementService
    public final void sendAppMessage25(zzr app) {
        Parcel constructs = obtainData();
        z_2.c(constructs, app);
        transact(constructs, 25);
    }
}
