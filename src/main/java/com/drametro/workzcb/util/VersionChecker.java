/*
 * Asks the server for its latest version and compares its numeric code with the caller's. A newer
 * version opens a two-button alert whose positive button opens the download path in a viewer. The
 * showLatest flag controls whether an up-to-date result or a failed request is reported to the
 * user, so background checks stay silent.
 */
package com.drametro.workzcb.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.VersionEntity;
import com.drametro.workzcb.widget.dialog.AlertHelper;

/**
 * 版本检查（api/lastVersion）：服务器版本号大于当前版本号时弹出更新框，"立即更新"打开下载地址；
 * 否则只在手动检查（showLatest）时提示已是最新版本
 */
public class VersionChecker {

    private final Activity activity;

    private VersionChecker(Activity activity) {
        this.activity = activity;
    }

    public static VersionChecker create(Activity activity) {
        return new VersionChecker(activity);
    }

    public void checkVersion(final boolean showLatest, final String versionCode) {
        WorkzcbApi.getInstance().getLastVersion().safeSubscribe(new ErrorHandlingObserver<VersionEntity>() {
            @Override
            public void _onNext(final VersionEntity version) {
                // versionCode is parsed as a decimal integer and compared with the server's
                // integer code. Example: a server code of 12 against "11" prompts; against "12" it
                // does not.
                if (version.code > Integer.parseInt(versionCode)) {
                    AlertHelper.show(activity, "发现新版本 " + version.version, version.content, "以后再说", "立即更新",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the "立即更新" button (positive) acts; "以后再说" just lets the
                                    // dialog close.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.path)));
                                    }
                                }
                            });
                } else if (showLatest) {
                    ToastUtil.show("已是最新版本");
                }
            }

            @Override
            public void _onError(String msg) {
                // Errors are shown only for a manual check, so an automatic check at startup stays
                // quiet on failure.
                if (showLatest) {
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
