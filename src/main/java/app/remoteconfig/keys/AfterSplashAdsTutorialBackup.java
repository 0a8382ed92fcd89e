/*
 * Defines the string-list remote key after_splash_ads_tutorial_backup as one shared instance, with
 * an empty list as its default, so the default contributes no entries.
 */
package app.remoteconfig.keys;

import java.util.List;

import kotlin.collections.CollectionsKt;
import remotekeys.StringListRemoteKey;

public final class AfterSplashAdsTutorialBackup extends StringListRemoteKey {
    public static final AfterSplashAdsTutorialBackup INSTANCE = new AfterSplashAdsTutorialBackup("after_splash_ads_tutorial_backup", CollectionsKt.emptyList());

    public AfterSplashAdsTutorialBackup(String key, List defaultValue) {
        super(key, defaultValue);
    }
}
