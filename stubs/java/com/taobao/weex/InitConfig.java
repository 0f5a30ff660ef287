// Plain stand-in for the Weex SDK (no JS engine here): start-up settings, built and handed to WXSDKEngine.initialize. Written from the app's calls.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public class InitConfig {

    private InitConfig() {
    }

    public static class Builder {

        public Builder() {
        }

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            return this;
        }

        public InitConfig build() {
            return new InitConfig();
        }
    }
}
