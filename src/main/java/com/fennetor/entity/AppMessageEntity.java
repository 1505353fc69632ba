/*
 * Version-check reply: data carries versionName, content and url, which BaseActivity compares with
 * the installed version and shows in its update dialog. data stays null when the reply omits it.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

/**
 * 应用版本信息（推送绑定接口也以此返回）
 */
public class AppMessageEntity extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String versionName;
        private String content;
        private String url;

        public String getVersionName() {
            return versionName;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
