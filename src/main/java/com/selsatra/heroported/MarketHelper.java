/*
 * Checks which of a set of package names are installed, then opens either an app-store details
 * page or a web URL through an ACTION_VIEW intent. openMarketOrUrl is the entry point and picks
 * between the direct URL and the store path. The store path uses filterInstalledPackages to decide
 * whether to pin the intent to one installed app or to fall back to the URL.
 */
package com.selsatra.heroported;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketHelper {

    /**
     * Returns the requested names that are installed, in request order; a name requested twice
     * appears twice. Null or empty input yields an empty list, never null.
     */
    public static ArrayList<String> filterInstalledPackages(Context context, ArrayList<String> packageList) {
        ArrayList<String> outList = new ArrayList<String>();

        if (context == null || packageList == null || packageList.size() == 0) {
            return outList;
        }

        // 获取所有已经安装程序的包信息
        PackageManager packageManager = context.getPackageManager();

        // Fetched once and scanned again for each wanted name, so the cost is the requested count
        // times the installed count.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        int nCount = packages.size();

        int len = packageList.size();
        for(int j=0; j<len; j++) {

            for(int i=0; i<nCount; i++) {
                String pName = "";
                String wantedName = packageList.get(j);

                try { // 获取包名
                    PackageInfo packageInfo = packages.get(i);
                    pName = packageInfo.applicationInfo.packageName;

                } catch(Exception ex) {
                    ex.printStackTrace();
                }
                // A failed lookup leaves pName empty and is skipped. A null wanted name never
                // matches, since equals(null) is false.
                if( !TextUtils.isEmpty(pName) && pName.equals(wantedName) ) {
                    outList.add(pName);
                    break;
                }
            }
        } // for j

        return outList;
    }

    /**
     * Any exception, such as no activity handling the intent, is caught and printed, so callers
     * get no failure signal.
     */
    public static void openMarketOrUrl(Context context, String pkgs, String installedQQ, String url) {
        try {
            if( (TextUtils.isEmpty(pkgs)) && (TextUtils.isEmpty(url)) )  {
                return;
            }

            if (TextUtils.isEmpty(pkgs)) {
                openUrl(context, url);
            } else {
                openMarketDetails( context, pkgs, installedQQ, url);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * If installedQQ is installed, only that package may open the store URI. Otherwise a non-empty
     * url replaces the store URI; if url is empty, any handler may open the store URI.
     */
    private static void openMarketDetails(Context context, String pkgs, String installedQQ, String url) throws Exception{
        Intent intent = new Intent(Intent.ACTION_VIEW);

        ArrayList<String> pkgList = new ArrayList<String>();
        pkgList.add(installedQQ);

        ArrayList<String> outList =  filterInstalledPackages(context, pkgList);

        Uri uri = Uri.parse("market://details?id=" + pkgs);

        if (outList != null && outList.size() != 0) {
            // installed
            if (!TextUtils.isEmpty(installedQQ)) {
                intent.setPackage(installedQQ);
            }

        } else {
            // not installed
            if (!TextUtils.isEmpty(url)) {
                uri = Uri.parse(url);
            }
        }

        intent.setData(uri);
        // NEW_TASK lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reached only with a non-empty url, because openMarketOrUrl returns early when both inputs
     * are empty.
     */
    private static void openUrl(Context context, String url) throws Exception {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}  // class
