/*
 * Adapts the Ks ad SDK to the AdModel contract. Each load method builds a KsScene from a numeric
 * position id, asks the SDK's load manager for ads, and reports the outcome asynchronously through
 * showAdCallBack. Full-screen, reward and splash ads are kept in a field that the matching show
 * method reads later. Draw ads are kept in a list that show calls drain one at a time, while feed
 * ads are only wrapped and handed back in an XMAdHolder tagged with modeName. Codes used here: 0
 * for a finished load or verified reward; 1 for load, play or show errors and some missing-ad
 * cases; 2 for playback and interaction events; -1 for other missing-ad cases and the unsupported
 * banner.
 */
package com.valdanor.xmads.admodel;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.valdanor.xmads.adbean.XMAdHolder;
import com.valdanor.xmads.adbean.XMFeedAd;
import com.valdanor.xmads.adbean.XMKsSplashAd;
import com.valdanor.xmads.adbean.XMNativeAd;
import com.valdanor.xmads.callback.AdModel;
import com.valdanor.xmads.constant.XMADConfig;

import java.util.ArrayList;
import java.util.List;

public class KsAdModel extends AdModel {
    /**
     * Set by loadRewardAd's success callback and cleared at the start of each reward load, so
     * showRewardAd finds null while a new load is pending or after it fails.
     */
    public KsRewardVideoAd mRewardVideoAd = null;
    /**
     * Same lifecycle as mRewardVideoAd, but for full-screen video: reset in loadFullScreenAd and
     * filled with the first ad of a successful load.
     */
    public KsFullScreenVideoAd mFullScreenVideoAd = null;
    /**
     * Holds the draw ads from the latest successful load. showDrawAd takes index 0 and removes it,
     * so the list shrinks by one per show and stays empty, not null, once drained.
     */
    public List<KsDrawAd> mDrawAdList = null;
    /**
     * Filled on splash load and cleared when the ad ends, is skipped, fails to show or fails to
     * load, so after any of these showSplashAd reports it missing until the next load.
     */
    public KsSplashScreenAd mSplashAd = null;
    /**
     * Assigned only in initApplication; reloadAppID reuses it when it re-initializes the SDK.
     */
    public String mAppName;

    public KsAdModel() {
        super();
        // This tag is copied into every XMAdHolder built here through setAdMode.
        this.modeName = "ks";
    }

    // Re-initializes the SDK when the configured app id differs from the one in use
    private void reloadAppID(Activity ac) {
        // Each guard returns without re-initializing: when the SDK reports no app id, when this
        // model has no appID, or when both already match. Only a real mismatch, such as the SDK on
        // "a" and appID "b", reaches init with appID and the stored mAppName.
        String appid = KsAdSDK.getAppId();
        if (appid == null) {
            return;
        }
        if (this.appID == null) {
            return;
        }
        if (appid.equals(this.appID)) {
            return;
        }
        // Uses the application context, so the SDK is not given the calling activity. Settings
        // mirror initApplication except for the app id.
        KsAdSDK.init(ac.getApplicationContext(), new SdkConfig.Builder()
                .appId(appID)
                .appName(mAppName)
                .showNotification(true)
                .debug(XMADConfig.KS_DEBUG)
                .build());
    }

    @Override
    public void initActivity(Context ac) {
        // Adds nothing beyond the base class; SDK setup happens only in initApplication and
        // reloadAppID.
        super.initActivity(ac);
    }

    @Override
    public void initApplication(Context ac, String appName, String appid) {
        super.initApplication(ac, appName, appid);
        this.mAppName = appName;
        // Unlike reloadAppID, this always initializes, and it uses the passed appid directly
        // rather than the inherited appID field.
        KsAdSDK.init(ac, new SdkConfig.Builder()
                .appId(appid)
                .appName(appName)
                .showNotification(true)
                .debug(XMADConfig.KS_DEBUG)
                .build());
    }

    @Override
    public void loadDrawAd(String posId, Activity ac, int adNum) {
        super.loadDrawAd(posId, ac, adNum);

        reloadAppID(ac);
        // Cleared before the request so a failed or still-pending load leaves showDrawAd with
        // nothing instead of ads from an earlier load.
        mDrawAdList = null;
        // Long.valueOf throws NumberFormatException for a non-numeric posId, and that exception
        // leaves the method before any callback is sent; the same holds for every load method
        // here.
        KsScene scene = new KsScene.Builder(Long.valueOf(posId))
                .adNum(adNum)
                .build();

        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                showAdCallBack(1, "drawad onError:" + code + "," + msg);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> adList) {
                // An empty result is reported with code 1, the same code as an SDK error, and
                // mDrawAdList stays null.
                if (adList == null || adList.isEmpty()) {
                    showAdCallBack(1, "drawad loadadnull");
                    return;
                }

                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(adList);

                mDrawAdList = adList;

                for (int i = 0; i < adList.size(); i++) {
                    KsDrawAd drawAd = adList.get(i);
                    if (drawAd == null) {
                        continue;
                    }
                    // Every non-null ad shares the single drawAdLis instance, so its events cannot
                    // tell which ad in the list fired them.
                    drawAd.setAdInteractionListener(drawAdLis);
                }

                showAdCallBack(0, "drawad loaded", holder);
            }
        });
    }

    /**
     * Shared by all loaded draw ads; only a playback error maps to code 1, and every other event
     * maps to 2.
     */
    public KsDrawAd.AdInteractionListener drawAdLis = new KsDrawAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {
            showAdCallBack(2, "drawad onAdClicked");
        }

        @Override
        public void onAdShow() {
            showAdCallBack(2, "drawad onAdShow");
        }

        @Override
        public void onVideoPlayStart() {
            showAdCallBack(2, "drawad onVideoPlayStart");
        }

        @Override
        public void onVideoPlayPause() {
            showAdCallBack(2, "drawad onVideoPlayPause");
        }

        @Override
        public void onVideoPlayResume() {
            showAdCallBack(2, "drawad onVideoPlayResume");
        }

        @Override
        public void onVideoPlayEnd() {
            showAdCallBack(2, "drawad onVideoPlayEnd");
        }

        @Override
        public void onVideoPlayError() {
            showAdCallBack(1, "drawad onVideoPlayError");
        }
    };

    @Override
    public void showDrawAd(Activity ac, ViewGroup adsl) {
        super.showDrawAd(ac, adsl);
        // Code 1 covers both "never loaded" and "earlier shows have used up the list".
        if (mDrawAdList == null || mDrawAdList.size() == 0) {
            showAdCallBack(1, "drawad noad");
            return;
        }

        //show[0]
        View adView = mDrawAdList.get(0).getDrawView(ac);
        // The view is appended without clearing adsl, so draw views added by earlier calls stay in
        // the container.
        adsl.addView(adView);

        // Example: after 3 ads load, three calls each add the current head and remove it, and the
        // fourth call hits the empty check above.
        mDrawAdList.remove(0);
    }

    @Override
    public void loadFullScreenAd(String posID, boolean bLandscapAd, Activity ac) {
        super.loadFullScreenAd(posID, bLandscapAd, ac);
        reloadAppID(ac);
        // Reset first so showFullScreenAd cannot replay an ad from a previous load if this one
        // fails.
        mFullScreenVideoAd = null;
        KsScene scene = new KsScene.Builder(Long.valueOf(posID))
                .build();

        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                showAdCallBack(1, "fullad error:" + msg + "," + code);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                // Only the first ad is kept, even when the SDK returns several.
                if (adList == null || adList.size() <= 0) {
                    showAdCallBack(1, "fullad adList empty");
                    return;
                }
                mFullScreenVideoAd = adList.get(0);
                showAdCallBack(0, "fullad loaded");
            }
        });
    }

    @Override
    public void showFullScreenAd(Activity ac) {
        super.showFullScreenAd(ac);
        // Reads the inherited bFullAdLandscape flag at show time; the load method never reads its
        // bLandscapAd argument itself.
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(this.bFullAdLandscape)
                .build();

        // An ad that is missing, or one the SDK reports as not enabled, reports -1 and nothing is
        // shown.
        if (mFullScreenVideoAd == null || !mFullScreenVideoAd.isAdEnable()) {
            showAdCallBack(-1, "fullad no ad");
            return;
        }

        // The listener is attached just before showing, so this show's playback and click events
        // reach showAdCallBack. Play errors map to 1 and the rest to 2.
        mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onVideoPlayStart() {
                showAdCallBack(2, "fullad onVideoPlayStart");
            }

            @Override
            public void onVideoPlayEnd() {
                showAdCallBack(2, "fullad onVideoPlayEnd");
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                showAdCallBack(1, "fullad playerror:" + extra + "," + code);
            }

            @Override
            public void onPageDismiss() {
                showAdCallBack(2, "fullad onPageDismiss");
            }

            @Override
            public void onSkippedVideo() {
                showAdCallBack(2, "fullad onSkippedVideo");
            }

            @Override
            public void onAdClicked() {
                showAdCallBack(2, "fullad onAdClicked");
            }
        });

        mFullScreenVideoAd.showFullScreenVideoAd(ac, playConfig);
    }

    @Override
    public void loadRewardAd(boolean bLandscape, String posID, String strRewardInfo, Activity ac) {
        super.loadRewardAd(bLandscape, posID, strRewardInfo, ac);
        reloadAppID(ac);
        // Cleared before loading, as in the other single-ad formats, so a failed load cannot leave
        // an older ad showable.
        mRewardVideoAd = null;

        KsScene scene = new KsScene.Builder(Long.valueOf(posID))
                .build();

        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                showAdCallBack(1, "loaderror:" + msg + "," + code);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                // As with full-screen ads, only the first returned ad is kept.
                if (adList == null || adList.size() <= 0) {
                    showAdCallBack(1, "load no ad");
                    return;
                }

                mRewardVideoAd = adList.get(0);
                showAdCallBack(0, "onRewardVideoAdLoad");
            }
        });

    }

    @Override
    public void showRewardAd(Activity ac) {
        super.showRewardAd(ac);
        // Unlike showFullScreenAd, a missing or disabled reward ad reports code 1, not -1.
        if (mRewardVideoAd == null || !mRewardVideoAd.isAdEnable()) {
            showAdCallBack(1, "no ad now");
            return;
        }

        // Built after the availability check. It reads the inherited bRewardAdLandscape flag, not
        // the bLandscape passed to loadRewardAd.
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(this.bRewardAdLandscape)
                .build();

        mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onPageDismiss() {
                showAdCallBack(2, "onAdClose");
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                showAdCallBack(1, "onVideoPlayError:" + extra + ":" + code);
            }

            @Override
            public void onVideoPlayEnd() {
                showAdCallBack(2, "onVideoPlayEnd");
            }

            @Override
            public void onVideoPlayStart() {
                showAdCallBack(2, "onVideoPlayStart");
            }

            @Override
            public void onAdClicked() {
                showAdCallBack(2, "onAdClicked");
            }

            @Override
            public void onRewardVerify() {
                // Reports code 0, the same code as a finished load, so receivers can tell the two
                // apart only by the message text.
                showAdCallBack(0, "onRewardVerify");
            }
        });

        mRewardVideoAd.showRewardVideoAd(ac, playConfig);

    }

    @Override
    public void loadSplashAd(String posID, Activity ac, ViewGroup adsl) {
        super.loadSplashAd(posID, ac, adsl);

        reloadAppID(ac);
        // Cleared before the request so neither show method can display a splash from an earlier
        // load while this one is pending or after it fails.
        mSplashAd = null;

        KsScene scene = new KsScene.Builder(Long.valueOf(posID))
                .build();

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                mSplashAd = null;
                showAdCallBack(1, "splash error:" + code + ":" + msg);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                // The splash goes to the caller wrapped in XMKsSplashAd and is also kept raw in
                // mSplashAd, which both show methods read.
                XMKsSplashAd sp = new XMKsSplashAd();
                sp.setAd(splashScreenAd);

                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(sp);

                mSplashAd = splashScreenAd;
                showAdCallBack(0, "splash onADLoaded", holder);
            }
        });

    }

    @Override
    public void showSplashAd(Activity ac, ViewGroup adsl) {
        super.showSplashAd(ac, adsl);
        // -1 here means no splash is ready: never loaded, failed to load, or already ended,
        // skipped or failed to show.
        if (mSplashAd == null) {
            showAdCallBack(-1, "splash is null");
            return;
        }

        // getView builds the splash as a plain view. The listener clears mSplashAd on end, skip
        // and show error, so a finished splash cannot be shown again through these methods.
        View view = mSplashAd.getView(ac, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                showAdCallBack(2, "splash onAdClicked");
            }

            @Override
            public void onAdShowError(int code, String msg) {
                mSplashAd = null;
                showAdCallBack(1, "splash showerror:" + code + " msg:" + msg);
            }

            @Override
            public void onAdShowStart() {
                showAdCallBack(2, "splash onAdShowStart");
            }

            @Override
            public void onAdShowEnd() {
                mSplashAd = null;
                showAdCallBack(2, "splash onAdShowEnd");
            }

            @Override    //用户点击跳过后回调
            public void onSkippedAd() {
                mSplashAd = null;
                showAdCallBack(2, "splash onSkippedAd");
            }
        });

        // The view is sized to fill adsl and appended without removing existing children.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adsl.addView(view);
    }

    @Override
    public void showSplashAd(FragmentActivity ac, ViewGroup adsl) {
        super.showSplashAd(ac, adsl);
        if (mSplashAd == null) {
            showAdCallBack(-1, "splash is null");
            return;
        }


        // Fragment variant for FragmentActivity hosts. Its listener clears and reports exactly as
        // the view variant does.
        Fragment fragment = mSplashAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                showAdCallBack(2, "splash onAdClicked");
            }

            @Override
            public void onAdShowError(int code, String msg) {
                mSplashAd = null;
                showAdCallBack(1, "splash showerror:" + code + " msg:" + msg);
            }

            @Override
            public void onAdShowStart() {
                showAdCallBack(2, "splash onAdShowStart");
            }

            @Override
            public void onAdShowEnd() {
                mSplashAd = null;
                showAdCallBack(2, "splash onAdShowEnd");
            }

            @Override    //用户点击跳过后回调
            public void onSkippedAd() {
                mSplashAd = null;
                showAdCallBack(2, "splash onSkippedAd");
            }
        });

        // replace swaps whatever fragment sits in the container with adsl's id, so adsl needs an
        // id inside this activity's layout. commitAllowingStateLoss avoids the
        // IllegalStateException a plain commit throws after state is saved, but the change is then
        // lost if the activity is restored.
        ac.getSupportFragmentManager().beginTransaction().replace(
                adsl.getId(), fragment).commitAllowingStateLoss();
    }

    @Override
    public void showBannerView(Activity ac, ViewGroup adsl, String posID) {
        super.showBannerView(ac, adsl, posID);
        // Banners are not supported here, so the call only reports -1 and leaves adsl untouched.
        showAdCallBack(-1, "not support");
    }

    /**
     * Intentionally empty, because showBannerView never adds a view to remove.
     */
    @Override
    public void removeBannerView(ViewGroup adsl) {
    }


    @Override
    public void loadFeedNativeAd(String posId, Activity ac, int adNum) {
        super.loadFeedNativeAd(posId, ac, adNum);
        // No field stores these ads, and no interaction listener is attached, unlike feed info
        // ads. The caller gets them only through the holder sent on success.
        reloadAppID(ac);

        KsScene scene = new KsScene.Builder(Long.valueOf(posId))
                .adNum(adNum)
                .build();

        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                showAdCallBack(1, "fnative error:" + code + "," + msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                if (adList == null || adList.isEmpty()) {
                    showAdCallBack(1, "fnative null");
                    return;
                }

                List<XMNativeAd> xmNativeAdList = new ArrayList<XMNativeAd>();

                // Each non-null native ad gets its own XMNativeAd wrapper and null entries are
                // dropped. Example: an SDK list of [a, null] yields a one-element list.
                for (KsNativeAd nativeAd : adList) {
                    if (nativeAd == null) {
                        continue;
                    }
                    XMNativeAd xmNativeAd = new XMNativeAd();
                    xmNativeAd.setAd(nativeAd);
                    xmNativeAdList.add(xmNativeAd);
                }

                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(xmNativeAdList);
                showAdCallBack(0, "fnative loaded", holder);
            }
        });

    }

    @Override
    public void loadFeedInfoAd(String posId, Activity ac, int adNum, int adWidth) {
        super.loadFeedInfoAd(posId, ac, adNum, adWidth);

        reloadAppID(ac);
        // Unlike the draw and native loads, this scene also carries adWidth.
        KsScene sc = new KsScene.Builder(Long.valueOf(posId))
                .width(adWidth)
                .adNum(adNum)
                .build();


        KsAdSDK.getLoadManager().loadConfigFeedAd(sc, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                showAdCallBack(1, "feed error:" + code + "," + msg);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                if (adList == null || adList.isEmpty()) {
                    showAdCallBack(1, "feed null");
                    return;
                }

                List<XMFeedAd> xmFeedAdList = new ArrayList<XMFeedAd>();

                for (KsFeedAd feedAd : adList) {
                    if (feedAd == null) {
                        continue;
                    }
                    // final lets the listener below capture this particular wrapper, so a dislike
                    // event carries the exact XMFeedAd that was dismissed.
                    final XMFeedAd xmFeedAd = new XMFeedAd();
                    xmFeedAd.setAd(feedAd);

                    xmFeedAdList.add(xmFeedAd);

                    feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            showAdCallBack(2, "feed onAdClicked");
                        }

                        @Override
                        public void onAdShow() {
                            showAdCallBack(2, "feed onAdShow");
                        }

                        @Override
                        public void onDislikeClicked() {
                            // A fresh holder per event wraps only the disliked ad, unlike the list
                            // holder sent on load.
                            XMAdHolder holder = new XMAdHolder();
                            holder.setAdMode(modeName);
                            holder.setAdObj(xmFeedAd);
                            showAdCallBack(2, "feed onDislikeClicked", holder);
                        }
                    });
                    // Applied per ad after its listener is set: sound off and data-flow autostart
                    // disabled.
                    feedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder()
                            .videoSoundEnable(false)
                            .dataFlowAutoStart(false)
                            .build());
                }

                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(xmFeedAdList);
                showAdCallBack(0, "feed loaded", holder);
            }
        });
    }


}
