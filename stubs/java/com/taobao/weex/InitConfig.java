// Plain stand-in for the Weex SDK (no JS engine here): start-up settings, i.e. the image adapter. Written from the app's calls.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public class InitConfig {

    private final IWXImgLoaderAdapter imgAdapter;

    private InitConfig(Builder builder) {
        this.imgAdapter = builder.imgAdapter;
    }

    public IWXImgLoaderAdapter getImgAdapter() {
        return imgAdapter;
    }

    public static class Builder {

        private IWXImgLoaderAdapter imgAdapter;

        public Builder() {
        }

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            this.imgAdapter = adapter;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
