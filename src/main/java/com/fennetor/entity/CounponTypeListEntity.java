package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

/**
 * 接口返回（暂无页面读取其内容）
 */
public class CounponTypeListEntity extends BaseResponse {
}
