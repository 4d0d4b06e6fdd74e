package com.welnorex.gzny.event;

/**
 * 认证申请提交后通知认证列表
 */
public class CertificationEvent {
}
