package com.fennetor.entity;

/**
 * 服务订单列表请求参数（暂无页面调用）
 */
public class ServiceOrder {
}
