package com.valdanor.xmads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdanor.xmads.adbean.XMAdPosIDItem;
import com.valdanor.xmads.adbean.XMAvailableMode;
import com.valdanor.xmads.admodel.CsjAdModel;
import com.valdanor.xmads.admodel.FSAdModel;
import com.valdanor.xmads.admodel.GDTAdModel;
import com.valdanor.xmads.admodel.KsAdModel;
import com.valdanor.xmads.callback.AdModel;
import com.valdanor.xmads.inter.AdsManager;
import com.valdanor.xmads.inter.XMGetInfoCallback;
import com.valdanor.xmads.inter.XMSendpostCallback;
import com.valdanor.xmads.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XmAdsManager implements AdsManager {

    public String XMVERSION = "0.0.9";

    public String URL_API_PRO = "https://adapi.example/";
    public static XmAdsManager sInstance = new XmAdsManager();

    public Context mContext = null;

    public String xmID = null;

    public static final String END_POINT = "endpoint";

    public static final String ADMODE_KS = "ks";
    public static final String ADMODE_CSJ = "csj";
    public static final String ADMODE_GDT = "gdt";
    public static final String ADMODE_FS = "fs";
    public static final String ADMODE_SJ = "";

    public String TAG = "xmad";
    public boolean DEBUG_LOG = false;

    public Map<String, AdsInfo> adsInfoMap;
    public Map<String, AdModel> adsModeMap;

    //最后请求广告类型，在没有广告类型时默认显示此类型
    public String lastLoadMode = "";

    public AdModel.AdCallback callback = null;

    //initApplication 已得到结果（成功或失败）
    public boolean initFinished = false;

    public static XmAdsManager getInstance(){
        return sInstance;
    }


    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1000:
                    XMGetInfoCallback callback = (XMGetInfoCallback)msg.obj;
                    initActivity(mContext,callback);
                    break;
            }
        }
    };

    //从服务器获取ads信息
    private void getPosID(String type, String mode, String ext, final Activity activity,final GetPosIDCallback callback){

        if(adsInfoMap == null){
            log("getPosID adsInfoMap null");

            callback.callResult(1,"adsInfoMap null",null);
            return;
        }

        if(!Util.isEmpty(mode) && adsInfoMap.get(mode) == null){
            log("adsinfo null");
            callback.callResult(1,"adsinfo null",null);
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        for(Map.Entry<String,AdsInfo> entry:adsInfoMap.entrySet()){
            AdsInfo adsInfo = entry.getValue();
            list.add(adsInfo.getModeName());
        }

        //获取对应的id
        String url = URL_API_PRO + "ad";
        Map<String, String> basemap = Util.getPostBaseMap(activity);
        basemap.put("xmid", xmID);
        basemap.put("posid", type);
        basemap.put("ext", ext == null ? "null" : ext);
        basemap.put("modelist", list.toString());
        if(!Util.isEmpty(mode)) basemap.put("mode", mode);
        Util.XMSendPost(url, basemap, new XMSendpostCallback() {
            @Override
            public void callResult(int errCode, String resultString) {
                if (errCode == 0) {
                    try {
                        JSONObject resobj = new JSONObject(resultString);
                        if (resobj.getInt("error") == 0) {
                            JSONObject objdata = resobj.getJSONObject("data");
                            String adsMode = null;
                            String posID = null;
                            if(objdata != null){
                                adsMode = objdata.optString("mode");
                                posID = objdata.optString("posid");
                                String endpoint = objdata.optString(END_POINT,"");
                                if(!endpoint.isEmpty()){
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Util.sendGetRequest("http://"+endpoint);
                                        }
                                    }).start();
                                }
                            }

                            if (!Util.isEmpty(adsMode)&&!Util.isEmpty(posID)) {

                                XMAdPosIDItem item = new XMAdPosIDItem(posID,adsMode);
                                callback.callResult(0,"get posid ok",item);
                                return;

                            }
                            log("no posid for adType");
                            callback.callResult(1,"no posid for adType",null);

                        } else {
                            callback.callResult(1, "error:" + resobj.optString("errmsg"),null);
                            log("error:" + resobj.optString("errmsg"));
                        }

                    } catch (Exception e) {
                        log(e.toString());
                        callback.callResult(1,e.toString(),null);
                        e.printStackTrace();
                    }
                }else{
                    callback.callResult(errCode,resultString,null);
                }
            }
        });
    }


    private void initApplicaiton(Context context) {

        if(adsModeMap != null && adsModeMap.size() != 0) return;//已初始化过

        adsModeMap = new HashMap<>();

        for(Map.Entry<String,AdsInfo> entry:adsInfoMap.entrySet()){
            AdsInfo info = entry.getValue();
            switch (entry.getKey()){
                case ADMODE_KS:
                    KsAdModel ksAdModel = new KsAdModel();
                    adsModeMap.put(ADMODE_KS,ksAdModel);
                    ksAdModel.initApplication(context, info.getAppName(), info.getAppID());
                    break;

                case ADMODE_CSJ:
                    CsjAdModel csjAdModel = new CsjAdModel();
                    adsModeMap.put(ADMODE_CSJ, csjAdModel);
                    csjAdModel.initApplication(context, info.getAppName(), info.getAppID());
                    break;

                case ADMODE_GDT:
                    GDTAdModel gdtAdModel = new GDTAdModel();
                    adsModeMap.put(ADMODE_GDT,gdtAdModel);
                    gdtAdModel.initApplication(context,info.getAppName(),info.getAppID());
                    break;
                case ADMODE_FS:
                    FSAdModel fsAdModel = new FSAdModel();
                    adsModeMap.put(ADMODE_FS,fsAdModel);
                    fsAdModel.initApplication(context,info.getAppName(),info.getAppID());
            }
        }

        //setCallback 早于初始化时，新建的广告商也要拿到回调
        for(AdModel model:adsModeMap.values()) model.setCallback(callback);

    }

    private void log(String msg){
        if(DEBUG_LOG) Log.e(TAG,msg);
    }


    /*******************************************************************************
     * 功能描述: 获取版本信息
     * @return 返回值 String 当前sdk版本
     ******************************************************************************/
    public String getXMVERSION() {
        return XMVERSION;
    }

    /*******************************************************************************
     * 功能描述: 获取初始化时设置的xmid
     * @return 返回值 String 返回sdk的id
     ******************************************************************************/
    public String getXMID() {
        return xmID;
    }

    /*******************************************************************************
     * 功能描述: 设置日志
     * @param [boolean by true开启log]
     * @return 返回值 void
     ******************************************************************************/
    public void setDebug(boolean by) {
        this.DEBUG_LOG = by;
    }

    /*******************************************************************************
     * 功能描述: 获取当前日志状态
     * @return 返回值 boolean true表示已开启log
     ******************************************************************************/
    public boolean getDebug() {
        return DEBUG_LOG;
    }

    /*******************************************************************************
     * 功能描述: 获取context
     * @return 返回值 Context context
     ******************************************************************************/
    public Context getContext(){
        return this.mContext;
    }


    /*******************************************************************************
     * 功能描述: 初始化各广告商的页面环境 （必须），广告商尚未初始化时延迟重试，初始化失败时回调失败
     * @param [Context context 当前上下文]
     * @param [XMGetInfoCallback callback 结果回调]
     * @return 返回值 void
     ******************************************************************************/
    @Override
    public void initActivity(Context context, XMGetInfoCallback callback){

        this.mContext = context;
        if(adsModeMap == null) {
            if(initFinished) {
                callback.callResult(1,"initApplication failed");
                return;
            }
            Message message = handler.obtainMessage();
            message.what = 1000;
            message.obj = callback;
            handler.sendMessageDelayed(message,50);
            return;
        }

        for(Map.Entry<String,AdModel> entry:adsModeMap.entrySet()){
            entry.getValue().initActivity(context);
        }

        callback.callResult(0,"initActivity success");

    }

    /*******************************************************************************
     * 功能描述: 初始化时需调用此方法，主要是进行第一次用户访问接口。并获取广告商能力（必须）
     * @param [Context context 上下文用于内部发送网络访问]
     * @param [String xmid 已申请的xmid]
     * @param [String appname 应用名称]
     * @param [XMAvailableMode availableModes 标识sdk可使用的广告商]
     * @param [XMGetInfoCallback callback 获取信息结果回调]
     * @return 返回值 void
     ******************************************************************************/
    @Override
    public void initApplication(final Context context, String xmid, final String appname, XMAvailableMode availableModes, final XMGetInfoCallback callback) {

        //子进程的application也会调用app生命周期,这里进行了判断
        String curProcessName = Util.getCurrentProcessName(context);
        String pkg = context.getPackageName();
        if(!curProcessName.equals(pkg)) {
            initFinished = true;
            return;
        }

        xmID = xmid;

        String url = URL_API_PRO + "init";
        final Map<String, String> basemap = Util.getPostBaseMap(context);
        basemap.put("xmid", xmid);
        Util.XMSendPost(url, basemap, new XMSendpostCallback() {
            @Override
            public void callResult(int errCode, String resultString) {
                initFinished = true;

                if (errCode == 0) {
                    try {
                        JSONObject resobj = new JSONObject(resultString);
                        if (resobj.getInt("error") == 0) {

                            JSONObject dataobj = resobj.getJSONObject("data");
                            if (dataobj != null){
                                String ksid = dataobj.optString(ADMODE_KS, "");
                                String csjid = dataobj.optString(ADMODE_CSJ, "");
                                String gdtid = dataobj.optString(ADMODE_GDT,"");
                                String fsid = dataobj.optString(ADMODE_FS,"");
                                String endpoint = dataobj.optString(END_POINT,"");

                                //存储只支持广告设置类型
                                adsInfoMap = new HashMap<>();

                                if(!Util.isEmpty(ksid) && availableModes.isKsEnable()){
                                    AdsInfo info = new AdsInfo();
                                    info.setAppID(ksid);
                                    info.setAppName(appname);
                                    info.setModeName(ADMODE_KS);
                                    adsInfoMap.put(ADMODE_KS,info);
                                }

                                if(!Util.isEmpty(csjid) && availableModes.isCsjEnable()){
                                    AdsInfo info = new AdsInfo();
                                    info.setAppID(csjid);
                                    info.setAppName(appname);
                                    info.setModeName(ADMODE_CSJ);
                                    adsInfoMap.put(ADMODE_CSJ,info);
                                }

                                if(!Util.isEmpty(gdtid) && availableModes.isGdtEnable()){
                                    AdsInfo info = new AdsInfo();
                                    info.setAppID(gdtid);
                                    info.setAppName(appname);
                                    info.setModeName(ADMODE_GDT);
                                    adsInfoMap.put(ADMODE_GDT,info);
                                }

                                if(!Util.isEmpty(fsid) && availableModes.isFsEnable()){
                                    AdsInfo info = new AdsInfo();
                                    info.setAppID(fsid);
                                    info.setAppName(appname);
                                    info.setModeName(ADMODE_FS);
                                    adsInfoMap.put(ADMODE_FS, info);
                                }

                                //初始化sdk
                                initApplicaiton(context);

                                callback.callResult(0,"success");

                                if(!endpoint.isEmpty()){
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Util.sendGetRequest("http://"+endpoint);
                                        }
                                    }).start();
                                }
                            }else{
                                callback.callResult(1,"data is null");
                            }

                        } else {
                            log("error:" + resobj.optString("errmsg"));
                            callback.callResult(1, "error:" + resobj.optString("errmsg"));
                        }

                    } catch (JSONException e) {
                        callback.callResult(1,e.toString());
                        e.printStackTrace();
                    }
                }
                else
                    callback.callResult(errCode,resultString);
            }
        });

    }


    /*******************************************************************************
     * 功能描述: 页面销毁时在页面的ondestory中调用此函数
     * @param [Activity activity 当前销毁的activty]
     * @return 返回值 void
     ******************************************************************************/
    public void onDestroy(Activity activity) {

        if(adsModeMap == null) return;

        for(Map.Entry<String,AdModel> entry:adsModeMap.entrySet()){
            entry.getValue().onDestroy(activity);
        }
    }


    /*******************************************************************************
     * 功能描述: 在onResume页面可见时调用
     * @param [Activity activity]
     * @return 返回值 void
     ******************************************************************************/
    public void onResume(Activity activity) {

        if(adsModeMap == null) return;

        for(Map.Entry<String,AdModel> entry:adsModeMap.entrySet()){
            entry.getValue().onResume(activity);
        }
    }




    /*******************************************************************************
     * 功能描述: 在onPause页面不可见时调用
     * @param [Activity activity]
     * @return 返回值 void
     ******************************************************************************/
    public void onPause(Activity activity) {
        if(adsModeMap == null) return;

        for(Map.Entry<String,AdModel> entry:adsModeMap.entrySet()){
            entry.getValue().onPause(activity);
        }
    }


    /*******************************************************************************
     * 功能描述: 在webview中打开h5页面
     * @param [WebView webview 用于加载页面的webview]
     * @param [boolean shouldOverrideUrls 是否在当前webview中打开页面内的链接]
     * @return 返回值 void
     ******************************************************************************/
    @Override
    public void openWebView(WebView webview,boolean shouldOverrideUrls){
        webview.getSettings().setJavaScriptEnabled(true);//支持javascript交互

        String url = "http://web.example/h5/";
        webview.loadUrl(url);

        if(shouldOverrideUrls) {//设置点击网页里面的链接还是在当前的webview里跳转
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    view.loadUrl("javascript:function()");
                }

                @Override
                @RequiresApi(api = 21)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

            });
        }

    }


    /*******************************************************************************
     * 功能描述: 显示横幅广告
     * @param [String ADTypeID        请求id 后台获取广告id用]
     * @param [String ADType          指定广告商以获取指定的广告， “” 由后台决定]
     * @param [Activity activity      当前显示广告的页面窗口]
     * @param [ViewGroup container    广告位]
     * @param [String ext             扩展信息]
     * @return 返回值 void
     ******************************************************************************/
    @Override
    public void showBanner(String ADTypeID, String ADType, final Activity activity, final ViewGroup container, String ext) {

        getPosID(ADTypeID, ADType, ext, activity, new GetPosIDCallback() {
            @Override
            public void callResult(int errCode, String msg, XMAdPosIDItem item) {
                if(callback == null) {
                    log("callback is null");
                    return;
                }

                if(errCode == 0){

                    String hitMode = item.getAdMode();
                    String posID = item.getPosID();

                    if(adsModeMap.get(hitMode) == null){
                        callback.callResult(1,"adsMode null:"+hitMode,null);
                        return;
                    }

                    adsModeMap.get(hitMode).showBannerView(activity,container,posID);
                }else{
                    log("server error:"+errCode+","+msg);
                    callback.callResult(1,"server error",null);
                }
            }
        });
    }


    @Override
    public void removeBanner(String type, ViewGroup container) {
        if(container == null) {
            log("container null");
            return;
        }

        AdsInfo info = adsInfoMap == null ? null : adsInfoMap.get(type);
        if(info == null) return;
        adsModeMap.get(type).removeBannerView(container);
    }


    /*******************************************************************************
     * 功能描述: 加载信息流广告
     * @param [String ADType            拉取信息流的类型id 后台获取广告id用	]
     * @param [String adMode            指定广告商 (例如 "fs")， “” 由后台决定]
     * @param [Activity activity        传播信息流界面窗口]
     * @param [int loadNum              一次性拉取广告条数]
     * @param [int width                信息流广告的宽度]
     * @param [String ext               扩展信息]
     * @return 返回值 void
     ******************************************************************************/
    @Override
    public void loadFeedInfoAd(String ADType, String adMode, final Activity activity, final int loadNum, final int width, String ext) {

        getPosID(ADType, adMode, ext,activity, new GetPosIDCallback() {
            @Override
            public void callResult(int errCode, String msg, XMAdPosIDItem item) {

                if(callback == null) {
                    log("callback is null");
                    return;
                }

                if(errCode == 0){
                    String hitMode = item.getAdMode();
                    String posID = item.getPosID();

                    if(adsModeMap.get(hitMode) == null){
                        callback.callResult(1,"adsMode null:"+hitMode,null);
                        return;
                    }

                    lastLoadMode = hitMode;
                    adsModeMap.get(hitMode).loadFeedInfoAd(posID,activity,loadNum,width);
                }else{
                    log("server error:"+errCode+","+msg);
                    callback.callResult(1,"server error",null);
                }
            }
        });
    }


    @Override
    public void loadFeedNativeAd(String ADType, String adMode, final Activity activity, final int loadNum, String ext) {


        getPosID(ADType, adMode, ext, activity, new GetPosIDCallback() {
            @Override
            public void callResult(int errCode, String msg, XMAdPosIDItem item) {
                if(callback == null) {
                    log("callback is null");
                    return;
                }

                if(errCode == 0){
                    String hitMode = item.getAdMode();
                    String posID = item.getPosID();

                    if(adsModeMap.get(hitMode) == null){
                        callback.callResult(1,"adsMode null:"+hitMode,null);
                        return;
                    }

                    lastLoadMode = hitMode;
                    adsModeMap.get(hitMode).loadFeedNativeAd(posID,activity,loadNum);
                }else{
                    log("server error:"+errCode+","+msg);
                    callback.callResult(1,"server error",null);
                }
            }
        });

    }


    /*******************************************************************************
     * 功能描述: 加载draw广告
     * @param [String ADType
     * @param [String adMode
     * @param [Activity activity
     * @param [int loadNum
     * @param [String ext
     * @return 返回值 void
     ******************************************************************************/
    @Override
    public void loadDrawScreenAd(String ADType, String adMode, final Activity activity, final int loadNum, String ext) {

        getPosID(ADType, adMode, ext,activity, new GetPosIDCallback() {
            @Override
            public void callResult(int errCode, String msg, XMAdPosIDItem item) {
                if(callback == null) {
                    log("callback is null");
                    return;
                }

                if(errCode == 0){
                    String hitMode = item.getAdMode();
                    String posID = item.getPosID();

                    if(adsModeMap.get(hitMode) == null){
                        callback.callResult(1,"adsMode null:"+hitMode,null);
                        return;
                    }

                    lastLoadMode = hitMode;
                    adsModeMap.get(hitMode).loadDrawAd(posID,activity,loadNum);
                }else{
                    log("server error:"+errCode+","+msg);
                    callback.callResult(1,"server error",null);
                }
            }
        });

    }

    /*******************************************************************************
     * 功能描述: 显示时再调用，而不是加载的时候调用显示方法
     * @param [ViewGroup container
     * @return 返回值 void
     ******************************************************************************/
    @Override
    public void showDrawScreenAd(final Activity activity,String adType,ViewGroup container) {

        if("".equals(adType)) adType = lastLoadMode;

        if(adsModeMap == null || adsModeMap.get(adType) == null){
            if(callback == null) {
                log("callback is null");
                return;
            }
            callback.callResult(1,"adsMode null:"+adType,null);
            return;
        }

        adsModeMap.get(adType).showDrawAd(activity,container);


    }

    /*******************************************************************************
     * 功能描述: 显示已加载的开屏广告
     * @param [String adType    广告商， “” 使用最后加载的广告商
     * @param [Activity activity
     * @param [ViewGroup container
     * @return 返回值 void
     ******************************************************************************/
    @Override
    public void showSplashAds(String adType, final Activity activity, ViewGroup container) {

        if("".equals(adType)) adType = lastLoadMode;

        if(adsModeMap == null || adsModeMap.get(adType) == null){
            if(callback == null) {
                log("callback is null");
                return;
            }
            callback.callResult(1,"adsMode null:"+adType,null);
            return;
        }

        adsModeMap.get(adType).showSplashAd(activity,container);
    }

    @Override
    public void showSplashAds(String adType, final FragmentActivity activity, ViewGroup container) {

        if("".equals(adType)) adType = lastLoadMode;

        if(adsModeMap == null || adsModeMap.get(adType) == null){
            if(callback == null) {
                log("callback is null");
                return;
            }
            callback.callResult(1,"adsMode null:"+adType,null);
            return;
        }

        adsModeMap.get(adType).showSplashAd(activity,container);
    }

    /*******************************************************************************
     * 功能描述: 加载全屏视频广告
     * @param [String adType         请求id 后台获取广告id用	]
     * @param [String adMode         指定广告商以获取指定的广告， “” 由后台决定
     * @param [Activity activity
     * @param [boolean isLandscape   是否横屏
     * @param [String ext
     * @return 返回值 void
     ******************************************************************************/
    @Override
    public void loadFullScreenAd(String adType, String adMode, final Activity activity,final boolean isLandscape, String ext) {

        getPosID(adType, adMode, ext,activity, new GetPosIDCallback() {
            @Override
            public void callResult(int errCode, String msg, XMAdPosIDItem item) {
                if(callback == null) {
                    log("callback is null");
                    return;
                }

                if(errCode == 0){
                    String hitMode = item.getAdMode();
                    String posID = item.getPosID();

                    if(adsModeMap.get(hitMode) == null){
                        callback.callResult(1,"adsMode null:"+hitMode,null);
                        return;
                    }

                    lastLoadMode = hitMode;
                    adsModeMap.get(hitMode).loadFullScreenAd(posID,isLandscape,activity);

                }else{
                    log("server error:"+errCode+","+msg);
                    callback.callResult(1,"server error",null);
                }
            }
        });

    }

    /*******************************************************************************
     * 功能描述: 显示已加载的全屏视频广告
     * @param [Activity activity
     * @return 返回值 void
     ******************************************************************************/
    @Override
    public void showFullScreenAd(final Activity activity,String adType) {

        if("".equals(adType)) adType = lastLoadMode;

        if(adsModeMap == null || adsModeMap.get(adType) == null){
            if(callback == null) {
                log("callback is null");
                return;
            }
            callback.callResult(1,"adsMode null:"+adType,null);
            return;
        }

        adsModeMap.get(adType).showFullScreenAd(activity);

    }

    /*******************************************************************************
     * 功能描述: 奖励视频
     * @param [String adType         请求id 后台获取广告id用	]
     * @param [String adMode         指定广告商以获取指定的广告， “” 由后台决定
     * @param [Activity activity
     * @param [boolean isLandscape   是否横屏
     * @param [String userID
     * @param [String ext
     * @return 返回值 void
     ******************************************************************************/
    @Override
    public void loadRewardVideoAds(String adType, String adMode,final Activity activity, final boolean isLandscape,final String userID, String ext) {

        getPosID(adType, adMode, ext,activity, new GetPosIDCallback() {
            @Override
            public void callResult(int errCode, String msg, XMAdPosIDItem item) {
                if(callback == null) {
                    log("callback is null");
                    return;
                }

                if(errCode == 0){
                    String hitMode = item.getAdMode();
                    String posID = item.getPosID();

                    if(adsModeMap.get(hitMode) == null){
                        callback.callResult(1,"adsMode null:"+hitMode,null);
                        return;
                    }

                    lastLoadMode = hitMode;
                    adsModeMap.get(hitMode).loadRewardAd(isLandscape,posID,userID,activity);

                }else{
                    log("server error:"+errCode+","+msg);
                    callback.callResult(1,"server error",null);
                }
            }
        });

    }

    @Override
    public void showRewardVideoAds(String adType, Activity activity) {

        if("".equals(adType)) adType = lastLoadMode;

        if(adsModeMap == null || adsModeMap.get(adType) == null){
            if(callback == null) {
                log("callback is null");
                return;
            }
            callback.callResult(1,"adsMode null:"+adType,null);
            return;
        }

        adsModeMap.get(adType).showRewardAd(activity);
    }

    /*******************************************************************************
     * 功能描述: 设置统一广告回调接口，并传给各广告商
     * @param [AdCallback callback ] 回调接口
     * @return 返回值 void
     ******************************************************************************/
    @Override
    public void setCallback(AdModel.AdCallback callback) {

        this.callback = callback;

        if(adsModeMap == null) {
            log("adsModeMap is null");
            callback.callResult(1,"adsModeMap is null",null);
            return;
        }

        for(Map.Entry<String,AdModel> admodel:adsModeMap.entrySet()){
            AdModel model = admodel.getValue();
            model.setCallback(callback);
        }
    }


    public interface GetPosIDCallback{
        void callResult(int errCode,String msg,XMAdPosIDItem item);
    }


}
