/*
 * Handles the user move status response. A successful parsed result is cached in memory, and it is
 * also saved to the app config as JSON when its transfer flag is on.
 */
package com.lorlelin.metaltrading.net;

import com.alibaba.fastjson.JSON;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.UserMoveStatusResult;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.CacheManager;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.JsonParser;

import org.apache.http.Header;

public class UserMoveStatusHandler extends ApiResponseHandler {

    @Override
    public void onSuccess(byte[] content) {
        UserMoveStatusResult userMoveStatusResult = JsonParser.getInstance().fromJson(content, UserMoveStatusResult.class);
        // A failed or unparsable response changes neither store, so earlier cached values remain.
        if (userMoveStatusResult != null && userMoveStatusResult.isOk()) {
            //获取用户金转移状态时及时更新缓存
            CacheManager.getInstance().put("user.move.status", userMoveStatusResult);

            //判断客户账户是否处于金转移状态
            if (AppUtil.isFlagOn(userMoveStatusResult.getTransferFlag())) {
                GoldApplication.getInstance().putConfig("user.move.status", JSON.toJSONString(userMoveStatusResult));
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Only logs, so a transport failure leaves the cached status as it was.
        DebugLog.debug("tag", "throwable................");
    }
}
